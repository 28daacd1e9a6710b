package com.valravia.hubble.sdk.model;

/**
 * The "data" of the app upgrade check; flags come as 0/1.
 */
public class AppUpdateModel {
    public boolean hasNewVersion;
    public boolean isForce;
    public String version;
    public String downloadUrl;
    public String title;
    public String description;
    public String md5;
}
