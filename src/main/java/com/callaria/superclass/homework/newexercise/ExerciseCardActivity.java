/*
 * Shows a grid answer card for an exercise, where the user can tap a question to jump back to it
 * or submit the whole exercise. start puts the page data into a map in IntentExtraHolder, and
 * onCreate reads it back through getPageParams before initView builds the grid and the submit
 * button. Before submitting, every answer item not marked isSuccess is uploaded again in parallel,
 * for up to three rounds, tracked by failedList and failedUploadFileMap and finished through
 * mMainHandler. Only when each such item has a file path does requestPublishBulletion send the
 * data. On success the screen opens a report or a submitted page, finishes and posts a close
 * event.
 */
package com.callaria.superclass.homework.newexercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.callaria.superclass.homework.common.adapter.MyCardAdapter;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.CardGridView;
import com.callaria.superclass.homework.ui.AppEvaluationActivity;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExerciseCardActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The what value sent to mMainHandler; handleMessage ignores it, so any message there runs
     * uploadFinished.
     */
    private static final int UPLOAD_FINISHED_TAG = 0;
    /**
     * start launches this screen with REQUEST_CODE; a question tap returns RESULT_CODE with the
     * tapped index under POSITION, so a caller reading the result should match both codes.
     */
    public static final int REQUEST_CODE = 12;
    public static final int RESULT_CODE = 13;
    /**
     * Keys inside the page-data map; EXERCISE_CARD_PAGE_DATA is the key under which the whole map
     * sits in IntentExtraHolder.
     */
    public static final String PUBLISHDATA = "exercise_card_publish_data";
    public static final String POSITION = "exercise_card_position";
    public static final String QUESTIONLIST = "exercise_card_question_list";
    public static final String CLAZZLESSONID = "exercise_card_clazzLessonId";
    public static final String EXERCISE_CARD_PAGE_DATA = "EXERCISE_CARD_PAGE_DATA";
    private String clazzLessonId;
    private String TAG = "ExerciseCardActivity";
    /**
     * Touch-down x position and timestamps used by onTouchEvent to measure a short rightward
     * swipe.
     */
    float startX;
    long startTime;
    long endTime;
    private GestureDetector gestureDetector;
    private TextView tv_close;
    private TextView tv_cardnotice;
    private CardGridView gv_exercisecard;
    private TextView tv_submit;
    private List<QuestionBean> list;
    /**
     * Kept so onDestroy can dismiss the retry dialog if it is still showing.
     */
    private CommonDialog customeDialog;;
    /**
     * True in correction mode; it changes the notice and button texts and picks which statistics
     * events are sent.
     */
    private boolean isCorrect;

    private NewExercisePublishData mPublishData;
    /**
     * Items still pending in the current upload round; callbacks remove each item as it finishes,
     * and the one that empties the list triggers uploadFinished. It is also the lock shared by
     * every method that touches the upload state.
     */
    private List<ExerciseResultData.CustomData> failedList = new ArrayList<>(); // 需要上传阿里云的总数
    /**
     * Every item that needed uploading in this submit, mapped to its uploaded file path or to
     * null; after a round, null values mark the items to retry. Keys stay across rounds and are
     * cleared only when a new submit starts.
     */
    private Map<ExerciseResultData.CustomData, String> failedUploadFileMap = new HashMap<>(); //上传失败的数据
    /**
     * Counts upload rounds; reset to 1 on each submit and checked in uploadFinished to stop after
     * the third round.
     */
    private int mRetryTimes = 1;
    /**
     * True while upload rounds run, so a second submit tap only shows the loading dialog again
     * instead of starting a parallel run.
     */
    private boolean mUploading = false;
    /**
     * Set when uploads start; onSuccess reports the elapsed time only when this is non-zero.
     */
    private long loadingStartTime = 0L;

    private UploadFileUtils uploadFileToAliyunUtils = UploadFileUtils.getInstance();

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so
     * uploadFinished runs there whatever thread the upload callbacks use.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            uploadFinished();
        }
    };

    /**
     * 获取页面参数
     */
    private void getPageParams() {
        // The map stays in the holder until a successful submit removes it with removeExtraData.
        HashMap<String, Object> map = (HashMap<String, Object>) IntentExtraHolder.getInstance().getExtraData(EXERCISE_CARD_PAGE_DATA, false);
        if (map != null) {
            Object clazzObject = map.get(CLAZZLESSONID);
            // Each value is type-checked; a missing or wrongly typed entry falls back to an empty
            // id, false or an empty list, so later code does not need a null check on list.
            if (clazzObject != null && clazzObject instanceof String) {
                clazzLessonId = (String) map.get(CLAZZLESSONID);
            } else {
                clazzLessonId = "";
            }
            Object isCorrectObject = map.get("isCorrect");
            if (isCorrectObject != null && isCorrectObject instanceof Boolean) {
                isCorrect = (boolean) map.get("isCorrect");
            } else {
                isCorrect = false;
            }

            Object titleObject = map.get(QUESTIONLIST);
            if (titleObject != null && titleObject instanceof List) {
                list = (List<QuestionBean>) map.get(QUESTIONLIST);
            } else {
                list = new ArrayList<>();
            }

            Object publishDataObject = map.get(PUBLISHDATA);
            // mPublishData stays null when no valid publish data was passed; a submit then only
            // shows a "no data" toast.
            if (publishDataObject != null && publishDataObject instanceof NewExercisePublishData) {
                mPublishData = (NewExercisePublishData) map.get(PUBLISHDATA);
                //课后练习个人中心
                if (mPublishData == null || mPublishData.submitItemList == null ||
                        mPublishData.submitItemList.size() == 0) {
                    HashMap<String, String> params = new HashMap<>(1);
                    params.put("type", "课后练习");
                    HubbleStatisticsUtils.onEvent(this, "6946441664227328", params);
                }
            }
            // Logs the data to submit as JSON; this runs even when mPublishData is null.
            GTHomeworkLog.INSTANCE.log("答题卡需要提交的数据=%s",
                    new Gson().toJson(mPublishData));
        }
    }

    /**
     * 关闭加载弹窗
     */
    private void hideLoadingDialog() {
        DialogManager.getInstance(this)
                .dismissDialog();
    }

    /**
     * 初始化提交按钮
     */
    private void initSubmitButton() {

        // Collects every status and counts the zeros, which stand for unanswered questions. For
        // example statuses [1, 0, 2, 0] give count 2 and the notice "还有2道题没有作答…".
        List<Integer> statuslist = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            QuestionBean questionBean = list.get(i);
            int status = questionBean.getStatus();
            statuslist.add(status);
            if (status == 0) {
                count++;
            }
        }
        // 如果还有0，就是说还有没答过的
        if (statuslist.contains(0)) {
            tv_cardnotice.setText(isCorrect ? "请完成后再提交" : "还有" + count + "道题没有作答。不懂的先上传解题思路，老师会个性化辅导。");
            // The 66 alpha prefix draws a faded button; no click listener is set in this branch,
            // so the button does not submit while questions remain.
            tv_submit.setBackgroundColor(Color.parseColor("#66FF1E45"));
            tv_submit.setText(isCorrect ? "提交订正练习" : "提交练习");
        } else {
            tv_cardnotice.setText(isCorrect ? "订正完成，确认提交？" : "所有练习已经回答完毕，确认提交？");
            tv_submit.setBackgroundColor(Color.parseColor("#FFFF1E45"));
            tv_submit.setText(isCorrect ? "提交订正回答" : "提交练习");
            // The submit listener is attached only when every question has a non-zero status.
            tv_submit.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Proceeds only when isAllowClick(2000) returns true; both modes run the same
                    // upload-then-submit path and differ only in the log text and event.
                    if (SingleClickUtils.isAllowClick(2000)) {
                        HomeworkHubbleUtil.homeworkExamSubmit(ExerciseCardActivity.this, "1");
                        if (isCorrect) {
                            GTHomeworkLog.INSTANCE.log("订正提交");
                            judgeFailedUploadFiles(mPublishData);
                            HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35664473");
                        } else {
                            judgeFailedUploadFiles(mPublishData);
                            GTHomeworkLog.INSTANCE.log("作答提交");
                            HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35663745");
                        }
                    }
                }
            });
        }

    }

    private void initView() {
        tv_close.setOnClickListener(this);
        // The adapter receives the same list used below, so a tapped position indexes it directly.
        MyCardAdapter myCardAdapter = new MyCardAdapter(list, isCorrect);
        myCardAdapter.setListener(new MyCardAdapter.Listener() {
            @Override
            public void onItemClick(int position, @NonNull MyCardAdapter myCardAdapter) {
                // Returns the tapped index to the caller and closes; the transition set after
                // finish applies to this closing animation.
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                setResult(RESULT_CODE, intent);
                finish();

                // 从上拉进来，再下拉出去
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
                if (isCorrect) {//订正到 1、答题卡中点击题号率 2、　未答题(白色）点击率
                    // In correction mode the event depends on whether the tapped question is still
                    // unanswered (status 0).
                    if (list.get(position).getStatus() == 0) {
                        HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35664560");
                    } else {
                        HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35664549");
                    }
                } else {// 这个就是作答。
                    HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35663724");

                }
            }
        });
        gv_exercisecard.setAdapter(myCardAdapter);
        initSubmitButton();
    }

    /**
     * 作答提交失败处理
     *
     * @param publishData
     */
    private void judgeFailedUploadFiles(NewExercisePublishData publishData) {
        // Without publish data there is nothing to upload or submit, so it only shows a toast.
        if (publishData == null) {
            GTHomeworkLog.INSTANCE.log("提交数据等于null");
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            return;
        }

        // Locks failedList because upload callbacks remove entries from it under the same lock.
        synchronized (failedList) {
            // A run is already in progress, so it only brings the loading dialog back.
            if (mUploading) {
                showLoadingDialog();
                return;
            }
            // Each submit starts fresh: both structures are emptied and the round counter goes
            // back to 1.
            failedList.clear();
            failedUploadFileMap.clear();
            mRetryTimes = 1;
            List<NewExercisePublishData.SubmitItem> submitItemList = publishData.submitItemList;
            // Adds each item with isSuccess false to the pending list and to the map with a null
            // value, meaning not yet uploaded.
            for (NewExercisePublishData.SubmitItem submitItem : submitItemList) {
                List<ExerciseResultData.CustomData> items = submitItem.items;
                for (ExerciseResultData.CustomData customData : items) {
                    if (!customData.isSuccess) {
                        failedList.add(customData);
                        failedUploadFileMap.put(customData, null);
                    }
                }
            }
            // With pending items it shows the loading dialog and starts the first round; otherwise
            // it submits right away.
            if (failedList.size() > 0) {
                HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "6854900409526272");
                loadingStartTime = System.currentTimeMillis();
                showLoadingDialog();
                GTHomeworkLog.INSTANCE.log("有%d个上传失败的资源",
                        failedList.size());
                mUploading = true;
                uploadFiles();
            } else {
                //开始调用提交文件服务
                requestPublishBulletion(publishData);
            }

        }
    }

    /**
     * 请求推送课后练习公告（提交文件）
     *
     * @param publishData
     */
    private void requestPublishBulletion(NewExercisePublishData publishData) {
        // Sets submitType to 2 on the shared publish data before every submit request.
        publishData.submitType = 2;
        APIFactory.Companion.getApiService(HomeworkApiService.class)
                .submitExercise(publishData)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PublishData>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        hideLoadingDialog();
                        // The failure code and toast depend on whether the device is connected;
                        // the loading dialog is hidden first in both cases.
                        if (!NetworkUtils.isConnected(ExerciseCardActivity.this)) {
                            HomeworkHubbleUtil.homeworkSubmitFailure(ExerciseCardActivity.this, "101");
                            ToastManager.getInstance()
                                    .showToastCenter(ExerciseCardActivity.this, "网络不给力");
                        } else {
                            HomeworkHubbleUtil.homeworkSubmitFailure(ExerciseCardActivity.this, "102");
                            ToastManager.getInstance()
                                    .showToastCenter(ExerciseCardActivity.this, "练习提交失败");
                        }
                        // Returns whatever the base observer returns for this failure.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(PublishData publishData) {
                        super.onSuccess(publishData);
                        // Reports how long the upload wait took, for example a start at 10,000 ms
                        // and a success at 14,500 ms give stay_time "4500".
                        if (loadingStartTime != 0) {
                            HashMap<String, String> params = new HashMap<>(1);
                            long duration = System.currentTimeMillis() - loadingStartTime;
                            params.put("stay_time", String.valueOf(duration));
                            HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "6854905202894848", params);
                        }
                        hideLoadingDialog();
                        HomeworkHubbleUtil.homeworkSubmitSuccess(ExerciseCardActivity.this, "1");
                        HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "6221762379540480");
                        // A null response body still counts as success: the submitted page opens
                        // and the screen closes, but the holder data is not removed and no coin
                        // toast appears.
                        if (publishData == null) {
                            ToastManager.getInstance()
                                    .showToastCenter(ExerciseCardActivity.this, "练习提交成功", ToastManager.TOAST_TYPE.DONE);
                            //跳转到新版本提交成功
                            ExerciseSubmitNewActivity.start(ExerciseCardActivity.this, isCorrect, clazzLessonId);
                            finish();
                            EventBus.getDefault()
                                    .post(new CloseActivityEvent());
                            return;
                        }

                        ToastManager.getInstance()
                                .showToastCenter(ExerciseCardActivity.this, "练习提交成功", ToastManager.TOAST_TYPE.DONE);
                        // Auto-corrected exercises open the report page; others open the submitted
                        // page plus the app evaluation prompt for the returned teacher.
                        if (publishData.isAutoCorrect()) {//新版本答题报告
                            ExerciseReportNewActivity.Companion.start(ExerciseCardActivity.this, clazzLessonId, null, true, false);
                        } else {
                            //跳转到新版本提交成功
                            ExerciseSubmitNewActivity.start(ExerciseCardActivity.this, isCorrect, clazzLessonId);
                            AppEvaluationActivity.showAppEvaluation(ExerciseCardActivity.this, publishData.getTeacher());
                        }
                        // Removes the page data so a later launch does not read this exercise's
                        // map.
                        IntentExtraHolder.getInstance().removeExtraData(EXERCISE_CARD_PAGE_DATA);
                        finish();
                        // Posts the close event so subscribed screens can close after the submit.
                        EventBus.getDefault()
                                .post(new CloseActivityEvent());
                        // The coin toast is shown after finish, only when the coin count is
                        // positive.
                        if (publishData.getCoinCount() > 0) {
                            ToastManager.getInstance()
                                    .showToastCenter(ExerciseCardActivity.this, "获取" + publishData.getCoinCount() + "学币", ToastManager.TOAST_TYPE.DONE);
                        }

                    }
                });

    }

    private void showFailedUploadDialog() {
        if (isFinishing()) {
            return;
        }
        // Ok starts another round for the items in failedList; any other choice does nothing. The
        // dialog cannot be cancelled, so the user must pick a button.
        customeDialog = DialogUtils.dialogMessage(this, "您有" + failedList.size() + "个回答上传失败,点击确定重新上传", null,
                "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                GTHomeworkLog.INSTANCE.log("有%d上传失败的资源",
                                        failedList.size());
                                uploadFiles();
                                break;
                            default:
                                break;
                        }
                    }

                });
        if (customeDialog != null) {
            customeDialog.setCancelable(false);
            customeDialog.setCanceledOnTouchOutside(false);
        }

    }

    private void showLoadingDialog() {
        // The loading dialog can be cancelled by back or an outside touch; cancelling only hides
        // it and shows a toast, uploads keep running and mUploading stays true.
        Dialog loadingDialog = DialogManager.getInstance(this)
                .showDialog(true, "练习上传中，请耐心等待");
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "6854906603333632");
                ToastManager.getInstance()
                        .showToastCenter(ExerciseCardActivity.this, "练习在继续上传，记得回来提交哦");
            }
        });
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);

    }

    /**
     * 跳转到 ExerciseCardActivity
     */
    public static void start(Activity activity, List<QuestionBean> list, NewExercisePublishData mPublishData, String clazzLessonId, String analysis, boolean isCorrect, int requestCode) {
        // The intent carries no extras; all page data travels through the IntentExtraHolder map.
        Intent intent = new Intent(activity, ExerciseCardActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put(CLAZZLESSONID, clazzLessonId);
        map.put("isCorrect", isCorrect);
        GTHomeworkLog.INSTANCE.log("传递的答题卡提交数据：" + new Gson().toJson(mPublishData));
        GTHomeworkLog.INSTANCE.log("传递的答题序号列表:" + new Gson().toJson(list));

        // A null or empty question list returns without starting the screen, after the logs above
        // have been written.
        if (list == null || list.size() == 0) {
            return;
        }
        map.put(QUESTIONLIST, list);
        // 这个是答题列表的公告数据
        map.put(PUBLISHDATA, mPublishData);

        IntentExtraHolder.getInstance().putExtraData(EXERCISE_CARD_PAGE_DATA, map);
        // Starts with REQUEST_CODE; the question slides in with its own enter and exit animations.
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);


    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // gestureDetector sees every touch before the views do; it is null until the end of
        // onCreate.
        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(event);
        }
        // The detector's result is ignored and the event is passed on unchanged.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing slides the card down and sends a mode-specific event.
        if (id == R.id.tv_close) {
            finish();
            // 从上拉进来，再下拉出去
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            if (isCorrect) {
                HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35664525");
            } else {
                HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "35663759");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_card);
        //沉浸状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Views must be found before initView uses them, and getPageParams must run first because
        // initView reads list and isCorrect.
        tv_close = findViewById(R.id.tv_close);
        tv_submit = findViewById(R.id.tv_submit);
        tv_cardnotice = findViewById(R.id.tv_cardnotice);
        gv_exercisecard = findViewById(R.id.gv_exercisecard);
        //获取页面参数
        getPageParams();
        //初始化UI
        initView();

        // 滑动手势检测
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {//手势滑动
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null, so the fling is ignored then.
                if (e1 == null || e2 == null) {
                    return false;
                }

                // A rightward fling needs dx > |dy|, dx > 50 and dy < 100; for example dx 120, dy
                // 30 only logs. Otherwise a vertical move over 100, such as dx 40, dy -120, is
                // consumed by returning true.
                if (Math.abs(e2.getRawY() - e1.getRawY()) < e2.getRawX() - e1.getRawX()
                        && e2.getRawX() - e1.getRawX() > 50
                        && e2.getRawY() - e1.getRawY() < 100) {
                    MyLogger.i(TAG, "水平速度" + velocityX + "水平向右滑动：滑动距离 > 50 竖直方向小于100,跳转");
                } else if (Math.abs(e2.getRawY() - e1.getRawY()) > 100) {//如果竖直方向位移大于100，不相应

                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (customeDialog != null && customeDialog.isShowing()) {
            customeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes with the slide-down animation; the key still goes to super
        // and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按下的如果是BACK，同时没有重复
            finish();
            // 从上拉进来，再下拉出去
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so the touch is not consumed here.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches no view consumed, and returns true for all of them. A swipe with
        // 20 < dx < 50 within 300 ms is only logged; for example a down at x=100, t=1000 and an up
        // at x=135, t=1200 gives dx 35 in 200 ms.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MyLogger.i(TAG, "按下");
                // currentThreadTimeMillis counts time the current thread has run, not wall-clock
                // time.
                startTime = SystemClock.currentThreadTimeMillis();
                startX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                MyLogger.i(TAG, "按下移动");
                break;
            case MotionEvent.ACTION_UP:
                MyLogger.i(TAG, "按下抬起");
                endTime = SystemClock.currentThreadTimeMillis();
                if (event.getRawX() - startX > 20 && event.getRawX() - startX < 50 && endTime - startTime < 300) {

                    MyLogger.i(TAG, "水平滑动：滑动距离 > 50（不限时间），或者 “50 > 滑动距离 > 20” and 时间 < 0.3秒----跳到上一个界面" + (endTime - startTime));
                }


                break;
        }
        return true;
    }

    /**
     * 上传单个文件
     *
     * @param file
     * @param customData
     */
    private void uploadFile(UploadFileData file, final ExerciseResultData.CustomData customData) {

        // Uploads one file asynchronously; both outcomes record the result in the map and remove
        // the item from the pending list.
        UploadFileUtils.getInstance()
                .asyncUploadFile(this, file, new UploadCallback() {
                    @Override
                    public void onSuccess(UploadType type, UploadFileData uploadFile, UploadAliyunResult uploadAliyunResult) {
                        // 重新set数据
                        updatePublishData(uploadFile);

                        // A non-null path marks this item as uploaded; uploadFinished skips it
                        // when building the next round.
                        failedUploadFileMap.put(customData, uploadFile.filePath);
                        synchronized (failedList) {
                            // The callback that empties the pending list sends the finish message.
                            // For example, if three are pending and two succeed while one fails,
                            // the third callback to arrive sends it, and uploadFinished then finds
                            // one null value.
                            if (failedList.contains(customData)) {
                                failedList.remove(customData);
                            }
                            if (failedList.size() == 0) {
                                mMainHandler.sendEmptyMessage(UPLOAD_FINISHED_TAG);
                            }
                        }

                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailed(UploadFileData uploadFile, int code) {
                        if (uploadFile != null) {
                            // Marks the upload file as failed.
                            uploadFile.isSuccess = false;
                        }

                        // A null value puts the item back into the next retry round.
                        failedUploadFileMap.put(customData, null);

                        synchronized (failedList) {
                            if (failedList.contains(customData)) {
                                failedList.remove(customData);
                            }
                            if (failedList.size() == 0) {
                                mMainHandler.sendEmptyMessage(UPLOAD_FINISHED_TAG);
                            }

                        }

                    }
                });
    }

    private void updatePublishData(UploadFileData uploadFile) {
        if (null == mPublishData) {
            return;
        }
        List<NewExercisePublishData.SubmitItem> submitList = mPublishData.submitItemList;
        // The tag links the uploaded file to its answer items; every item with an equal tag is
        // updated.
        String commentTag = uploadFile.commentTag;
        for (int i = 0; i < submitList.size(); i++) {
            List<ExerciseResultData.CustomData> datas = submitList.get(i).items;
            for (int j = 0; j < datas.size(); j++) {
                ExerciseResultData.CustomData customData = datas.get(j);

                if (commentTag.equals(datas.get(j).commentTag)) {
                    SubmitExerciseManager.getInstance().switchUploadData2CustomData(uploadFile, customData);
                }
            }
        }
    }

    /**
     * 轮训上传
     */
    private void uploadFiles() {
        // An empty map means nothing needed uploading, so it goes straight to the finish step
        // through the handler.
        if (failedUploadFileMap.isEmpty()) {
            mMainHandler.sendEmptyMessage(UPLOAD_FINISHED_TAG);
            return;
        }
        synchronized (failedList) {
            // Uploads every pending item not yet marked isSuccess, holding the lock while the
            // uploads start.
            for (ExerciseResultData.CustomData data : failedList) {
                if (!data.isSuccess) {
                    UploadFileData file = SubmitExerciseManager.getInstance().getUploadFile(data);
                    uploadFile(file, data);
                }
            }
        }
    }

    private void uploadFinished() {
        // Nothing was queued for upload, so it submits directly.
        if (failedUploadFileMap.isEmpty()) {
            requestPublishBulletion(mPublishData);
            return;
        }
        synchronized (failedList) {
            // Rebuilds the pending list from the map entries still null after this round.
            failedList.clear();
            for (ExerciseResultData.CustomData data : failedUploadFileMap.keySet()) {

                if (failedUploadFileMap.get(data) == null) {
                    failedList.add(data);
                }
            }

            // Every item has a path, so the upload run ends and the data is submitted.
            if (failedList.isEmpty()) {
                mUploading = false;
                requestPublishBulletion(mPublishData);
            } else {
                // 文件上传失败，退出加载页
                if (mRetryTimes >= 3) {
                    mUploading = false;
                    HubbleStatisticsUtils.onEvent(ExerciseCardActivity.this, "6854907342907392");
                    hideLoadingDialog();
                    ToastManager.getInstance()
                            .showToastCenter(ExerciseCardActivity.this, "有文件上传失败，请重新提交");
                } else {
                    mRetryTimes++;
                    uploadFiles();
                }

            }


        }

    }
}
