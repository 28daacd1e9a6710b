// Stand-in for the device-risk module cn.zenbedex.mobrisk, whose engine is not in the tree (only
// its proxy/logging helpers are). Without the engine there is no device fingerprint: the options
// are kept, the callback is never called, and getBlackBox() gives an empty string.
package cn.zenbedex.mobrisk;

import android.content.Context;

public final class TDRisk {
    public static final String COUNTRY_CN = "cn";

    private static Builder options;

    private TDRisk() {
    }

    public static synchronized void initWithOptions(Context context, Builder builder) {
        options = builder;
    }

    /** The device fingerprint; empty, as no engine has produced one. */
    public static String getBlackBox() {
        return "";
    }

    public static class Builder {
        String partnerCode;
        String appName;
        String appKey;
        String country;
        boolean gps = true;
        boolean sensor = true;
        boolean readPhone = true;
        boolean runningTasks = true;
        boolean installPackageList = true;
        TDRiskCallback callback;

        public Builder partnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder disableGPS() {
            gps = false;
            return this;
        }

        public Builder disableSensor() {
            sensor = false;
            return this;
        }

        public Builder disableReadPhone() {
            readPhone = false;
            return this;
        }

        public Builder disableRunningTasks() {
            runningTasks = false;
            return this;
        }

        public Builder disableInstallPackageList() {
            installPackageList = false;
            return this;
        }

        public Builder callback(TDRiskCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
