package com.valravia.hubble.sdk.utils;

public class HubbleConstants {

    /** which servers the SDK reports to */
    public enum HubbleDeployType {
        Release,
        Test
    }

    /**
     * When device info is sent: every interval seconds, between beginHour and endHour; 0 interval
     * until the server's config arrives.
     */
    public static class DeviceInfoSendConfig {
        public static int interval;
        public static int beginHour;
        public static int endHour;
    }

    /** Same, for the list of installed apps. */
    public static class InstalledSendConfig {
        public static int interval;
        public static int beginHour;
        public static int endHour;
    }
}
