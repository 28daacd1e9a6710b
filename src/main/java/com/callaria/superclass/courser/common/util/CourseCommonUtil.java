package com.callaria.superclass.courser.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.OrderPayUtil;
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils;
import com.callaria.superclass.courser.common.ui.dialog.AppBannerDialog;
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.router.service.OrderService;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shared helpers of the course screens.
 */
public class CourseCommonUtil {

    /** What a failed single enrolment reports to its listener (the caller shows it as a toast). */
    public static final String ENROLL_FAILED = "报名失败";

    /** The order server's answer for "order made, the free course is enrolled: follow the teacher". */
    private static final int CODE_ENROLLED = 445;

    private AppBannerDialog bannerDialog;

    /**
     * A price in fen as yuan with two decimals, e.g. 1999 gives "19.99" (the same form as the
     * cart's PriceUtil.getFormatPrice).
     */
    public static String getFormatPrice(int price) {
        return String.format(Locale.getDefault(), "%.2f", price / 100.0f);
    }

    /**
     * Enrols one course (an order for it, as EnrollDialogManager makes one). The listener gets the
     * order id when the course is enrolled (the server's 445 answer carries it; a plain success
     * gives the server's data), else ENROLL_FAILED.
     */
    public static void requestSingleEnrollApi(Context context, String courseId, int courseType, String source,
                                              LoadNetDataListener<String> listener) {
        createOrder(context, courseId, courseType, source, new OrderService.OrderListener() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onLoadDataSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable ex, String msg, int requestCode) {
                if (listener == null) {
                    return;
                }
                if (requestCode == CODE_ENROLLED) {
                    listener.onLoadDataSuccess(OrderPayUtil.getOrderIdFromPayResult(ex));
                } else {
                    listener.onLoadDataSuccess(ENROLL_FAILED);
                }
            }
        });
    }

    /**
     * After an enrolment: the WeChat jump of EnrollDialogManager (customer-acquisition link or
     * teacher's group, by wechatJumpType) for the course, with the enrolment's order id and its
     * source.
     */
    public static void enrollJumpToWechat(Context context, String courseId, String orderId, int wechatJumpType,
                                          String source) {
        EnrollDialogManager.getInstance().enrollCourseSuccessJumpToWechat(context, courseId, orderId,
                EnrollDialogManager.ENROLL_TYPE_ENROLL, wechatJumpType, source);
    }

    /**
     * Enrols a free course. Enrolled (success, or the server's 445 answer) gives true to the
     * listener; with jumpToWechat the WeChat jump of wechatJumpType follows (enrollJumpToWechat).
     * Any other answer goes to the listener's onLoadFail.
     */
    public static void requestEnrollApi(Context context, String courseId, int courseType, String source,
                                        boolean jumpToWechat, int wechatJumpType, LoadNetDataListener<Boolean> listener) {
        createOrder(context, courseId, courseType, source, new OrderService.OrderListener() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onLoadDataSuccess(true);
                }
            }

            @Override
            public void onFailure(Throwable ex, String msg, int requestCode) {
                if (requestCode == CODE_ENROLLED) {
                    if (listener != null) {
                        listener.onLoadDataSuccess(true);
                    }
                    if (jumpToWechat) {
                        enrollJumpToWechat(context, courseId, OrderPayUtil.getOrderIdFromPayResult(ex), wechatJumpType, source);
                    }
                } else if (listener != null) {
                    listener.onLoadFail(ex, msg, requestCode);
                }
            }
        });
    }

    /** A single order for the course, with the same parameters as EnrollDialogManager's. */
    private static void createOrder(Context context, String courseId, int courseType, String source,
                                    OrderService.OrderListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("productId", courseId);
        params.put("courseType", courseType);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        params.put("orderTags", OrderRequestUtils.createOrderTagList(context, source, courseId));
        OrderService orderService = (OrderService) ARouter.getInstance().build("/order/provider").navigation(context);
        orderService.orderCreate(context, params, listener);
    }

    /**
     * Shows the banner (a ValdeNixBanner as JSON, e.g. the pay-success page's) as the app's banner
     * dialog once its icon has loaded; nothing without a banner icon, or when the activity has
     * gone meanwhile. dismissDialog closes it.
     */
    public void showBannerDialog(Context context, String bannerStr) {
        ValdeNixBanner banner = (ValdeNixBanner) CommonDataUtils.getObjectByJsonString(bannerStr, ValdeNixBanner.class);
        if (banner == null || banner.material == null || TextUtils.isEmpty(banner.material.icon)) {
            return;
        }
        AppBannerDialog dialog = new AppBannerDialog(context, banner, AppBannerDialog.BOSS_POPUP);
        bannerDialog = dialog;
        CommonDataUtils.getLoadImageDrawable(context, banner.material.icon, new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable drawable) {
                if (bannerDialog != dialog) {
                    return;
                }
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                dialog.setDrawable(drawable);
                dialog.show();
            }
        });
    }

    public void dismissDialog() {
        if (bannerDialog != null && bannerDialog.isShowing()) {
            bannerDialog.dismiss();
        }
        bannerDialog = null;
    }
}
