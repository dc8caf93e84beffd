/*
 * Runs the FlashWindow bridge under X11. Each test loads the bridge into a fresh script through
 * FWExample and calls &fw_* functions on real AWT frames. It reads the result back by running
 * xprop on the window id and looking for the urgency hint in WM_HINTS. Client-window tests set
 * GlobalCapabilities.frame before calling.
 */
package org.ru.amip.flashwindow;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.*;
import java.util.*;

import org.junit.After;
import org.junit.Test;

import rero.gui.GlobalCapabilities;

import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

/** The jobs of FWBridge, loaded and called as FWExample does; flashes are read back with xprop. */
public class FWBridgeTest
{
    /**
     * JUnit makes a new instance for each test, so every test gets its own script and handle from
     * FWExample.
     */
    private final ScriptInstance script = FWExample.load();
    private final Scalar         hFW    = FWExample.init(script);
    private final List<Frame>    frames = new ArrayList<>();

    @After
    public void dispose()
    {
        frames.forEach(Frame::dispose);
    }

    private Frame show(String title)
    {
        Frame frame = new Frame(title);
        frame.setVisible(true);
        frames.add(frame);
        return frame;
    }

    /**
     * Runs the X11 xprop tool on a window id and returns its output, so it needs xprop on the path
     * and a display.
     */
    private static String xprop(int id, String property) throws Exception
    {
        return new String(new ProcessBuilder("xprop", "-id", "" + id, property).start().getInputStream().readAllBytes());
    }

    /**
     * True when the WM_HINTS of the frame's window, as get_hwnd finds it, report the urgency bit.
     */
    private static boolean urgent(Frame frame) throws Exception
    {
        return xprop(JIRCII_FLASHWINDOW.get_hwnd(frame), "WM_HINTS").contains("The urgency hint bit is set");
    }

    @Test
    public void loadRegistersTheFunctionsAndInitHandsBackOneFlashWindowPerLoad()
    {
        assertEquals(new HashSet<>(Arrays.asList("&fw_init", "&fw_flashj", "&fw_flashjex", "&fw_flash", "&fw_flashex",
                "&fw_flashn", "&fw_flashexn", "&fw_gethwnd")), script.getScriptEnvironment().getEnvironment().keySet());
        // A second &fw_init on one script gives the same object, while a separate load gives a
        // different one.
        assertSame(hFW.objectValue(), script.call("&fw_init").objectValue());
        assertNotSame(hFW.objectValue(), FWExample.init(FWExample.load()).objectValue());
    }

    @Test
    public void initInitializesTheHandle()
    {
        assertTrue(((FlashWindow)hFW.objectValue()).isInitialized());
    }

    @Test
    public void flashjAndFlashjexFlashTheClientWindow() throws Exception
    {
        GlobalCapabilities.frame = show("flashj");
        script.call("&fw_flashj", hFW);
        assertTrue(urgent(GlobalCapabilities.frame));

        GlobalCapabilities.frame = show("flashjex");
        long start = System.nanoTime();
        script.call("&fw_flashjex", hFW, 2, 250);
        // With count 2 and timeout 250, two on-off cycles make four 250 ms steps, so the call
        // takes at least 1 s.
        assertTrue(System.nanoTime() - start >= 1000_000_000L); // count times on and off, timeout apart
        assertTrue(urgent(GlobalCapabilities.frame));
    }

    @Test
    public void flashAndFlashexFlashTheGivenFrame() throws Exception
    {
        Frame frame = show("flash");
        script.call("&fw_flash", hFW, frame);
        assertTrue(urgent(frame));

        frame = show("flashex");
        script.call("&fw_flashex", hFW, frame, 1, 10);
        assertTrue(urgent(frame));
    }

    @Test
    public void gethwndGivesTheFrameWindowThatFlashnAndFlashexnFlash() throws Exception
    {
        Frame frame = show("gethwnd");
        int hwnd = script.call("&fw_gethwnd", hFW, frame).intValue();
        // The title in WM_NAME shows that the number is the frame's own X window id.
        assertTrue(xprop(hwnd, "WM_NAME").contains("\"gethwnd\""));
        script.call("&fw_flashn", hFW, hwnd);
        assertTrue(urgent(frame));

        frame = show("flashexn");
        script.call("&fw_flashexn", hFW, script.call("&fw_gethwnd", hFW, frame).intValue(), 1, 10);
        assertTrue(urgent(frame));
    }

    @Test
    public void nonComponentsFlashNothingAndInitFailsWithoutJawt() throws Exception
    {
        GlobalCapabilities.frame = show("untouched");
        // A string is not a Component, so these calls must leave the client frame unflashed, and
        // gethwnd gives 0.
        script.call("&fw_flash", hFW, "frame");
        script.call("&fw_flashex", hFW, "frame", 1, 10);
        assertEquals(0, script.call("&fw_gethwnd", hFW, "frame").intValue());
        assertFalse(urgent(GlobalCapabilities.frame));

        String path = System.getProperty("sun.boot.library.path");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With the boot library path pointed at target, a fresh init cannot initialize. The path
        // and System.err are put back in finally so later tests are unaffected.
        System.setProperty("sun.boot.library.path", "target");
        System.setErr(new PrintStream(printed));
        try
        {
            assertFalse(((FlashWindow)FWExample.init(FWExample.load()).objectValue()).isInitialized());
        }
        finally
        {
            System.setProperty("sun.boot.library.path", path);
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("Can't initialize FlashWindow plug-in"));
    }
}
