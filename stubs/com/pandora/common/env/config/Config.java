// Part of the stand-in for the Volcengine "Pandora" environment SDK (com.pandora.common) that sets up TTVideoEngine; not served by any registry here.
package com.pandora.common.env.config;

import android.content.Context;

public class Config {
    public Context context;
    public String appId;
    public String appName;
    public String appVersion;
    public String appChannel;
    public String licenseUri;
    public VodConfig vodConfig;

    public static class Builder {
        private final Config c = new Config();

        public Builder setApplicationContext(Context v) { c.context = v; return this; }
        public Builder setAppID(String v) { c.appId = v; return this; }
        public Builder setAppName(String v) { c.appName = v; return this; }
        public Builder setAppVersion(String v) { c.appVersion = v; return this; }
        public Builder setAppChannel(String v) { c.appChannel = v; return this; }
        public Builder setLicenseUri(String v) { c.licenseUri = v; return this; }
        public Builder setVodConfig(VodConfig v) { c.vodConfig = v; return this; }
        public Config build() { return c; }
    }
}
