// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), which no registry serves. There
// is no captcha service here, so no captcha can be shown or passed: validate() reports an error
// through the listener's onError (posted to the main thread) and never a validate token, so the
// request that asked for the captcha is not retried.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    /** The error code this stand-in reports. */
    public static final int ERROR_NO_SERVICE = -1;

    public enum CloseType {
        USER_CLOSE
    }

    private static Captcha instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Starts a captcha run; answered with the no-service error. */
    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        mainHandler.post(() -> config.listener.onError(ERROR_NO_SERVICE, "captcha service is not available"));
    }

    /** No captcha dialog is shown by the stand-in, so there is no layout to change. */
    public void changeDialogLayout() {
    }

    public void destroy() {
        configuration = null;
    }
}
