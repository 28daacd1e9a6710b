// Stand-in for the Volcengine Pandora environment (com.pandora.common), which no registry serves: it holds
// the configuration the app hands over; there is no engine or license service behind it.
package com.pandora.common.applog;

import com.pandora.common.env.Env;

/** The SDK's analytics instance; it exists once Env is initialised and only keeps the user id. */
public final class AppLogWrapper {
    private static final AppLogInstance INSTANCE = new AppLogInstance();

    private AppLogWrapper() {
    }

    public static AppLogInstance getAppLogInstance() {
        return Env.getConfig() == null ? null : INSTANCE;
    }

    public static final class AppLogInstance {
        private volatile String userUniqueID;

        private AppLogInstance() {
        }

        public void setUserUniqueID(String userUniqueID) {
            this.userUniqueID = userUniqueID;
        }

        public String getUserUniqueID() {
            return userUniqueID;
        }
    }
}
