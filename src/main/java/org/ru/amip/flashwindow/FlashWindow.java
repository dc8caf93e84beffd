package org.ru.amip.flashwindow;

import java.awt.Component;

/**
 * Wrapper around the native flashwindow library.
 * <br>
 * Must be initialized before using: "object.initialize();".
 * <br>
 */
public class FlashWindow
{
    /**
     * Stays false until initialize() loads the library and the native init reports success.
     */
    private boolean initialized;

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Initialize lib for using.
     * <br>
     * If can't load library, sets initialized to false.
     * Call isInitialized() for checking.
     * <br>
     */
    public void initialize()
    {
        try
        {
            // The library must be loaded before any JIRCII_FLASHWINDOW native method is called.
            // Catching Throwable also covers UnsatisfiedLinkError, which is an Error, not an
            // Exception.
            System.loadLibrary("flashwindow");

            // The native side receives the JRE's native library directory.
            initialized = JIRCII_FLASHWINDOW.init(System.getProperty("sun.boot.library.path"));
            if (!initialized) throw new IllegalStateException("native init failed");
        }
        catch ( Throwable exc )
        {
            System.err.println("Can't initialize FlashWindow plug-in");

            initialized = false;
        }
    }

    /**
     * Flash Component window with default count and timeout.
     */
    public void flashWindow(Component c)
    {
        // No initialized check is done here. If the library never loaded, the native call throws
        // UnsatisfiedLinkError. Count 0 and timeout 0 select the defaults.
        JIRCII_FLASHWINDOW.flash_window( 
                JIRCII_FLASHWINDOW.get_hwnd(c),
                0, 0 );
    }

    /**
     * Extended window flashing.
     * @param count     flash count
     * @param timeout   time between flashes
     */
    public void flashWindowEx(Component c, int count, int timeout)
    {
        JIRCII_FLASHWINDOW.flash_window( 
                JIRCII_FLASHWINDOW.get_hwnd(c),
                count, timeout );
    }

    public void flashWindowNative(int hwnd)
    {
        JIRCII_FLASHWINDOW.flash_window( 
                hwnd,
                0, 0 );
    }

    public void flashWindowExNative(int hwnd, int count, int timeout)
    {
        JIRCII_FLASHWINDOW.flash_window( 
                hwnd,
                count, timeout );
    }

    /**
     * Get native window handle.
     */
    public int getHWND(Component c)
    {
        return JIRCII_FLASHWINDOW.get_hwnd(c);
    }
}
