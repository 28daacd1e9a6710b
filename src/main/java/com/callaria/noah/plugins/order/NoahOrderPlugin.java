/*
 * Dispatches order-flow actions from the script side, covering payment, pay-success display and
 * navigation, coupons, invoice steps and enrollment, to abstract handlers a subclass implements.
 * The action constants are public, so other code can refer to the same names rather than repeat
 * the literals. execute is final: a subclass can change what each handler does but not which name
 * reaches it.
 */
package com.callaria.noah.plugins.order;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahOrderPlugin extends NoahPlugin {

    /**
     * 支付
     */
    public static final String ACTION_PAY_V2 = "payV2";


    /**
     * The constant is ACTION_PAY_SUCCESS but its string is "showPaySuccess", and it is dispatched
     * to showPaySuccess, a hook separate from jumpToPaySuccessPage.
     */
    public static final String ACTION_PAY_SUCCESS = "showPaySuccess";

    public static final String ACTION_JUMP_TO_PAY_SUCCESS_PAGE = "jumpToPaySuccessPage";

    //显示优惠券页面
    public static final String ACTION_SHOW_COUPON = "showNativeCouponsCourseList";
    public static final String ACTION_SHOW_NATIVE_ENROLL = "showNativeEnroll";

    //申请开票
    public static final String ACTION_COMMIT_SUCCESS = "invoiceCommitSuccess";
    public static final String ACTION_SAVE_TO_ALBUM = "invoiceSaveToAlbum";

    public static final String ACTION_PAY_ACTIVITY = "payActivity";


    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {

        // Each case returns true right after its handler, so there is no fall-through; a null
        // action throws NullPointerException from the string switch.
        switch (action) {
            //调用支付
            case ACTION_PAY_V2:
                payV2(args, callbackContext);
                return true;
            case ACTION_JUMP_TO_PAY_SUCCESS_PAGE:
                jumpToPaySuccessPage(args, callbackContext);
                return true;
            case ACTION_SHOW_COUPON:
                showCoupon(args, callbackContext);
                return true;
            case ACTION_COMMIT_SUCCESS:
                invoiceCommitSuccess(args, callbackContext);
                return true;
            case ACTION_SAVE_TO_ALBUM:
                invoiceSaveToAlbum(args, callbackContext);
                return true;
            case ACTION_PAY_ACTIVITY:
                payActivity(args, callbackContext);
                return true;
            case ACTION_SHOW_NATIVE_ENROLL:
                //原生报名
                showNativeEnroll(args, callbackContext);
                return true;
            case ACTION_PAY_SUCCESS:
                showPaySuccess(args, callbackContext);
                return true;


        }
        // Any name not among the eight constants lands here, including a different letter case
        // such as "PayV2", and no handler is called.
        return false;
    }


    public abstract void payV2(NoahArgs args, CallbackContext callbackContext);

    public abstract void payActivity(NoahArgs args, CallbackContext callbackContext);

    public abstract void showCoupon(NoahArgs args, CallbackContext callbackContext);

    public abstract void invoiceCommitSuccess(NoahArgs args, CallbackContext callbackContext);

    public abstract void invoiceSaveToAlbum(NoahArgs args, CallbackContext callbackContext);

    public abstract void showNativeEnroll(NoahArgs args, CallbackContext callbackContext);

    public abstract void showPaySuccess(NoahArgs args, CallbackContext callbackContext);

    public abstract void jumpToPaySuccessPage(NoahArgs args, CallbackContext callbackContext);

}
