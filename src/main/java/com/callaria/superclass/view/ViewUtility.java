/*
 * Static navigation helpers that open screens in other modules through ARouter paths. Each one
 * either builds a Postcard with extras and flags or fetches a service provider from a path and
 * calls it. No state is kept between calls; each method takes the caller's Context (or Activity),
 * which ARouter uses to start the target or resolve the provider. Several overloads only fill in
 * defaults and delegate to the fullest version.
 */
package com.callaria.superclass.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.CommonUtilsKt;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.studyapi.IStudyService;

public class ViewUtility {

    /**
     * activity is always finished when non-null, and a null activity does nothing. When
     * AppUtil.bIsNeed2MainActivity reports true for the application context, the main activity is
     * first started with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void closeFromPushActivity(Activity activity) {
        if (activity != null) {
            boolean blag = AppUtil.bIsNeed2MainActivity(activity.getApplicationContext());
            if (blag) {
                ARouter.getInstance().build("/accessory/MainActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(activity);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 进入我的订单
     */
    public static void navigateToMyOrderPayed(Context context) {
        // Resolves the IntentService provider and delegates to its order-list navigation with the
        // fixed argument 2. The cast assumes the path maps to an IntentService.
        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
        intentService.navigateToOrderList(context, 2);
    }

    /**
     * 跳转到优惠券页面
     */
    public static void navigateToCoupon(Context context, String originSource) {
        navigateToCoupon(context, false, originSource);
    }

    /**
     * 跳转到优惠券页面
     */
    public static void navigateToCoupon(Context context, boolean needThemeChange, String originSource) {
        // Builds the coupon page URL from Env.getBaseServerMUrl() plus account/coupon, with
        // originSource appended as the source query parameter. It then opens the URL through the
        // WebService provider, passing the remaining openWeb arguments as null.
        String url = CommonUtilsKt.appendUriParameter(Env.getBaseServerMUrl() + "account/coupon", "source", originSource);
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider")
                .navigation(context);
        if (CommonRockHelper.forceUseNoah()) {
            webService.openWeb(context, url, null, null);
        } else {
            webService.openWeb(context, url, null, null);
        }

    }

    /**
     * 跳转到评价页
     */
    public static void navigateToCommentActivity(Context context, int type, String clazzNumber, String lectureId) {
        navigateToCommentActivity(context, type, clazzNumber, lectureId, -1);
    }

    /**
     * 跳转到评价页
     *
     * @param starScore   星级评分，在没有评分时传递-1
     */
    public static void navigateToCommentActivity(Context context, int type, String clazzNumber, String lectureId, int starScore) {
        ARouter.getInstance().build("/courser/CommentActivity")
                .withInt("type", type)
                .withString("clazz_number", clazzNumber)
                .withString("lecture_id", lectureId)
                .withInt("star_score", starScore)
                .navigation(context);
    }

    public static void navigateToReAddCommentActivity(Context context, String clzzNum, String commentNum) {
        ARouter.getInstance().build("/courser/ReAddCommentActivity")
                .withString("clazz_number", clzzNum)
                .withString("comment_number", commentNum)
                .navigation(context);
    }

    /**
     * 跳转支付
     */
    public static void navigateToWebPay(Context context, String tradeNo, String order_price, boolean is_activity_order, boolean is_web_pay, String paySuccessUrl, String product_name, String payTimeOutUrl, String payType) {
        // Chooses the route by payType: exactly "1" goes to CashierActivity, and any other value,
        // including null, goes to PayActivity, because TextUtils.equals treats null as unequal to
        // "1". payType itself is not put in the extras.
        ARouter.getInstance().build(!TextUtils.equals(payType, "1") ? "/order/PayActivity" : "/order/CashierActivity")
                .withString("trade_no", tradeNo)
                .withString("order_price", order_price)//订单价格
                .withBoolean("is_activity_order", is_activity_order)
                .withString("pay_success_url", paySuccessUrl)//支付成功跳转地址
                .withBoolean("is_web_pay", is_web_pay)
                .withString("product_name", product_name)
                .withString("pay_timeout_url", payTimeOutUrl)//支付超时跳转地址
                .navigation(context);
    }

    /**
     * 导航错题本练习页
     */
    public static void navigateToErrorBookExerciseList(Context context, String courseNumber, String courseName) {
        navigateToErrorBookExerciseList(context, courseNumber, courseName, false);
    }

    /**
     * 导航错题本练习页
     */
    public static void navigateToErrorBookExerciseList(Context context, String courseNumber, String courseName, boolean isFromHtml) {
        // Records the statistics event before navigating, so logging does not depend on the route
        // succeeding. withTransition(0, 0) asks for no enter or exit animation.
        HubbleStatisticsUtils.onEvent(context, "40960308");
        ARouter.getInstance().build("/homework/ErrorBookSelectTypeActivity")
                .withString("courseNumber", courseNumber)
                .withString("courseName", courseName)
                .withBoolean("isFromHtml", isFromHtml)
                .withTransition(0, 0)
                .navigation(context);
    }

    public static void skipToMainActivity(Context context, String forward) {
        Postcard postcard = ARouter.getInstance().
                build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The forward extra is only added when non-empty, so for null or empty input the target
        // receives no forward key at all. NEW_TASK with CLEAR_TOP brings an existing main activity
        // to the top and clears the screens above it.
        if (!TextUtils.isEmpty(forward)) {
            postcard.withString("forward", forward);
        }

        postcard.navigation(context);
    }

    /**
     * 跳转到课程列表
     */
    public static void navigateToCourseSection(Context context, String gr_num, boolean newTask) {
        // flags stays 0 unless newTask is set, in which case NEW_TASK and CLEAR_TOP are passed to
        // jumpCourseList. The remaining arguments are fixed: the lecture and the two following
        // values are null, then true and false.
        int flags = 0;
        if (newTask) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        IStudyService iStudyService = (IStudyService) ARouter.getInstance().build("/study/service")
                .navigation(
                        context
                );
        iStudyService.jumpCourseList(context,
                gr_num, null, null, null, true, false, flags);
    }


    /**
     * 跳转到课程列表
     */
    public static void navigateToCourseSection(Context context, String gr_num) {
        // Defaults newTask to false, so the course list opens in the caller's task with flags 0.
        navigateToCourseSection(context, gr_num, false);
    }


    /**
     * 跳转到课程列表
     */
    public static void navigateToCourseSection(Context context, String gr_num, String lecture_id, boolean newTask) {
        IStudyService iStudyService = (IStudyService) ARouter.getInstance().build("/study/service")
                .navigation(
                        context
                );
        // Like the overload above, this one passes NEW_TASK | CLEAR_TOP only when newTask is set,
        // and it also forwards lecture_id.
        iStudyService.jumpCourseList(
                context,
                gr_num,
                lecture_id,
                null,
                null,
                true,
                false,
                newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP : 0);
    }

}
