/*
 * Dispatches sharing actions from the script side, such as images, mini programs, posters,
 * promotions, reports, exercise results, a share pop-up, a common share view and URL sharing to
 * WeChat, to abstract handlers a subclass implements. execute is final and matches twelve action
 * names, nine of them public constants other code can reuse and three private. Eleven cases return
 * true after their handler; the WeChat URL case runs its handler and then returns false.
 */
package com.callaria.noah.plugins.share;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahSharePlugin extends NoahPlugin {


    /**
     * 分享
     */
    public static final String ACTION_SHARE_IMG = "shareImageToNative";
    /**
     * "shareNativeMiniProgram" and "shareMiniProgram" are two distinct actions with distinct
     * hooks; sending one never triggers the other.
     */
    public static final String ACTION_SHARE_MINI = "shareNativeMiniProgram";
    public static final String ACTION_SHARE_POP = "showNativeSharePop";
    public static final String ACTION_SHARE_EXERCISE = "shareExerciseEverdayResult";
    public static final String ACTION_SHARE_PROMOTION = "sharePromotion";
    public static final String ACTION_SHARE_REPORT = "shareReport";
    public static final String ACTION_SHARE_POSTER = "sharePoster";

    public static final String ACTION_SHOW_SHARE_VIEW = "showCommonShareView";
    public static final String ACTION_SHARE_MINIPROGRAM = "shareMiniProgram";

    private static final String ACTION_SHARE_POSTER_FROM_CORNER = "sharePosterFromCorner";
    private static final String ACTION_SHARE_POSTER_FROM_NATIVE = "sharePosterFromNative";
    private static final String ACTION_SHARE_URL_TO_WECHAT = "shareUrlToWechat";


    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {

        // Every case except the first returns directly; the first uses break, so its false result
        // does not depend on where it sits among the cases.
        switch (action) {
            //分享链接到微信，之后仍返回false
            case ACTION_SHARE_URL_TO_WECHAT:
                // break leaves the switch and lands on return false, so by return value a caller
                // cannot tell this action from an unmatched one, even though shareUrlToWechat has
                // run.
                shareUrlToWechat(args, callbackContext);
                break;
            case ACTION_SHARE_POSTER_FROM_CORNER:
                sharePosterFromCorner(args,callbackContext);
                return true;
            case ACTION_SHARE_MINI:
                shareNativeMiniProgram(args, callbackContext);
                return true;
            case ACTION_SHARE_IMG:
                shareImageToNative(args, callbackContext);
                return true;
            case ACTION_SHARE_POP:
                showNativeSharePop(args, callbackContext);
                return true;
            case ACTION_SHARE_EXERCISE:
                shareExerciseEverdayResult(args, callbackContext);
                return true;
            case ACTION_SHARE_PROMOTION:
                sharePromotion(args, callbackContext);
                return true;
            case ACTION_SHARE_POSTER:
                sharePoster(args, callbackContext);
                return true;
            case ACTION_SHARE_REPORT:
                shareReport(args, callbackContext);
                return true;
            case ACTION_SHOW_SHARE_VIEW:
                showCommonShareView(args, callbackContext);
                return true;
            case ACTION_SHARE_MINIPROGRAM:
                shareMiniProgram(args, callbackContext);
                return true;
            case ACTION_SHARE_POSTER_FROM_NATIVE:
                sharePosterFromNative(args, callbackContext);
                return true;


        }
        // Also reached by unknown names and case variants; a null action throws
        // NullPointerException at the switch instead.
        return false;
    }


    /**
     * Protected, so outside this package only subclasses can call it directly; it is the one hook
     * whose dispatch ends in false.
     */
    protected abstract void shareUrlToWechat(NoahArgs args, CallbackContext callbackContext);


    public abstract void shareImageToNative(NoahArgs args, CallbackContext callbackContext);

    public abstract void shareExerciseEverdayResult(NoahArgs args, CallbackContext callbackContext);

    public abstract void showNativeSharePop(NoahArgs args, CallbackContext callbackContext);

    /**
     * 海报分享
     */
    public abstract void sharePoster(NoahArgs args, CallbackContext callbackContext);

    public abstract void shareReport(NoahArgs args, CallbackContext callbackContext);

    public abstract void showCommonShareView(NoahArgs args, CallbackContext callbackContext);

    public abstract void shareMiniProgram(NoahArgs args, CallbackContext callbackContext);

    public abstract void sharePromotion(NoahArgs args, CallbackContext callbackContext);

    public abstract void sharePosterFromCorner(NoahArgs args, CallbackContext callbackContext);

    public abstract void shareNativeMiniProgram(NoahArgs args, CallbackContext callbackContext);

    public abstract void sharePosterFromNative(NoahArgs args, CallbackContext callbackContext);

}
