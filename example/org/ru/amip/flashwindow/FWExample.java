package org.ru.amip.flashwindow;

import java.awt.Frame;

import rero.gui.GlobalCapabilities;

import sleep.runtime.Scalar;
import sleep.runtime.ScalarHash;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

/**
 * The example: plays the IRC client and a script. Shows the client's main window, loads FWBridge
 * into a script, stores the handle as %GLOBAL["FW_INSTANCE"] and calls each &amp;fw_* function once.
 */
public class FWExample
{
    /** Loads FWBridge into a new script that has a %GLOBAL hash, as the client does. */
    public static ScriptInstance load()
    {
        ScriptInstance script = new ScriptInstance();
        script.getScriptVariables().getGlobalVariables().putScalar("%GLOBAL", SleepUtils.getScalar(new ScalarHash()));
        new FWBridge().scriptLoaded(script);
        return script;
    }

    /** Calls &amp;fw_init and stores its result as %GLOBAL["FW_INSTANCE"], as a script does. */
    public static Scalar init(ScriptInstance script)
    {
        Scalar hFW = script.call("&fw_init");
        script.getScriptVariables().getGlobalVariables().getScalar("%GLOBAL").getHash()
              .put(SleepUtils.getScalar("FW_INSTANCE"), hFW);
        return hFW;
    }

    public static void main(String[] args)
    {
        Frame frame = new Frame("FlashWindow example");
        frame.setSize(320, 200);
        frame.setVisible(true);
        GlobalCapabilities.frame = frame;

        ScriptInstance script = load();
        Scalar hFW = init(script);
        System.out.println("&fw_init: initialized " + ((FlashWindow)hFW.objectValue()).isInitialized());

        int hwnd = script.call("&fw_gethwnd", hFW, frame).intValue();
        System.out.println("&fw_gethwnd: " + hwnd);

        script.call("&fw_flashj", hFW);
        script.call("&fw_flashjex", hFW, 2, 300);
        script.call("&fw_flash", hFW, frame);
        script.call("&fw_flashex", hFW, frame, 2, 300);
        script.call("&fw_flashn", hFW, hwnd);
        script.call("&fw_flashexn", hFW, hwnd, 2, 300);

        frame.dispose();
        System.exit(0);
    }
}
