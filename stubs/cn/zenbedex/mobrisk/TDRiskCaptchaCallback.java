// Stand-in for the device-risk module cn.zenbedex.mobrisk, whose engine is not in the tree (only
// its proxy/logging helpers are): the callback that receives the captcha's outcome, as
// proxy.CaptchaCallbackHandler hands it on.
package cn.zenbedex.mobrisk;

public interface TDRiskCaptchaCallback {
    void onReady();

    void onSuccess(String token);

    void onFailed(int code, String message);
}
