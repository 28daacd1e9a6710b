/*
 * Dispatches page-level actions sent from the script side, such as closing the web view or window,
 * toasts, page notification, clipboard copy, URL loading, data requests, the audio float window
 * and top/bottom mask views, to abstract handlers a subclass implements. execute is final and
 * switches on twelve private action names, returning true when one matched and false otherwise.
 * Three hooks, copyText, loadUrl and requestData, are protected rather than public, so outside
 * this package only subclasses can call them directly; other code reaches them through execute.
 */
package com.callaria.noah.plugins.page;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * @description: 页面基础能力
 */
public abstract class NoahPagePlugin extends NoahPlugin {

    /**
     * 关闭WEB
     */
    private static final String ACTION_CLOSE_WEB_VIEW = "closeWebView";

    /**
     * 关闭窗口
     */
    private static final String ACTION_CLOSE_WINDOW = "closeWindow";

    /**
     * 客服
     */
    private static final String ACTION_CUSTOMER_SERVICE = "customerService";

    /**
     * 写Toast
     */
    private static final String ACTION_SHOW_TOAST = "showToast";

    /**
     * 通知页面
     */
    private static final String ACTION_NOTIFY_PAGE = "notifyPage";


    /**
     * 复制
     */
    private static final String ACTION_COPY_STR = "copyStr";

    /**
     * 访问web
     */
    private static final String ACTION_LOAD_URL = "loadUrl";


    /**
     * 网路请求
     */
    private static final String ACTION_REQUEST_DATA = "requestData";


    /**
     * 关闭音频悬浮
     */
    private static final String ACTION_CLOSE_AUDIO_FLOAT_WINDOW = "closeAudioFloatWindow";
    /**
     * 打开音频悬浮
     */
    private static final String ACTION_OPEN_AUDIO_FLOAT_WINDOW = "openAudioFloatWindow";

    /**
     * These two mask-view constants and their hooks are declared apart from the rest but are
     * dispatched by execute like every other action.
     */
    private static final String ACTION_SHOW_TOP_AND_BOTTOM_MASK_VIEW = "showTopAndBottomMaskView";

   private static final String ACTION_HIDE_TOP_AND_BOTTOM_MASK_VIEW = "hideTopAndBottomMaskView";

   public abstract void showTopAndBottomMaskView(NoahArgs args, CallbackContext callbackContext);
   public abstract void hideTopAndBottomMaskView(NoahArgs args, CallbackContext callbackContext);



    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // Cases end in break and fall to the shared return true below; removing a break would run
        // the next case's handler as well.
        switch (action) {
            case ACTION_SHOW_TOAST:
                //弹窗
                showToast(args, callbackContext);
                break;
            case ACTION_NOTIFY_PAGE:
                //通知页面
                notifyPage(args, callbackContext);
                break;
            case ACTION_CUSTOMER_SERVICE:
                //客服
                customerService(args, callbackContext);
                break;
            case ACTION_CLOSE_WEB_VIEW:
                //关闭WEB
                closeWebView(args, callbackContext);
                break;
            case ACTION_CLOSE_WINDOW:
                closeWindow(args, callbackContext);
                break;
            case ACTION_LOAD_URL:
                loadUrl(args, callbackContext);
                break;
            case ACTION_REQUEST_DATA:
                requestData(args, callbackContext);
                break;
            // The action string is "copyStr" while the hook is copyText, so searching for the
            // action name alone will not find the implementation.
            case ACTION_COPY_STR:
                //复制
                copyText(args, callbackContext);
                break;
            case ACTION_CLOSE_AUDIO_FLOAT_WINDOW:
                closeAudioFloatWindow(args, callbackContext);
                break;
            case ACTION_OPEN_AUDIO_FLOAT_WINDOW:
                openAudioFloatWindow(args, callbackContext);
                break;
            case ACTION_SHOW_TOP_AND_BOTTOM_MASK_VIEW:
                showTopAndBottomMaskView(args, callbackContext);
                break;
            case ACTION_HIDE_TOP_AND_BOTTOM_MASK_VIEW:
                hideTopAndBottomMaskView(args, callbackContext);
                break;
            default:
                // Unmatched names, including case variants, return false without calling any
                // handler; a null action throws NullPointerException before this point.
                return false;
        }
        return true;
    }

    /**
     * Protected, unlike most hooks here, so code outside this package reaches it only through
     * execute or from a subclass.
     */
    protected abstract void copyText(NoahArgs args, CallbackContext callbackContext);


    public abstract void notifyPage(NoahArgs args, CallbackContext callbackContext);

    public abstract void closeWindow(NoahArgs args, CallbackContext callbackContext);

    public abstract void customerService(NoahArgs args, CallbackContext callbackContext);


    public abstract void closeWebView(NoahArgs args, CallbackContext callbackContext);

    protected abstract void loadUrl(NoahArgs args, CallbackContext callbackContext);

    protected abstract void requestData(NoahArgs args, CallbackContext callbackContext);

    public abstract void showToast(NoahArgs args, CallbackContext callbackContext);

    public abstract void closeAudioFloatWindow(NoahArgs args, CallbackContext callbackContext);

    public abstract void openAudioFloatWindow(NoahArgs args, CallbackContext callbackContext);
}
