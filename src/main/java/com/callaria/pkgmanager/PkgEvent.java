/*
 * Event names and result codes passed to PkgInstallResultCallback.onEvent; each stage reports its
 * name with SUCCESS or FAIL.
 */
package com.callaria.pkgmanager;

public class PkgEvent {
    public static final String REQUEST = "request";
    public static final String DOWNLOAD = "download";
    public static final String VERIFY = "verify";
    public static final String DECODE = "decode";
    public static final String UNZIP = "unzip";
    public static final String INSTALL = "install";
    public static final String UNINSTALL = "uninstall";

    public static final String SUCCESS = "1";
    public static final String FAIL = "0";
}
