package sleep.interfaces;

import java.util.Stack;

import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

/** Stand-in for the Sleep runtime's Function: a script function; its first argument lies on top of the Stack. */
public interface Function
{
    Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals);
}
