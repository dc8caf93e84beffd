package sleep.bridges;

import java.util.Stack;

import sleep.runtime.Scalar;

/** Stand-in for the Sleep runtime's BridgeUtilities: each call takes the next argument off the Stack. */
public class BridgeUtilities
{
    public static int getInt(Stack arguments)
    {
        return ((Scalar)arguments.pop()).intValue();
    }

    public static Object getObject(Stack arguments)
    {
        return ((Scalar)arguments.pop()).objectValue();
    }
}
