/*
 * Bridges renewal-class actions from a page in a Noah container to native screens and services:
 * paying for a renewal, reserving a course, opening the schedule or the outline, and signalling a
 * network limit to the container's handler. Each method parses argument 0 as a JSON string and
 * reads its fields with opt getters, so missing keys become "" or 0, then resolves ARouter routes
 * with the container's context. Exceptions are caught and logged or printed, and none of these
 * handlers sends a result to the page.
 */
package com.callaria.superclass.hybrid.plugins;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.course.NoahRenewalClazzPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.util.HyCourseUtil;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.studyapi.IStudyService;

import org.json.JSONObject;

public class GTRenewalClazzPlugin extends NoahRenewalClazzPlugin {
    private static final String TAG = "GTRenewalClazzPlugin";
    private INoahContainer container;

    public GTRenewalClazzPlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gtrenewalclazz";
    }

    @Override
    public void renewalClazzPayOrder(NoahArgs args, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject(args.optString(0));
            String activity_number = object.optString("activityNumber");
            int activity_type = object.optInt("activityType");
            String active = object.optString("active");
            int course_type = object.optInt("courseType");
            String productId = object.optString("productId");
            String courseId = object.optString("courseId");
            int price = object.optInt("price");
            int gradeId = object.optInt("grade");
            int renewal_type = object.optInt("type");
            String number = object.optString("payNumber");
            // A type of 1 opens the order page with the renewal details as extras; any other
            // value, including a missing type read as 0, pays directly.
            if (renewal_type == 1) {
                /*
                 * 续报，去新下单页面
                 */
                ARouter.getInstance().build("/order/GoodsPayActivity")
                        .withString("productId", productId)
                        .withString("courseId", courseId)
                        .withInt("course_type", course_type)
                        .withString("activity_number", activity_number)
                        .withInt("activity_type", activity_type)
                        .withInt("grade_id", gradeId)
                        .withInt("renewal_type", renewal_type)
                        .withString("renewal_active", active)
                        .navigation(container.getContext());
            } else {
                /*
                 * 直购，直接发起orderService.payBalance(...)
                 */
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(productId)) {
                    // A direct payment needs both payNumber and productId; if either is empty the
                    // call ends with no feedback to the page.
                    return;
                }
                OrderService orderService = (OrderService) ARouter.getInstance().build
                        ("/order/service").navigation(container.getContext());
                //如果payAmount没传值，那就传 0
                orderService.payBalance(container.getContext(), number, productId, price);
            }
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void renewalClazzBookSuccess(NoahArgs args, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject(args.optString(0));
            // activityNumber is the value handed to reserveCourse; when it is empty the method
            // does nothing.
            String scheme = object.optString("activityNumber");
            int discount = object.optInt("discount");
            String startTime = object.optString("startTime");
            if (!TextUtils.isEmpty(scheme)) {
                HyCourseUtil.reserveCourse(container.getContext(), scheme);
            }
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void renewalClazzShowLesson(NoahArgs args, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject(args.optString(0));
            //优先用courseId打开课程表
            String courseId = object.optString("courseId");
            // Without a courseId the user is sent to the main screen with the "main" argument
            // instead of the schedule.
            if (!TextUtils.isEmpty(courseId)) {
                //进入课程表
                IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(container.getContext());
                studyService.jumpCourseList(container.getContext(), courseId, null, null);
            } else {
                //进入首页
                IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(container.getContext());
                intentService.skipToMainActivity(container.getContext(), "main");
            }
        } catch (Exception e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void renewalClazzShowOutline(NoahArgs args, CallbackContext callbackContext) {
        try {
            JSONObject object = new JSONObject(args.optString(0));
            String scheme = object.optString("activityNumber");
            // The outline opens only for a non-empty activityNumber, and exceptions here are
            // printed with printStackTrace rather than through MyLogger.
            if (!TextUtils.isEmpty(scheme)) {
                //进入大纲页
                ICourseService courseService = (ICourseService) ARouter.getInstance().build("/courser/service").navigation(container.getContext());
                courseService.showCourseCatalog(container.getContext(), scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renewalClazzShowNetLimit(NoahArgs args, CallbackContext callbackContext) {
        // Sends message code 18 to the container's handler, which decides how to react; nothing is
        // sent when the container has no handler.
        Handler handler = container.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 18;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the parent's teardown.
        super.onDestroy();
    }
}
