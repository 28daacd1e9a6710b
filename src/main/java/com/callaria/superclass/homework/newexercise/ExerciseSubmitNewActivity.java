/*
 * Shows the result screen after a student submits an exercise: it fetches the result for one class
 * lesson, fills a grid of question cards and a title, and may offer an extension exercise. Callers
 * open it through start, which parks the revise flag and lesson id in the IntentExtraHolder
 * singleton rather than in the Intent. onCreate binds views and wires click listeners, then
 * initData reads those values back and sends the request whose success callback fills
 * mExerciseResult and mHomeworkStatus for later clicks. Separately, initNotification decides
 * whether to show a banner asking the user to enable notifications, throttled by a timestamp in
 * shared preferences that either banner button resets. Leaving through the back button or back key
 * sets RESULT_CODE for the caller.
 */
package com.callaria.superclass.homework.newexercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.SharedPreferencesHelper;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.api.CommonApiService;
import com.callaria.superclass.common.bean.RemindData;
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ClazzVo;
import com.callaria.superclass.homework.bean.ExerciseResult;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.widget.NestedGridView;
import com.callaria.superclass.homework.newexercise.adapter.GvExerciseCardAdapter;
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.NotificationOpenView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 新版本练习提交结果页
 */
@Route(path = "/newExercise/ExerciseSubmitNewActivity")
public final class ExerciseSubmitNewActivity extends BaseActivity implements View.OnClickListener, GvExerciseCardAdapter.Listener {

    /**
     * Request code used by start, so the launching activity can match this screen's result in its
     * own onActivityResult.
     */
    public static final int REQUEST_CODE = 0x01;

    /**
     * Result set on every exit through the back button or back key; callers compare it against
     * this value.
     */
    public static final int RESULT_CODE = 0x02;

    /**
     * Keys into IntentExtraHolder, not Intent extras; start writes them and initData reads them,
     * so both sides must use the same constants.
     */
    private static final String EXTRA_CLASS_LESSON_ID = "EXERCISE_SUBMIT_NEW_EXTRA_CLASS_LESSON_ID";
    private static final String EXTRA_IS_FOR_REVISE = "EXERCISE_SUBMIT_NEW_EXTRA_IS_FOR_REVISE";

    @Nullable
    private AppCompatImageView mImageViewBack;
    @Nullable
    private AppCompatTextView mTextViewSubmitTitle;
    @Nullable
    private NestedGridView mGridViewExercise;
    @Nullable
    private AppCompatTextView mTvLookExercise;
    @Nullable
    private View mExerciseResultView;
    private ImageView ivExpandExercise;
    private AppCompatTextView mTvExerciseResult;

    @Nullable
    private String mClassLessonId;
    /**
     * Copied from the fetched result and passed to LookExerciseActivity; stays 0 until the request
     * succeeds.
     */
    private int mHomeworkStatus;
    /**
     * True when the screen follows a revision submission; it switches the title, the statistics
     * event ids and hides the extension exercise icon.
     */
    private boolean mIsForRevise;
    /**
     * Set only in a successful response; the extension exercise click reads its homework record
     * id.
     */
    @Nullable
    private ExerciseResult mExerciseResult;
    private NotificationOpenView mNotificationOpenView;


    /**
     * A null activity makes this a no-op. Because the values go through the holder singleton, the
     * activity started next reads whatever was stored last.
     */
    public static void start(@Nullable Activity context, boolean isForRevise, @NonNull String classLessonId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExerciseSubmitNewActivity.class);
        IntentExtraHolder.getInstance().putExtraData(EXTRA_IS_FOR_REVISE, isForRevise);
        IntentExtraHolder.getInstance().putExtraData(EXTRA_CLASS_LESSON_ID, classLessonId);

