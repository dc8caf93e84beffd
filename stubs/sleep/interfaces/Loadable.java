package sleep.interfaces;

import sleep.runtime.ScriptInstance;

/** Stand-in for the Sleep runtime's Loadable: a bridge that the client loads into a script. */
public interface Loadable
{
    void scriptLoaded(ScriptInstance anInstance);

    void scriptUnloaded(ScriptInstance anInstance);
}
