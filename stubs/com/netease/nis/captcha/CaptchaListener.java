// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), which no registry serves: the
// callbacks of one captcha run.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();

    void onValidate(String result, String validate, String msg);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
