// Stand-in for the Volcengine Pandora environment (com.pandora.common), which no registry serves: it holds
// the configuration the app hands over; there is no engine or license service behind it.
package com.pandora.common.env.config;

import android.content.Context;

/** The app's identity and license for the video SDK. */
public class Config {
    private final Context applicationContext;
    private final String appID;
    private final String appName;
    private final String appVersion;
    private final String appChannel;
    private final String licenseUri;
    private final VodConfig vodConfig;

    private Config(Builder b) {
        this.applicationContext = b.applicationContext;
        this.appID = b.appID;
        this.appName = b.appName;
        this.appVersion = b.appVersion;
        this.appChannel = b.appChannel;
        this.licenseUri = b.licenseUri;
        this.vodConfig = b.vodConfig;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getLicenseUri() {
        return licenseUri;
    }

    public VodConfig getVodConfig() {
        return vodConfig;
    }

    public static class Builder {
        private Context applicationContext;
        private String appID;
        private String appName;
        private String appVersion;
        private String appChannel;
        private String licenseUri;
        private VodConfig vodConfig;

        public Builder setApplicationContext(Context applicationContext) {
            this.applicationContext = applicationContext;
            return this;
        }

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setLicenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

        public Builder setVodConfig(VodConfig vodConfig) {
            this.vodConfig = vodConfig;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
