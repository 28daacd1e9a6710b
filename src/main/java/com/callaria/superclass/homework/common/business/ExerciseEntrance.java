/*
 * Opens the after-class exercise for one lesson. enter sends the session id and the lesson number
 * to the homework-version endpoint and receives the result on the main thread. It then records a
 * success or failure analytics click. Finally it opens the returned web page when the version is
 * above 1, falls back to the native flow when the version is 1, or shows a toast. The caller's
 * Context is held only weakly for reading, and unhandled failures show a single toast through
 * handleError.
 */
package com.callaria.superclass.homework.common.business;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.HomeworkVersionConfig;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.newexercise.ExerciseRejectActivity;
import com.callaria.superclass.homework.newexercise.ExerciseReportNewActivity;
import com.callaria.superclass.homework.newexercise.ExerciseResultNewActivity;
import com.callaria.superclass.homework.newexercise.ExerciseSubmitNewActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.utils.ParamsUtil;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 课后练习入口.
 */
public final class ExerciseEntrance {

  /**
   * Sent as the "from" query parameter on every jump URL built here.
   */
  private static final String URL_FROM_VALDENIX = "gaotuapp-homework";

  /**
   * Event id and status values written into the analytics click that enter records for each
   * request.
   */
  private static String OPEN_AFTER_CLASS_PRACTICE_EVENT_ID = "7105158337882112";
  private static String SUCCESS = "0";
  private static String FAIL = "1";

  private ExerciseEntrance() {
    // Do nothing.
  }

  static String getFailStatus() {
    return FAIL;
  }

  static String getOpenAfterClassPracticeEventId() {
    return OPEN_AFTER_CLASS_PRACTICE_EVENT_ID;
  }

  static String getSuccessStatus() {
    return SUCCESS;
  }

  /**
   * Package-visible wrapper so callers and the observer share the same URL-building rule as
   * handleUrlParams.
   */
  static String buildJumpUrl(String jumpUrl, String classLessonId) {
    return handleUrlParams(jumpUrl, classLessonId);
  }

  /**
   * 课后练习入口方法.
   * @param context Context.
   * @param classLessonId String.
   */
  public static void enter(@NonNull final Context context, @NonNull final String classLessonId) {
    enter(context, classLessonId, false);
  }

  /**
   * Adds clazzLessonNumber and from to the URL through ParamsUtil.addUrlParams. How existing
   * parameters are merged depends on that utility.
   */
  private static String handleUrlParams(final String xh5url, final String clazzLessonNumber) {
    HashMap<String, String> map = new HashMap<>();
    map.put("clazzLessonNumber", clazzLessonNumber);
    map.put("from", URL_FROM_VALDENIX);
    return (ParamsUtil.addUrlParams(xh5url, map));
  }

  /**
   * 根据version的值，进入不用的版本处理流程.
   * @param config    HomeworkVersionConfig
   * @param context   Activity
   * @param lessonId  课程ID
   * @param isFromPush 是否从push推送点击进入
   */
  @Deprecated
  private static void processNewHomework(
      HomeworkVersionConfig config, final Context context, final String lessonId,
      final boolean isFromPush) {
    // Maps the exercise status to a screen. Statuses 20 and 10 cast the context to Activity, so
    // they need an Activity context.
    switch (config.getExerciseStatus()) {
      case 20:
        ExerciseSubmitNewActivity.start((Activity) context, false, lessonId);
        break;
      case 10:
        ExerciseResultNewActivity.start((Activity) context, lessonId, "",
            config.getExerciseStatus(), false, 0);
        break;
      // All of these statuses open the grading report page. Status 35 below opens the reject page
      // instead.
      case 25:
      case 30:
      case 40:
      case 50:
      case 60:
      case 70:
        // 课后练习批改页入口.
        ExerciseReportNewActivity
            .Companion
            .start(context, lessonId, null, true, isFromPush);
        break;
      case 35:
        ExerciseRejectActivity.start(
            context, lessonId,
            config.getExerciseStatus(),
            config.isReviseReject());
        break;
      // Any status not listed only shows the generic unknown-error toast.
      default:
        ToastManager.getInstance().showToast(context, context.getString(R.string.unknown_error));
        break;
    }
  }

