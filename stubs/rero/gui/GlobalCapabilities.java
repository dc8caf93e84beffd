package rero.gui;

import java.awt.Frame;

/** Stand-in for the IRC client's GlobalCapabilities: frame is the client's main window, set by the host. */
public class GlobalCapabilities
{
    public static Frame frame;
}