        // Started for a result so the caller receives RESULT_CODE under REQUEST_CODE.
        context.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs ARouter injection for this route-annotated activity before any view work.
        ARouter.getInstance().inject(this);
        Window window = getWindow();
        if (window != null) {
            // Clears the window's own background drawable, leaving only what the layout draws.
            window.setBackgroundDrawable(null);
        }
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_new_exercise_submit);

        mImageViewBack = findViewById(R.id.image_view_back);
        mTextViewSubmitTitle = findViewById(R.id.text_view_submit_title);
        mGridViewExercise = findViewById(R.id.grid_view_exercise);
        mTvExerciseResult = findViewById(R.id.tv_exercise_result);
        mTvLookExercise = findViewById(R.id.tv_look_exercise_result);
        mExerciseResultView = findViewById(R.id.ll_exercise_result);
        ivExpandExercise = findViewById(R.id.iv_expand_exercise);

        // Listeners are attached before data loads, so the buttons are active while the request is
        // in flight.
        setWidgetListener();
        initData();
        // finish() inside initData does not end onCreate, so this still runs when the lesson id is
        // missing.
        initNotification();
    }

    private void initData() {
        Object isForRevise = IntentExtraHolder.getInstance().getExtraData(EXTRA_IS_FOR_REVISE);
        if (isForRevise != null) {
            // The stored value must be a Boolean; a missing value falls back to false, the
            // non-revise mode.
            mIsForRevise = (boolean) isForRevise;
        } else {
            mIsForRevise = false;
        }

        mClassLessonId = (String) IntentExtraHolder.getInstance().getExtraData(EXTRA_CLASS_LESSON_ID);
        // Without a lesson id there is nothing to request, so the screen shows an error toast and
        // closes.
        if (mClassLessonId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        WeakReference<Activity> contextWeakReference = new WeakReference<>(this);

        // Request body: the signed-in user's session id plus the lesson id under the key
        // clazzLessonId.
        Map<String, Object> param = new HashMap<>(2);
        param.put("sid", SignInUser.getInstance().getSessionId());
        param.put("clazzLessonId", mClassLessonId);

        // 发起请求记录请求耗时
        long startTime = System.currentTimeMillis();

        // The request runs on an IO thread and delivers on the main thread, bound to this
        // activity's lifecycle through TransformHelper.
        APIFactory.Companion.getApiService(NewExerciseApiService.class)
                .getExerciseResult(param)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ExerciseResult>() {
                    @Override
                    public boolean onFailure(Throwable t, String errorMsg, int errorCode) {
                        GTHomeworkLog.INSTANCE.log("获取练习结果数据出错：" + errorMsg);

                        // When the base observer reports the error as handled, the generic toast
                        // is skipped.
                        if (super.onFailure(t, errorMsg, errorCode)) {
                            return true;
                        }
                        showRequestError(t);
                        return false;
                    }

                    @Override
                    public void onSuccess(ExerciseResult result) {
                        super.onSuccess(result);

                        // 发起请求记录请求耗时
                        HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(
                                ExerciseSubmitNewActivity.this,
                                "5440933884815360", System.currentTimeMillis() - startTime);

                        // A null body is treated like a failure and shows the same toast.
                        if (result == null) {
                            GTHomeworkLog.INSTANCE.log("获取练习结果数据为空");
                            showRequestError(null);
                            return;
                        }
                        mExerciseResult = result;
                        mHomeworkStatus = result.getHomeworkStatus();
                        int optionalCount = result.getOptionalCount();
                        boolean hasViewed = result.isHasViewed();
                        // The extension icon appears only with at least one optional question
                        // outside revise mode; for example optionalCount 2 in revise mode still
                        // hides it.
                        if (optionalCount > 0 && !mIsForRevise) {
                            ivExpandExercise.setVisibility(View.VISIBLE);
                            startPopuAnimation(hasViewed);
                        } else {
                            ivExpandExercise.setVisibility(View.GONE);
                        }

                        List<HomeworkQuestion> homeworkQuestionList = result.getHomeworkQuestionDetailList();
                        // An empty or missing list leaves the grid without an adapter.
                        if (homeworkQuestionList != null && !homeworkQuestionList.isEmpty()) {
                            displayHomeworkDetail(homeworkQuestionList);
                        }

                        ClazzVo clazzVo = result.getClazzVo();
                        if (clazzVo != null) {
                            displayClassVo(clazzVo);
                        }
                    }

                    private void showRequestError(Throwable t) {
                        // The toast is skipped when the weak reference yields null; the message
                        // depends on connectivity: no internet versus unknown error.
                        Context context = contextWeakReference.get();
                        if (context != null) {
                            String errorHint;
                            if (!NetworkUtils.isConnected(context)) {
                                errorHint = context.getString(R.string.no_internet);
                            } else {
                                errorHint = context.getString(R.string.unknown_error);
                            }
                            ToastManager.getInstance().showToast(context, errorHint);
                        }
                    }
                });
    }

    private void initNotification() {
        mNotificationOpenView = findViewById(R.id.exercise_notification_view);

        long nowTime = new Date().getTime();
        // A missing timestamp defaults to 0, so the elapsed time is the whole epoch and the prompt
        // check always runs on first use.
        long interval = nowTime - SharedPreferencesHelper.getInstance(this).get("notification_time", 0L);
        // Milliseconds to whole days, truncated: 31 days is 2,678,400,000 ms, which gives 31 and
        // passes the check; exactly 30 days gives 30 and does not.
        long day = (interval / 1000) / 3600 / 24;
        if (day > 30) {
            // With system notifications on, the server's reminder setting decides; with them off,
            // the banner asks for the system setting.
            boolean isOpen = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            if (isOpen) {
                APIFactory.Companion.getApiService(CommonApiService.class).getRemind()
                        .compose(TransformHelper.observableIO2Main(this))
                        .subscribe(new BaseObserver<RemindData>() {
                            @Override
                            public boolean onFailure(Throwable t, String errorMsg, int errorCode) {
                                if (super.onFailure(t, errorMsg, errorCode)) {
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(RemindData result) {
                                super.onSuccess(result);
                                if (result == null) {
                                    return;
                                }
                                // Server reminders off: show the banner in app mode, whose button
                                // turns the server setting on. Otherwise nothing to prompt.
                                if (!result.openStatus) {
                                    setNotificationVisible(false);
                                } else {
                                    mNotificationOpenView.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                setNotificationVisible(true);
            }
        } else {
            mNotificationOpenView.setVisibility(View.GONE);
        }
    }

    /**
     * Configures and shows the banner; the flag picks what its open button does: system settings
     * when true, the server reminder switch when false.
     */
    private void setNotificationVisible(boolean isOpenSystemNotification) {
        CommonHubbleStatisticalUtils.uploadNotificationShow(this, "2.0练习结果");

        mNotificationOpenView.setVisibility(View.VISIBLE);
        mNotificationOpenView.setType("open_system_notification");
        mNotificationOpenView.setOpenNotificationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHubbleStatisticalUtils.uploadNotificationEvent(ExerciseSubmitNewActivity.this, "2.0练习结果", "", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_CLICK);

                mNotificationOpenView.setVisibility(View.GONE);
                // Stamping the time on either button restarts the 30-day quiet period checked in
                // initNotification.
                SharedPreferencesHelper.getInstance(ExerciseSubmitNewActivity.this).put("notification_time", new Date().getTime()).apply();
                if (isOpenSystemNotification) {
                    openSystemNotification();
                } else {
                    openAppNotification(true);
                }
            }
        });
        mNotificationOpenView.setCloseNotificationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotificationOpenView.setVisibility(View.GONE);
                CommonHubbleStatisticalUtils.uploadNotificationEvent(ExerciseSubmitNewActivity.this, "2.0练习结果", "", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_CLOSE_CLICK);
                SharedPreferencesHelper.getInstance(ExerciseSubmitNewActivity.this).put("notification_time", new Date().getTime()).apply();
            }
        });
    }

    /**
     * Sends the desired reminder state to the server and reports the outcome to statistics; a
     * successful call with false is reported as a failed open.
     */
    private void openAppNotification(boolean isOpen) {
        Map<String, Boolean> param = new HashMap<>();
        param.put("open", isOpen);
        APIFactory.Companion.getApiService(CommonApiService.class).openOrCloseNotification(param)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable t, String errorMsg, int errorCode) {
                        CommonHubbleStatisticalUtils.uploadNotificationEvent(ExerciseSubmitNewActivity.this,
                                "2.0练习结果", "开启失败", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                        // Delegates to the base observer to decide whether the error counts as
                        // handled.
                        return super.onFailure(t, errorMsg, errorCode);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        if (isOpen) {
                            CommonHubbleStatisticalUtils.uploadNotificationEvent(ExerciseSubmitNewActivity.this,
                                    "2.0练习结果", "开启成功", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                            ToastManager.getInstance().showToast(ExerciseSubmitNewActivity.this, "成功开启通知");
                        } else {
                            CommonHubbleStatisticalUtils.uploadNotificationEvent(ExerciseSubmitNewActivity.this,
                                    "2.0练习结果", "开启失败", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                        }
                    }
                });
    }

    /**
     * 打开系统通知
     */
    private void openSystemNotification() {
        Intent intent = new Intent();
        // Both branches open the app notification settings screen; on Android O and later the
        // package travels in Settings.EXTRA_APP_PACKAGE, earlier versions use the app_package and
        // app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationContext().getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getApplicationContext().getPackageName());
            intent.putExtra("app_uid", getApplicationContext().getApplicationInfo().uid);
        }
        // Request code 1001 is matched in onActivityResult to sync the outcome to the server.
        startActivityForResult(intent, 1001);
    }

    private void startPopuAnimation(boolean hasViewed) {
        // Picks the icon variant by whether the extension exercise has already been viewed.
        ivExpandExercise.setImageResource(hasViewed ? R.drawable.expand_exercise_viewed : R.drawable.expand_exercise);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from notification settings, the current system state is read again and
        // sent to the server, whether the user changed it or not.
        if (requestCode == 1001) {
            boolean isOpen = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            openAppNotification(isOpen);
        }
    }

    private void setWidgetListener() {
        if (mImageViewBack != null) {
            mImageViewBack.setOnClickListener(this);
        }
        // These two views are used without null checks, unlike the back button.
        ivExpandExercise.setOnClickListener(this);
        mTvLookExercise.setOnClickListener(this);
    }
    /**
     * 显示练习信息
     */
    private void displayClassVo(ClazzVo clazzVo) {
        Integer idx = clazzVo.getIdx();
        String lessonName = clazzVo.getLessonName();
        // Builds the completion title with a one-based lesson number: idx 0 becomes lesson 1, and
        // a null idx also yields 1.
        String revisedHomeworkName = "你已完成 第" + ((idx != null) ? (idx + 1) : 1) + "讲" + lessonName + "练习题";

        if (mTextViewSubmitTitle != null) {
            // Revise mode uses a fixed string resource instead of the lesson-based title.
            mTextViewSubmitTitle.setText(mIsForRevise ? getResources().getString(R.string.revise_exercise_submit_titile) : revisedHomeworkName);
        }
    }


    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        // The statistics event id differs between revise and normal mode.
        if (viewId == R.id.image_view_back) {
            if (mIsForRevise) {
                HubbleStatisticsUtils.onEvent(this, "35664572");
            } else {
                HubbleStatisticsUtils.onEvent(this, "35663773");
            }
            setResult(RESULT_CODE);
            finish();
        } else if (viewId == R.id.iv_expand_exercise) {
            //前往拓展练习
            GTHomeworkLog.INSTANCE.log("查看拓展练习");
            // Opens the extension exercise for this lesson and record, then swaps the icon to its
            // viewed variant at once.
            ExtendExerciseActivity.start(this, mClassLessonId, mExerciseResult.getHomeworkRecordId(), 0, "", "",1);
            ivExpandExercise.setImageResource(R.drawable.expand_exercise_viewed);
            HubbleStatisticsUtils.onEvent(this, "40767143");
        } else if (viewId == R.id.tv_look_exercise_result) {
            //去做题界面
            GTHomeworkLog.INSTANCE.log("查看所有练习");
            // Opens the full question review starting at position 0.
            LookExerciseActivity.start(this, mClassLessonId, "", mHomeworkStatus, false, 0);
        }
    }


    private void displayHomeworkDetail(@NonNull List<HomeworkQuestion> homeworkQuestionList) {
        // Both views must exist; a fresh adapter is created each call and its listener routes card
        // taps to onItemClick.
        if (mTextViewSubmitTitle != null && mGridViewExercise != null) {
            GvExerciseCardAdapter gvExerciseCardAdapter = new GvExerciseCardAdapter();
            gvExerciseCardAdapter.setListener(this);
            mGridViewExercise.setAdapter(gvExerciseCardAdapter);
            gvExerciseCardAdapter.addData(homeworkQuestionList);
        }
    }


    @Override
    public void onItemClick(int position, @NonNull GvExerciseCardAdapter gvExerciseCardAdapter) {
        if (mIsForRevise) {
            HubbleStatisticsUtils.onEvent(this, "35664583");
        } else {
            HubbleStatisticsUtils.onEvent(this, "35663812");
        }

        // The question id is logged only for a valid position whose item has an id; the review
        // screen opens regardless.
        if (gvExerciseCardAdapter != null && position >= 0 && position < gvExerciseCardAdapter.getCount() && gvExerciseCardAdapter.getItem(position) != null && ((HomeworkQuestion) gvExerciseCardAdapter.getItem(position)).getId() != null) {
            GTHomeworkLog.INSTANCE.log("查看第%d题练习，题目id=%s", position + 1, ((HomeworkQuestion) gvExerciseCardAdapter.getItem(position)).getId());
        }
        // Opens the question review at the tapped card's position, with the same lesson and status
        // as the view-all button.
        LookExerciseActivity.start(this, mClassLessonId, "", mHomeworkStatus, false, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event sets the result and finishes; auto-repeated events from a
        // held key are passed on unchanged.
        if ((keyCode == event.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(RESULT_CODE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
