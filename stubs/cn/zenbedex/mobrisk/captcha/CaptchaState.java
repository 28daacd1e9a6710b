// Stand-in for the device-risk module cn.zenbedex.mobrisk, whose engine is not in the tree: the
// flag that marks a captcha as showing, which proxy.CaptchaCallbackHandler clears once it ends.
package cn.zenbedex.mobrisk.captcha;

public final class CaptchaState {
    public static volatile boolean running = false;

    private CaptchaState() {
    }
}
