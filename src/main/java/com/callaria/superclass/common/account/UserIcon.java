/*
 * Icon model. Only height, url and width carry @Expose, so a Gson limited to exposed fields skips
 * localFilePath and status.
 */
package com.callaria.superclass.common.account;

import com.google.gson.annotations.Expose;

public class UserIcon {
    public static final int ICON_STATUS_ERROR = 2;
    public static final int ICON_STATUS_FINISH = 1;
    @Expose
    public int height;
    public String localFilePath;
    public int status;
    @Expose
    public String url;
    @Expose
    public int width;
}
