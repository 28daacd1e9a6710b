/*
 * Shows the exam answer card: a grid of questions with their answer status, a notice line, and a
 * submit button. The button's text and enabled state depend on unanswered questions, correction
 * mode, and whether the exam has ended. Inputs travel through the shared IntentExtraHolder store,
 * filled by start and read in onCreate. Tapping a question returns its index; submitting first
 * looks for answers whose file upload failed and offers a re-upload, otherwise it posts the exam.
 * It listens to ExamGlobalVariable so it can lock submission when the exam ends.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.adapter.MyCardAdapter;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.CardGridView;
import com.callaria.superclass.homework.courseexam.business.ExamGlobalVariable;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ExamCardActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ExamGlobalVariable.OnExamEndCallback {

    /**
     * These keys index IntentExtraHolder. start writes them, onCreate reads them and removeData
     * deletes them; they are not Intent extra names.
     */
    public static final String CLASS_NUMBER = "exam_card_class_number";
    /**
     * 是否是订正
     */
    public static final String IS_CORRECT ="exam_card_is_correct";
    public static final String QUESTIONLIST = "exam_card_question_list";
    public static final String PUBLISHDATA = "exam_card_publish_data";
    public static final String EXAM_NUMBER = "exam_card_exam_number";

    /**
     * POSITION is a real Intent extra. It carries the tapped grid index back with RESULT_CODE to
     * the activity that launched this screen with REQUEST_CODE.
     */
    public static final String POSITION = "position";
    public static final int REQUEST_CODE = 12;
    public static final int RESULT_CODE = 13;
    /**
     * Read in onCreate; each entry's status drives the submit check, where 0 means the question is
     * unanswered.
     */
    private List<QuestionBean> list;
    //手势部分
    private GestureDetector gd;
    private String TAG = "ExamCardActivity";

    private TextView tvCardnotice;
    private TextView tvClose;
    private TextView tvSubmit;
    private CardGridView gvExerciseCard;
    private String mClassNumber;
    private boolean isCorrect;
    /**
     * Submission payload. updatePublishData patches its entries in place after re-uploads, and
     * requestPublishBulletion sends it.
     */
    private ExamSubmitData mExamSubmitData;
    /**
     * Kept so onDestroy can dismiss the failed-upload dialog if it is still showing.
     */
    private CommonDialog customeDialog;

    private String mExamNumber;

    /**
     * 考试计时结束后，提示用户考试已经结束
     */
    private TextView mTextViewTimeoutTip;

    private void initSubmitButton() {
        int noFinishCount = 0;
        List<Integer> suspendQuestions = new ArrayList<>();
        // A null list counts as zero questions, so no status is 0 and the all-answered branch is
        // taken.
        for (int index = 0; index < (list == null ? 0 : list.size()); index++) {
            int status = list.get(index).getStatus();
            suspendQuestions.add(status);
            // Example: statuses 1, 0, 2, 0 give noFinishCount 2, so outside correction mode the
            // notice reports two unanswered questions.
            if (status == 0) {
                noFinishCount++;
            }
        }
        /* 有未作答的题目时禁用提交 */
        if (suspendQuestions.contains(0)) {
            tvCardnotice.setText(isCorrect ? "请完成后再提交" : "还有" + noFinishCount + "道题没有作答。不懂的先上传解题思路，老师会个性化辅导。");
            // This disable overrides the state set by updateSubmitViewState, because initView
            // calls that method first.
            tvSubmit.setEnabled(false);
            tvSubmit.setText(isCorrect ? "提交订正考试" : "提交考试");
        } else {
            tvCardnotice.setText(isCorrect ? "订正完成，确认提交？" : "所有题目已经回答完毕，确认提交？");
            tvSubmit.setText(isCorrect ? "提交订正回答" : "确认提交");
            // In this branch the button keeps the enabled state from updateSubmitViewState. If the
            // exam has ended outside correction mode, the button stays disabled and this listener
            // is never reached.
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkHubbleUtil.homeworkExamSubmit(ExamCardActivity.this, "2");
                    UploadHubbleStatistical.getInstance()
                            .put("course_exam_id", mExamNumber)
                            .put("course_exam_expired", String.valueOf(ExamGlobalVariable.isExamEnd() ? 1 : 0))
                            .commit(ExamCardActivity.this, "5509336186578944");
                    // Taps rejected by SingleClickUtils.isAllowClick with a 2000 ms window do
                    // nothing, so the submit flow is not started from them.
                    if (SingleClickUtils.isAllowClick(2000)) {
                        if (isCorrect) {
                            judgeFailedUploadFiles(mExamSubmitData);
                        } else {
                            judgeFailedUploadFiles(mExamSubmitData);
                        }
                    }
                }
            });
        }
    }

    private void initView() {
        tvClose.setOnClickListener(this);
        MyCardAdapter myCardAdapter = new MyCardAdapter(list, isCorrect);

        myCardAdapter.setListener(new MyCardAdapter.Listener() {
            @Override
            public void onItemClick(int position, @NonNull MyCardAdapter adapter) {
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });

        gvExerciseCard.setAdapter(myCardAdapter);

        // Submit starts enabled unless the exam has ended and this is not a correction; a
        // correction can still be submitted after the end.
        if (isCorrect || !ExamGlobalVariable.isExamEnd()) {
            updateSubmitViewState(false);
        } else {
            updateSubmitViewState(true);
        }

        // Must follow updateSubmitViewState so that an unanswered question can disable the button
        // whatever the exam state.
        initSubmitButton();
    }

    private void judgeFailedUploadFiles(ExamSubmitData data) {
        // A null payload or null item list only shows a toast and sends nothing. An empty item
        // list passes this check and is submitted.
        if (data == null || data.submitItemList == null) {
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            return;
        }
        List<ExerciseResultData.CustomData> failedData = new ArrayList<>();
        for (NewExercisePublishData.SubmitItem item : data.submitItemList) {
            // Each item's items list is walked without a null check, so every SubmitItem must
            // carry a non-null list.
            for (ExerciseResultData.CustomData publishData : item.items) {
                if (!publishData.isSuccess) {
                    failedData.add(publishData);
                }
            }
        }

        // Example: three entries with isSuccess false open a dialog offering to re-upload those
        // three, and the exam is not sent. Sending needs a later tap on submit once no entry has
        // failed.
        if (failedData.size() > 0) {
            showFailedUploadDialog(failedData);
        } else {
            requestPublishBulletion(data);
        }
    }

    /**
     * Called only after a successful submission, so a failed or abandoned submit leaves all five
     * stored inputs in the holder.
     */
    private void removeData() {
        IntentExtraHolder.getInstance().removeExtraData(CLASS_NUMBER);
        IntentExtraHolder.getInstance().removeExtraData(IS_CORRECT);
        IntentExtraHolder.getInstance().removeExtraData(QUESTIONLIST);
        IntentExtraHolder.getInstance().removeExtraData(PUBLISHDATA);
        IntentExtraHolder.getInstance().removeExtraData(EXAM_NUMBER);
    }

    /**
     * 考试提交
     *
     * @param data 提交的数据
     */
    private void requestPublishBulletion(ExamSubmitData data) {
        DialogManager.getInstance(this).showDialog(true, getString(R.string.exam_submit_start));
        // submitType 2 and the shared usedTime are written into the payload just before sending,
        // so the time is the value at the moment of submission.
        data.submitType = 2;
        data.usedTime = ExamGlobalVariable.getUsedTime();
        APIFactory.Companion
                .getApiService(HomeworkApiService.class)
                .submitExam(data)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PublishData>() {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        HomeworkHubbleUtil.homeworkSubmitFailure(ExamCardActivity.this, "2");
                        GTHomeworkLog.INSTANCE.log("考试提交失败");
                        // The loading dialog is closed before the base handler is asked, so it
                        // closes even when the base observer handles the error and returns true.
                        DialogManager.getInstance(ExamCardActivity.this).dismissDialog();
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }
                        // If the base handler declines, the toast tells a lost connection apart
                        // from any other failure.
                        if (!NetworkUtils.isConnected(ExamCardActivity.this)) {
                            ToastManager.getInstance().showToastCenter(ExamCardActivity.this, ExamCardActivity.this.getString(R.string.exam_submit_network_error));
                        } else {
                            ToastManager.getInstance().showToastCenter(ExamCardActivity.this, ExamCardActivity.this.getString(R.string.exam_submit_failed));
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(PublishData data) {
                        HomeworkHubbleUtil.homeworkSubmitSuccess(ExamCardActivity.this, "2");
                        GTHomeworkLog.INSTANCE.log("考试提交成功");
                        super.onSuccess(data);
                        DialogManager.getInstance(ExamCardActivity.this).dismissDialog();
                        ToastManager.getInstance().showToastCenter(ExamCardActivity.this, ExamCardActivity.this.getString(R.string.exam_submit_success), ToastManager.TOAST_TYPE.DONE);
                        // The submitted screen gets the exam number from the payload, not
                        // mExamNumber. The stored inputs are then cleared, this screen finishes,
                        // and CloseActivityEvent goes to every EventBus subscriber.
                        ExamSubmittedActivityKt.Companion.start(ExamCardActivity.this, mClassNumber, mExamSubmitData.examNumber);
                        removeData();
                        finish();
                        EventBus.getDefault().post(new CloseActivityEvent());
                        // A coin toast appears only for a non-null result with a positive count; a
                        // count of 5 shows "获取5学币".
                        if (data != null && data.getCoinCount() > 0) {
                            ToastManager.getInstance().showToastCenter(ExamCardActivity.this, "获取" + data.getCoinCount() + "学币", ToastManager.TOAST_TYPE.DONE);
                        }
                    }
                });
    }

    private void showFailedUploadDialog(List<ExerciseResultData.CustomData> list) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        customeDialog = DialogUtils.dialogMessage(this,
                "您有" + list.size() + "个回答上传失败,点击确定重新上传",
                null,
                "确定",
                "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                uploadFiles(list);
                                break;
                            default:
                                break;
                        }
                    }
                });

        if (customeDialog != null) {
            // Back presses and outside taps cannot close the dialog. Only "确定" starts uploadFiles;
            // "取消" just closes it.
            customeDialog.setCancelable(false);
            customeDialog.setCanceledOnTouchOutside(false);
        }
    }

    public static void start(Activity activity, List<QuestionBean> list, ExamSubmitData
            submitData, String classNumber, boolean correct, String examNumber) {
        Intent intent = new Intent(activity, ExamCardActivity.class);
        // The class number and correction flag are stored before the empty-list check. A null or
        // empty list therefore returns without launching but leaves these two keys in the holder.
        IntentExtraHolder.getInstance().putExtraData(CLASS_NUMBER, classNumber);
        IntentExtraHolder.getInstance().putExtraData(IS_CORRECT, correct);
        GTHomeworkLog.INSTANCE.log("传递的答题卡提交数据：" + new Gson().toJson(submitData));
        GTHomeworkLog.INSTANCE.log("传递的答题序号列表:" + new Gson().toJson(list));
        if (list == null || list.size() == 0) {
            return;
        }
        IntentExtraHolder.getInstance().putExtraData(QUESTIONLIST, list);
        IntentExtraHolder.getInstance().putExtraData(PUBLISHDATA, submitData);
        IntentExtraHolder.getInstance().putExtraData(EXAM_NUMBER, examNumber);
        // Started for a result with REQUEST_CODE so the caller can receive the POSITION reply from
        // a grid tap.
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
    }

    /**
     * 接收上传阿里云成功的地址，更新上传成功的地址
     * @param fileData 上传阿里云成功的地址
     */
    private void updatePublishData(UploadFileData fileData) {
        // With no payload the uploaded address is dropped.
        if (mExamSubmitData == null) {
            return;
        }
        List<NewExercisePublishData.SubmitItem> data = mExamSubmitData.submitItemList;
        // 按照commentTag来匹配提交数据中的bean
        String commentTag = fileData.commentTag;
        // fileData.commentTag is the receiver of equals, so it must be non-null. Every matching
        // entry in every item is updated, not just the first one.
        for (int i = 0; i < data.size(); i++) {
            List<ExerciseResultData.CustomData> customData = data.get(i).items;
            for (int j = 0; j < customData.size(); j++) {
                ExerciseResultData.CustomData customData1 = customData.get(j);
                if (commentTag.equals(customData.get(j).commentTag)) {
                    SubmitExerciseManager.getInstance().
                            switchUploadData2CustomData(fileData, customData1);
                }
            }
        }
    }

    /**
     * 更新提交按钮视图状态
     * @param examend 考试是否已结束
     */
    private void updateSubmitViewState(boolean examend) {
        tvSubmit.setEnabled(!examend);
        mTextViewTimeoutTip.setVisibility(examend ? View.VISIBLE : View.GONE);
    }

    private void uploadFiles(List<ExerciseResultData.CustomData> list) {
        for (ExerciseResultData.CustomData customData : list) {
            if (!customData.isSuccess) {
                // Each failed entry is uploaded on its own. Only onSuccess changes anything, by
                // copying the returned result into the matching submit entry through
                // updatePublishData; failure and progress callbacks do nothing.
                UploadFileData data = SubmitExerciseManager.getInstance().getUploadFile(customData);
                UploadFileUtils.getInstance().uploadFileToServer(this, data,
                        new UploadCallback() {
                            @Override
                            public void onFailed(UploadFileData data, int errCode) {
                            }

                            @Override
                            public void onProgress(long total, long current) {
                            }

                            @Override
                            public void onSuccess(UploadType type, UploadFileData data, UploadAliyunResult object) {
                                updatePublishData(data);
                            }
                        });
            }
        }
    }

    //dispatch手势部分
    //dispatch控制器
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //touch事件发生第一时间让手势监听器先Touch到
        if (gd != null) {
            // The detector sees every event first, but its result is ignored and the event always
            // continues to normal dispatch.
            gd.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    //组件点击监听器设置
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_card);
        //初始界面，状态栏设置成黑色字，默认是白色文字
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Paired with the removal in onDestroy; until then the static listener set keeps this
        // activity reachable.
        ExamGlobalVariable.addOnExamEndCallback(this);
        tvClose = findViewById(R.id.tv_close);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCardnotice = findViewById(R.id.tv_cardnotice);
        gvExerciseCard = findViewById(R.id.gv_exercisecard);
        mTextViewTimeoutTip = findViewById(R.id.text_view_timeout_tip);

        mClassNumber = (String) IntentExtraHolder.getInstance().getExtraData(CLASS_NUMBER, false);

        // A missing flag means normal, non-correction mode.
        Boolean correct = (Boolean) IntentExtraHolder.getInstance().getExtraData(IS_CORRECT, false);
        if (correct != null) {
            isCorrect = correct;
        } else {
            isCorrect = false;
        }

        list = (List<QuestionBean>) IntentExtraHolder.getInstance().getExtraData(QUESTIONLIST, false);

        mExamSubmitData = (ExamSubmitData) IntentExtraHolder.getInstance().getExtraData(PUBLISHDATA, false);
        // A missing or empty payload only records a statistics event here; the screen still opens.
        if (mExamSubmitData == null || mExamSubmitData.submitItemList == null || mExamSubmitData.submitItemList.size() == 0) {
            HashMap<String, String> param = new HashMap<>(1);
            param.put("type", "课程考试");
            HubbleStatisticsUtils.onEvent(this, "6946441664227328", param);
        }
        mExamNumber = (String) IntentExtraHolder.getInstance().getExtraData(EXAM_NUMBER, false);
        // Records the exam id and whether the exam had already ended when the card opened.
        UploadHubbleStatistical.getInstance().put("course_exam_id", mExamNumber)
                .put("course_exam_expired", String.valueOf(ExamGlobalVariable.isExamEnd() ? 1 : 0))
                .commit(this, "5509341278332928");
        // Must run after list, isCorrect and mExamSubmitData are loaded, since the adapter and the
        // button state are built from them.
        initView();

        gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event can be null when the detector did not see the gesture start; such a
                // fling is not consumed.
                if (e1 == null || e2 == null) {
                    return false;
                }

                // 只有非向右的水平滑动且竖直距离超过100时才消费
                if (
                        (Math.abs(e2.getRawY() - e1.getRawY()) < (e2.getRawX() - e1.getRawX()) && (e2.getRawX() - e1.getRawX()) > 50 && (e2.getRawY() - e1.getRawY()) < 100)
                                || !(Math.abs(e2.getRawY() - e1.getRawY()) > 100)
                ) {
                    // Example: a move of 200 px right and 150 px up has |dy| 150 < dx 200, dx > 50
                    // and dy < 100, so it lands here. A move of 30 px right and 150 px down fails
                    // both conditions and falls to return true.
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (customeDialog != null && customeDialog.isShowing()) {
            customeDialog.dismiss();
        }

        // Removal must happen before the activity is gone, or later updateExamEnd calls would
        // still reach this destroyed screen.
        ExamGlobalVariable.removeOnExamEndCallback(this);
        super.onDestroy();
    }

    /**
     * Invoked on every updateExamEnd call, including repeats; disabling again has no further
     * effect.
     */
    @Override
    public void onExamEnd() {
        // 如果不是订正，那么将提交按钮禁用，并显示考试结束
        if (!isCorrect) {
            updateSubmitViewState(true);
        }
    }

    //按返回键时关闭页面并播放退出动画
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, finishes with the card animation; the
        // event is still passed to super either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 触摸事件监听，不消费事件
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    // 手势部分,上一个点坐标
    float startX;

    // 手势部分,上一个点时间
    long startTime;

    // 手势部分,抬起时间
    long endTime;

    //手势部分,记录按下与抬起的位置和时间并输出日志
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not taken by a child view arrive here. The method always returns true, so
        // it keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MyLogger.i(TAG, "按下");
                // 系统开机以来的时间
                startTime = SystemClock.uptimeMillis();
                // 获取手指按下时的横坐标
                startX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                MyLogger.i(TAG, "按下移动");
                break;
            case MotionEvent.ACTION_UP:
                // 松开的时候记录结束时间和抬手时候的横坐标
                MyLogger.i(TAG, "按下抬起");
                endTime = SystemClock.uptimeMillis();

                // Example: down at x 100 and up at x 135 after 200 ms is a 35 px rightward move in
                // under 300 ms, so the message is logged. A 60 px move or any leftward move logs
                // nothing; no navigation happens in either case.
                float endX = event.getRawX();
                //水平滑动：50 > 滑动距离 > 20 且时间 < 0.3秒
                if (endX - startX > 20 && endX - startX < 50 && (endTime - startTime < 300)) {
                    MyLogger.i(TAG, "水平滑动：滑动距离 > 50（不限时间），或者 “50 > 滑动距离 > 20” and 时间 < 0.3秒----跳到上一个界面" + (endTime - startTime));
                }
                break;
        }
        return true;
    }
}
