// Stand-in for the Aliyun device-risk SDK (net.security.device.api), which no registry serves.
// There is no risk engine here: init reports a failure code to its callback (posted to the main
// thread) and getSession() gives null, so callers send no device token.
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SecurityDevice {
    /** The code this stand-in reports to init's callback (the SDK's success code is 10000). */
    public static final int CODE_NOT_AVAILABLE = -1;

    private static SecurityDevice instance;

    public static synchronized SecurityDevice getInstance() {
        if (instance == null) {
            instance = new SecurityDevice();
        }
        return instance;
    }

    public void init(Context context, String appKey, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinish(CODE_NOT_AVAILABLE));
        }
    }

    /** The device session; null, as no engine has produced one. */
    public SecuritySession getSession() {
        return null;
    }

    /** The device session in the SDK's other form; null, as no engine has produced one. */
    public SecuritySessionId getSessionId() {
        return null;
    }

    public interface InitCallback {
        void onInitFinish(int code);
    }
}
