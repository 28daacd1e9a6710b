/*
 * Handles web-page order and payment requests by routing to native screens through ARouter
 * services and paths, often finishing the hosting activity afterwards. The flows showCoupon,
 * payActivity and payV2 first check sign-in and send the user to login instead. payV2 stores the
 * order details in pendingPayData and starts the SDK payment screen. onActivityResult later hands
 * those details, with the result code and intent, to the order service's handelPayResult, so payV2
 * must run before the result arrives. Invoice images are downloaded through SavePictureHelper, and
 * the outcome is signalled to the container's handler by message what-values.
 */
package com.callaria.superclass.hybrid.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.ImageOption;
import com.valdenix.ui.util.listener.ImageOperateCallback;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.order.NoahOrderPlugin;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.pay.data.PayV2Data;
import com.callaria.superclass.router.event.RefreshOrderListEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.Order2AppService;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.util.SavePictureHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTOrderPlugin extends NoahOrderPlugin {

    private static final String logTag = "GTOrderPlugin";

    private INoahContainer container;
    /**
     * Holds the order from the latest payV2 call until onActivityResult consumes it and resets it
     * to null; a second payV2 before the result replaces the earlier data.
     */
    private PayV2Data pendingPayData = null;

    public GTOrderPlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gtorder";
    }

    @Override
    public void showCoupon(NoahArgs args, CallbackContext callbackContext) {
        // Not signed in: the login screen is opened through the intent service and the coupon
        // request is discarded, not retried after login.
        if (!SignInUser.getInstance().isSignIn()) {
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToLogin(container.getContext(), 1);
            return;
        }
        String argOne = args.optString(0);
        if (TextUtils.isEmpty(argOne)) return;
        String couponId;
        try {
            JSONObject jsonObject = new JSONObject(argOne);
            // optString returns an empty string when "coupon_id" is absent, so navigation still
            // happens with an empty id.
            couponId = jsonObject.optString("coupon_id");
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToCourseByCoupon(container.getContext(), couponId, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the anonymous download callback to reach the container's handler at
     * callback time.
     */
    static INoahContainer getContainer(GTOrderPlugin gtOrderPlugin) {
        return gtOrderPlugin.container;
    }

    @Override
    public void showNativeEnroll(NoahArgs args, CallbackContext callbackContext) {
    }

    @Override
    public void showPaySuccess(NoahArgs args, CallbackContext callbackContext) {
        // The argument is a JSON string parsed here, unlike jumpToPaySuccessPage, which reads it
        // as an object. Text that is not valid JSON is only printed, with no navigation.
        String argOne = args.optString(0);
        if (TextUtils.isEmpty(argOne)) return;
        String orderId;
        try {
            JSONObject jsonObject = new JSONObject(argOne);
            orderId = jsonObject.optString("orderId");
            Order2AppService launchService = (Order2AppService) ARouter.getInstance().build("/order/app_service").navigation(container.getContext());
            launchService.navigateToPaySuccess(container.getContext(), null, orderId, false, "订单预览页");
            // The hosting activity is finished after starting the success page so the order
            // preview is not left on the back stack.
            if (container.getActivity() != null) {
                container.getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invoiceCommitSuccess(NoahArgs args, CallbackContext callbackContext) {
        if (container.getActivity() != null) {
            container.getActivity().finish();
        }
    }

    @Override
    public void invoiceSaveToAlbum(NoahArgs args, CallbackContext callbackContext) {
        String argOne = args.optString(0);
        JSONArray imageUrls;
        List<String> listImageUrls = new ArrayList<>();
        try {
            // On a parse error the URLs gathered before the failure are still passed on, and a
            // failure before the loop leaves the list empty.
            JSONObject jsonObject = new JSONObject(argOne);
            imageUrls = jsonObject.getJSONArray("imageUrls");
            for (int i = 0; i < imageUrls.length(); i++) {
                listImageUrls.add(imageUrls.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        savePictures(listImageUrls);
    }

    private void savePictures(List<String> photoUrl) {
        // The context is read once from the container; a null context skips the download with no
        // message.
        WeakReference<Context> reference = new WeakReference<>(container.getContext());
        if (reference.get() != null) {
            downloadPictures(reference.get(), photoUrl);
        }
    }

    private void showSavingDialog(Context context) {
        DialogManager
                .getInstance(context)
                .showDialog(true, "保存图片中...");
    }

    private void downloadPictures(Context context, List<String> photoUrl) {
        Handler handler = container.getHandler();
        // An empty list only posts the "no invoice image found" toast to the container's handler;
        // without a handler nothing is shown.
        if (photoUrl == null || photoUrl.size() == 0) {
            if (handler != null) {
                handler.post(() -> ToastManager.getInstance().showToast(context, "未发现发票图片"));
            }
            return;
        }
        // The saving dialog is shown before the download starts; this code does not dismiss it, so
        // the handler receiving 16 or 17 has to.
        showSavingDialog(context);
        ImageOption imageOption = new ImageOption();
        imageOption.setOperateCallback(new ImageOperateCallback() {
            @Override
            public void operateSuccess(@NonNull String savePath) {
                Handler handler = getContainer(GTOrderPlugin.this).getHandler();
                if (handler != null) {
                    // The handler is looked up again at callback time because the download
                    // completes asynchronously; success sends message 16.
                    handler.sendEmptyMessage(16);
                }
            }

            @Override
            public void operateFail() {
                Handler handler = getContainer(GTOrderPlugin.this).getHandler();
                if (handler != null) {
                    // Both a generic failure and a missing permission send the same message 17, so
                    // the handler cannot tell them apart.
                    handler.sendEmptyMessage(17);
                }
            }

            @Override
            public void operateFailNoPermission() {
                Handler handler = getContainer(GTOrderPlugin.this).getHandler();
                if (handler != null) {
                    handler.sendEmptyMessage(17);
                }
            }
        });
        SavePictureHelper.getInstance().downloadPicture(context, photoUrl, imageOption);
    }

    @Override
    public void jumpToPaySuccessPage(NoahArgs args, CallbackContext callbackContext) {
        String orderId;
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            return;
        }
        orderId = jsonObject.optString("orderId");
        String source = jsonObject.optString("source");
        // Only source "1" opens the pay-success page; any other value just refreshes and closes.
        if (source.equals("1")) {
            Order2AppService launchService = (Order2AppService) ARouter.getInstance().build("/order/app_service").navigation(container.getContext());
            launchService.navigateToPaySuccess(container.getContext(), null, orderId, false, "完善信息页");
        }
        // The refresh event is posted for every non-null request, whether or not navigation
        // happened.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        if (container.getActivity() != null) {
            container.getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that arrive with no pending payV2 data are logged and ignored, which also covers
        // results not started by payV2.
        if (pendingPayData == null) {
            Tracker.w("[支付]Web容器 GTOrderPlugin onActivityResult payV2Data = null").track();
            return;
        }
        Order2AppService startService = (Order2AppService) ARouter.getInstance().build("/order/app_service").navigation(container.getContext());
        if (startService == null) {
            Tracker.w("[支付]Web容器 GTOrderPlugin onActivityResult service = null").track();
            return;
        }
        // requestCode is not checked; the stored order fields plus the raw resultCode and intent
        // are forwarded for the order service to interpret.
        startService.handelPayResult(
                container.getContext(),
                pendingPayData.orderId,
                pendingPayData.price,
                pendingPayData.paySuccessUrl,
                pendingPayData.productName,
                pendingPayData.payTimeoutUrl,
                resultCode,
                intent
        );
        // Cleared only after forwarding, so each payV2 call is handled at most once. The early
        // return on a null service leaves the data in place.
        pendingPayData = null;
    }

    @Override
    public void payActivity(NoahArgs args, CallbackContext callbackContext) {
        String paramString = args.optString(0);
        // Login is checked after reading the argument, but the argument is not used when the user
        // is signed out.
        if (!SignInUser.getInstance().isSignIn()) {
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToLogin(container.getContext(), 1);
            return;
        }
        if (!TextUtils.isEmpty(paramString)) {
            String orderId;
            String price;
            String paySuccessUrl;
            String productName;
            String payTimeoutUrl;
            String needShowPay;
            try {
                JSONObject jsonObject = new JSONObject(paramString);
                orderId = jsonObject.optString("orderId");
                price = jsonObject.optString("price");
                paySuccessUrl = jsonObject.optString("pay_success_url");
                productName = jsonObject.optString("productName");
                payTimeoutUrl = jsonObject.optString("payTimeoutUrl");
                needShowPay = jsonObject.optString("payViewType");
                // The order info is pushed to the container before navigating, so the container
                // holds the id, price and success URL while the pay screen is open.
                container.setOrderInfo(orderId, price, paySuccessUrl);
                // payViewType "1" selects the cashier screen, and any other value, including an
                // absent key, selects the standard pay screen; both get the same extras with
                // is_web_pay true.
                ARouter.getInstance().build(TextUtils.equals(needShowPay, "1")
                        ? "/order/CashierActivity"
                        : "/order/PayActivity")
                        .withString("trade_no", orderId)
                        .withString("order_price", price)
                        .withBoolean("is_activity_order", false)
                        .withString("pay_success_url", paySuccessUrl)
                        .withString("product_name", productName)
                        .withString("pay_timeout_url", payTimeoutUrl)
                        .withBoolean("is_web_pay", true)
                        .navigation(container.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付端能力,针对支付中台的sdk拉起的产品化的收银台
     */
    @Override
    public void payV2(NoahArgs args, CallbackContext callbackContext) {
        Tracker.d("[支付]Web 调用支付端能力 payV2").track();
        if (!SignInUser.getInstance().isSignIn()) {
            Tracker.w("[支付]Web 调用支付端能力 payV2 用户未登录,跳转到登录页").track();
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            intentService.navigateToLogin(container.getContext(), 1);
            return;
        }
        if (args == null) {
            Tracker.w("[支付]Web 调用支付端能力 payV2 args == null").track();
            return;
        }
        String strPayParams = args.optString(0);
        if (TextUtils.isEmpty(strPayParams)) {
            Tracker.w("[支付]Web 调用支付端能力 payV2 payParams == null").track();
            return;
        }
        JSONObject objPayParams;
        try {
            objPayParams = new JSONObject(strPayParams);
            Tracker.d("[支付]Web 调用支付端能力 payV2 payParams").withString("payParams", objPayParams.toString()).track();
            // pendingPayData is created before the SDK call, so an exception after this point
            // still leaves it set for a later onActivityResult.
            pendingPayData = new PayV2Data();
            pendingPayData.orderId = objPayParams.optString("orderId");
            pendingPayData.price = objPayParams.optString("price");
            pendingPayData.paySuccessUrl = objPayParams.optString("pay_success_url");
            pendingPayData.productName = objPayParams.optString("productName");
            pendingPayData.payTimeoutUrl = objPayParams.optString("payTimeoutUrl");
            // These fields are passed straight to the SDK payment screen and, apart from logging
            // the whole payload, are not stored.
            String payAccountType = objPayParams.optString("pay_account_type");
            String orderNumber = objPayParams.optString("order_number");
            String businessKey = objPayParams.optString("key");
            String businessSign = objPayParams.optString("sign");
            String userNumber = objPayParams.optString("user_number");
            Order2AppService startService = (Order2AppService) ARouter.getInstance().build("/order/app_service").navigation(container.getContext());
            // The success URL comes from the stored data, and the trailing 501 is passed through
            // unchanged.
            startService.navigateToSdkPaymentActivity(container.getContext(), payAccountType, orderNumber,
                    businessKey, businessSign, userNumber, pendingPayData.paySuccessUrl, 501);
        } catch (Exception e) {
            Tracker.e(new Throwable("[支付]payV2内异常", e)).track();
        }
    }
}
