package com.callaria.superclass.interactive.monitor;

import android.view.View;

/**
 * Takes screenshots of an interactive page for the white-screen check.
 */
public interface ICapture {
    /** Whether the check is on for this page; when off, monitoring never starts. */
    boolean isOpen();

    /** Captures the page; the bitmap goes to the CaptureCallback the capture was made with. */
    void doCapture();

    View getDecorView();

    void destroy();
}
