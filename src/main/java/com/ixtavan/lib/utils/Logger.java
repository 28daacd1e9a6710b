package com.ixtavan.lib.utils;

/**
 * Receives the speech library's log lines (see {@link XLog#setLogger}).
 */
public interface Logger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
