// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
// There is no RTM service on this host: login and subscribe report a failure to their callbacks (on the
// main thread), so the caller takes its error path; logout and release only drop the client's state.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

public class RtmClient {
    private static RtmClient instance;

    private final RtmConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    private RtmClient(RtmConfig config) {
        this.config = config;
    }

    public static synchronized RtmClient create(RtmConfig config) throws Exception {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            throw new Exception("invalid appId");
        }
        instance = new RtmClient(config);
        return instance;
    }

    public static synchronized int release() {
        if (instance != null) {
            instance.main.removeCallbacksAndMessages(null);
        }
        instance = null;
        return 0;
    }

    public void login(String token, ResultCallback<Void> callback) {
        main.post(() -> {
            if (callback != null) callback.onFailure(new ErrorInfo(-10001, "no RTM service reachable"));
        });
    }

    public void logout(ResultCallback<Void> callback) {
        main.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void subscribe(String channelName, SubscribeOptions options, ResultCallback<Void> callback) {
        main.post(() -> {
            if (callback != null) callback.onFailure(new ErrorInfo(-10002, "not logged in"));
        });
    }
}
