package com.callaria.pkgmanager.utils;

/**
 * Receives the package manager's error log lines (see {@link Logger#e}).
 */
public interface PkgLogInterface {
    void log(String msg);
}
