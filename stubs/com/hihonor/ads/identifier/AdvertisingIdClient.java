// Stand-in for the Honor ads identifier SDK (com.hihonor.ads.identifier), not served by Maven Central.
// Plain stand-in: no Honor ads service runs here, so getAdvertisingIdInfo reports that, as the SDK
// does when the service can't be reached.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static final class Info {
        public String id;
        public boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising id service not available");
    }
}