  /**
   * 课后练习入口方法.
   * @param context Context.
   * @param classLessonId String.
   * @param isFromPush 是否从推送进入
   */
  public static void enter(@NonNull final Context context, @NonNull final String classLessonId,
      final boolean isFromPush) {
    // Held weakly so the pending request does not keep the caller alive. A null value later means
    // the result is ignored.
    final WeakReference<Context> weakContext = new WeakReference<>(context);
    // Capacity 2 matches the two request parameters put in below.
    final Map<String, Object> map = new HashMap<>(2);
    map.put("sid", SignInUser.getInstance().getSessionId());
    map.put("clazzLessonNumber", classLessonId);
    // Runs on the IO scheduler and delivers to the main thread through TransformHelper, bound to
    // this context.
    APIFactory.Companion.getApiService(HomeworkApiService.class).getHomeworkVersion(map)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(new BaseObserver<HomeworkVersionConfig>() {

          // Shows at most one toast. It returns silently if the context is gone, and clears the
          // reference so a second call does nothing.
          private void handleError(String msg) {
            Context ctx = weakContext.get();
            if (ctx == null) {
              return;
            }
            weakContext.clear();
            // Having no connection overrides any server message. A null message with a connection
            // becomes unknown_error.
            if (!NetworkUtils.isConnected(ctx)) {
              msg = ctx.getString(R.string.no_internet);
            } else if (null == msg) {
              msg = ctx.getString(R.string.unknown_error);
            }
            ToastManager.getInstance().showToast(ctx, msg, Gravity.CENTER);
          }

          @Override
          public boolean onFailure(Throwable e, String msg, int errCode) {
            // The failure event is logged before the base class runs, so it is recorded even when
            // the base class handles the error.
            UploadHubble.getInstance()
                .put("is_success", ExerciseEntrance.getFailStatus())
                .put("error_info", String.valueOf(errCode))
                .commitClick(context, ExerciseEntrance.getOpenAfterClassPracticeEventId());

            // When the base observer handles the failure itself, no toast is shown here.
            if (super.onFailure(e, msg, errCode)) {
              return true;
            }
            handleError(msg);
            return false;
          }

          @Override
          public void onSuccess(HomeworkVersionConfig t) {
            super.onSuccess(t);
            // An empty response counts as a failure. It logs "data==null" and shows unknown_error,
            // or no_internet when offline.
            if (t == null) {
              UploadHubble.getInstance()
                  .put("is_success", ExerciseEntrance.getFailStatus())
                  .put("error_info", "data==null")
                  .commitClick(context, ExerciseEntrance.getOpenAfterClassPracticeEventId());

              handleError(null);
              return;
            }

            // The result is dropped when the context has gone, and in that case no success event
            // is logged.
            Context ctx = weakContext.get();
            if (ctx == null) {
              //context 被销毁,则不进行内容跳跃
              return;
            }

            UploadHubble.getInstance()
                .put("is_success", ExerciseEntrance.getSuccessStatus())
                .put("error_info", "")
                .commitClick(context, ExerciseEntrance.getOpenAfterClassPracticeEventId());

            // Cleared after use so a later handleError call on this observer shows nothing.
            weakContext.clear();
            if (t.getHomeworkVersion() > 1) {
              //处理新版课后练习，跳转到指定的内链地址
              if (TextUtils.isEmpty(t.getJumpUrl())){
                ToastManager.getInstance().showToast(ctx, "异常：空地址");
                return;
              }
              // The lesson number and the from value are added to the returned URL before it is
              // opened.
              String xh5url = buildJumpUrl(t.getJumpUrl(), classLessonId);
              WebService service = (WebService) ARouter.getInstance()
                      .build("/web/provider")
                      .navigation(context);
              // The web page is titled for the exercise, with hardware back disabled, portrait
              // orientation locked and screenshots disabled.
              WebService.ControlParams params = new WebService.ControlParams("课后练习",false);
              params.disableHardBack = true;
              params.orientation = SCREEN_ORIENTATION_PORTRAIT;
              params.disableScreenshot = true;
              service.openWeb(context, xh5url,  params, null);
            } else if(t.getHomeworkVersion() == 1) {
              //处理老版课后练习，保留老版的跳转和处理流程
              ViewUtility.navigateToExerciseResult(ctx, classLessonId, isFromPush);
            } else {
              // Reached for versions 0 or below, and shows the raw version number in the toast.
              ToastManager.getInstance().showToast(ctx, "未知错误：version=" + t.getHomeworkVersion());
            }
          }
        });
  }
}
