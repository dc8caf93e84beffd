/*
 * Exposes native window flashing to Sleep scripts by registering functions that forward to a
 * shared FlashWindow object. Once fw_init has created it, a script is expected to store it in the
 * %GLOBAL hash under FW_INSTANCE, because every flash and handle function fetches it from there
 * through getFW. The handle passed as each function's first argument is popped and ignored. Window
 * targets come from GlobalCapabilities.frame, a Component argument or a raw int handle.
 */
package org.ru.amip.flashwindow;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Stack;

import rero.gui.GlobalCapabilities;

import sleep.bridges.BridgeUtilities;
import sleep.interfaces.Function;
import sleep.interfaces.Loadable;
import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

/**
 * Sleep bridge for flashwindow routines.
 * <br><br>
 * Sleep functions:
 *  - &amp;fw_init() ; initialize library and return unique library instanse handle 'hFW'.
 *
 *  - &amp;fw_flashj(hFW) ; flash JIRCII window handle.
 *  - &amp;fw_flashjex(hFW, count, timeout) ; flash JIRCII window handle.
 *
 *  - &amp;fw_flash(hFW, Component) ; flash Java component window handle.
 *  - &amp;fw_flashn(hFW, hwnd) ; flash native window handle.
 *  - &amp;fw_flashex(hFW, Component, count, timeout) ; flash Java component handle.
 *  - &amp;fw_flashexn(hFW, hwnd, count, timeout) ; flash native window handle.
 *
 *  - &amp;fw_gethwnd(hFW, Component) ; get native window handle for Java Component.
 *
 */
public class FWBridge implements Loadable
{
    /**
     * Each load registers fresh Function objects, so every script instance gets its own FWInit and
     * therefore its own cached FlashWindow.
     */
    public void scriptLoaded(ScriptInstance anInstance)
    {
        Hashtable env = anInstance.getScriptEnvironment().getEnvironment();

        env.put("&fw_init",      new FWInit());

        env.put("&fw_flashj",    new FWFlashJ());
        env.put("&fw_flashjex",  new FWFlashJEx());

        env.put("&fw_flash",     new FWFlash());
        env.put("&fw_flashex",   new FWFlashEx());
        env.put("&fw_flashn",    new FWFlashN());
        env.put("&fw_flashexn",  new FWFlashExN());

        env.put("&fw_gethwnd",   new FWGetHwnd());
    }

    public void scriptUnloaded(ScriptInstance anInstance) { }

    /**
     * Precondition: %GLOBAL must hold a hash whose FW_INSTANCE entry wraps the object from
     * fw_init, since callers cast the result to FlashWindow without checking.
     */
    public static Object getFW(ScriptInstance anInstance)
    {
        Scalar scalar = anInstance.getScriptVariables().getGlobalVariables().getScalar("%GLOBAL");

        return scalar.getHash().getAt( SleepUtils.getScalar("FW_INSTANCE") ).objectValue();
    }

    class FWInit implements Function
    {
        /**
         * Created on the first evaluate and reused afterwards, so repeated fw_init calls return
         * the same object and load the native library only once.
         */
        FlashWindow fw;

        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            if (fw == null)
            {
                fw = new FlashWindow();

                // The object is returned even if initialize fails; only isInitialized reveals
                // that.
                fw.initialize();
            }

            return SleepUtils.getScalar(fw);
        }
    }

    /**
     *  Flash JIRCII window.
     */
    class FWFlashJ implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);

            // Passes no count or timeout, so FlashWindow sends 0, 0 to the native call.
            fw.flashWindow(GlobalCapabilities.frame);

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     *  Extended flashing JIRCII window.
     */
    class FWFlashJEx implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            // Pops the hFW argument only to reach the following arguments; the instance actually
            // used comes from getFW.
            BridgeUtilities.getObject(passedInLocals); // hFW

            // Arguments are popped in script order, so fw_flashjex($h, 3, 500) gives count 3 and
            // timeout 500, which go unchanged to the native flash_window.
            int count   = BridgeUtilities.getInt(passedInLocals);
            int timeout = BridgeUtilities.getInt(passedInLocals);

            fw.flashWindowEx(GlobalCapabilities.frame, count, timeout);

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     *  Flash Java Component (Frame, Window and so on).
     */
    class FWFlash implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            BridgeUtilities.getObject(passedInLocals); // hFW
            Object      o  = BridgeUtilities.getObject(passedInLocals);

            // A non-Component argument, such as a number or string, makes the call do nothing and
            // still return an empty scalar.
            if (o instanceof Component)
            {
                fw.flashWindow((Component)o);
            }

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     *  Extended flash Java Component.
     */
    class FWFlashEx implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            BridgeUtilities.getObject(passedInLocals); // hFW
            Object      o  = BridgeUtilities.getObject(passedInLocals);

            int count   = BridgeUtilities.getInt(passedInLocals);
            int timeout = BridgeUtilities.getInt(passedInLocals);

            // The type check comes after count and timeout are popped, so all four arguments are
            // consumed either way.
            if (o instanceof Component)
            {
                fw.flashWindowEx((Component)o, count, timeout);
            }

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     *  Flash native handle.
     */
    class FWFlashN implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            BridgeUtilities.getObject(passedInLocals); // hFW

            // The handle is taken as a plain int, such as one returned by fw_gethwnd, and is not
            // checked before reaching the native code.
            int hwnd = BridgeUtilities.getInt(passedInLocals);

            fw.flashWindowNative(hwnd);

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     *  Extended flash native handle.
     */
    class FWFlashExN implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            BridgeUtilities.getObject(passedInLocals); // hFW

            int hwnd    = BridgeUtilities.getInt(passedInLocals);
            int count   = BridgeUtilities.getInt(passedInLocals);
            int timeout = BridgeUtilities.getInt(passedInLocals);

            fw.flashWindowExNative(hwnd, count, timeout);

            return SleepUtils.getEmptyScalar();
        }
    }

    /**
     * Lets scripts turn a Component into the int handle that fw_flashn and fw_flashexn accept.
     */
    class FWGetHwnd implements Function
    {
        public Scalar evaluate(String functionName, ScriptInstance anInstance, Stack passedInLocals)
        {
            FlashWindow fw = (FlashWindow)getFW(anInstance);
            BridgeUtilities.getObject(passedInLocals); // hFW

            Object o = BridgeUtilities.getObject(passedInLocals);
            if (o instanceof Component)
            {
                return SleepUtils.getScalar( fw.getHWND((Component)o) );
            }

            // A non-Component argument yields 0 instead of a handle.
            return SleepUtils.getScalar(0);
        }
    }
}
