/*
 * Declares an ARouter provider for cross-module navigation. Methods take a Context or Activity and
 * open screens such as login, main, help center, orders, course section, cart, coupon and reports,
 * or open a URI or a prepared Intent. Login has four overloads: the first adds a key, the next
 * adds a clear-task flag and LoginIntentData, and the last takes the data object alone.
 */
package com.callaria.superclass.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.common.LoginIntentData;

public interface IntentService extends IProvider {
    /**
     * Value intended for the navType argument of openActivityBySchema.
     */
    public static final int NAV_TYPE_IN_APP = 5;
    /**
     * Values for the loginType argument of navigateToLogin. They are not consecutive (1, 2, 6, 7),
     * so treat them as codes, never as a range or an index.
     */
    public static final int LOGIN_TYPE_LOGIN = 1;
    public static final int LOGIN_TYPE_BIND = 2;
    public static final int LOGIN_TYPE_ADD_ACCOUNT = 6;
    public static final int LOGIN_TYPE_SWITCH_ACCOUNT = 7;

    /**
     * Takes an Activity rather than a Context, because closing acts on a concrete Activity.
     */
    void closeFromPushActivity(Activity context);

    /**
     * @param context
     */
    void navigateToLogin(Context context, int loginType);

    /**
     * 支持传递key
     * @param context
     * @param loginType
     * @param key
     */
    void navigateToLogin(Context context, int loginType, String key);

    /**
     * Widest login overload: loginType and key as in the shorter forms, plus clearTask and a
     * LoginIntentData object.
     */
    void navigateToLogin(Context context, int loginType, String key, boolean clearTask, LoginIntentData data);


    /**
     * 支持传递key
     * @param context
     * @param data
     */
    void navigateToLogin(Context context, LoginIntentData data);

    /**
     * @param context
     */
    void skipToMainActivity(Context context, String url);

    void startCustomService(Activity context, @Nullable String title, @Nullable String from);

    /**
     * @param context
     */
    void navigateHelpCenter(Context context);

    /**
     * @param context
     */
    void navigateToBindWechat(Context context);

    /**
     * @param context
     */
    void navigateToCoinStorePage(Context context);

    /**
     *
     * @param context
     * @param orderType 参见 OrderApp.loadOrderList（OrderApp.PRESELL, OrderApp.SELL）
     */
    void navigateToOrderList(Context context, int orderType);

    /**
     * @param context
     * @param lectureId
     */
    void navigateToCourseSection(Context context, String lectureId);

    /**
     * @param context
     * @param liveId
     */
    void navigateToLiveExamActivity(Context context, String liveId);

    /**
     * @param context
     */
    void navigateToShoppingCart(Context context);

    void clearActivityStack(Context context);

    /**
     * @param context
     * @param uri
     * @param navType
     */
    void openActivityBySchema(Context context, String uri, int navType);
    /**
     * 具体的class可在 启动activity的module中自行获取 例如：h5模块
     * @param context
     */
    void openScheme(Intent openScheme,Context context);

    /**
     * 启动AlbumPhotoWallActivity
     * @param context
     */
    void startAlbumPhotoWallActivity(Context context);

    /**
     * Opens one coupon by its id. navigateToCourseByCoupon is the related call, and its host
     * argument selects how courseId is interpreted.
     */
    void navigateToCoupon(Context context, String couponId);

    /**
     * Overload of navigateToCourseSection that adds an isFree flag before the lectureId; the
     * two-argument form has no such flag.
     */
    void navigateToCourseSection(Context context, boolean isFree, String lectureId);

    /**
     * @param host 为了区别pay-center和asset-center不同场景下的activity传递的课程id不一样所以增加了host传递,按照host区别courseID
     */
    void navigateToCourseByCoupon(Context context, String courseId, int host);

    /**
     * 启动微信绑定手机页面
     * @param context
     */
    void navigateToWechatBindPhone(Context context, LoginIntentData loginIntentData);

    /**
     * isFiveStart is a boolean passed alongside the comment text. WebService.InfoParams carries
     * the same pair as comment and isFiveStarComment.
     */
    void navigateToStageReport(Context context, String orderId, String comment, boolean isFiveStart);
    void navigateToExerciseReportActivity(@NonNull Context context, @NonNull String exerciseReportParams);
}
