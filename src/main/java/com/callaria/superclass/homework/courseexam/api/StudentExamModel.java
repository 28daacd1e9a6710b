/*
 * Asks the server where a student should go for an exam and then opens that place. courseExamEntry
 * fetches exam info through the common homework API and opens the returned Base64 URL in a web
 * page from the router's web provider. getExamStatusInfo fetches the exam record status and picks
 * the explanation activity, a web page, or the submitted, rejected or report screen. Both run
 * through TransformHelper.observableIO2Main bound to the given context and show a centered toast
 * when BaseObserver does not handle a failure itself.
 */
package com.callaria.superclass.homework.courseexam.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.bean.ExamInfo;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.request.HomeworkCommonApiService;
import com.callaria.superclass.homework.courseexam.bean.ExamStatusInfo;
import com.callaria.superclass.homework.courseexam.bean.ExamStatusReq;
import com.callaria.superclass.homework.ui.ExamExplanationActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state; both methods are static and need a context for lifecycle binding, toasts and
 * navigation.
 */
public class StudentExamModel {

    public static void courseExamEntry(Context context, String exerciseNumber, String clazzNumber) {

        // The capacity of 3 matches the three keys put below; exerciseType is fixed at "2" for
        // every call from here.
        final Map<String, Object> body = new HashMap<>(3);

        body.put("exerciseNumber", exerciseNumber);
        body.put("exerciseType", "2");
        body.put("clazzNumber", clazzNumber);

        GTHomeworkLog.INSTANCE.log("exerciseNumber=" + exerciseNumber + ",clazzNumber=" + clazzNumber);

        APIFactory.Companion.getApiService(HomeworkCommonApiService.class)
                .getExamInfo(body)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ExamInfo>() {

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int code) {

                        GTHomeworkLog.INSTANCE.log("课程考试获取跳转组件链接失败");

                        // The failure is first offered to BaseObserver; when it reports the
                        // failure handled, no toast is shown and true is returned.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }

                        GTHomeworkLog.INSTANCE.log("课程考试获取跳转组件链接失败-failure");

                        ToastManager.getInstance().showToastCenter(context, "进入考试失败");

                        return false;
                    }

                    @Override
                    public void onSuccess(ExamInfo examInfo) {

                        // A null body or an empty jump URL counts as failure and shows the same
                        // toast as a request error.
                        if (examInfo == null || TextUtils.isEmpty(examInfo.getJumpUrl())) {

                            GTHomeworkLog.INSTANCE.log("课程考试获取跳转组件链接数据异常-empty");
                            ToastManager.getInstance().showToastCenter(context, "进入考试失败");

                        } else {

                            GTHomeworkLog.INSTANCE.log("课程考试获取跳转组件链接数据正常");

                            // The jump URL arrives Base64 encoded; it is decoded with DEFAULT
                            // flags and turned into text with the platform default charset.
                            final String jumpUrl = new String(Base64.decode(examInfo.getJumpUrl(), Base64.DEFAULT));

                            GTHomeworkLog.INSTANCE.log("课程考试跳转组件解析后的URL：" + jumpUrl);

                            // The web opener is obtained from ARouter by the "/web/provider" path
                            // and cast to WebService.
                            final WebService webService = (WebService) ARouter.getInstance()
                                    .build("/web/provider")
                                    .navigation(context);

                            // The page title is the fixed string given here, and disableHardBack
                            // is set to true for the opened page.
                            WebService.ControlParams controlParams = new WebService.ControlParams("考试", false);
                            controlParams.disableHardBack = true;

                            WebService.InfoParams infoParams = new WebService.InfoParams();
                            // pageSource marks this page as opened from the stage exam entry.
                            infoParams.pageSource = "stageExam";

                            webService.openWeb(context, jumpUrl, controlParams, infoParams);

                            GTHomeworkLog.INSTANCE.log("课程考试: isNoah=true, url=" + jumpUrl);
                        }
                    }
                });
    }

    public static void getExamStatusInfo(Context context, String examNumber, String classNumber) {

        // The request carries only the exam number; classNumber is used only when navigating.
        final ExamStatusReq examStatusReq = new ExamStatusReq(examNumber);

        APIFactory.Companion.getApiService(CourseExamApiService.class)
                .getExamStatus(examStatusReq)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ExamStatusInfo>() {
                    @Override
                    public void onSuccess(ExamStatusInfo statusInfo) {
                        super.onSuccess(statusInfo);

                        GTHomeworkLog.INSTANCE.log("考试状态:%d", statusInfo.getStatus());

                        // The branches are checked in order and the first match wins; for example,
                        // a status that qualifies for the explanation page and also has a jump URL
                        // opens ExamExplanationActivity, and the direct web branch is skipped.
                        if (statusInfo.gotoExamExplanationActivity()) {

                            /**
                             *  考试说明 (进入考试说明页)
                             */
                            if (classNumber == null) {
                                // When classNumber is null, the explanation page is skipped and
                                // nothing opens.
                                return;
                            }

                            GTHomeworkLog.INSTANCE.log("考试入口获取的URL：" + statusInfo.getJumpUrl());

                            // The jump URL is handed over still Base64 encoded, unlike the web
                            // branch below.
                            ExamExplanationActivity.start(context, examNumber, classNumber,
                                    statusInfo.getStatus(), statusInfo.getJumpUrl());

                        } else if (!TextUtils.isEmpty(statusInfo.getJumpUrl())) {

                            /**
                             *  直接进入考试页
                             */
                            final String jumpUrl = new String(Base64.decode(statusInfo.getJumpUrl(), Base64.DEFAULT));

                            GTHomeworkLog.INSTANCE.log("考试入口解析后的URL：" + jumpUrl);

                            final WebService webService = (WebService) ARouter.getInstance()
                                    .build("/web/provider")
                                    .navigation(context);

                            // The title is empty, and the class number is appended with "&" so
                            // that it joins an existing query string, for example "...?id=1"
                            // becomes "...?id=1&clazzNumber=C1".
                            WebService.ControlParams controlParams = new WebService.ControlParams("", false);
                            controlParams.disableHardBack = true;
                            // Info params are null here, while courseExamEntry sets a page source.
                            webService.openWeb(context, jumpUrl + "&clazzNumber=" + classNumber,
                                    controlParams, null);
                        } else if (statusInfo.gotoExamSubmittedActivity()) {

                            /**
                             *  考试提交后 (进入考试提交后的默认页面)
                             */
                            if (classNumber == null) {
                                return;
                            }
                            // The target screen reads the exam and class numbers from these extra
                            // keys.
                            ARouter.getInstance().build("/exam/ExamSubmittedActivityKt")
                                    .withString("EXTRA_EXAM_NUMBER", examNumber)
                                    .withString("EXTRA_CLASS_NUMBER", classNumber)
                                    .navigation(context);

                        } else if (statusInfo.gotoExamRejectActivity()) {

                            /**
                             *  考试驳回 (进入考试驳回页)
                             */
                            ARouter.getInstance().build("/exam/ExamRejectActivityKt")
                                    .withInt("EXTRA_EXAM_STATUS", statusInfo.getStatus())
                                    .withString("EXTRA_EXAM_NUMBER", examNumber)
                                    .withString("EXTRA_CLASS_NUMBER", classNumber)
                                    .navigation(context);

                        } else if (statusInfo.gotoExamReportActivity()) {

                            /**
                             *  进入考试报告页
                             */
                            ARouter.getInstance().build("/exam/ExamReportActivityKt")
                                    .withString("EXTRA_EXAM_NUMBER", examNumber)
                                    .withString("EXTRA_CLASS_NUMBER", classNumber)
                                    .navigation(context);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // An unhandled failure shows the server message, or the
                        // no_internet_available string when the message is empty.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(context,
                                TextUtils.isEmpty(msg) ? context.getString(R.string.no_internet_available) : msg);

                        return false;
                    }
                });
    }
}
