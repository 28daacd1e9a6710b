package com.callaria.hotfix.patch.utils;

/**
 * Receives the hotfix patch manager's error log lines (see {@link Logger#e}).
 */
public interface HotfixLogInterface {
    void log(String msg);
}
