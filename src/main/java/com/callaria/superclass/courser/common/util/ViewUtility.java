/*
 * Opens app screens from course and order views. Course-detail helpers delegate to
 * CourseCheckUtil. Order, search, course-list, study, login and web screens are reached through
 * ARouter path strings, with extras whose keys and types must match what the target reads. The
 * public class list and the phone dialer use plain Intents. No state is kept; each method builds
 * arguments and starts navigation.
 */
package com.callaria.superclass.courser.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.courser.common.network.bean.OrderTag;
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil;
import com.callaria.superclass.courser.homepage.util.IntentUtils;
import com.callaria.superclass.courser.public_class.ui.activity.PublicClassActivity;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.studyapi.IStudyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewUtility {
    public static void navigateToClassCourseDetail(Context context, String courseNumber, int gradeId, int subjectId, String channelUuid) {
        // Callers pass grade before subject, but CourseCheckUtil takes subject before grade, so
        // the two are swapped here; null and false fill the options this overload doesn't expose.
        CourseCheckUtil.checkAndJumpCourseDetail(context, courseNumber, subjectId, gradeId, null, false, null, null, channelUuid);
    }

    public static void navigateToClassCourseDetail(Context context, String courseNumber, int gradeId, int subjectId, String channelUuid, HashMap<String, String> extraParams) {
        // Same call as the overload above, with extraParams passed in the slot that the shorter
        // overload leaves null.
        CourseCheckUtil.checkAndJumpCourseDetail(context, courseNumber, subjectId, gradeId, null, false, null, extraParams, channelUuid);
    }

    public static void navigateToCommonCourseDetail(Context context, String courseNumber) {
        // Without grade and subject from the caller, fixed values are passed: -1 as the subject id
        // and 0 as the grade id.
        CourseCheckUtil.checkAndJumpCommonCourseDetail(context, courseNumber, -1, 0, null, false, null, null);
    }

    public static void navigateToCommonCourseDetail(Context context, String courseNumber, int gradeId, int subjectId) {
        // The same grade/subject swap as navigateToClassCourseDetail applies to this call.
        CourseCheckUtil.checkAndJumpCommonCourseDetail(context, courseNumber, subjectId, gradeId, null, false, null, null);
    }

    public static void navigateToPublicClassList(Context context, int subject_id, int grade_id) {
        Intent intent = IntentUtils.INSTANCE.buildIntent(context, PublicClassActivity.class);
        // Both ids go out as int extras, so the activity must read ints under subject_id and
        // grade_id.
        intent.putExtra("subject_id", subject_id);
        intent.putExtra("grade_id", grade_id);
        context.startActivity(intent);
    }

    public static void skipToCartGoodsPayActivity(Context context, List<ProductData> mProductDataList, List<PromotionData> mPromotionDataList, List<FullGiveValidateData.GiftPromotionData> mGiftPromotionDataList, String last_page) {
        // Each List is cast to ArrayList for withParcelableArrayList, so callers must pass
        // ArrayList instances or null; any other List implementation throws ClassCastException
        // here. KEY_CREATE_SOURCE is always 1 from this helper.
        ARouter.getInstance().build("/order/CartGoodsPayActivity").withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) mProductDataList).withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) mPromotionDataList).withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) mGiftPromotionDataList).withInt("KEY_CREATE_SOURCE", 1).withString("last_page", last_page).navigation(context);
    }

    public static void navigateToGoodsPay(Context context, String productId, String courseId, int gradeId, int course_type, int course_price, String activity_number, int activity_type, String activity_ext_info, boolean isSpecialCourse, List<OrderTag> order_tag, String source) {
        // order_tag has the same ArrayList requirement; ints and strings go under the keys
        // GoodsPayActivity reads.
        ARouter.getInstance().build("/order/GoodsPayActivity").withString("productId", productId).withString("courseId", courseId).withInt("course_type", course_type).withInt("course_price", course_price).withString("activity_number", activity_number).withInt("activity_type", activity_type).withString("source", source).withString("activity_ext_info", activity_ext_info).withInt("grade_id", gradeId).withBoolean("isSpecialCourse", isSpecialCourse).withParcelableArrayList("order_tag", (ArrayList) order_tag).navigation(context);
    }

    public static void navigateToGoodsPay(Context context, String productId, String courseId, int gradeId, int course_type, int course_price, String activity_number, int activity_type, String activity_ext_info, String sellerId, String counselor_id, HashMap<String, String> extraParams, boolean isSpecialCourse, List<OrderTag> order_tag, String source) {
        // Extends the shorter overload with seller_id, counselor_id and extraParams, which travels
        // as a Serializable HashMap under extra_params.
        ARouter.getInstance().build("/order/GoodsPayActivity").withString("productId", productId).withString("courseId", courseId).withInt("course_type", course_type).withInt("course_price", course_price).withString("activity_number", activity_number).withInt("activity_type", activity_type).withString("activity_ext_info", activity_ext_info).withInt("grade_id", gradeId).withString("seller_id", sellerId).withString("counselor_id", counselor_id).withString("source", source).withBoolean("isSpecialCourse", isSpecialCourse).withSerializable("extra_params", extraParams).withParcelableArrayList("order_tag", (ArrayList) order_tag).navigation(context);
    }

    public static void navigateToOrderDetail(Context context, String tradeNo) {
        ARouter.getInstance().build("/order/OrderDetailActivity").withString("trade_no", tradeNo).navigation(context);
    }

    public static void navigateToCourseSearch(Context context, int gradeId) {
        // grade_id goes out as a String here, while the clazz_list route below sends an int, so
        // each target must read its own type.
        ARouter.getInstance().build("/course/ui/activity/NewCourseSearchActivity").withString("grade_id", String.valueOf(gradeId)).navigation(context);
    }

    public static void navigateToSubCourseListActivity(Context context, String courseId, int gradeId) {
        ARouter.getInstance().build("/course/activity/clazz_list").withString("course_id", courseId).withInt("grade_id", gradeId).navigation(context);
    }

    public static void navigateToCourseSection(Context context, String course_number) {
        ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context)).jumpCourseList(context, course_number, null, null);
    }

    public static void navigateToLogin(Context context) {
        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation()).navigateToLogin(context, 1);
    }

    public static void navigateToTeacherDetail(Context context, String teacherNumber) {
        // The teacher number is appended to the mobile base URL, so 42 gives a path ending
        // teacher/detail/42.
        String url = Env.getBaseServerMUrl() + "teacher/detail/" + teacherNumber;
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        WebService.ControlParams controlParams = new WebService.ControlParams();
        controlParams.hideHead = true;
        WebService.InfoParams infoParams = new WebService.InfoParams();
        infoParams.teacherNumber = teacherNumber;
        // A fixed tracking query string is appended to that URL, the page header is hidden, and
        // the teacher number is passed again in InfoParams.
        webService.openWeb(context, url + "?utm_source=all&utm_medium=courseDetailPage&utm_campaign=teacherHead&source=all_courseDetailPage_teacherHead", controlParams, infoParams);
    }

    public static void navigateToCallPhone(Context context, String phoneNum) {
        // Without a context there is nothing to start an activity from, so the call just returns.
        if (context == null) {
            return;
        }
        try {
            Uri uri = Uri.parse("tel:" + phoneNum);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            context.startActivity(new Intent("android.intent.action.DIAL", uri));
        } catch (ActivityNotFoundException e) {
            // When no app handles the dial intent, the stack trace is printed and the method
            // returns normally.
            e.printStackTrace();
        }
    }
}
