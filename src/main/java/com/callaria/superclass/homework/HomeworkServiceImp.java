/*
 * Implements the homework service contract by forwarding each entry call to the matching entrance
 * class, activity starter or dialog helper, so callers outside the module reach homework screens
 * through one interface. The one method with its own logic is showCommentFavourable. It requests
 * popup data from the server and, on success, hands it to showAppEvaluationDialog. That method
 * checks the server flag, the activity state and a stored-time check, then records the showing,
 * logs a statistics event and opens a rating dialog whose confirm button opens the app's store
 * page.
 */
package com.callaria.superclass.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.PopupData;
import com.callaria.superclass.homework.common.business.ExamEntrance;
import com.callaria.superclass.homework.common.business.ExerciseEntrance;
import com.callaria.superclass.homework.courseexam.business.CourseExamEntrance;
import com.callaria.superclass.homework.finalexam.LookFinalExamActivity;
import com.callaria.superclass.homework.newexercise.LookExerciseActivity;
import com.callaria.superclass.homework.preview.utils.PreviewEnterUtil;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * ARouter looks this implementation up by this path string, so changing it breaks every caller
 * that reaches the service by path.
 */
@Route(path = "/homework/service")
public class HomeworkServiceImp implements IHomeworkService {
    @Override
    public void enterExerciseEntrance(@NonNull Context context,
                                      @NonNull String uniqueCode,
                                      boolean isFirstFragmentOnBackPress) {
        ExerciseEntrance.enter(context, uniqueCode, isFirstFragmentOnBackPress);
    }

    @Override
    public void enterExerciseEntrance(@NonNull Context context,
                                      @NonNull String uniqueCode) {
        ExerciseEntrance.enter(context, uniqueCode);
    }

    @Override
    public void enterCourseExamEntrance(@NonNull Context context, @NonNull String clazzId, @NonNull String sid) {
        CourseExamEntrance.INSTANCE.enter(context, clazzId, sid);
    }

    @Override
    public void enterExamEntrance(@NonNull Context context,
                                  @NonNull String uniqueCode,
                                  @NonNull String sid,
                                  @NonNull String examId,
                                  boolean isFirstFragmentOnBackPress) {
        ExamEntrance.INSTANCE.enter(context, uniqueCode, sid, examId, isFirstFragmentOnBackPress);
    }

    @Override
    public void enterExamCheckEntrance(@NonNull Context context,
                                       @NonNull String uniqueCode,
                                       @NonNull String sid,
                                       @NonNull String examId,
                                       boolean isFirstFragmentOnBackPress) {
        ExamEntrance.INSTANCE.enterCheck(context, uniqueCode, sid, examId, isFirstFragmentOnBackPress);
    }

    @Override
    public void enterPreviewActivity(@NonNull Context context,
                                     @NonNull String productCode,
                                     @NonNull String classLessonId) {
        PreviewEnterUtil.Companion.getUserPreviewInfo(context, productCode, classLessonId);
    }

    /**
     * No setup is done here; calling it has no effect.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public Dialog showFunPunchRecordVoice(@NonNull Context context, int language) {
        // Fully qualified because the imported DialogUtils is the shared UI one, which this class
        // uses for the rating dialog.
        return com.callaria.superclass.homework.common.dialog.DialogUtils.dialogFunPunchRecordVoice(context, language);
    }

    @Override
    public Dialog leadReceptionDialog(Context context, boolean isTa) {
        return com.callaria.superclass.homework.common.dialog.DialogUtils.leadReceptionDialog(context, isTa);
    }

    @Override
    public void enterLookExercise(Activity activity, String sid, String submitId, Integer submitType, boolean isNewExercise, int parse) {
        LookExerciseActivity.start(activity, sid, submitId, submitType, isNewExercise, parse);

    }

    @Override
    public void enterLookFinalExam(Activity activity, String clazzId, String sid, String packageCode, Integer stockSource, boolean isNewExercise, int lessonNumber, int lessonIdx) {
        LookFinalExamActivity.start(activity, clazzId, sid, packageCode, stockSource, isNewExercise, lessonNumber, lessonIdx);
    }

    @Override
    public void showCommentFavourable(Activity activity, HashMap<String, String> params) {
        // The observer captures only a weak reference, so a response that arrives after the
        // activity is gone does not keep it alive; onSuccess checks the reference before use.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // Sends params as query parameters of GET common/allowPopup and composes the stream with
        // TransformHelper.observableIO2Main, given the activity.
        APIFactory.Companion.getApiService(HomeworkApiService.class)
                .getPopupData(params)
                .compose(TransformHelper.observableIO2Main(activityRef.get()))
                .subscribe(new BaseObserver<PopupData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable error, @NonNull String msg, int code) {
                        // Failures only go through the base handling; no dialog is shown.
                        return super.onFailure(error, msg, code);
                    }

                    @Override
                    public void onSuccess(PopupData popupData) {
                        super.onSuccess(popupData);
                        // Skips the dialog when the activity has already been collected.
                        if (activityRef.get() != null) {
                            showAppEvaluationDialog(activityRef.get(), popupData);
                        }
                    }
                });
    }

    /**
     * 描述：评价弹窗
     */
    private void showAppEvaluationDialog(Activity activity, PopupData data) {
        // Alias used by the button callback below to launch the store page and to show the toast.
        Context context = activity;
        // Shows nothing when the response carries no data, when allowStatus is anything but 1, or
        // when the activity is finishing.
        if (data != null && data.allowStatus == 1 && !activity.isFinishing()) {
            // The stored-time check can veto the dialog; in that case no time is saved and no
            // event is logged.
            if (!HomeworkPrefHelper.Companion.isShowTimeAppEvaluation(activity)) {
                return;
            }
            // Records the current time in preferences before the dialog appears.
            HomeworkPrefHelper.Companion.getInstance(activity)
                    .saveAppEvaluationTime(System.currentTimeMillis());
            HubbleStatisticsUtils.onEvent(activity, "46496342");
            Dialog dialog = DialogUtils.dialogMessage(
                    activity,
                    String.format("给%s评分", activity.getString(com.callaria.superclass.router.R.string.app_name)),
                    String.format("评论内容已复制，给%S评个分吧", activity.getString(com.callaria.superclass.router.R.string.app_name)),
                    "去评价",
                    "取消",
                    type -> {
                        // Only the Ok result does anything here; every other result falls to the
                        // empty default.
                        switch (type) {
                            case Ok:
                                try {
                                    // A market scheme URI with this app's package name asks an
                                    // installed store app for the app's page; NEW_TASK is added
                                    // because the launch goes through a plain Context.
                                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastManager.getInstance().showToast(context, "已惊呆，没有发现应用市场");
                                }
                                break;
                            default:
                                break;
                        }
                    });
            // The dialog can be null; when it exists it is made non-cancellable, so back presses
            // and outside touches do not dismiss it.
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }
}
