/*
 * Maps deep-link actions to in-app destinations. Each public method carries a @DeepLink annotation
 * naming its action string, and many also set a needLogin flag. Each parameter after the Context
 * carries a @LinkParam naming the query key it is filled from, so link values arrive as Strings
 * that the handlers treat as possibly null or empty. Most handlers convert those strings into
 * typed extras on an ARouter Postcard built from a route path, then call navigation with the given
 * Context; others fetch a provider object through ARouter by its path, cast it, and delegate to
 * it. A few send Retrofit/RxJava requests through APIFactory and choose the destination inside
 * BaseObserver callbacks, and some post EventBus events instead of opening a page. The class has
 * no instance fields; the private helpers at the end parse integers, read the activity stack for
 * close_prepage, and hold the two results that toSchoolExploreSetting combines.
 */
package com.callaria.superclass.schema.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.BaseApplication;
import com.callaria.superclass.GTActivityLifecycleCallbacks;
import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.api.DeepJumpByLinkManager;
import com.callaria.superclass.api.SchemeApiService;
import com.callaria.superclass.autotrack.AutoTracker;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.AddCommentDialogManagerKt;
import com.callaria.superclass.common.WebURL;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.account.HaoKeLoginStatusSyncUtil;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.common.util.CommonUtilsKt;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.utils.JumpWechatCountdownManager;
import com.callaria.superclass.courseapi.ICourseEnrollService;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine;
import com.callaria.superclass.gtpicker.utils.Matisse;
import com.callaria.superclass.gtpicker.utils.MimeType;
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.model.CommentNpsCheckInfo;
import com.callaria.superclass.model.CourseInfo;
import com.callaria.superclass.model.SchoolExploreInitInfo;
import com.callaria.superclass.model.SchoolExploreLaunchInfo;
import com.callaria.superclass.model.SchoolExploreSettingInfo;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.rx.impl.GsonFactory;
import com.callaria.superclass.router.callback.LogicCallback;
import com.callaria.superclass.router.event.BrowseEvent;
import com.callaria.superclass.router.event.CollectEvent;
import com.callaria.superclass.router.event.CommentEvent;
import com.callaria.superclass.router.event.CommentSuccessEvent;
import com.callaria.superclass.router.event.FinishRefundListActivityEvent;
import com.callaria.superclass.router.event.JsBridgeEvent;
import com.callaria.superclass.router.event.PraiseEvent;
import com.callaria.superclass.router.service.CartRouterService;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IDkRouterService;
import com.callaria.superclass.router.service.IGuideService;
import com.callaria.superclass.router.service.IHomeFeedABService;
import com.callaria.superclass.router.service.IInspectorService;
import com.callaria.superclass.router.service.IReactNativeService;
import com.callaria.superclass.router.service.IShareService;
import com.callaria.superclass.router.service.IUserService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.NpsService;
import com.callaria.superclass.router.service.OrderRouterService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkActionConfig {

    /**
     * 登录
     *
     * @param context
     */
    @DeepLink(action = "login")
    public void login(Context context) {
        // Acts only when no user is signed in, so a signed-in caller gets no navigation at all.
        // The account provider is looked up by path and checked with instanceof before the cast.
        // If the provider is absent or has another type, the link is dropped without a toast or
        // log.
        if (!SignInUser.getInstance().isSignIn()) {
            Object service = ARouter.getInstance().build("/account/service").navigation(context);
            if (service instanceof IAccountService) {
                IAccountService iAccountService = (IAccountService) service;
                iAccountService.navigateToLogin(context);
            }
        }
    }

    /**
     * 个人中心
     *
     * @param context
     */
    @DeepLink(action = "personal_center", needLogin = false)
    public void personal_center(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the page.
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main page by finishing the activities above
        // it in its task. The "forward" extra names the tab the main page should show, "mine"
        // here; the other main-page handlers differ only in this value.
        ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "mine")
                .navigation(context);
    }
    /**
     * Same main-page route and flags as personal_center, but forwards to "home_page".
     * lecture_detail and study_schedule build this same postcard as their fallback when their
     * required values are missing.
     */
    @DeepLink(action = "personal_course_select", needLogin = false)
    public void personal_course_select(Context context) {
        ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "home_page")
                .navigation(context);
    }
    /**
     * 个人档案页
     *
     * @param context
     */
    @DeepLink(action = "personal_file")
    public void personal_file(Context context, @LinkParam("autoDisplayStage") String autoDisplayStage,
          @LinkParam("from") String from,
          @LinkParam("startTime") String startTime) {


        // Null link values are replaced before the conversion calls. autoDisplayStage becomes ""
        // with 0 passed as the fallback. startTime becomes "0" with 0L as the fallback, so a link
        // without startTime sends 0.
        boolean autoDisplayStageIn = CommonUtilsKt.convertToBooleanUseInt(autoDisplayStage == null?"":autoDisplayStage,0);
        long startTimeIn = CommonUtilsKt.convertToLong(startTime == null?"0":startTime,0L);
        // Opens the shared React Native host route. targetName is fixed to "personal_file"; that
        // extra is the only thing that tells apart the many handlers building this same route.
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withBoolean("autoDisplayStage", autoDisplayStageIn)
            .withString("from", from)
            .withLong("startTime", startTimeIn)
            .withString("targetName", "personal_file")
            .navigation(context);
    }

    /**
     * Js混合App原生功能
     *
     * @param context
     * @param targetName rn跳转地址
     * @param from  跳转来源
     * @param startTime 打开时间
     */
    @DeepLink(action = "react_native", needLogin = false)
    @Deprecated
    public void react_native(Context context, @LinkParam("targetName") String targetName, @LinkParam("from") String from, @LinkParam("startTime") String startTime, @LinkParam("page_source") String pageSource) {
        // Unlike the fixed-target handlers, targetName comes from the link itself, so whatever
        // screen name the link carries is passed through. The link key "page_source" is sent under
        // the camel-case extra "pageSource", and startTime falls back to 0 exactly as in
        // personal_file.
        long startTimeIn = CommonUtilsKt.convertToLong(startTime == null?"0":startTime,0L);
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withString("targetName", targetName)
            .withString("from", from)
            .withString("pageSource", pageSource)
            .withLong("startTime", startTimeIn)
            .navigation(context);
    }

    /**
     * 真实姓名认证页面
     * @param context
     */
    @DeepLink(action = "real_name_authentication")
    public void real_name_authentication(Context context){
        // One of several handlers that open the React Native host with a constant targetName and
        // no other extras. Adding a new screen of this kind only needs a new action name and
        // target string.
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withString("targetName", "Certification")
            .navigation(context);
    }

    /**
     * 编辑真实姓名页面
     * @param context
     */
    @DeepLink(action = "mine_real_name")
    public void mine_real_name(Context context){
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withString("targetName", "EditRealName")
            .navigation(context);
    }

    /**
     * 编辑昵称页面
     * @param context
     */
    @DeepLink(action = "mine_nick_name")
    public void mine_nick_name(Context context){
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withString("targetName", "EditNickName")
            .navigation(context);
    }



    /**
     * 个人中心--注销账户页面
     * @param context
     */
    @DeepLink(action = "account_unregister")
    public void account_unregister(Context context){
        // Same fixed-target pattern as the other React Native settings pages, here with
        // "Unregister". No account state is checked here before opening the screen.
        ARouter.getInstance()
            .build("/react_native/mainActivity")
            .withString("targetName", "Unregister")
            .navigation(context);
    }


    /**
     * 错题本
     *
     * @param context
     */
    @DeepLink(action = "error_book")
    public void error_book(Context context, @LinkParam("course_id") String courseId, @LinkParam("course_title") String title) {
        // Without a course_id the handler returns before the statistics event. This means the
        // event counts only links that actually open the error-book page.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        HubbleStatisticsUtils.onEvent(context, "40960308");
        // course_id is sent as "courseNumber" and course_title as "courseName"; the title may be
        // null. isFromHtml is always true on this path. withTransition(0, 0) passes zero enter and
        // exit animation resources.
        ARouter.getInstance().build("/homework/ErrorBookSelectTypeActivity")
                .withString("courseNumber", courseId)
                .withString("courseName", title)
                .withBoolean("isFromHtml", true)
                .withTransition(0, 0).navigation(context);
    }

    /**
     * 评教记录
     *
     * @param context
     */
    @DeepLink(action = "evaluate_record", needLogin = true)
    public void evaluateRecord(Context context) {
        // evaluate_record and evaluation_record open the same list route with no extras. Only this
        // one spells out needLogin = true; the other relies on the annotation's default.
        ARouter.getInstance().build("/exam/EvaluationRecordListActivity").navigation(context);
    }

    /**
     * 评教记录
     *
     * @param context
     */
    @DeepLink(action = "evaluation_record")
    public void evaluation_record(Context context) {
        ARouter.getInstance().build("/exam/EvaluationRecordListActivity").navigation(context);
    }

    /**
     * 登录二次验证
     *
     * @param context
     * @param phone
     * @param area_code
     * @param temp_sid
     * @param description
     * @param sendType
     */
    @DeepLink(action = "login_second_verify", needLogin = false)
    public void loginSecondVerify(Context context, @LinkParam("phone") String phone, @LinkParam("areaCode") String area_code, @LinkParam("tempSid") String temp_sid, @LinkParam("description") String description, @LinkParam("sendType") String sendType) {

        // sendType gets "3" when absent, and 3 is also the fallback argument, so both a missing
        // and an unconvertible value aim at 3. Keys are renamed on the way: phone becomes
        // phoneNumber, areaCode becomes countryCode, tempSid stays tempSid.
        int sendTypeIn = CommonUtilsKt.convertToInt(sendType == null? "3" : sendType ,3);
        ARouter.getInstance().build("/account/AccountPasscodeActivity")
                .withString("phoneNumber", phone)
                .withString("countryCode", area_code)
                .withString("description", description)
                .withString("tempSid", temp_sid)
                .withInt("sendType", sendTypeIn)
                .navigation(context);
    }

    /**
     * 登录状态同步
     *
     * @param context
     */
    @DeepLink(action = "loginStatusSync", needLogin = false)
    public void loginStatusSync(Context context, @LinkParam("ticket") String ticket) {
        // An empty or missing ticket means there is nothing to sync. If the user is also signed
        // out, performLoginFail is reported; in both cases the handler returns here.
        if (TextUtils.isEmpty(ticket)) {
            if (!SignInUser.getInstance().isSignIn()) {
                UserProfileManager.getInstance().performLoginFail();
            }
            return;
        }
        // A ticket is used only while no one is signed in. An existing session is never replaced
        // through this link.
        if (!SignInUser.getInstance().isSignIn()) {
            HaoKeLoginStatusSyncUtil.loginStatusSync(context, ticket);
        }

    }

    /**
     * 地址管理
     *
     * @param context
     * @param isMinePage
     */
    @DeepLink(action = "address_manage")
    public void address_manage(Context context, @LinkParam("isMinePage") String isMinePage) {
        // Only the exact lowercase string "true" selects the mine-page mode; null, "TRUE" or "1"
        // all pass false. The third argument is always false from this handler.
        AddressActivity.navigateToMyOrderAddress(context, "true".equals(isMinePage), false);
    }

    /**
     * 跳转课节详情
     *
     * @param context
     * @param clazzNumber
     * @param clazzLessonNumber
     */
    @DeepLink(action = "lecture_detail")
    public void lecture_detail(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("utm_source") String utmSource) {
        // The detail page needs both the class number and the lesson number. If either is missing
        // or empty, the link opens the home tab instead of a detail page with blank ids.
        if (TextUtils.isEmpty(clazzNumber) || TextUtils.isEmpty(clazzLessonNumber)) {
            // 跳转去mainActivity首页
            ARouter.getInstance()
                    .build("/accessory/MainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withString("forward", "home_page")
                    .navigation(context);
        } else {
            // clazzNumber fills both COURSE_ID and CLAZZ_NUMBER, so the page receives the same
            // value twice. utm_source is forwarded as PAGE_SOURCE and may be null.
            ARouter.getInstance()
                    .build("/bought_courser/CourseSectionDetailActivity")
                    .withString("LECTURE_ID", clazzLessonNumber)
                    .withString("COURSE_ID", clazzNumber)
                    .withString("CLAZZ_NUMBER", clazzNumber)
                    .withString("PAGE_SOURCE", utmSource)
                    .navigation(context);

        }
    }


    /**
     * 跳转考试说明页-诊断测评用的
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "diagnostic_exam_description")
    public void diagnostic_exam_description(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String status) {
        // The status is parsed only when non-empty and made of digits; anything else sends -1.
        // isDigitsOnly rejects a minus sign, so "3" gives 3 while "-2", "abc" or null all give -1.
        ARouter.getInstance()
                .build("/diagnostic/DiagnosticExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withInt("EXTRA_EXAM_STATUS", !TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status) ? Integer.parseInt(status) : -1)
                .navigation(context);
    }

    /**
     * 跳转考试报告-诊断测评用的
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     */
    @DeepLink(action = "diagnostic_exam_report")
    public void diagnostic_exam_report(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum) {
        // EXTRA_USER_NUMBER is set to an empty string rather than left unset, as final_exam_report
        // also does. The route name differs from the small-class report in course_exam_result.
        ARouter.getInstance()
                .build("/diagnostic/DiagnosticExamReportActivityKt")
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_USER_NUMBER", "")
                .navigation(context);
    }

    /**
     * 跳转考试列表页
     *
     * @param context
     * @param clazzNumber
     */
    @DeepLink(action = "course_exam_list")
    public void course_exam_list(Context context, @LinkParam("clazzNumber") String clazzNumber) {
        // The class number is forwarded without a check, so a link without clazzNumber still opens
        // the exam list with a null extra.
        ARouter.getInstance().build("/exam/ExamListActivity")
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .navigation(context);
    }

    /**
     * 跳转考试说明页
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "course_exam_description")
    public void course_exam_description(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String status) {
        // Only the exam and class numbers are put on this postcard, under the EXTRA_-prefixed keys
        // used by the other explanation pages.
        ARouter.getInstance()
                .build("/exam/ExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .navigation(context);
    }

    /**
     * 跳转考试报告-小班课用的
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     */
    @DeepLink(action = "course_exam_result")
    public void course_exam_result(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum) {
        // The small-class report gets just the exam and class numbers; unlike
        // diagnostic_exam_report, no EXTRA_USER_NUMBER is added.
        ARouter.getInstance()
                .build("/exam/ExamReportActivityKt")
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .navigation(context);
    }

    /**
     * 跳转习题驳回页
     *
     * @param context        Context
     * @param clazzNumber    班级号
     * @param examNum        习题号
     * @param examStatusStr  状态
     */
    @DeepLink(action = "course_exam_reject")
    public void course_exam_reject(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String examStatusStr) {
        // Here a missing or non-digit status becomes 0. The other exam handlers in this class
        // default to -1 instead, so the two routes see different values for the same bad input.
        int examStatus = 0;
        if (!TextUtils.isEmpty(examStatusStr) && TextUtils.isDigitsOnly(examStatusStr)) {
            examStatus = Integer.parseInt(examStatusStr);
        }
        ARouter.getInstance()
                .build("/exam/ExamRejectActivityKt")
                .withInt("EXTRA_EXAM_STATUS", examStatus)
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .navigation(context);
    }

    /**
     * 跳转到习题的过渡页
     * @param context    Context
     * @param clazzNumber    班级号
     * @param examNum    习题号
     * @param lectureId 章节ID
     */
    @DeepLink(action = "course_exam_submit")
    public void course_exam_submit(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("lectureId") String lectureId) {
        // The exam and class numbers are the only extras put on the submitted-page postcard.
        ARouter.getInstance()
                .build("/exam/ExamSubmittedActivityKt")
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .navigation(context);
    }

    /**
     * 新版本的习题跳转
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "course_exam_new")
    public void course_exam_new(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String status) {
        // Same digit check as the other exam handlers: "2" gives 2, while "", null or "2a" leave
        // -1. Note that this route uses EXAM_NUMBER, CLASS_NUMBER and EXAM_STATUS, without the
        // EXTRA_ prefix used by the explanation and report pages.
        int statusIn = -1;
        if (!TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status)) {
            statusIn = Integer.parseInt(status);
        }
        ARouter.getInstance()
                .build("/exam/DoExamActivity")
                .withString("EXAM_NUMBER", examNum)
                .withString("CLASS_NUMBER", clazzNumber)
                .withInt("EXAM_STATUS", statusIn)
                .navigation(context);
    }

    /**
     * 跳转诊断测评页面
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "course_exam_find_out")
    public void course_exam_find_out(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String status) {
        // Diagnostic-exam entry, parsed like course_exam_new with -1 as the default status. The
        // extras use the unprefixed keys shared with DoExamActivity.
        int int_status = -1;
        if (!TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status)) {
            int_status = Integer.parseInt(status);
        }
        ARouter.getInstance()
                .build("/diagnostic/DoDiagnosticExamActivity")
                .withString("EXAM_NUMBER", examNum)
                .withString("CLASS_NUMBER", clazzNumber)
                .withInt("EXAM_STATUS", int_status)
                .navigation(context);
    }


    /**
     * 跳转终测页面
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "course_exam_final")
    public void course_exam_final(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("examNumber") String examNum, @LinkParam("examStatus") String status) {
        // Final-exam entry with the same status parsing and unprefixed keys as the diagnostic
        // entry; only the route path differs.
        int int_status = -1;
        if (!TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status)) {
            int_status = Integer.parseInt(status);
        }
        ARouter.getInstance()
                .build("/final/DoFinalExamActivity")
                .withString("EXAM_NUMBER", examNum)
                .withString("CLASS_NUMBER", clazzNumber)
                .withInt("EXAM_STATUS", int_status)
                .navigation(context);
    }


    /**
     * 终测说明页
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     * @param status
     */
    @DeepLink(action = "final_exam_description")
    public void final_exam_description(Context context, @LinkParam("clazzNumber") String clazzNumber,
                                       @LinkParam("examNumber") String examNum,
                                       @LinkParam("examStatus") String status) {
        // The final-exam explanation page uses the EXTRA_-prefixed keys and the same -1 default
        // status as diagnostic_exam_description.
        int int_status = -1;
        if (!TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status)) {
            int_status = Integer.parseInt(status);
        }
        ARouter.getInstance()
                .build("/final/FinalExamExplanationActivity")
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withInt("EXTRA_EXAM_STATUS", int_status)
                .navigation(context);
    }


    /**
     * 终测报告页
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     */
    @DeepLink(action = "final_exam_report")
    public void final_exam_report(Context context, @LinkParam("clazzNumber") String clazzNumber,
                                  @LinkParam("examNumber") String examNum
    ) {
        // final_exam_report and final_exam_result open the same report route. This one adds an
        // empty EXTRA_USER_NUMBER; the other leaves that extra unset.
        ARouter.getInstance()
                .build("/final/FinalExamReportActivityKt")
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .withString("EXTRA_USER_NUMBER", "")
                .navigation(context);
    }

    /**
     * 终测报告页
     *
     * @param context
     * @param clazzNumber
     * @param examNum
     */
    @DeepLink(action = "final_exam_result")
    public void final_exam_result(Context context, @LinkParam("clazzNumber") String clazzNumber,
                                  @LinkParam("examNumber") String examNum
    ) {
        // Same route as final_exam_report, without the EXTRA_USER_NUMBER extra.
        ARouter.getInstance()
                .build("/final/FinalExamReportActivityKt")
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withString("EXTRA_EXAM_NUMBER", examNum)
                .navigation(context);
    }

    /**
     * 进入课程考试
     * @param context    Context
     * @param examNum    考试号
     * @param clazzNumber    班级号
     */
    @DeepLink(action = "course_exam")
    public void course_exam(Context context, @LinkParam("examNumber") String examNum, @LinkParam("clazzNumber") String clazzNumber) {
        // Both numbers are required. When either is missing a centred toast is shown and the
        // homework service is not contacted.
        if (TextUtils.isEmpty(examNum) || TextUtils.isEmpty(clazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "考试信息异常");
            return;
        }
        // The homework provider is cast without an instanceof check, unlike login, so this path
        // expects the provider to exist with that type.
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterCourseExamEntrance(context, examNum, clazzNumber);
    }

    /**
     * 跳转到反馈页面
     *
     * @param context Context
     */
    @DeepLink(action = "feed_back", needLogin = false)
    public void feed_back(Context context) {
        ARouter.getInstance().build("/user/FeedbackActivity")
                .navigation(context);
    }

    /**
     * 跳转页面/homework/service EnterExerciseEntrance
     *
     * @param context    Context
     * @param lectureId 章节ID
     */
    @DeepLink(action = "course_homework")
    public void course_homework(Context context, @LinkParam("lectureId") String lectureId) {
        // lectureId is passed even when null or empty, with false as the third argument. This is
        // the same call that homework_submit and homework_result make after their own empty
        // checks.
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterExerciseEntrance(context, lectureId, false);
    }

    /**
     * 购课流程
     *
     * @param context    Context
     * @param productId  商品id
     * @param courseId   购买课程id
     * @param courseType 课程类型
     * @param activityNumber   活动id
     * @param activityType 活动类型
     * @param activity_ext_info 活动扩展信息
     * @param source    来源
     */
    @DeepLink(action = "order_confirm")
    public void order_confirm(Context context, @LinkParam("productId") String productId, @LinkParam("courseId") String courseId,
        @LinkParam("courseType") String courseType, @LinkParam("activityNumber") String activityNumber,
        @LinkParam("activityType") String activityType, @LinkParam("activityExtInfo") String activity_ext_info,
        @LinkParam("source") String source, @LinkParam("grade") String grade) {
        // Numeric fields are parsed only when non-empty. A missing courseType, activityType or
        // grade becomes 0; a present value must be a plain integer string for Integer.parseInt.
        // grade is sent as "grade_id", and activityExtInfo is forwarded as activity_ext_info
        // without decoding.
        ARouter.getInstance()
            .build("/order/GoodsPayActivity")
            .withString("productId", productId)
            .withString("courseId", courseId)
            .withString("source", source)
            .withInt("course_type", TextUtils.isEmpty(courseType)?0:Integer.parseInt(courseType))
            .withString("activity_number", activityNumber)
            .withInt("activity_type", TextUtils.isEmpty(activityType) ? 0 : Integer.parseInt(activityType))
            .withString("activity_ext_info", activity_ext_info)
            .withInt("grade_id", TextUtils.isEmpty(grade) ?0:Integer.parseInt(grade))
            .navigation(context);
    }


    /**
     * 购物车确认订单/order/CartGoodsPayActivity
     * @param context
     * @param productList 选中购物车商品信息
     * @param promotionList 优惠信息
     */
    @DeepLink(action = "cart_order_confirm")
    public void jump_cart_detail(Context context, @LinkParam("grouponActivityNumber") String grouponActivityNumber,
        @LinkParam("grouponNumber") String grouponNumber, @LinkParam("productList") String productList,
        @LinkParam("promotionList") String promotionList, @LinkParam("giftPromotionList") String giftPromotionList,
        @LinkParam("createSource") String createSource, @LinkParam("lastPage") String lastPage,
        @LinkParam("sellerId") String sellerId, @LinkParam("source") String source,
        @LinkParam("counselorId") String counselorId) {
        // Each list parameter is a JSON array decoded by Gson into a typed list through a
        // TypeToken. For a null input string Gson's fromJson returns null, so that extra is then a
        // null list.
        Gson gson = new Gson();
        List<ProductData> productDataList = gson.fromJson(productList, new TypeToken<List<ProductData>>(){}.getType());
        List<PromotionData> promotionDataList = gson.fromJson(promotionList, new TypeToken<List<PromotionData>>(){}.getType());
        List<FullGiveValidateData.GiftPromotionData> giftPromotionDataList = gson.fromJson(
            giftPromotionList, new TypeToken<List<FullGiveValidateData.GiftPromotionData>>(){}.getType());
        // The decoded lists are raw-cast to ArrayList for withParcelableArrayList; Gson builds an
        // ArrayList for a List target, which is why the cast holds. The groupon numbers are parsed
        // as longs only when non-empty, otherwise 0L, and createSource follows the same rule as an
        // int.
        ARouter.getInstance()
            .build("/order/CartGoodsPayActivity")
            .withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) productDataList)
            .withParcelableArrayList("KEY_GIFT_PROMOTION_LIST",
                (ArrayList) giftPromotionDataList)
            .withParcelableArrayList("KEY_PROMOTION_LIST",
                (ArrayList) promotionDataList)
            .withInt("KEY_CREATE_SOURCE", TextUtils.isEmpty(createSource) ? 0 : Integer.parseInt(createSource))
            .withString("seller_id", sellerId)
            .withString("source", source)
            .withString("counselor_id", counselorId)
            .withString("last_page", lastPage)
            .withLong("groupon_activity_number", TextUtils.isEmpty(grouponActivityNumber) ? 0L : Long.parseLong(grouponActivityNumber))
            .withLong("groupon_number", TextUtils.isEmpty(grouponNumber) ? 0L : Long.parseLong(grouponNumber))
            .navigation(context);
    }

    /**
     * 跳转到支付成功页面 /order/PaySuccessActivity
     *
     * @param context Context
     * @param orderId 订单id
     */
    @DeepLink(action = "pay_result")
    public void pay_result(Context context, @LinkParam("order_no") String orderId) {
        // Without an order number there is no page to show, so the link is dropped silently.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ARouter.getInstance().build("/order/PaySuccessActivity")
                .withString("order_id", orderId)
                .navigation(context);
    }


    @DeepLink(action = "order_transfer_lesson")
    public void order_transfer_lesson(Context context, @LinkParam("targetOrderNumber") String targetOrderNumberIn,
                                      @LinkParam("orderNumber") String orderNumberIn, @LinkParam("transferType") String transferType,
                                      @LinkParam("payNumber") String payNumber) {
        // order_transfer_lesson and order_transfer_class differ only in EXTRA_TRANSFER_TYPE, which
        // is 0 here and 1 there. transferType is parsed with no empty check, so it must be present
        // and numeric, and its value goes out as EXTRA_ORDER_TYPE. The target order number is sent
        // as the target class number, together with a constant reason string.
        ARouter.getInstance()
            .build("/order/ExChangedCourseActivity")
            .withString("EXTRA_ORDER_NUMBER", orderNumberIn)
            .withString("EXTRA_PAY_NUMBER", payNumber)
            .withInt("EXTRA_TRANSFER_TYPE", 0)
            .withInt("EXTRA_ORDER_TYPE", Integer.parseInt(transferType))
            .withString("EXTRA_TRANSFER_REASON", "课程内容不合适")
            .withString("EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER", targetOrderNumberIn)
            .navigation(context);
    }


    @DeepLink(action = "order_transfer_class")
    public void order_transfer_class(Context context, @LinkParam("targetOrderNumber") String targetOrderNumberIn,
                                     @LinkParam("orderNumber") String orderNumberIn, @LinkParam("transferType") String transferType,
                                     @LinkParam("payNumber") String payNumber) {
        // Class-transfer variant of order_transfer_lesson, with EXTRA_TRANSFER_TYPE fixed to 1 and
        // the same preconditions on transferType.
        ARouter.getInstance()
            .build("/order/ExChangedCourseActivity")
            .withString("EXTRA_ORDER_NUMBER", orderNumberIn)
            .withString("EXTRA_PAY_NUMBER", payNumber)
            .withInt("EXTRA_TRANSFER_TYPE", 1)
            .withInt("EXTRA_ORDER_TYPE", Integer.parseInt(transferType))
            .withString("EXTRA_TRANSFER_REASON", "课程内容不合适")
            .withString("EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER", targetOrderNumberIn)
            .navigation(context);
    }



    /**
     * 跳转到公开课列表 /courser/public_class_list
     *
     * @param context   Context
     * @param subjectId 学科
     * @param gradeId   年级
     */
    @DeepLink(action = "open_course", needLogin = false)
    public void open_course(Context context, @LinkParam("grade") String gradeId, @LinkParam("subject") String subjectId) {
        // Only null is rejected here. Both values then go through Integer.parseInt, so they must
        // be integer strings. The link key "grade" becomes grade_id and "subject" becomes
        // subject_id.
        if (subjectId == null || gradeId == null) {
            return;
        }
        ARouter.getInstance().build("/courser/public_class_list")
                .withInt("grade_id", Integer.parseInt(gradeId))
                .withInt("subject_id", Integer.parseInt(subjectId))
                .navigation(context);
    }

    /**
     * 跳转到小班课列表 /course/activity/clazz_list
     *
     * @param context  Context
     * @param courseId 课程id
     * @param gradeId  年级id
     */
    @DeepLink(action = "clazz_list", needLogin = false)
    public void clazz_list(Context context, @LinkParam("course_id") String courseId, @LinkParam("grade_id") String gradeId) {
        // Both ids are forwarded as strings without checks or conversion.
        ARouter.getInstance().build("/course/activity/clazz_list")
                .withString("course_id", courseId)
                .withString("grade_id", gradeId)
                .navigation(context);
    }

    /**
     * 跳转到课节列表/bought_courser/CourseSectionListActivity
     *
     * @param context           Context
     * @param clazzNumber       班级id
     * @param clazzLessonNumber 章节id
     * @param chatName          渠道编码
     */
    @DeepLink(action = "course_task")
    public void course_task(Context context, @LinkParam("clazz_number") String clazzNumber, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("chat_name") String chatName) {
        // clazz_number is the only required value. chat_name only controls whether a tracking
        // event is sent, and clazzLessonNumber chooses between the plain list and one given a
        // lesson to position on.
        if (TextUtils.isEmpty(clazzNumber)) {
            return;
        }
        if (!TextUtils.isEmpty(chatName)) {
            // Tracking runs before navigation and only when a channel name is present. The event
            // label is built by joining "schema" with a fixed text.
            Tracker.d("schema"+"进入课节列表")
                .withString("clazz_number", clazzNumber)
                .withString("chat_name", chatName)
                .track("10263610311796736");
        }
        // Without a lesson number the list opens with just the class id and no extra flags.
        if (TextUtils.isEmpty(clazzLessonNumber)) {
            ARouter.getInstance()
                .build("/bought_courser/CourseSectionListActivity")
                .withString("course_id", clazzNumber)
                .navigation(context);

        } else {
            // With a lesson number the list receives it along with needPosition = true. NEW_TASK |
            // CLEAR_TOP reuses an already open list rather than stacking a second one.
            ARouter.getInstance()
                .build("/bought_courser/CourseSectionListActivity")
                .withString("course_id", clazzNumber)
                .withString("clazzLessonNumber", clazzLessonNumber)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("needPosition", true)
                .navigation(context);
        }
    }

    /**
     * 跳转到直播课间 /bought_courser/CourseSectionListActivity
     *
     * @param context           Context
     * @param clazzNumber       小班课id
     * @param clazzLessonNumber 章节id
     */
    @DeepLink(action = "live_v2")
    public void live_v2(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("isCalendar") String isCalendar) {
        // The class number is mandatory. A missing one is logged under the tag
        // "ActivityActionConfig", and the link is dropped without user feedback.
        if (TextUtils.isEmpty(clazzNumber)) {
            GTLoganUtil.w("ActivityActionConfig", "Go to live clazzNumber is empty!!");
            return;
        }

        // With no lesson number the link opens the class's section list, the same route
        // course_task uses in its plain case.
        if (TextUtils.isEmpty(clazzLessonNumber)) {
            //跳转到课节列表
            ARouter.getInstance().build("/bought_courser/CourseSectionListActivity")
                    .withString("course_id", clazzNumber)
                    .navigation(context);
        } else {
            // 从到课日历进入时埋点
            if (Objects.equals(isCalendar, "1")) {
                // The calendar event fires only when isCalendar is exactly "1". Objects.equals
                // accepts a null value without throwing.
                Tracker.d("到课日历进入端内上课").withString("clazz_number", clazzNumber).track("14443463751985152");
            }

            // With both numbers present, the actual jump is left to DeepJumpByLinkManager rather
            // than a route built here.
            DeepJumpByLinkManager.jumpToSectionListActivity(context, clazzNumber, clazzLessonNumber);
        }

    }


    /**
     * 跳转到直播 /gt_live/live_back_service deepLinkEnterLiveRoom
     *
     * @param context     Context
     * @param liveId     直播间id
     * @param chatName     渠道编码
     */
    @DeepLink(action = "live")
    public void live(Context context, @LinkParam("live_id") String liveId, @LinkParam("chat_name") String chatName) {
        // A missing live_id drops the link. As in course_task, chat_name only decides whether an
        // entry event is tracked, here with live_id recorded as the lesson number.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        if (!TextUtils.isEmpty(chatName)) {
            Tracker.d("schema"+"进入直播间")
                .withString("clazz_lesson_number", liveId)
                .withString("chat_name", chatName)
                .track("10314475700381696");
        }
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context))
                .deepLinkEnterLiveRoom(context, liveId);
    }

    @DeepLink(action = "live_v4", needLogin = true)
    public void liveV4(Context context, @LinkParam("live_id") String liveId) {
        // live_v4 sends no tracking and asks the live service for room info instead of entering
        // the room directly, as live does.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context))
                .requestLiveRoomInfo(context, liveId);
    }

    /**
     * 跳转到回放 /gt_live/live_back_service enterPlayback
     *
     * @param context     Context
     * @param liveId     直播间id
     * @param sessionId 场次id
     */
    @DeepLink(action = "playback", needLogin = true)
    public void enterPlayback(Context context, @LinkParam("live_id") String liveId, @LinkParam("session_id") String sessionId) {
        // The live id is required. A missing session id is not fatal: it is replaced with "0"
        // before the call, and 0L is passed as the last argument.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "0";
        }
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context))
            .enterPlayback(context, liveId, sessionId, 0L);
    }

    /**
     * 跳转到视频回放 /gt_live/live_back_service playLiveVideo
     *
     * @param context     Context
     * @param liveId     直播间id
     */
    @DeepLink(action = "videolesson", needLogin = true)
    public void enterVideoLesson(Context context, @LinkParam("live_id") String liveId) {
        // Only the live id is needed; playLiveVideo receives -1L as its numeric argument.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context))
            .playLiveVideo(context, liveId, -1L);
    }

    /**
     * 直播售课页 /course/ui/activity/LiveSellCourseActivity
     *
     * @param context     Context
     * @param roomId     直播间id
     */
    @DeepLink(action = "live_sell_course", needLogin = false)
    public void live_sell_course(Context context, @LinkParam("roomId") String roomId,
                                 @LinkParam("gtAdsoltId") String gtAdsoltId,
                                 @LinkParam("liveName") String liveName,
                                 @LinkParam("anchorName") String anchorName,
                                 @LinkParam("grade") String grade,
                                 @LinkParam("coverUrl") String coverUrl,
                                 @LinkParam("startTime") String startTime,
                                 @LinkParam("gtAdsoltName") String gtAdsoltName,
                                 @LinkParam("source") String source,
                                 @LinkParam("page_source") String pageSource,
                                 @LinkParam("play_type") String playType,
                                 @LinkParam("play_status") String playStatus,
                                 @LinkParam("card_type") String cardType,
                                 @LinkParam("content") String content,
                                 @LinkParam("liveId") String liveId) {
        // A room id is required. Without it the user sees a "no related live" toast rather than an
        // empty page.
        if (TextUtils.isEmpty(roomId)) {
            ToastManager.getInstance().showToast(context, "没有找到相关直播");
            return;
        }

        // The postcard is kept in a local variable and filled one extra at a time. Several link
        // keys are renamed: liveName becomes live_theme, grade becomes grade_id, gtAdsoltId
        // becomes gt_adsolt_id. is_push is always true on this path.
        Postcard postcard = ARouter.getInstance().build("/course/ui/activity/LiveSellCourseActivity");
        postcard.withString("room_id", roomId);
        postcard.withString("page_source", pageSource);
        postcard.withString("live_theme", liveName);
        postcard.withString("anchor_name", anchorName);
        postcard.withString("grade_id", grade);
        postcard.withString("cover_url", coverUrl);
        postcard.withString("gt_adsolt_id", gtAdsoltId);
        postcard.withString("gt_adsolt_name", gtAdsoltName);
        postcard.withString("start_time", startTime);
        postcard.withString("source", source);
        postcard.withString("live_id", liveId);
        postcard.withBoolean("is_push", true);
        postcard.withString("playType", playType);
        postcard.withString("playStatus", playStatus);
        postcard.withString("cardType", cardType);
        postcard.withString("content", content);
        postcard.navigation(context);
    }

    /**
     * 跳转到订单列表
     *
     * @param context Context
     */
    @DeepLink(action = "order_list")
    public void order_list(Context context) {
        // The order list is opened through the intent service rather than a route, with 0 as the
        // second argument.
        IntentService intentService = (IntentService) ARouter.getInstance()
                .build("/scheme/intent_service").navigation(context);
        intentService.navigateToOrderList(context, 0);
    }

    /**
     * 跳转到订单详情/order/OrderDetailActivity
     *
     * @param context     Context
     * @param trade_no 订单id
     */
    @DeepLink(action = "order_detail")
    public void order_detail(Context context, @LinkParam("order_id") String trade_no) {
        // An order id is required; the link key "order_id" is sent as "trade_no".
        if (TextUtils.isEmpty(trade_no)) {
            return;
        }

        ARouter.getInstance().build("/order/OrderDetailActivity")
                .withString("trade_no", trade_no)
                .navigation(context);
    }


    @DeepLink(action = "apply_for_invoice")
    public void apply_for_invoice(Context context) {
    }

    /**
     * 确认收货地址，打开物流消息页 /user/ExpressMessageActivity
     *
     * @param context     Context
     * @param orderId     订单id
     */
    @DeepLink(action = "confirm_addr")
    public void confirm_addr(Context context, @LinkParam("orderId") String orderId) {
        // 打开快递消息的message确认收货
        ARouter.getInstance().build("/user/ExpressMessageActivity")
                .withString("peerId", "logistics_remind")
                .withString("userId", "100000232")
                .navigation(context);
    }


    /**
     * 跳转意向选择页 /guide/intention
     *
     * @param context       Context
     */
    @DeepLink(action = "exam_thought_page")
    public void choose_intention(Context context) {
        ARouter.getInstance().build("/guide/intention").navigation(context);
    }


    /**
     * 修改手机号
     *
     * @param context
     */
    @DeepLink(action = "modify_mobile")
    public void modify_mobile(Context context) {
        // The signed-in mobile number decides the path. Without one, the intent service sends the
        // user to login with 1 as the second argument. With one, the change-phone page opens with
        // the number filled in and canChangePhone false.
        String phoneNumber = SignInUser.getInstance().getUserMobile();
        if (TextUtils.isEmpty(phoneNumber)) {
            IntentService service = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service").navigation();
            service.navigateToLogin(context, 1);
        } else {
            ARouter.getInstance()
                    .build("/account/ChangePhoneActivity")
                    .withString("phoneNumber", phoneNumber)
                    .withBoolean("canChangePhone", false)
                    .navigation(context);
        }
    }

    /**
     * 会话详情
     *
     * @param context
     * @param conversationId
     */
    @DeepLink(action = "conversation")
    public void conversation(Context context, @LinkParam("conversation_id") String conversationId, @LinkParam("user_id") String userId) {
        // conversation_id is required; user_id may be null and is forwarded as is. This is the
        // same message route that confirm_addr and update_info open with fixed ids.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        ARouter.getInstance().build("/user/ExpressMessageActivity")
                .withString("peerId", conversationId)
                .withString("userId", userId)
                .navigation(context);
    }

    /**
     * 跳转到消息列表
     *
     * @param context     Context
     * @param startTime 消息分页参数
     */
    @DeepLink(action = "conversation_list")
    public void conversation_list(Context context, @LinkParam("from") String from, @LinkParam("startTime") String startTime) {
        //当前的配置是否是新版首页
        Object homefeedABService = ARouter.getInstance().build("/homefeed/ab/service").navigation();
        // The new-home branch needs both an IHomeFeedABService provider and userNewHome()
        // returning true. If the provider is missing or of another type, the old message page is
        // used.
        if (homefeedABService instanceof IHomeFeedABService && ((IHomeFeedABService) homefeedABService).userNewHome()) {
            //新版首页
            ARouter.getInstance()
                    .build("/accessory/MainActivity")
                    .withString("forward", "message")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);

        } else {
            //旧版首页
            long startTimeIn = CommonUtilsKt.convertToLong(startTime == null?"0":startTime,0L);
            // Only the old page receives from and startTime; startTime falls back to 0 when
            // absent. The new-home branch opens the "message" tab instead and passes neither.
            ARouter.getInstance()
                    .build("/user/MessageActivity")
                    .withString("from", from)
                    .withLong("startTime", startTimeIn)
                    .navigation(context);
        }

    }

    @DeepLink(action = "hidden_courser_list")
    public void hidden_courser_list(Context context) {
        ARouter.getInstance().build("/study/hidden_courser_list").navigation(context);
    }


    /**
     * 多种维度输出配置
     */
    @DeepLink(action = "muti_config_page")
    public void hypnotist(Context context, @LinkParam("configId") String configId, @LinkParam("pageTitle") String pageTitle) {
        // configId and pageTitle are forwarded unchanged, with no checks.
        ARouter.getInstance().build("/xinli/hypnotistActivity").withString("configId", configId).withString("pageTitle", pageTitle).navigation(context);
    }

    /**
     * 首页专题页
     */
    @DeepLink(action = "home_topic", needLogin = false)
    public void homeTopicActivity(Context context, @LinkParam("source") String source) {
        ARouter.getInstance().build("/course/activity/HomeTopicActivity").withString("source", source).navigation(context);
    }


    /**
     * 到跳转学习
     */
    @DeepLink(action = "learn", needLogin = false)
    public void learn(Context context) {
        // learn and extension_tab build the same postcard: the main page with the "learn" tab and
        // the clear-top flags.
        ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "learn")
                .navigation(context);
    }

    /**
     * 跳转首页指定tab
     */
    @DeepLink(action = "entry_tab", needLogin = false)
    public void entry_tab(Context context, @LinkParam("tabFlag") String tab,
                          @LinkParam("secondaryTabFlag") String secondaryTabFlag) {

        // tabFlag goes into "forward" unchecked, so any tab name the link carries is passed on.
        // secondaryTabFlag gets "0" in place of null; a present value must be an integer string
        // for Integer.parseInt.
        ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withString("forward", tab)
                .withInt("secondary_tab_page_type", Integer.parseInt(secondaryTabFlag == null ? "0" : secondaryTabFlag))
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    /**
     * 跳转学习tab
     */
    @DeepLink(action = "extension_tab", needLogin = false)
    public void extension(Context context) {
        ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "learn")
                .navigation(context);
    }


    /*
    直接进入直播间
   */
    @DeepLink(action = "live_v3")
    public void live_v3(Context context, @LinkParam("roomId") String roomId, @LinkParam("token") String token) {
        // Entering a room directly needs both the room id and the token. If either is missing, a
        // warning is logged and the link is dropped.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(token)) {
            GTLoganUtil.w("ActivityActionConfig", "Go to live roomId or  token is empty!!");
            return;
        }

        DeepJumpByLinkManager.enterLiveRoomDirect(context, roomId, token);
    }

    /**
     * 退款成功 order/RefundDetailActivity
     *
     * @param context Context
     * @param orderId 订单id
     */
    @DeepLink(action = "refund_success")
    public void refund_success(Context context, @LinkParam("order_id") String orderId, @LinkParam("refund_number") String refundNumber) {
        // Only the order id is checked and sent. addFlags adds NEW_TASK to the flags already on
        // the postcard rather than replacing them.
        if (TextUtils.isEmpty(orderId)) {
            GTLoganUtil.w(DeepLinkActionConfig.class.getSimpleName(), "refund_success failed,because orderId is null ");
            return;
        }
        ARouter.getInstance()
            .build("/order/RefundDetailActivity")
            .withString("ORDER_ID", orderId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context);
    }

    /**
     * 退款失败 order/RefundDetailActivity
     *
     * @param context    Context
     * @param orderId    订单id
     * @param refundNumber 退款id
     */
    @DeepLink(action = "refund_failed_v2")
    public void refund_failed_v2(Context context, @LinkParam("order_id") String orderId, @LinkParam("refund_number") String refundNumber) {
        // refund_failed_v2 and refund_failed do the same thing: both ids are required, both are
        // forwarded, and a missing one is logged with the class's simple name.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(refundNumber)) {
            GTLoganUtil.w(DeepLinkActionConfig.class.getSimpleName(), "refund_failed failed,because orderId or refundNum is null ");
            return;
        }

        ARouter.getInstance()
            .build("/order/RefundDetailActivity")
            .withString("ORDER_ID", orderId)
            .withString("EXTRA_REFUND_NUMBER", refundNumber)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context);
    }


    /**
     * 退款失败 order/RefundDetailActivity
     *
     * @param context    Context
     * @param orderId    订单id
     * @param refundNumber 退款id
     */
    @DeepLink(action = "refund_failed")
    public void refund_failed(Context context, @LinkParam("order_id") String orderId, @LinkParam("refund_number") String refundNumber) {
        // Identical to refund_failed_v2, including the log message and the NEW_TASK flag.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(refundNumber)) {
            GTLoganUtil.w(DeepLinkActionConfig.class.getSimpleName(), "refund_failed failed,because orderId or refundNum is null ");
            return;
        }
        ARouter.getInstance()
            .build("/order/RefundDetailActivity")
            .withString("ORDER_ID", orderId)
            .withString("EXTRA_REFUND_NUMBER", refundNumber)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context);
    }


    /**
     * 快递消息通知的跳转 /user/ExpressMessageActivity
     *
     * @param context    Context
     * @param orderId    订单id
     */
    @DeepLink(action = "update_info")
    public void update_info(Context context, @LinkParam("orderId") String orderId) {
        // The order id only gates the jump. The message page opens with the same fixed peer and
        // user ids as confirm_addr, whatever order the link names.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ARouter.getInstance().build("/user/ExpressMessageActivity")
                .withString("peerId", "logistics_remind")
                .withString("userId", "100000232")
                .navigation(context);
    }

    /**
     * 客服跳转 intent_service startCustomService
     *
     * @param context    Context
     * @param from    跳转来源
     */
    @DeepLink(action = "customer_service", needLogin = false)
    public void customer_service(Context context, @LinkParam("from") String from) {
        // Customer service needs an Activity, so a link handled with any other Context is ignored.
        // The intent service is fetched without a Context, and null is the third argument.
        if (context instanceof Activity) {
            IntentService intentService = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service").navigation();
            intentService.startCustomService((Activity) context, from, null);
        }

    }

    /**
     * 跳转首页并带上课节信息
     */
    @DeepLink(action = "main_activity")
    public void main_activity(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("clazzNumber") String clazzNumber) {
        // Both numbers are required. The main page gets them with isShortLink true, and without
        // the clear-top flags the tab-switching handlers use.
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(clazzNumber)) {
            return;
        }
        ARouter.getInstance().build("/accessory/MainActivity")
                .withString("clazzLessonNumber", clazzLessonNumber)
                .withString("clazzNumber", clazzNumber)
                .withBoolean("isShortLink", true)
                .navigation(context);
    }
    /**
     * 提交作业
     */
    @DeepLink(action = "homework_submit")
    public void homework_submit(Context context, @LinkParam("clazz_lesson_id") String clazz_lesson_id) {
        // homework_submit and homework_result make exactly the same call after the same empty
        // check, so the action name alone does not change which entrance opens.
        if (TextUtils.isEmpty(clazz_lesson_id)) {
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterExerciseEntrance(context, clazz_lesson_id, false);
    }
    /**
     * 查看作业
     */
    @DeepLink(action = "homework_result")
    public void homework_result(Context context, @LinkParam("clazz_lesson_id") String clazz_lesson_id) {
        // Same check and call as homework_submit.
        if (TextUtils.isEmpty(clazz_lesson_id)) {
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterExerciseEntrance(context, clazz_lesson_id, false);
    }
    /**
     * 我已预习
     */
    @DeepLink(action = "preview")
    public void preview(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("subclazzNumber") String subclazzNumber) {
        // preview and the four preview_* handlers below all need the lesson and sub-class numbers,
        // show the same toast when either is missing, and call enterPreviewActivity with just
        // those two. This action reads the key "subclazzNumber" in lower case; the others read
        // "subClazzNumber".
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(subclazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "课前预习信息异常");
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterPreviewActivity(context, clazzLessonNumber, subclazzNumber);
    }
    /**
     * 我已完成预习
     */
    @DeepLink(action = "preview_transation")
    public void preview_transation(Context context,
                                   @LinkParam("videoUrl") String videoUrl,
                                   @LinkParam("clazzLessonNumber") String clazzLessonNumber,
                                   @LinkParam("previewNumber") String previewNumber,
                                   @LinkParam("subClazzNumber") String subClazzNumber,
                                   @LinkParam("clazzNumber") String clazzNumber,
                                   @LinkParam("courseNumber") String courseNumber,
                                   @LinkParam("questionType") String questionType) {
        // Same check, toast and preview call as preview, using the key "subClazzNumber".
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(subClazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "课前预习信息异常");
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterPreviewActivity(context, clazzLessonNumber, subClazzNumber);
    }
    /**
     * 我已预习-带有时间信息
     */
    @DeepLink(action = "preview_over_time")
    public void preview_over_time(Context context,
                                  @LinkParam("clazzLessonNumber") String clazzLessonNumber,
                                  @LinkParam("clazzNumber") String clazzNumber,
                                  @LinkParam("subClazzNumber") String subClazzNumber,
                                  @LinkParam("courseNumber") String courseNumber,
                                  @LinkParam("videoUrl") String videoUrl) {
        // Same check, toast and preview call as preview.
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(subClazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "课前预习信息异常");
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterPreviewActivity(context, clazzLessonNumber, subClazzNumber);
    }
    /**
     * 查看课前预习测试报告
     */
    @DeepLink(action = "preview_topic")
    public void preview_topic(Context context,
                              @LinkParam("videoUrl") String videoUrl,
                              @LinkParam("clazzLessonNumber") String clazzLessonNumber,
                              @LinkParam("previewNumber") String previewNumber,
                              @LinkParam("subClazzNumber") String subClazzNumber,
                              @LinkParam("clazzNumber") String clazzNumber,
                              @LinkParam("courseNumber") String courseNumber,
                              @LinkParam("previewStatus") String previewStatus,
                              @LinkParam("questionType") String questionType) {
        // Same check, toast and preview call as preview.
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(subClazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "课前预习信息异常");
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterPreviewActivity(context, clazzLessonNumber, subClazzNumber);
    }

    /**
     * 查看课前预习报告
     */
    @DeepLink(action = "preview_report")
    public void preview_report(Context context,
                               @LinkParam("videoUrl") String videoUrl,
                               @LinkParam("clazzLessonNumber") String clazzLessonNumber,
                               @LinkParam("previewNumber") String previewNumber,
                               @LinkParam("subClazzNumber") String subClazzNumber,
                               @LinkParam("clazzNumber") String clazzNumber,
                               @LinkParam("courseNumber") String courseNumber,
                               @LinkParam("previewStatus") String previewStatus,
                               @LinkParam("questionType") String questionType) {
        // Same check, toast and preview call as preview.
        if (TextUtils.isEmpty(clazzLessonNumber) || TextUtils.isEmpty(subClazzNumber)) {
            ToastManager.getInstance().showToastCenter(context, "课前预习信息异常");
            return;
        }
        IHomeworkService service = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context);
        service.enterPreviewActivity(context, clazzLessonNumber, subClazzNumber);
    }

    /**
     * 跳转到课件页面 /courseflag/CourseFlagListActivity
     *
     * @param context           Context
     * @param clazzNumber       班级id
     * @param clazzLessonNumber 章节id
     */
    @DeepLink(action = "course_ware")
    public void course_ware(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        // course_ware and course_mark share one list route. The type extra is 2 here and 1 in
        // course_mark, which also sends bind_type and is_single_section.
        ARouter.getInstance()
            .build("/courseflag/CourseFlagListActivity")
            .withString("lecture_id", clazzLessonNumber)
            .withString("course_id", clazzNumber)
            .withInt("type", 2)
            .navigation(context);
    }

    /**
     * 跳转到课程标记页面 /courseflag/CourseFlagListActivity
     *
     * @param context           Context
     * @param clazzNumber       班级id
     * @param clazzLessonNumber 章节id
     */
    @DeepLink(action = "course_mark")
    public void course_mark(Context context, @LinkParam("clazzNumber") String clazzNumber, @LinkParam("clazzLessonNumber") String clazzLessonNumber, @LinkParam("bind_type") String bind_type) {
        // bind_type is parsed only when non-empty, otherwise 0; TextUtils.isEmpty already treats
        // null as empty. A present value must be an integer string.
        ARouter.getInstance()
            .build("/courseflag/CourseFlagListActivity")
            .withString("lecture_id", clazzLessonNumber)
            .withString("course_id", clazzNumber)
            .withInt("bind_type", bind_type != null && !TextUtils.isEmpty(bind_type) ? Integer.parseInt(bind_type) : 0)
            .withBoolean("is_single_section", true)
            .withInt("type", 1)
            .navigation(context);
    }

    /**
     * 转课结果页
     *
     * @param context          Context
     */
    @DeepLink(action = "transfer_lesson_result")
    public void transfer_lesson_result(Context context, @LinkParam("orderId") String orderId,
                                       @LinkParam("payNumber") String payNumber,
                                       @LinkParam("activityNumber") String activityNumber,
                                       @LinkParam("transferType") String transferType) {
        // transferType stays a string here, while the order_transfer handlers parse theirs into an
        // int. orderId is sent as EXTRA_ORDER_NUMBER.
        ARouter.getInstance()
                .build("/order/TransferSuccessActivity")
                .withString("EXTRA_ORDER_NUMBER", orderId)
                .withString("EXTRA_PAY_NUMBER", payNumber)
                .withString("EXTRA_ACTIVITY_NUMBER", activityNumber)
                .withString("transferType", transferType)
                .navigation(context);
    }



    @DeepLink(action = "apply_refund")
    public void apply_refund(Context context) {
    }

    /**
     * 讲义物流投诉
     */
    @DeepLink(action = "complaint_express")
    public void complaint_express(Context context, @LinkParam("url")String url) {
        // The complaint page is a web page, opened only when url is non-empty. The ControlParams
        // ask for NEW_TASK | CLEAR_TOP and a hidden header, and no info params are passed.
        if (!TextUtils.isEmpty(url)) {
            WebService webService =
                    (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
            WebService.ControlParams params = new WebService.ControlParams();
            params.flags = (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            params.hideHead = true;
            webService.openWeb(context, url, params, null);
        }
    }

    @DeepLink(action = "complaint_express_list")
    public void complaint_express_list(Context context) {
    }

    @DeepLink(action = "complaint_express_details")
    public void complaint_express_details(Context context) {
    }

    /**
     * 跳转到系统设置/user/SettingActivity
     */
    @DeepLink(action = "setting", needLogin = false)
    public void setting(Context context, @LinkParam("from") String from, @LinkParam("startTime") String startTime) {
        // Settings are opened through the React Native service's intentInterceptor, given the
        // native path and a Bundle, rather than by building a route here. startTime goes in as a
        // long with "0" in place of null.
        IReactNativeService rnService = (IReactNativeService) ARouter.getInstance().build("/rn/react_native_service").navigation();
        Bundle bundle = new Bundle();
        long startTimeTmp = CommonUtilsKt.convertToLong(startTime == null?"0":startTime,0L);
        bundle.putLong("startTime", startTimeTmp);
        bundle.putString("from", from);
        rnService.intentInterceptor(context, "/user/SettingActivity", bundle);
    }

    /**
     * 评价，点赞，浏览，收藏 事件回传结果
     */
    @DeepLink(action = "updateNativeParam", needLogin = false)
    public void updateNativeParam(Context context, @LinkParam("business") String business,
        @LinkParam("number") String number, @LinkParam("targetValue") String targetValue, @LinkParam("status") String status) {

        // business and number are required. targetValue and status are turned from null into "",
        // so the event constructors always receive non-null strings.
        if (TextUtils.isEmpty(business) || TextUtils.isEmpty(number)) {
            return;
        }
        if (targetValue == null) {
            targetValue = "";
        }
        if (status == null) {
            status = "";
        }
        // business selects one of four EventBus events carrying the same three values. Any other
        // business value posts nothing. Who reacts depends on which subscribers are registered on
        // the default bus when the link arrives.
        switch (business) {
            case "browse":
                EventBus.getDefault().post(new BrowseEvent(number, targetValue, status));
                break;
            case "praise":
                EventBus.getDefault().post(new PraiseEvent(number, targetValue, status));
                break;
            case "collect":
                EventBus.getDefault().post(new CollectEvent(number, targetValue, status));
                break;
            case "comment":
                EventBus.getDefault().post(new CommentEvent(number, targetValue, status));
                break;
            default:
                break;
        }
    }

    /**
     * 护眼设置
     *
     */
    @DeepLink(action = "setting_eye_care", needLogin = false)
    public void setting_eye_care(Context context){
        // Another fixed-target React Native screen; needLogin = false lets it open without a
        // session.
        ARouter.getInstance().build("/react_native/mainActivity")
            .withString("targetName", "setting_eye_care")
            .navigation(context);
    }

    /**
     * 关于页面 /react_native/mainActivity
     *
     */
    @DeepLink(action = "set_about_valdenix")
    public void set_about_valdenix(Context context){
        ARouter.getInstance().build("/react_native/mainActivity")
            .withString("targetName", "set_about_valdenix")
            .navigation(context);
    }

    /**
     * 拍照搜题入口 /SearchQuestion/Camera
     *
     */
    @DeepLink(action = "question_camera")
    public void jump_question_camera(Context context, @LinkParam("result_url") String result_url){
        // result_url arrives percent-encoded and is decoded as UTF-8 before being passed on; for
        // example "a%2Fb+c" becomes "a/b c", since URLDecoder also turns '+' into a space. UTF-8
        // is always supported, so the catch exists only for the checked exception.
        try {
            String refreshPath = URLDecoder.decode(result_url, "utf-8");

            ARouter.getInstance().build("/SearchQuestion/Camera")
                    .withString("url", refreshPath)
                    .navigation(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @DeepLink(action = "question_feedback")
    public void jump_question_feedback(Context context, @LinkParam("record_id") String record_id){
        // record_id must be non-empty and then parse as a long for Long.parseLong.
        if (StringUtils.isEmpty(record_id)) {
            return;
        }
        ARouter.getInstance().build("/SearchQuestion/QuestionFeedback")
                .withLong("extra_record_id", Long.parseLong(record_id))
                .navigation(context);
    }

    /**
     * 学习中心首页
     * @param context
     */
    @DeepLink(action = "study_center", needLogin = false)
    public void study_center(Context context){
        // Main page with the "study_center" tab and the usual clear-top flags.
        ARouter.getInstance().build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "study_center")
                .navigation(context);
    }

    @DeepLink(action = "homework_report")
    public void homework_report(Context context,@LinkParam("url")String url) {
        // As in question_camera, the url is URL-decoded as UTF-8 before use. The web page gets a
        // fixed report title and the right button enabled.
        if (!TextUtils.isEmpty(url)) {
            try {
                String url_decode = URLDecoder.decode(url, "utf-8");
                WebService webService =
                        (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                WebService.ControlParams params = new WebService.ControlParams();
                params.showRightBtn = true;
                params.title = "学习报告";
                webService.openWeb(context,url_decode, params, null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看讲义评价
     * @param context
     * @param clazzNumber
     * @param lessonNumber
     */
    @DeepLink(action = "course_lecture_comment")
    public void course_lecture_comment(Context context,@LinkParam("clazzNumber")String clazzNumber,@LinkParam("lessonNumber")String lessonNumber) {

        // course_lecture_comment and course_comment open the same comment route, with type 1 here
        // and 0 there. lessonNumber is sent as lecture_id in both.
        ARouter.getInstance().build("/courser/CommentActivity").withInt("type", 1).withString("clazz_number",clazzNumber).withString("lecture_id",lessonNumber).navigation(context);
    }

    /**
     * 查看课评
     * @param context
     * @param clazzNumber
     * @param lessonNumber
     */
    @DeepLink(action = "course_comment")
    public void course_comment(Context context,@LinkParam("clazzNumber")String clazzNumber,@LinkParam("lessonNumber")String lessonNumber) {

        // Same route as course_lecture_comment with type 0.
        ARouter.getInstance().build("/courser/CommentActivity").withInt("type", 0).withString("clazz_number",clazzNumber).withString("lecture_id",lessonNumber).navigation(context);
    }

    /**
     * 追评
     * @param context
     * @param clazzNumber
     * @param comment_number
     */
    @DeepLink(action = "course_comment_add")
    public void course_comment_add(Context context,@LinkParam("clazzNumber")String clazzNumber,@LinkParam("commentNumber")String comment_number) {

        ARouter.getInstance().build("/courser/ReAddCommentActivity").withString("clazz_number",clazzNumber).withString("comment_number",comment_number).navigation(context);
    }

    /**
     *
     * 课评详情页
     * @param context
     * @param clazzNumber
     * @param lessonNumber
     * @param comment_number
     */
    @DeepLink(action = "course_comment_detail")
    public void course_comment_detail(Context context,@LinkParam("clazzNumber")String clazzNumber,@LinkParam("lessonNumber")String lessonNumber,@LinkParam("commentNumber")String comment_number) {

        // CommentSuccessEvent is posted before the page opens. The URL is the course service's
        // detail base, the class number, then "?type=0&commentNumber=" and the comment number; for
        // base B, class "C1" and comment "9" this gives "BC1?type=0&commentNumber=9". lessonNumber
        // is not part of the URL.
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        ICourseService iCourseService = (ICourseService) ARouter.getInstance().build("/courser/service").navigation(context);
        EventBus.getDefault().post(new CommentSuccessEvent());
        webService.openWeb(context, iCourseService.getCommentDetailUrl()+clazzNumber+"?type=0&commentNumber="+comment_number, new WebService.ControlParams("评价", false), null);
    }

    /**
     * 课评成功页
     * @param context
     */
    @DeepLink(action = "course_comment_success")
    public void course_comment_success(Context context,@LinkParam("coinNumber")String coin_number) {

        // The event is posted first, then the coin number is appended directly to
        // WebURL.lectureCommonSuccess to form the page URL.
        EventBus.getDefault().post(new CommentSuccessEvent());
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        String url = WebURL.lectureCommonSuccess+coin_number;
        webService.openWeb(context, url, new WebService.ControlParams("评价成功", false), null);
    }

    /**
     * 搜索结果页
     * @param context
     * @param grade_id
     * @param searchWord
     * @param default_keyword
     * @param source
     * @param hint
     */
    @DeepLink(action = "course_search",needLogin = false)
    public void course_search(Context context,@LinkParam("grade_id")String grade_id,
        @LinkParam("searchWord")String searchWord,
        @LinkParam("defaultKeyword")String default_keyword,
        @LinkParam("source")String source, @LinkParam("hint")String hint) {
        // defaultKeyword is sent under "keyword" and hint under "searchHint"; the other values
        // keep their names.
        ARouter.getInstance().build("/course/ui/activity/NewCourseSearchActivity")
                .withString("grade_id", grade_id)
                .withString("keyword", default_keyword)
                .withString("searchWord", searchWord)
                .withString("source", source)
                .withString("searchHint", hint)
                .navigation(context);
    }

    /**
     * 快速进入我的课程列表
     * @param context
     */
    @DeepLink(action = "user_course_list")
    public void user_course_list(Context context){
        ARouter.getInstance().build("/study/myCourses").navigation(context);
    }

    /**
    章节条目查看小节评价
     */
    @DeepLink(action = "course_section_comment")
    public void course_section_comment(Context context,@LinkParam("clazzNumber")String clazzNumber,@LinkParam("clazzLessonNumber")String clazzLessonNumber) {
        // The URL joins the study service's lecture comment base, the class number, the lesson
        // number as the clazzLessonNumber query value, and a constant commentNumber=0.
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);
        String url = studyService.getLectureCommentDetailUrl()+clazzNumber+"?clazzLessonNumber="+clazzLessonNumber+"&commentNumber=0";
        webService.openWeb(context, url, new WebService.ControlParams("评价", false), null);
    }

    /**
     * 我的评价列表
     * @param context
     * @param type
     */
    @DeepLink(action = "course_evaluate_list")
    public void course_evaluate_list(Context context, @LinkParam("type") String type) {
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        // CommentSuccessEvent is posted here too, before the list page opens. The list URL is the
        // environment's base URL with a fixed path, independent of the link's type.
        EventBus.getDefault().post(new CommentSuccessEvent());
        String url = Env.getBaseServerMUrl()+"comment/my";
        webService.openWeb(context, url, new WebService.ControlParams("我的评价", false), null);
    }

    /**
     * 课程评价首页
     * @param context
     * @param clazzNumber
     */
    @DeepLink(action = "course_list_comment")
    public void course_list_comment(Context context, @LinkParam("clazzNumber") String clazzNumber) {
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        IStudyService studyService = (IStudyService) ARouter.getInstance().build("/study/service").navigation(context);

        // The course comment list URL is the study service's base with the class number appended
        // directly.
        webService.openWeb(context, studyService.getCourseCommentListUrl()+clazzNumber, new WebService.ControlParams("课程评价", false), null);
    }

    /**
     * 课程下载
     * @param context
     */
    @DeepLink(action = "course_download")
    public void course_download(Context context, @LinkParam("clazzNumber") String courser_id) {
        // The link key is clazzNumber but the value goes out as course_id.
        ARouter.getInstance().build("/offline/DownloadCourseActivity").withString("course_id", courser_id).navigation(context);
    }

    /**
     * 课程下载管理
     * @param context
     */
    @DeepLink(action = "course_download_manager")
    public void course_download_manager(Context context) {
        // course_download_manager and local_cached_course open the same download center. Only the
        // latter declares needLogin = true.
        ARouter.getInstance().build("/offline/CourseDownloadCenterActivity").navigation(context);
    }

    @DeepLink(action = "exam_result")
    public void exam_result(Context context, @LinkParam("examNumber") String examNumber, @LinkParam("examUserRecordNumber") String examUserRecordNumber) {
        // The exam number and record number are forwarded under the LAYER_-prefixed keys with no
        // checks.
        ARouter.getInstance()
            .build("/exam/StratifiedExamResultActivityKt")
            .withString("LAYER_EXTRA_EXAM_NUMBER", examNumber)
            .withString("LAYER_EXTRA_EXAM_USER_RECORD_NUMBER", examUserRecordNumber)
            .navigation(context);
    }

    /**
     *  优惠券页
     * @param context
     */
    @DeepLink(action = "find_coupon")
    public void find_coupon(Context context) {
        // find_coupon passes null for both the control and info parameter objects.
        WebService webService =
            (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        webService.openWeb(context, Env.getBaseServerMUrl() + "account/coupon", null, null);
    }

    @DeepLink(action = "choose_gift")
    public void choose_gift(Context context, @LinkParam("pay_number") String payNumber){
        // A pay number is required. The cart provider then validates the present choice with it.
        if (TextUtils.isEmpty(payNumber)){
            return;
        }
        CartRouterService cartRouterService =
            (CartRouterService) ARouter.getInstance().build("/cart/provider").navigation(context);
        cartRouterService.validateChoosePresent(context,payNumber);
    }

    /**
     * 获取即时跳转的scheme
     *
     * @param context Context
     * @param sceneType 场景类型
     * @param clazzNumber class id
     * @param clazzLessonNumber 一级章节id
     */
    @DeepLink(action = "study_get_instant_scheme")
    public void study_get_instant_scheme(Context context, @LinkParam("sceneType") String sceneType,
        @LinkParam("clazzNumber") String clazzNumber,
        @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context))
            .studyGetInstantScheme(context, sceneType, clazzNumber, clazzLessonNumber);
    }

    /**
     * 跳转到课程表
     *
     * @param context Context
     * @param timeStamp 选中的时间
     */
    @DeepLink(action = "study_schedule")
    public void study_schedule(Context context, @LinkParam("time_stamp") String timeStamp) {
        // A time stamp selects the schedule page and must parse as a long. Without one, the link
        // falls back to the home tab.
        if (!TextUtils.isEmpty(timeStamp)) {
            ARouter.getInstance().build("/study/LiveCourseScheduleActivity")
                .withLong("select_time", Long.parseLong(timeStamp))
                .navigation(context);
        } else {
            // 跳转去mainActivity首页
            ARouter.getInstance()
                .build("/accessory/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("forward", "home_page")
                .navigation(context);
        }
    }

    /**
     * 续班列表
     *
     * @param context Context
     */
    @DeepLink(action = "renewal_list")
    public void renewal_list(Context context){
        WebService webService =
                (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        // The reorder page URL is built from AppConfig.BASE_SERVER_M, not from
        // Env.getBaseServerMUrl() as the other web handlers in this class use.
        WebService.ControlParams params = new WebService.ControlParams();
        params.title= "续班";
        params.showRightBtn= true;
        webService.openWeb(context, AppConfig.BASE_SERVER_M + "study/reorder", params, null);
    }

    @DeepLink(action = "play_video")
    public void play_video(Context context,@LinkParam("videoUrl")String videoUrl) {
        // isNeedClose is always false for linked videos, and the video URL is forwarded without
        // decoding.
        ARouter.getInstance().build("/video/VideoPlayActivity")
                .withBoolean("isNeedClose", false)
                .withString("videoUrl", videoUrl)
                .navigation(context);
    }

    /**
     * 打开活动页
     */
    @DeepLink(action = "activity_page", needLogin = false)
    public void activity_page(Context context, @LinkParam("pageUrl") String pageUrl) {
        // An empty pageUrl is ignored. Otherwise the web page gets an empty title and true as the
        // second ControlParams argument.
        if (!TextUtils.isEmpty(pageUrl)) {
            ((WebService) ARouter.getInstance().build("/web/provider").navigation(context))
                    .openWeb(context, pageUrl, new WebService.ControlParams("", true), null);
        }
    }

    /**
     * 添加课程日历提醒
     */
    @DeepLink(action = "add_calendar", needLogin = true)
    public void addCourseCalenderReminder(Context context, @LinkParam("clazzNumber") String clazzNumber) {
        ((ICourseService) ARouter.getInstance().build("/courser/service").navigation(context))
                .addCourseCalendarReminder(context, clazzNumber);
    }

    /**
     * 添加辅导老师并跳转微信
     */
    @DeepLink(action = "add_teacher_jump_wechat", needLogin = true)
    public void addTeacherJumpWechat(Context context) {
        // The enrolled course is fetched first. The request is composed with
        // TransformHelper.observableIO2Main(context), and the destination is chosen in the
        // observer.
        APIFactory.Companion.getApiService(SchemeApiService.class).getCourseInfo()
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo info) {
                super.onSuccess(info);
                // Non-null course info hands its class and order numbers to the course service
                // with true as the last argument. A null result means no enrolled course and shows
                // a toast asking the user to enrol first.
                if (info != null) {
                    ((ICourseService) ARouter.getInstance().build("/courser/service").navigation(context))
                            .addTeacherJumpToWechat(context, info.getClazzNumber(), info.getOrderNumber(), true);
                } else {
                    GTUIToastManager.INSTANCE.showToast("当前未报名课程，请报名课程后添加辅导老师");
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                // Failure shows a network toast, then returns whatever BaseObserver's own
                // onFailure returns.
                GTUIToastManager.INSTANCE.showToast("网络异常");
                return super.onFailure(e, message, code);
            }
        });
    }

    /**
     * 随堂测验
     */
    @DeepLink(action = "classroom_quiz")
    public void classroom_quiz(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber,
            @LinkParam("clazzQuizType") String clazzQuizType) {
        // A null Context is rejected up front, because both branches below call
        // getApplicationContext on it.
        if (context == null) {
            GTLoganUtil.w("ActivityActionConfig", "Go to classroom text context is null!!");
            return;
        }
        // Both values are required. clazzQuizType "1" opens the live exam through the intent
        // service, "2" opens the interactive question page, and any other value logs and shows a
        // type-error toast. Both navigating branches use the application Context.
        if (!TextUtils.isEmpty(clazzLessonNumber) && !TextUtils.isEmpty(clazzQuizType)) {
            if ("1".equals(clazzQuizType)) {
                ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation())
                        .navigateToLiveExamActivity(context.getApplicationContext(), clazzLessonNumber);
            } else if ("2".equals(clazzQuizType)) {
                ARouter.getInstance().build("/interactive/InteractiveQuestionActivity")
                        .withString("clazzLessonNumber", clazzLessonNumber)
                        .navigation(context.getApplicationContext());
            } else {
                GTLoganUtil.w("ActivityActionConfig", "Go to classroom text clazzQuizType is illegal");
                ToastManager.getInstance().showToastCenter(context, "课节类型异常");
            }
            // Returning here keeps the missing-values warning below for links where a value was
            // actually absent.
            return;
        }
        GTLoganUtil.w("ActivityActionConfig",
                "Go to classroom text classLessonNumber is empty or clazzQuizType is empty!!");
        ToastManager.getInstance().showToastCenter(context, "课节信息异常");
    }

    /**
     * 购物车
     */
    @DeepLink(action = "clazz_cart_detail")
    public void clazz_cart_detail(Context context) {
        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context))
                .navigateToShoppingCart(context);
    }

    /**
     * No checks here: null numbers go straight to enterPreviewActivity, unlike the preview
     * handlers above, which show a toast first.
     */
    @DeepLink(action = "clazz_preview_before")
    public void clazz_preview_before(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber,
            @LinkParam("subClazzNumber") String subClazzNumber) {
        ((IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context))
                .enterPreviewActivity(context, clazzLessonNumber, subClazzNumber);
    }

    /**
     * 关闭从当前页面到其下方最近的RN主页面之间的页面，找不到时只关闭当前页面
     */
    @DeepLink(action = "close_prepage")
    public void close_prepage(Context context) {
        // Only an Activity can be finished, so any other Context makes this link a no-op.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        try {
            // Every early exit below, and the catch, falls back to finishing only the current
            // activity. That happens when the application is not a BaseApplication, has no
            // callbacks, the stack cannot be read, or the current page is not in it.
            Context applicationContext = context.getApplicationContext();
            if (!(applicationContext instanceof BaseApplication)) {
                activity.finish();
                return;
            }
            GTActivityLifecycleCallbacks callbacks = ((BaseApplication) applicationContext)
                    .getGTActivityLifecycleCallbacks();
            if (callbacks == null) {
                activity.finish();
                return;
            }
            // The stack is the callbacks' own activity list, read by reflection. The code treats
            // the end of the list as the top, so index 0 is the oldest page.
            List<Activity> activities = getActivities(callbacks);
            if (activities == null || activities.isEmpty()) {
                activity.finish();
                return;
            }
            // 从栈顶查找当前页面
            int currentIndex = -1;
            // Searches from the top for the current page. Another instance of the same class also
            // matches, so with two copies of a page the upper one is taken. Example: stack [Main,
            // RN, A, B] with current B gives currentIndex 3.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i);
                if (item == activity
                        || item != null && item.getClass().getName().equals(activity.getClass().getName())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex == -1) {
                activity.finish();
                return;
            }
            // If the current page is itself the RN main page, the downward search starts one below
            // it so it does not match itself.
            boolean currentIsRnMain = isRnMainActivity(activity);
            // 向下查找最近的RN主页面
            int rnMainIndex = -1;
            for (int i = currentIsRnMain ? currentIndex - 1 : currentIndex; i >= 0; i--) {
                Activity item = activities.get(i);
                if (item != null && isRnMainActivity(item)) {
                    rnMainIndex = i;
                    break;
                }
            }
            // No RN main page below the current one: only the current page is finished.
            if (rnMainIndex == -1) {
                activity.finish();
                return;
            }
            // When the current page is an RN main page, it is taken out of the range finished
            // below; otherwise it is included.
            if (currentIsRnMain) {
                currentIndex--;
            }
            // Finishes every page strictly above the RN main page, from currentIndex downward,
            // skipping pages already finishing or destroyed. For [Main, RN, A, B] with current B,
            // B and A finish and RN is on top. For [RN, A, RN2] with current RN2, the range is A
            // only, so RN2 stays.
            for (int i = currentIndex; i > rnMainIndex; i--) {
                Activity item = activities.get(i);
                if (item != null && !item.isFinishing() && !item.isDestroyed()) {
                    item.finish();
                }
            }
        } catch (Exception e) {
            // Any exception while reading or walking the stack ends with just the current page
            // finished.
            activity.finish();
        }
    }

    @DeepLink(action = "code_homework_submit")
    public void code_homework_submit(Context context, @LinkParam("url") String url) {
        ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context)).jumpCodePractice(context, url);
    }

    /**
     * 社区发帖选图
     */
    @DeepLink(action = "post_photo_picker")
    public void communityPostPicker(Context context, @LinkParam("topicNumber") String topicNumber,
            @LinkParam("redirectTopicDetial") String redirectTopicDetial, @LinkParam("circleNumber") String circleNumber,
            @LinkParam("source") String source) {
        if (context instanceof Activity) {
            // Sets up the Matisse selection before the picker page opens: images only, a single
            // media type, countable, at most 9, preview and edit on, 3 columns, 0.8 thumbnail
            // scale and a Glide image engine. Nothing in this method starts the selection itself.
            Matisse.from((Activity) context).choose(MimeType.ofImage(), false).showSingleMediaType(true).countable(true)
                    .maxSelectable(9).showPreview(true).enableEdit(true).spanCount(3).thumbnailScale(0.8F)
                    .imageEngine(new GlideEngine()).autoHideToolbarOnSingleTap(true);
            // Boolean.parseBoolean makes redirectTopicDetial true only for "true" in any letter
            // case. The source link value is sent as pageSource.
            ARouter.getInstance().build("/community/communityPostPickerActivity")
                    .withString("topicNumber", topicNumber)
                    .withBoolean("redirectTopicDetial", Boolean.parseBoolean(redirectTopicDetial))
                    .withString("circleNumber", circleNumber)
                    .withString("pageSource", source)
                    .navigation(context);
        } else {
            Tracker.w("muti_config_page failed: context is not activity");
        }
    }

    @DeepLink(action = "coupon_course")
    public void coupon_course(Context context, @LinkParam("couponNumber") String couponNumber) {
        ARouter.getInstance().build("/order/CourseByCouponActivity").withString("voucher_id", couponNumber).navigation(context);
    }

    /**
     * 课程详情
     */
    @DeepLink(action = "course_detail", needLogin = false)
    public void course_detail(Context context, @LinkParam("clazz_number") String clazzNumber, @LinkParam("source") String source,
            @LinkParam("pageType") String pageType, @LinkParam("pageSource") String pageSource,
            @LinkParam("h5FirstSubjectId") String h5FirstSubjectId, @LinkParam("course_type") String courseType) {
        // clazz_number is required. A missing source is replaced by a constant default source
        // string before the call.
        if (TextUtils.isEmpty(clazzNumber)) {
            return;
        }
        String sourceIn = TextUtils.isEmpty(source) ? "tj166944156630913024z" : source;
        CourserRouterService service = (CourserRouterService) ARouter.getInstance().build("/courser/provider")
                .navigation(context);
        // The provider is null-checked but not type-checked. courseType and pageType go through
        // parseIntOrDefault with -1, so "abc" or null both become -1, and the last argument is
        // null.
        if (service != null) {
            service.jumpToDetail(context, clazzNumber, parseIntOrDefault(courseType, -1), sourceIn, pageSource,
                    parseIntOrDefault(pageType, -1), h5FirstSubjectId, null);
        }
    }

    @DeepLink(action = "course_materials")
    public void course_materials(Context context, @LinkParam("root_number") String rootNumber) {
        ARouter.getInstance().build("/library/CourseMaterialsActivity").withString("rootNum", rootNumber).navigation(context);
    }

    @DeepLink(action = "course_section_list")
    public void course_section_list(Context context, @LinkParam("clazzNumber") String clazzNumber) {
        ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context))
                .jumpCourseList(context, clazzNumber, null, null);
    }

    @DeepLink(action = "displayBrowsingDialog", needLogin = false)
    public void displayBrowsingDialog(Context context, @LinkParam("json") String json, @LinkParam("page") String page,
            @LinkParam("pageId") String pageId) {
        // The json parameter arrives URL-encoded and is decoded with the one-argument
        // URLDecoder.decode, which uses the platform default charset. The result is used only if
        // the enroll provider has the expected type.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String decodedJson = URLDecoder.decode(json);
        Object service = ARouter.getInstance().build("/course/enroll").navigation(context);
        if (service instanceof ICourseEnrollService) {
            ((ICourseEnrollService) service).showBrowsingDialog(context, decodedJson, page, pageId);
        }
    }

    @DeepLink(action = "common_learn_video_player", needLogin = false)
    public void flashLearnVideoPlayer(Context context, @LinkParam("screenOrientation") String screenOrientation,
            @LinkParam("flashDetailVideo") String flashDetailVideo, @LinkParam("isLoop") String isLoop,
            @LinkParam("clazzNumber") String clazzNumber, @LinkParam("videoUrl") String videoUrl,
            @LinkParam("currentTime") String currentTime, @LinkParam("duration") String duration,
            @LinkParam("stageId") String stageId, @LinkParam("lessonNumber") String lessonNumber,
            @LinkParam("processId") String processId, @LinkParam("oesLessonNumber") String oesLessonNumber,
            @LinkParam("bookId") String bookId, @LinkParam("nextSchema") String nextSchema) {
        // Numeric values get "0" for null and 0 as fallback. flashDetailVideo is true only for
        // "true", while isLoop is true unless it is exactly "false", so a link without isLoop
        // loops. bookId goes out as contentId and nextSchema as nextScheme.
        ARouter.getInstance().build("/study2/flashAIVideo")
                .withInt("screenOrientation", CommonUtilsKt.convertToInt(screenOrientation == null ? "0" : screenOrientation, 0))
                .withBoolean("flashDetailVideo", "true".equals(flashDetailVideo))
                .withBoolean("isLoop", !"false".equals(isLoop))
                .withString("clazzNumber", clazzNumber)
                .withString("videoUrl", videoUrl)
                .withLong("currentTime", CommonUtilsKt.convertToLong(currentTime == null ? "0" : currentTime, 0L))
                .withLong("duration", CommonUtilsKt.convertToLong(duration != null ? duration : "0", 0L))
                .withString("stageId", stageId)
                .withString("lessonNumber", lessonNumber)
                .withString("processId", processId)
                .withString("oesLessonNumber", oesLessonNumber)
                .withString("contentId", bookId)
                .withString("nextScheme", nextSchema)
                .navigation(context);
    }

    @DeepLink(action = "flash_learn_course_detail_list", needLogin = false)
    public void flashLessonList(Context context, @LinkParam("clazzNumber") String clazzNumber,
            @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        // Both numbers are forwarded unchecked to the lesson list.
        ARouter.getInstance().build("/study2/flashAILessonList")
                .withString("clazzNumber", clazzNumber)
                .withString("clazzLessonNumber", clazzLessonNumber)
                .navigation(context);
    }

    /**
     * 忘记密码
     */
    @DeepLink(action = "forget_password", needLogin = false)
    public void forget_password(Context context, @LinkParam("phone") String phone, @LinkParam("areaCode") String areaCode) {
        // The phone and region code are filled in only when both are present; otherwise the page
        // opens without them. resetPasword is false on this path and in modify_keypass, and true
        // in set_password.
        Postcard postcard = ARouter.getInstance().build("/account/ChangePasswordActivity")
                .withBoolean("canChangePhone", true)
                .withBoolean("resetPasword", false);
        if (phone != null && areaCode != null) {
            postcard.withString("phoneNumber", phone).withString("regionCode", areaCode);
        }
        postcard.navigation(context);
    }

    @DeepLink(action = "spec_playback")
    public void goSpecPlayBack(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber,
            @LinkParam("courseId") String courseId, @LinkParam("backToDetail") String backToDetail) {
        // At least one of the two ids is needed; the handler exits only when both are empty.
        if (TextUtils.isEmpty(clazzLessonNumber) && TextUtils.isEmpty(courseId)) {
            return;
        }
        // The event records all three raw values. Below, the course id reaches enterSpecPlayback
        // only when backToDetail is exactly "1"; otherwise an empty string is sent.
        Tracker.d("schema进入回放")
                .withString("clazz_lesson_number", clazzLessonNumber)
                .withString("course_id", courseId)
                .withString("back_to_detail", backToDetail)
                .track();
        ((LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context))
                .enterSpecPlayback(context, clazzLessonNumber, !TextUtils.equals("1", backToDetail) ? "" : courseId);
    }

    @DeepLink(action = "gsx_class_list")
    public void gsx_class_list(Context context) {
        ARouter.getInstance().build("/bought_courser/GsxCourseActivity").navigation(context);
    }

    @DeepLink(action = "gsx_course_list")
    public void gsx_course_list(Context context, @LinkParam("effective_period") String effectivePeriod,
            @LinkParam("name") String name, @LinkParam("clazzNumber") String clazzNumber,
            @LinkParam("subClazzNumber") String subClazzNumber) {
        // Keys are renamed on the way: name becomes course_section_title, clazzNumber becomes
        // class_number, subClazzNumber becomes sub_class_number.
        ARouter.getInstance().build("/bought_courser/GsxCourseSectionListActivity")
                .withString("effective_period", effectivePeriod)
                .withString("course_section_title", name)
                .withString("class_number", clazzNumber)
                .withString("sub_class_number", subClazzNumber)
                .navigation(context);
    }

    @DeepLink(action = "gtui_page")
    public void gtui_page(Context context, @LinkParam("jump_type") String jumpType) {
        // The debug-kit provider is looked up without a Context and used only if present with the
        // expected type; otherwise nothing happens.
        Object service = ARouter.getInstance().build("/basic/debugkit").navigation();
        if (service instanceof IDkRouterService) {
            ((IDkRouterService) service).jumpToGTUIPage(context, jumpType);
        }
    }

    /**
     * 作业
     */
    @DeepLink(action = "homework")
    public void homework(Context context, @LinkParam("clazzNumber") String clazzNumber,
            @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        // With both numbers, three navigations are issued in this order: the course list through
        // the study service, the section detail route, then the homework service's exercise
        // entrance with two arguments. If either number is missing, only a warning is logged.
        if (!TextUtils.isEmpty(clazzNumber) && !TextUtils.isEmpty(clazzLessonNumber)) {
            ((IStudyService) ARouter.getInstance().build("/study/service").navigation(context))
                    .jumpCourseList(context, clazzNumber, null, null);
            ARouter.getInstance().build("/bought_courser/CourseSectionDetailActivity")
                    .withString("LECTURE_ID", clazzLessonNumber)
                    .withString("COURSE_ID", clazzNumber)
                    .navigation(context);
            ((IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context))
                    .enterExerciseEntrance(context, clazzLessonNumber);
            return;
        }
        GTLoganUtil.w("ActivityActionConfig", "Go to homework lectureId and courseId is empty!!");
    }

    @DeepLink(action = "homework_examination")
    public void homework_examination(Context context, @LinkParam("examNumber") String examNumber,
            @LinkParam("examType") String examType, @LinkParam("clazzNumber") String clazzNumber) {
        // All three values are required. The warning logs them as they arrived, nulls included,
        // next to a centred exam-error toast.
        if (!TextUtils.isEmpty(examNumber) && !TextUtils.isEmpty(examType) && !TextUtils.isEmpty(clazzNumber)) {
            ((IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(context))
                    .enterExamEntrance(context, examNumber, examType, clazzNumber, false);
        } else {
            ToastManager.getInstance().showToastCenter(context, "考试信息异常");
            GTLoganUtil.w("DeepLinkActionConfig",
                    "examNumber=" + examNumber + ",examType=" + examType + ",clazzNumber=" + clazzNumber);
        }
    }

    @DeepLink(action = "homework_interactive")
    public void homework_interactive(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        // Navigates with the application Context, as the "2" branch of classroom_quiz does, and
        // does not check the lesson number.
        ARouter.getInstance().build("/interactive/InteractiveQuestionActivity")
                .withString("clazzLessonNumber", clazzLessonNumber)
                .navigation(context.getApplicationContext());
    }

    /**
     * Same intent-service call as the "1" branch of classroom_quiz, without its checks.
     */
    @DeepLink(action = "homework_quiz")
    public void homework_quiz(Context context, @LinkParam("clazzLessonNumber") String clazzLessonNumber) {
        ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation())
                .navigateToLiveExamActivity(context.getApplicationContext(), clazzLessonNumber);
    }

    @DeepLink(action = "homework_reject")
    public void homework_reject(Context context, @LinkParam("isReviseReject") String isReviseReject,
            @LinkParam("lectureId") String lectureId) {
        // Boolean.parseBoolean makes only "true" (any case) true. lectureId goes out as
        // EXTRA_CLASS_LESSON_ID.
        ARouter.getInstance().build("/newExercise/ExerciseRejectActivity")
                .withString("EXTRA_CLASS_LESSON_ID", lectureId)
                .withBoolean("EXTRA_IS_REVISE_REJECT", Boolean.parseBoolean(isReviseReject))
                .navigation(context);
    }

    @DeepLink(action = "homework_result_v1")
    public void homework_result_v1(Context context, @LinkParam("lectureId") String lectureId) {
        // EXTRA_IS_DISPLAY_SELF is always true for this link.
        ARouter.getInstance().build("/newExercise/LookExerciseActivity")
                .withString("EXTRA_CLASS_LESSON_ID", lectureId)
                .withBoolean("EXTRA_IS_DISPLAY_SELF", true)
                .navigation(context);
    }

    @DeepLink(action = "homework_success")
    public void homework_success(Context context, @LinkParam("isForRevise") String isForRevise,
            @LinkParam("lectureId") String lectureId) {
        // Values are handed over through the IntentExtraHolder singleton instead of postcard
        // extras. Both puts therefore have to run before the page is opened, which is why they
        // precede navigation.
        IntentExtraHolder.getInstance().putExtraData("EXERCISE_SUBMIT_NEW_EXTRA_IS_FOR_REVISE", Boolean.parseBoolean(isForRevise));
        IntentExtraHolder.getInstance().putExtraData("EXERCISE_SUBMIT_NEW_EXTRA_CLASS_LESSON_ID", lectureId);
        ARouter.getInstance().build("/newExercise/ExerciseSubmitNewActivity").navigation(context);
    }

    /**
     * 用系统浏览器打开链接
     */
    @DeepLink(action = "jump_browser", needLogin = false)
    public void jump_browser(Context context, @LinkParam("url") String url) {
        // An empty url is ignored. NEW_TASK is added because the Context may not be an Activity.
        // Any failure to start, such as no app handling the url, is only printed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时弹窗后跳转企业微信链接
     */
    @DeepLink(action = "jump_business_wx", needLogin = true)
    public void jump_business_wx(Context context, @LinkParam("url") String url) {
        // If PackageUtils.isWechatInstalled reports the app missing, a toast asks for it to be
        // installed and the url is not examined.
        if (!PackageUtils.isWechatInstalled(context)) {
            ToastManager.getInstance().showToastCenter(context, "请先安装微信~");
        } else {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The Context is cast to FragmentActivity to reach its fragment manager. A Context of
            // another type throws ClassCastException, which the catch turns into a tracking call.
            // The lambda that opens the url runs from the countdown dialog and returns Unit for
            // the Kotlin callback; "", 1 and "2" are passed as they are.
            try {
                JumpWechatCountdownManager.INSTANCE.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                        () -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return Unit.INSTANCE;
                        }, "", 1, "2");
            } catch (Exception e) {
                Tracker.d("jump_business_wx", "jump_business_wx: " + url);
            }
        }
    }

    /**
     * 已设置学校时进入巡查页，否则进入学校设置页
     */
    @DeepLink(action = "launch_school_explore", needLogin = false)
    public void launchToSchoolExplore(Context context) {
        // The inspector service is resolved before the request, so the success callback can use it
        // directly.
        IInspectorService inspectorService = (IInspectorService) ARouter.getInstance().build("/inspector/service").navigation(context);
        APIFactory.Companion.getApiService(SchemeApiService.class).getSchoolInspectorInfo()
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<SchoolExploreLaunchInfo>() {
            @Override
            public void onSuccess(SchoolExploreLaunchInfo info) {
                super.onSuccess(info);
                // hadSetSchool decides. A set school goes to the inspector page with today's jump
                // URL. Otherwise toSchoolExploreSetting runs with "true", which shows the welcome
                // page unless the init description list is empty.
                if (info.getHadSetSchool()) {
                    inspectorService.navigateToInspectorPage(context, info.getTodayEduJumpUrl());
                } else {
                    DeepLinkActionConfig.this.toSchoolExploreSetting(context, "true");
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                return super.onFailure(e, message, code);
            }
        });
    }

    @DeepLink(action = "learn_book_speak_recite", needLogin = false)
    public void learn_book_speak_recite(Context context, @LinkParam("qrcodeId") String qrcodeId,
            @LinkParam("paragraph") String paragraph, @LinkParam("studyType") String studyType,
            @LinkParam("reciteType") String reciteType) {
        // paragraph is decoded from a JSON array with GsonFactory's Gson and raw-cast to
        // ArrayList. studyType and reciteType get "0" for null and 0 as fallback.
        ARouter.getInstance().build("/study2/speakReciteEvaluation")
                .withString("qrcodeId", qrcodeId)
                .withStringArrayList("paragraph",
                        (ArrayList) GsonFactory.getGson().fromJson(paragraph, new TypeToken<List<Integer>>() {}.getType()))
                .withInt("studyType", CommonUtilsKt.convertToInt(studyType == null ? "0" : studyType, 0))
                .withInt("reciteType", CommonUtilsKt.convertToInt(reciteType == null ? "0" : reciteType, 0))
                .navigation(context);
    }

    @DeepLink(action = "learn_calculate_correct", needLogin = false)
    public void learn_calculate_correct(Context context, @LinkParam("maxCount") String maxCount,
            @LinkParam("bookId") String bookId, @LinkParam("subject") String subject, @LinkParam("grade") String grade) {
        // maxCount gets "" for null with 9 as the fallback, so a link without it asks for 9. The
        // other values are forwarded as strings.
        ARouter.getInstance().build("/study2/studyCalculate")
                .withString("bookId", bookId)
                .withString("subject", subject)
                .withString("grade", grade)
                .withInt("maxCount", CommonUtilsKt.convertToInt(maxCount == null ? "" : maxCount, 9))
                .navigation(context);
    }

    @DeepLink(action = "learn_correct", needLogin = false)
    public void learn_correct(Context context, @LinkParam("cameraTab") String cameraTab, @LinkParam("maxCount") String maxCount,
            @LinkParam("bookId") String bookId, @LinkParam("subject") String subject, @LinkParam("grade") String grade,
            @LinkParam("subjectId") String subjectId, @LinkParam("questionId") String questionId,
            @LinkParam("qrcodeId") String qrcodeId, @LinkParam("equityNumber") String equityNumber) {
        // cameraTab falls back to 2 and maxCount to 9. Null values are first turned into "" so the
        // helper is never given null.
        ARouter.getInstance().build("/study2/studyCorrectMulti")
                .withInt("cameraTab", CommonUtilsKt.convertToInt(cameraTab == null ? "" : cameraTab, 2))
                .withInt("maxCount", CommonUtilsKt.convertToInt(maxCount == null ? "" : maxCount, 9))
                .withString("bookId", bookId)
                .withString("subject", subject)
                .withString("grade", grade)
                .withString("subjectId", subjectId)
                .withString("questionId", questionId)
                .withString("qrcodeId", qrcodeId)
                .withString("equityNumber", equityNumber)
                .navigation(context);
    }

    @DeepLink(action = "learn_correct_result", needLogin = false)
    public void learn_correct_result(Context context, @LinkParam("photoPathList") String photoPathList) {
        // photoPathList is a JSON array of strings decoded into a list and raw-cast to ArrayList
        // for the extra.
        ARouter.getInstance().build("/study2/photoAnalysis")
                .withStringArrayList("photoPathList",
                        (ArrayList) GsonFactory.getGson().fromJson(photoPathList, new TypeToken<List<String>>() {}.getType()))
                .navigation(context);
    }

    @DeepLink(action = "learn_guide")
    public void learn_guide(Context context, @LinkParam("source") String source) {
        // The guide service needs a LifecycleOwner, so only such Contexts, for example a
        // FragmentActivity, are served. The provider cast sits inside the try, so a missing or
        // mistyped provider is printed and swallowed like any other exception.
        if (context instanceof LifecycleOwner) {
            try {
                ((IGuideService) ARouter.getInstance().build("/guide/service").navigation(context))
                        .tryToShowLearnGuideForBanner(context, source, (LifecycleOwner) context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @DeepLink(action = "learn_guide_jump")
    public void learn_guide_jump(Context context, @LinkParam("set_id") String setId) {
        // The set id check is inside the try as well. Any exception from the lookup or the guide
        // call is printed and does not reach the caller.
        try {
            if (TextUtils.isEmpty(setId)) {
                return;
            }
            if (context instanceof LifecycleOwner) {
                ((IGuideService) ARouter.getInstance().build("/guide/service").navigation(context))
                        .tryToShowSpecifiedLearnGuide(context, setId, "", (LifecycleOwner) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习资料详情：type 1 为视频，2 为音频
     */
    @DeepLink(action = "learn_material_detail", needLogin = false)
    public void learn_material_detail(Context context, @LinkParam("type") String type,
            @LinkParam("folderNumber") String folderNumber, @LinkParam("materialId") String materialId,
            @LinkParam("channel") String channel, @LinkParam("cmsCategoryIds") String cmsCategoryIds) {
        // type "1" opens the video page, and "2" opens the audio page only for a signed-in user,
        // because this action declares needLogin = false. Any other type, null included, is
        // reported through Tracker. For the video page, cmsCategoryIds is a JSON array decoded
        // into Integer[], and null sends an empty list.
        if ("1".equals(type)) {
            ARouter.getInstance().build("/cms/materialVideoDetail")
                    .withString("folderNumber", folderNumber)
                    .withIntegerArrayList("cmsCategoryIds",
                            cmsCategoryIds == null ? new ArrayList<>()
                                    : new ArrayList<>(Arrays.asList(GsonFactory.getGson().fromJson(cmsCategoryIds, Integer[].class))))
                    .navigation(context);
        } else if ("2".equals(type)) {
            if (!SignInUser.getInstance().isSignIn()) {
                return;
            }
            ARouter.getInstance().build("/study2/materialAudioDetail")
                    .withString("folderNumber", folderNumber)
                    .withString("materialId", materialId)
                    .withString("channel", channel)
                    .navigation(context);
        } else {
            Tracker.d("Deeplink learn_material_detail 跳转失败-type=" + type).trackToBizTable();
        }
    }

    @DeepLink(action = "learn_write_result", needLogin = false)
    public void learn_write_result(Context context, @LinkParam("questionId") String questionId,
            @LinkParam("subjectId") String subjectId, @LinkParam("qrcodeId") String qrcodeId,
            @LinkParam("photoPathList") String photoPathList) {
        // As in learn_correct_result, photoPathList is a JSON string array decoded into a list;
        // the other ids go through unchanged.
        ARouter.getInstance().build("/study2/writePhotoAnalysis")
                .withString("questionId", questionId)
                .withString("subjectId", subjectId)
                .withString("qrcodeId", qrcodeId)
                .withStringArrayList("photoPathList",
                        (ArrayList) GsonFactory.getGson().fromJson(photoPathList, new TypeToken<List<String>>() {}.getType()))
                .navigation(context);
    }

    @DeepLink(action = "listen_practice", needLogin = false)
    public void listen_practice_list(Context context, @LinkParam("grade") String grade) {
        ARouter.getInstance().build("/listen/ListenPracticeListActivity").withString("grade", grade).navigation(context);
    }

    @DeepLink(action = "local_cached_course", needLogin = true)
    public void localCachedCourse(Context context) {
        // Same download center as course_download_manager, but this action requires login.
        ARouter.getInstance().build("/offline/CourseDownloadCenterActivity").navigation(context);
    }

    /**
     * 修改密码
     */
    @DeepLink(action = "modify_keypass")
    public void modify_keypass(Context context) {
        // Same mobile-number check as modify_mobile. The password page opens with resetPasword
        // false here and true in set_password.
        String userMobile = SignInUser.getInstance().getUserMobile();
        if (TextUtils.isEmpty(userMobile)) {
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation())
                    .navigateToLogin(context, 1);
            return;
        }
        ARouter.getInstance().build("/account/ChangePasswordActivity")
                .withString("phoneNumber", userMobile)
                .withBoolean("canChangePhone", false)
                .withBoolean("resetPasword", false)
                .navigation(context);
    }

    @DeepLink(action = "multi_scan", needLogin = false)
    public void multi_scan(Context context, @LinkParam("type") String type, @LinkParam("maxCount") String maxCount,
            @LinkParam("photoResultScheme") String photoResultScheme, @LinkParam("bookId") String bookId,
            @LinkParam("subject") String subject, @LinkParam("grade") String grade) {
        // A type other than empty or "0" opens the scan page with its settings, maxCount falling
        // back to 9. null, "" or "0" open the plain multi page and ignore the other values.
        if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
            ARouter.getInstance().build("/study2/studyScan")
                    .withString("type", type)
                    .withInt("maxCount", CommonUtilsKt.convertToInt(maxCount == null ? "" : maxCount, 9))
                    .withString("photoResultScheme", photoResultScheme)
                    .withString("bookId", bookId)
                    .withString("subject", subject)
                    .withString("grade", grade)
                    .navigation(context);
        } else {
            ARouter.getInstance().build("/study2/multi").navigation(context);
        }
    }

    @DeepLink(action = "nps_dialog", needLogin = true)
    public void npsDialogControl(Context context, @LinkParam("action") String action, @LinkParam("npsId") String npsId,
            @LinkParam("npsRequestType") String npsRequestType) {
        ((NpsService) ARouter.getInstance().build("/nps/service").navigation(context))
                .npsDialogControl(context, action, npsId, npsRequestType);
    }

    @DeepLink(action = "official_accounts", needLogin = true)
    public void official_accounts(Context context, @LinkParam("aimType") String aimType) {
        OpenMiniProgramUtil.openMiniProgram(context, aimType);
    }

    @DeepLink(action = "open_comment_dialog", needLogin = false)
    public void openCommentDialog(Context context, @LinkParam("clazzNumber") String clazzNumber,
            @LinkParam("markNumber") String markNumber, @LinkParam("pageSource") String pageSource,
            @LinkParam("commentType") String commentType, @LinkParam("autoAction") String autoAction) {
        // pageSource and commentType fall back to -1. autoAction becomes a boolean through
        // convertToBooleanUseInt with 0 as the fallback.
        AddCommentDialogManagerKt.loadNewCommentDialog(context, clazzNumber, markNumber,
                CommonUtilsKt.convertToInt(pageSource == null ? "" : pageSource, -1),
                CommonUtilsKt.convertToInt(commentType == null ? "" : commentType, -1),
                CommonUtilsKt.convertToBooleanUseInt(autoAction == null ? "" : autoAction, 0));
    }

    /**
     * 选择年级弹窗，选择结果通过JsBridgeEvent回传
     */
    @DeepLink(action = "open_stage_dialog", needLogin = false)
    public void openStageDialog(Context context, @LinkParam("page") String page, @LinkParam("pageId") String pageId,
            @LinkParam("fromPage") String fromPage, @LinkParam("pageType") String pageType,
            @LinkParam("_callbackToken") String callbackToken, @LinkParam("selectedGradeId") String selectedGradeId,
            @LinkParam("hiddenHighGrade") String hiddenHighGrade) {
        // Runs only when the user provider exists with the expected type. fromPage falls back to
        // 60, pageType to 0 and selectedGradeId to -1, and hiddenHighGrade is true only for
        // exactly "true".
        Object service = ARouter.getInstance().build("/user/user_service").navigation();
        if (service instanceof IUserService) {
            int pageTypeIn = CommonUtilsKt.convertToInt(pageType == null ? "" : pageType, 0);
            int fromPageIn = CommonUtilsKt.convertToInt(fromPage == null ? "" : fromPage, 60);
            boolean hideHighGrade = "true".equals(hiddenHighGrade);
            int selectedGradeIdIn = CommonUtilsKt.convertToInt(selectedGradeId != null ? selectedGradeId : "", -1);
            ((IUserService) service).openStageDialog(context, page, pageId, pageTypeIn, fromPageIn, selectedGradeIdIn,
                    hideHighGrade, new LogicCallback<Integer>() {
                @Override
                public void onLoadDataSuccess(Integer gradeId) {
                    // The chosen grade is sent back as JSON {"gradeId": n} in a JsBridgeEvent
                    // tagged with the link's _callbackToken, so the opener can match the reply to
                    // its request. A JSONException is only printed.
                    super.onLoadDataSuccess(gradeId);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("gradeId", gradeId);
                        EventBus.getDefault().post(new JsBridgeEvent(callbackToken, object));
                        MyLogger.d("openStageDialog", String.valueOf(gradeId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 学习资料预览，仅处理type为3的资料
     */
    @DeepLink(action = "open_learn_material")
    public void open_learn_material(Context context, @LinkParam("type") String type, @LinkParam("url") String url,
            @LinkParam("title") String title, @LinkParam("materialId") String materialId,
            @LinkParam("chapterId") String chapterId, @LinkParam("sortNumber") String sortNumber,
            @LinkParam("chapterCount") String chapterCount, @LinkParam("materialCoverUrl") String materialCoverUrl,
            @LinkParam("materialTitle") String materialTitle, @LinkParam("categoryIds") String categoryIds) {
        // Only type "3" is handled; other types do nothing.
        if ("3".equals(type)) {
            boolean empty = TextUtils.isEmpty(url);
            String coverUrl = "";
            // url and materialCoverUrl are URL-decoded when present and sent as "" when absent.
            // sortNumber and chapterCount keep 0 when missing or non-numeric, since
            // Integer.parseInt(null) also throws NumberFormatException: "5" gives 5, "x" or null
            // gives 0.
            String fileUrl = !empty ? URLDecoder.decode(url) : "";
            if (!TextUtils.isEmpty(materialCoverUrl)) {
                coverUrl = URLDecoder.decode(materialCoverUrl);
            }
            int chapterCountIn = 0;
            int sortNumberIn = 0;
            try {
                sortNumberIn = Integer.parseInt(sortNumber);
            } catch (NumberFormatException ignored) {
            }
            try {
                chapterCountIn = Integer.parseInt(chapterCount);
            } catch (NumberFormatException ignored) {
            }
            ARouter.getInstance().build("/cms/materialPreview")
                    .withString("fileUrl", fileUrl)
                    .withString("title", title)
                    .withString("materialId", materialId)
                    .withString("chapterId", chapterId)
                    .withInt("sortNumber", sortNumberIn)
                    .withInt("chapterCount", chapterCountIn)
                    .withString("materialCoverUrl", coverUrl)
                    .withString("materialTitle", materialTitle)
                    .withString("categoryIds", categoryIds)
                    .navigation(context);
        }
    }

    @DeepLink(action = "download_learn_material")
    public void open_learn_material_batch_download(Context context, @LinkParam("materialId") String materialId) {
        ARouter.getInstance().build("/cms/materialBatchDownload").withString("materialId", materialId).navigation(context);
    }

    @DeepLink(action = "learn_material_download_manager")
    public void open_learn_material_download_list(Context context) {
        ARouter.getInstance().build("/cms/materialDownloadList").navigation(context);
    }

    /**
     * 已安装目标应用时打开链接，否则跳转应用市场
     */
    @DeepLink(action = "open_other_activity", needLogin = false)
    public void open_other_activity(Context context, @LinkParam("packageName") String packageName,
            @LinkParam("otherUrl") String otherUrl) {
        // packageName is required to decide between opening the app and opening the store.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // A non-null launch intent is taken to mean the app is installed. otherUrl is URL-decoded
        // and opened with ACTION_VIEW and NEW_TASK.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            String decodedUrl = URLDecoder.decode(otherUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(decodedUrl));
            context.startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastManager.getInstance().showToast(context, "没有发现应用市场");
            }
        }
    }

    /**
     * 退款列表(jumpType=1)或退款详情(jumpType=2)
     */
    @DeepLink(action = "refund_detail_or_list")
    public void refund_detail_or_list(Context context, @LinkParam("jumpType") String jumpType,
            @LinkParam("orderNumber") String orderNumber, @LinkParam("refundNumber") String refundNumber) {
        // jumpType is required. "1" needs an order number, posts FinishRefundListActivityEvent,
        // then opens the refund list. "2" needs both numbers and opens the refund detail. Any
        // other value, or missing numbers, does nothing.
        if (jumpType == null) {
            return;
        }
        if (jumpType.equals("1")) {
            if (orderNumber != null) {
                EventBus.getDefault().post(new FinishRefundListActivityEvent());
                ARouter.getInstance().build("/order/RefundListActivity")
                        .withString("EXTRA_ORDER_ID", orderNumber)
                        .navigation(context);
            }
        } else if (jumpType.equals("2") && orderNumber != null && refundNumber != null) {
            ARouter.getInstance().build("/order/RefundDetailActivity")
                    .withString("ORDER_ID", orderNumber)
                    .withString("EXTRA_REFUND_NUMBER", refundNumber)
                    .navigation(context);
        }
    }

    @DeepLink(action = "select_school")
    public void select_school(Context context, @LinkParam("type") String type) {
        // type must be an integer string; it is parsed with no empty or null check.
        ARouter.getInstance().build("/common/SelectSchoolActivity")
                .withInt("type", Integer.parseInt(type))
                .navigation(context);
    }

    /**
     * 设置密码
     */
    @DeepLink(action = "set_password")
    public void set_password(Context context) {
        // Same check as modify_keypass. resetPasword is true here, which is the only difference
        // between the two password handlers.
        String userMobile = SignInUser.getInstance().getUserMobile();
        if (TextUtils.isEmpty(userMobile)) {
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation())
                    .navigateToLogin(context, 1);
            return;
        }
        ARouter.getInstance().build("/account/ChangePasswordActivity")
                .withString("phoneNumber", userMobile)
                .withBoolean("canChangePhone", false)
                .withBoolean("resetPasword", true)
                .navigation(context);
    }

    @DeepLink(action = "setting_account_safety")
    public void setting_account_safety(Context context) {
        // setting_account_safety and the three settings handlers after it open the React Native
        // host with a fixed targetName; only the name and the login flag differ.
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("targetName", "setting_account_safety")
                .navigation(context);
    }

    @DeepLink(action = "setting_message_manager", needLogin = false)
    public void setting_message_manager(Context context) {
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("targetName", "MessageNotification")
                .navigation(context);
    }

    @DeepLink(action = "setting_no_disturb", needLogin = false)
    public void setting_no_disturb(Context context) {
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("targetName", "setting_no_disturb")
                .navigation(context);
    }

    @DeepLink(action = "setting_parent_supervision", needLogin = false)
    public void setting_parent_supervision(Context context) {
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("targetName", "setting_parent_supervision")
                .navigation(context);
    }

    @DeepLink(action = "share_popup", needLogin = false)
    public void share_popup(Context context, @LinkParam("courseId") String courseId, @LinkParam("courseType") String courseType,
            @LinkParam("groupNumber") String groupNumber, @LinkParam("source") String source) {
        // The order provider is null-checked. Empty courseType and source become 0, and present
        // values must parse as ints.
        OrderRouterService service = (OrderRouterService) ARouter.getInstance().build("/order/service").navigation();
        if (service != null) {
            service.showSharePopup(context, courseId, TextUtils.isEmpty(courseType) ? 0 : Integer.parseInt(courseType),
                    groupNumber, TextUtils.isEmpty(source) ? 0 : Integer.parseInt(source));
        }
    }

    @DeepLink(action = "flash_share", needLogin = false)
    public void showFlashShare(Context context, @LinkParam("title") String title, @LinkParam("content") String content,
            @LinkParam("img") String img, @LinkParam("url") String url, @LinkParam("page") String page) {
        ((IShareService) ARouter.getInstance().build("/study/share/service").navigation(context))
                .flashShare(context, title, content, img, url, page);
    }

    @DeepLink(action = "voice_evaluate", needLogin = false)
    public void speechEvaluation(Context context, @LinkParam("index") String index, @LinkParam("qrcodeId") String qrcodeId,
            @LinkParam("pageType") String pageType, @LinkParam("pageSource") String pageSource) {
        // index and pageSource become ints with 0 as fallback, and index is sent as defaultIndex.
        // pageType stays a string.
        ARouter.getInstance().build("/study2/speechEvaluation")
                .withInt("defaultIndex", CommonUtilsKt.convertToInt(index == null ? "" : index, 0))
                .withString("qrcodeId", qrcodeId)
                .withString("pageType", pageType)
                .withInt("pageSource", CommonUtilsKt.convertToInt(pageSource == null ? "" : pageSource, 0))
                .navigation(context);
    }

    @DeepLink(action = "start_autotrack_config", needLogin = false)
    public void start_autotrack_config(Context context, @LinkParam("uuid") String uuid) {
        // The uuid is passed to AutoTracker unchecked, null included.
        AutoTracker.startAutoTrackConfig(uuid);
    }

    @DeepLink(action = "learn_main_page_more", needLogin = false)
    public void studyMpre(Context context) {
        ARouter.getInstance().build("/study2/moreStudy").navigation(context);
    }

    @DeepLink(action = "study_book_audio_player", needLogin = false)
    public void study_audio_player(Context context, @LinkParam("materialId") String materialId,
            @LinkParam("qrcodeId") String qrcodeId, @LinkParam("position") String position,
            @LinkParam("openTab") String openTab, @LinkParam("isFromCatalogPage") String isFromCatalogPage,
            @LinkParam("page_source") String pageSource) {
        // position falls back to -1, openTab and pageSource to 0. isFromCatalogPage is true only
        // for "true".
        ARouter.getInstance().build("/study2/bookAudioPlayer")
                .withString("materialId", materialId)
                .withString("qrcodeId", qrcodeId)
                .withLong("position", CommonUtilsKt.convertToLong(position == null ? "-1" : position, -1L))
                .withInt("openTab", CommonUtilsKt.convertToInt(openTab == null ? "0" : openTab, 0))
                .withInt("pageSource", CommonUtilsKt.convertToInt(pageSource == null ? "0" : pageSource, 0))
                .withBoolean("isFromCatalogPage", "true".equals(isFromCatalogPage))
                .navigation(context);
    }

    @DeepLink(action = "subject_main_page", needLogin = false)
    public void subject_main_page(Context context, @LinkParam("subject_id") String subjectId,
            @LinkParam("page_source") String pageSource, @LinkParam("page_type") String pageType) {
        // subject_id is converted to a long with 0L as the fallback and sent as subjectId. The
        // page values stay strings.
        ARouter.getInstance().build("/course/activity/SubjectV2Activity")
                .withLong("subjectId", CommonUtilsKt.convertToLong(subjectId, 0L))
                .withString("pageSource", pageSource)
                .withString("pageType", pageType)
                .navigation(context);
    }

    @DeepLink(action = "teach_camera_auth", needLogin = true)
    public void teach_camera_auth(Context context, @LinkParam("page_source") String pageSource) {
        ARouter.getInstance().build("/react_native/mainActivity")
                .withString("page_source", pageSource)
                .withString("targetName", "TeachCameraAuth")
                .navigation(context);
    }

    /**
     * 老师微信信息，无前台页面时走消息中转页
     */
    @DeepLink(action = "teacher_info")
    public void teacher_info(Context context, @LinkParam("teacher_id") String teacherId) {
        // teacher_id is required.
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        // When Env has no current activity, the message middle page is opened with the action type
        // and teacher id. NEW_TASK | CLEAR_TOP are set because the start comes from the given
        // Context rather than an activity.
        Activity activity = Env.getCurrentActivity();
        if (activity == null) {
            ARouter.getInstance().build("/message_middle/MessageMiddleActivity")
                    .withString("action_type", "teacher_info")
                    .withString("action_id", teacherId)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
            return;
        }
        // The request and both outcomes use the current activity, not the passed Context. Success
        // shows a FollowWeChatDialog with the returned tip text; failure shows the message as a
        // centred toast.
        GetTeacherWeChatUtil.requestTeacherWeChat(activity, teacherId,
                new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
            @Override
            public void onGetTeacherWeChatSuccess(FollowWeChatData data) {
                new FollowWeChatDialog(activity, data.follow_wx_tip).show();
            }

            @Override
            public void onGetTeacherWeChatFailed(String message) {
                ToastManager.getInstance().showToastCenter(activity, message);
            }
        });
    }

    @DeepLink(action = "teacher_personal_detail", needLogin = false)
    public void teacher_personal_detail(Context context, @LinkParam("teacher_number") String teacherNumber) {
        // The teacher number goes both into the URL path and into InfoParams, and the web header
        // is hidden.
        String url = Env.getBaseServerMUrl() + "teacher/detail/" + teacherNumber;
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
        WebService.ControlParams controlParams = new WebService.ControlParams();
        controlParams.hideHead = true;
        WebService.InfoParams infoParams = new WebService.InfoParams();
        infoParams.teacherNumber = teacherNumber;
        webService.openWeb(context, url, controlParams, infoParams);
    }

    @DeepLink(action = "ai_search_list", needLogin = true)
    public void toAISearch(Context context, @LinkParam("searchHint") String searchHint,
            @LinkParam("page_source") String pageSource, @LinkParam("enter_assistant") String enterAssistant) {
        // page_source is sent as entrySource and enter_assistant as enterAssistant, both as
        // strings.
        ARouter.getInstance().build("/course/ui/activity/AISearchActivity")
                .withString("searchHint", searchHint)
                .withString("entrySource", pageSource)
                .withString("enterAssistant", enterAssistant)
                .navigation(context);
    }

    @DeepLink(action = "school_explore_again", needLogin = false)
    public void toSchoolExploreAgain(Context context, @LinkParam("contentId") String contentId,
            @LinkParam("content") String content, @LinkParam("day") String day, @LinkParam("month") String month,
            @LinkParam("week") String week) {
        // All five values are forwarded as strings, with no checks.
        ARouter.getInstance().build("/course/ui/activity/InspectorAgainActivity")
                .withString("contentId", contentId)
                .withString("content", content)
                .withString("day", day)
                .withString("month", month)
                .withString("week", week)
                .navigation(context);
    }

    /**
     * 同时请求学校设置初始化信息和已有设置，都返回后进入学校设置页
     */
    @DeepLink(action = "school_explore_setting", needLogin = false)
    public void toSchoolExploreSetting(Context context, @LinkParam("showWelcomePage") String showWelcomePage) {
        // The two requests are zipped, so the combiner runs only after each has emitted once. Its
        // Result wraps a SchoolExploreData holding both payloads, with 0 and empty strings in the
        // other fields. The settings query is keyed by the locally stored grade id.
        APIFactory.Companion companion = APIFactory.Companion;
        Observable.zip(companion.getApiService(SchemeApiService.class).schoolSettingInit()
                        .compose(TransformHelper.observableIO2Main(context)),
                companion.getApiService(SchemeApiService.class)
                        .schoolSettingQuery(GradeAddressManagerKt.getLocalGradeId())
                        .compose(TransformHelper.observableIO2Main(context)),
                (initResult, settingResult) -> {
                    SchoolExploreData data = new SchoolExploreData();
                    data.initInfo = (SchoolExploreInitInfo) initResult.getData();
                    data.settingInfo = (SchoolExploreSettingInfo) settingResult.getData();
                    return new Result<>(0, "", 0, "", data);
                })
                .subscribe(new BaseObserver<SchoolExploreData>() {
            @Override
            public void onSuccess(SchoolExploreData data) {
                super.onSuccess(data);
                // Navigation happens only when both payloads are non-null; otherwise the success
                // callback does nothing.
                if (data.initInfo != null && data.settingInfo != null) {
                    // showWelcome starts true, so a link without showWelcomePage shows the welcome
                    // page. A given value hides it when it is not "true" or when the init
                    // description list is empty: "false" gives false, "true" with an empty list
                    // gives false, "true" with items gives true. If reading the list throws, the
                    // catch keeps the value set so far.
                    boolean empty = TextUtils.isEmpty(showWelcomePage);
                    boolean showWelcome = true;
                    if (!empty) {
                        try {
                            if (!Boolean.parseBoolean(showWelcomePage) || data.initInfo.getDescList().isEmpty()) {
                                showWelcome = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ARouter.getInstance().build("/course/ui/activity/InspectorSettingActivity")
                            .withBoolean("showWelcomePage", showWelcome)
                            .withSerializable("initInfo", data.initInfo)
                            .withSerializable("settingInfo", data.settingInfo)
                            .navigation(context);
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                // Failure shows a retry toast and returns false. The other observers in this class
                // return BaseObserver's own result instead.
                GTUIToastManager.INSTANCE.showToast("系统开小差啦，请稍后重试");
                return false;
            }
        });
    }

    /**
     * 按上次评论时间检查是否需要弹出动态评论弹窗
     */
    @DeepLink(action = "moment_comment_dialog", needLogin = false)
    public void tryShowMomentCommentDialog(Context context, @LinkParam("action") String action,
            @LinkParam("commentType") String commentType, @LinkParam("pageSource") String pageSource) {
        // Both conversions fall back to -1 when the value is missing or unconvertible.
        int pageSourceIn = CommonUtilsKt.convertToInt(pageSource == null ? "" : pageSource, -1);
        int commentTypeIn = CommonUtilsKt.convertToInt(commentType == null ? "" : commentType, -1);
        // The last comment time is stored per user, under a fixed prefix plus the signed-in user
        // id, and reads 0 when nothing was stored. It is sent to the server together with the
        // comment type, and the server decides whether a dialog is due.
        long lastCommentTime = Storage.INSTANCE.getCommonMMKV()
                .getLong("moment_comment_dialog" + SignInUser.getInstance().getUserId(), 0L);
        Map<String, Object> params = new HashMap<>(2);
        params.put("commentTime", lastCommentTime);
        params.put("commentType", commentTypeIn);
        APIFactory.Companion.getApiService(SchemeApiService.class).checkNpsComment(params)
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<CommentNpsCheckInfo>() {
            @Override
            public void onSuccess(CommentNpsCheckInfo info) {
                super.onSuccess(info);
                // When the server reports that a comment is needed, the dialog is shown with 600L
                // as the last argument. The server's comment time is then stored under the same
                // per-user key, so the stored time changes only when a dialog was shown.
                if (info != null && info.getNeedComment()) {
                    AddCommentDialogManagerKt.showCommonCommentDialog(context, commentTypeIn, pageSourceIn, 600L);
                    Storage.INSTANCE.getCommonMMKV()
                            .putLong("moment_comment_dialog" + SignInUser.getInstance().getUserId(),
                                    info.getCommentTime());
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                return super.onFailure(e, message, code);
            }
        });
    }

    @DeepLink(action = "x5_config", needLogin = false)
    public void x5ConfigActivity(Context context) {
        ARouter.getInstance().build("/user/X5ConfigActivity").navigation(context);
    }

    /**
     * Returns defaultValue for any failure, including null, which Integer.parseInt rejects with
     * NumberFormatException. For example ("12", -1) gives 12 and ("x", -1) gives -1.
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 通过反射读取生命周期回调中记录的页面栈
     */
    private List<Activity> getActivities(GTActivityLifecycleCallbacks callbacks) {
        try {
            // Reads the field named "activities" from the callbacks' runtime class.
            // getDeclaredField looks only at that exact class, not its superclasses. A missing
            // field, a failed access or a non-List value yields null, and close_prepage then
            // finishes only the current page.
            Field declaredField = callbacks.getClass().getDeclaredField("activities");
            declaredField.setAccessible(true);
            Object value = declaredField.get(callbacks);
            if (value instanceof List) {
                // The cast is unchecked, so the elements are assumed to be Activity instances. The
                // list returned is the callbacks' own object, not a copy, so close_prepage reads
                // the live stack.
                return (List<Activity>) value;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private boolean isRnMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Matches only the exact class name given here; a subclass or a class with another name
        // does not count as an RN main page.
        return activity.getClass().getName().equals("com.callaria.superclass.RNMainActivity");
    }

    /**
     * Holder that carries the two zipped responses through toSchoolExploreSetting. Its fields are
     * written only by the zip combiner and read in the success callback.
     */
    private static class SchoolExploreData {
        SchoolExploreInitInfo initInfo;
        SchoolExploreSettingInfo settingInfo;
    }
}
