package sleep.runtime;

import java.util.Hashtable;
import java.util.Stack;

import sleep.interfaces.Function;

/** Stand-in for the Sleep runtime's ScriptInstance: a script's registered functions and global variables. */
public class ScriptInstance
{
    private final Environment environment = new Environment();
    private final Variables   variables   = new Variables();

    public Environment getScriptEnvironment()
    {
        return environment;
    }

    public Variables getScriptVariables()
    {
        return variables;
    }

    /** Calls a registered function as a script does: the first argument lies on top of the Stack. */
    public Scalar call(String name, Object... args)
    {
        Stack<Scalar> locals = new Stack<>();
        for (int i = args.length - 1; i >= 0; i--)
        {
            locals.push(args[i] instanceof Scalar ? (Scalar)args[i] : SleepUtils.getScalar(args[i]));
        }

        return ((Function)environment.getEnvironment().get(name)).evaluate(name, this, locals);
    }

    /** The functions registered in the script, by name. */
    public static class Environment
    {
        private final Hashtable environment = new Hashtable();

        public Hashtable getEnvironment()
        {
            return environment;
        }
    }

    /** The script's variables; only its globals are kept. */
    public static class Variables
    {
        private final Hashtable<String, Scalar> globals = new Hashtable<>();

        public Variables getGlobalVariables()
        {
            return this;
        }

        public Scalar getScalar(String name)
        {
            return globals.get(name);
        }

        public void putScalar(String name, Scalar value)
        {
            globals.put(name, value);
        }
    }
}
