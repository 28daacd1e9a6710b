/*
 * Routes three action names to abstract handlers in the same way as the study plugin: execute
 * matches the name exactly and calls the handler with args and callbackContext unchanged,
 * returning true, or returns false for any other name.
 */
package com.callaria.noah.plugins.wechat;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahWechatPlugin extends NoahPlugin {
    
    /**
     * The action string is openWeChat while its handler is openWechat. Callers must send the
     * capital-C form; the method name plays no part in matching.
     */
    private static final String OPEN_WECHAT = "openWeChat";
    private static final String GET_NATIVE_WECHAT_CODE = "getNativeWeChatCode";
    private static final String SHOW_NATIVE_TEACHER_QR_CODE = "showNativeTeacherQRCode";
    
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case OPEN_WECHAT:
                openWechat(args, callbackContext);
                return true;
            case GET_NATIVE_WECHAT_CODE:
                getNativeWeChatCode(args, callbackContext);
                return true;
            case SHOW_NATIVE_TEACHER_QR_CODE:
                showNativeTeacherQRCode(args, callbackContext);
                return true;
            default:
                return false;
        }
    }
    
    public abstract void openWechat(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void getNativeWeChatCode(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void showNativeTeacherQRCode(NoahArgs args, CallbackContext callbackContext);
}
