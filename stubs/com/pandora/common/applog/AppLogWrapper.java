// Part of the stand-in for the Volcengine "Pandora" environment SDK (com.pandora.common) that sets up TTVideoEngine; not served by any registry here.
// There is no AppLog service here, so no instance is handed out (callers check for null).
package com.pandora.common.applog;

public class AppLogWrapper {
    public interface AppLogInstance {
        void setUserUniqueID(String id);
    }

    public static AppLogInstance getAppLogInstance() {
        return null;
    }
}
