/*
 * Dispatches navigation actions from the script side, such as opening windows, schemes, short
 * video, a photo editor, native web views, tab bar, home page, user info and admission-letter
 * detail, to abstract handlers that a subclass implements. execute matches eleven private action
 * names; a match calls exactly one hook and returns true, anything else returns false. Because the
 * constants are private, callers must send the literal strings, and renaming one changes what the
 * script side has to send.
 */
package com.callaria.noah.plugins.router;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * @description: 跳转原生页面的能力。
 */
public abstract class NoahRouterPlugin extends NoahPlugin {


    /**
     * 跳转通知书详情页
     */
    private static final String ACTION_SHOW_NATIVE_ADMISSION_LETTER_DETAIL = "showNativeAdmissionLetterDetail";
    /**
     * 跳转个人信息页
     */
    private static final String ACTION_SHOW_NATIVE_USER_INFO = "showNativeUserInfo";

    /**
     * 页面跳转
     */
    private static final String ACTION_OPEN_WINDOW = "openWindow";

    /**
     * 显示原生Bar
     */
    private static final String ACTION_SHOW_NATIVE_TABBAR = "showNativeTabbar";

    /**
     * 返回主页
     */
    private static final String ACTION_SHOW_HOME_PAGE = "showHomePage";

    /**
     * 主页面的导航页面
     */
    private static final String ACTION_NAVIGATION = "navigation";


    /**
     * 跳转原生的webView
     */
    private static final String ACTION_SHOW_WAP_URL_TO_NATIVE = "showWapUrlToNative";


    /**
     * 设置返回的跳转方案
     */
    private static final String ACTION_SET_WEB_BACK_SCHEME = "setWebBackScheme";


    /**
     * 直接调用scheme
     */
    private static final String ACTION_OPEN_SCHEME = "openScheme";

    /**
     * 跳转短视频
     */
    private static final String ACTION_OPEN_SHORT_VIDEO = "openShortVideo";
    /**
     * 跳转图片编辑器
     */
    private static final String ACTION_OPEN_PHOTO_EDITOR = "openPhotoEditor";


    /**
     * Final, so a subclass cannot add actions to this router; a new name needs a constant and a
     * case here plus a new abstract hook, which every concrete subclass must then implement.
     */
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // String switch: exact, case-sensitive match, and a null action throws
        // NullPointerException.
        switch (action) {
            case ACTION_OPEN_WINDOW:
                //页面跳转
                openWindow(args, callbackContext);
                break;
            case ACTION_OPEN_SCHEME:
                //打开scheme
                openScheme(args, callbackContext);
                break;
            case ACTION_OPEN_SHORT_VIDEO:
                //打开短视频
                openShortVideo(args, callbackContext);
                break;
            case ACTION_OPEN_PHOTO_EDITOR:
                //打开编辑器
                openPhotoEditor(args, callbackContext);
                break;
            case ACTION_SHOW_WAP_URL_TO_NATIVE:
                //原生WEBView
                showWapUrlToNative(args, callbackContext);
                break;
            case ACTION_SET_WEB_BACK_SCHEME:
                setWebBackScheme(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_ADMISSION_LETTER_DETAIL:
                // 跳转通知书详情页
                showNativeAdmissionLetterDetail(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_TABBAR:
                //原生Bar
                showNativeTabbar(args, callbackContext);
                break;
            case ACTION_NAVIGATION:
                navigation(args, callbackContext);
                break;
            case ACTION_SHOW_HOME_PAGE:
                showHomePage(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_USER_INFO:
                //跳转个人页
                showNativeUserInfo(args, callbackContext);
                break;
            default:
                // Unknown actions call no hook and report false.
                return false;
        }
        // True means a hook was called and returned; the hooks return void, so whether the
        // navigation worked is not visible from this value.
        return true;
    }


    public abstract void openWindow(NoahArgs args, CallbackContext callbackContext);

    public abstract void openScheme(NoahArgs args, CallbackContext callbackContext);


    public abstract void openShortVideo(NoahArgs args, CallbackContext callbackContext);


    public abstract void showWapUrlToNative(NoahArgs args, CallbackContext callbackContext);

    public abstract void openPhotoEditor(NoahArgs args, CallbackContext callbackContext);

    /**
     * 显示原生导航栏
     */
    public abstract void showNativeTabbar(NoahArgs args, CallbackContext callbackContext);


    public abstract void navigation(NoahArgs args, CallbackContext callbackContext);

    /**
     * 显示原生userInfo页
     */
    public abstract void showNativeUserInfo(NoahArgs args, CallbackContext callbackContext);


    /**
     * Abstract like the rest, so every concrete router must implement it even if it has nothing to
     * do.
     */
    public abstract void setWebBackScheme(NoahArgs args, CallbackContext callbackContext);


    public abstract void showNativeAdmissionLetterDetail(NoahArgs args, CallbackContext callbackContext);

    /**
     * 返回原生主页
     */
    public abstract void showHomePage(NoahArgs args, CallbackContext callbackContext);

}
