package org.ru.amip.flashwindow;

import java.awt.Component;

/**
 * (JIRCII) Native flashwindow entry points.
 */
public class JIRCII_FLASHWINDOW
{
    /**
     * Initialize library with the JRE native library path.
     */
    public static native boolean init(String jrepath);

    /**
     * Flash window.
     * @param hwnd window handle
     * @param count flash count
     * @param timeout time between flashes
     */
    public static native void    flash_window(int hwnd, int count, int timeout);

    /**
     * Gets native window handle.
     */
    public static native int     get_hwnd(Component c);
}
