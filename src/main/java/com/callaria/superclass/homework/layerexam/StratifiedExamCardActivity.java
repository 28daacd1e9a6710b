/*
 * Shows the stratified exam's answer card as a grid, lets the student jump back to a question or
 * submit the whole paper, and submits on its own once exam time runs out. start takes the question
 * list from DoStratifiedExamActivity's static field and parks the submission JSON in
 * IntentExtraHolder. onCreate reads both back, parses the JSON into ExamSubmitData and builds the
 * grid. Every submission goes through submitAnswer. On success it opens the result screen, with a
 * time-out dialog in between when the exam has ended. A failure the base observer does not claim
 * shows a retry dialog that calls submitAnswer again. The exam-end callback registered in onCreate
 * is removed in onDestroy.
 */
package com.callaria.superclass.homework.layerexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.layerexam.adapter.StratifiedExamCardAdapter;
import com.callaria.superclass.homework.layerexam.business.StratifiedExamGlobalVariable;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class StratifiedExamCardActivity extends BaseActivity implements View.OnClickListener, StratifiedExamGlobalVariable.OnExamEndCallback {
    /**
     * Extra key carrying the tapped grid position back to the caller; it is set together with
     * RESULT_CODE only on an item tap, so closing or going back returns no position.
     */
    public static final String POSITION = "stratified_exam_card_position";
    /**
     * Key for the submission JSON inside IntentExtraHolder, not inside the Intent; start stores it
     * and onCreate reads it back.
     */
    public static final String PUBLISHDATA = "stratified_exam_card_publish_data";
    public static final int REQUEST_CODE = 12;
    public static final int RESULT_CODE = 13;
    private String TAG;
    private View mHeaderDivider;
    private TextView mTvClose;
    private TextView mTvSubmit;
    private GridView mGvExamCard;
    private TextView tvCardNotice;
    /**
     * Holds the same List object as DoStratifiedExamActivity.mAnswerQuestionList, assigned in
     * onCreate and given to the grid adapter.
     */
    private List<QuestionBean> list;
    private ExamSubmitData mExamSubmitData;
    private CommonDialog mConfirmSubmitDialog;
    private CommonDialog mRetryHintDialog;
    private CommonDialog mTimeEndDialog;
    /**
     * Counts taps on the retry dialog's submit button; it is reset to 0 after a successful
     * submission and is used only for logging.
     */
    private int retryCount;

    public StratifiedExamCardActivity() {
        TAG = "StratifiedExamCardActivity";
        retryCount = 0;
    }

    /**
     * Runs after the views and mExamSubmitData are set in onCreate. If the exam is already over
     * when the card opens, it submits at once instead of waiting for onExamEnd.
     */
    private void initView() {
        mTvClose.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        StratifiedExamCardAdapter adapter = new StratifiedExamCardAdapter(list);
        mGvExamCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped cell returns its grid position under POSITION with RESULT_CODE, then
                // closes with the card animation; the caller decides which question to show.
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });
        mGvExamCard.setAdapter(adapter);
        if (StratifiedExamGlobalVariable.isExamEnd()) {
            submitAnswer();
        }
    }

    /**
     * Makes the header divider as tall as the status bar, so the header content sits below it; the
     * null check covers a layout without the divider.
     */
    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing while the activity is finishing, since a dialog cannot be shown for a closing
     * window.
     */
    private void showConfirmSubmitDialog() {
        if (isFinishing()) {
            return;
        }
        mConfirmSubmitDialog = DialogUtils.dialogMessage(this, getString(R.string.confirm_submit_dialog_title), "",
                getString(R.string.confirm_submit_dialog_btn_ok), getString(R.string.confirm_submit_dialog_btn_cancel),
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                // The OK button submits only when
                                // SingleClickUtils.isAllowClick(2000) allows it. Cancel just lets
                                // the dialog close.
                                if (SingleClickUtils.isAllowClick(2000)) {
                                    submitAnswer();
                                }
                                break;
                            case Cancel:
                            default:
                                break;
                        }
                    }
                });
        // DialogUtils may return null here; when it returns a dialog, it is made non-cancelable so
        // only its buttons can close it.
        if (Objects.nonNull(mConfirmSubmitDialog)) {
            mConfirmSubmitDialog.setCancelable(false);
            mConfirmSubmitDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showRetryHintDialog() {
        if (isFinishing()) {
            return;
        }
        mRetryHintDialog = DialogUtils.dialogMessage(this, getString(R.string.error_book_inclusion_hint_dialog_title),
                getString(R.string.stratified_exam_retry_dialog_msg), getString(R.string.stratified_exam_retry_dialog_submit),
                getString(R.string.error_book_pdf_download_back_loading_exit), new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            // Resubmits with the same mExamSubmitData. retryCount is incremented
                            // right after the asynchronous call starts, not after its result
                            // arrives. Unlike Cancel, this button is not throttled.
                            case Ok: {
                                HomeworkHubbleUtil.homeworkExamSubmit(StratifiedExamCardActivity.this, "3");
                                // 点击提交
                                submitAnswer();
                                retryCount++;
                                GTHomeworkLog.INSTANCE.log("提交失败重试次数=%d", retryCount);
                            }
                            break;
                            // Leaving closes this screen. If the exam is over, it also posts
                            // CloseActivityEvent so that subscribers to that event can close as
                            // well.
                            case Cancel:
                                if (SingleClickUtils.isAllowClick(2000)) {
                                    finish();
                                    if (StratifiedExamGlobalVariable.isExamEnd()) {
                                        EventBus.getDefault().post(new CloseActivityEvent());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (Objects.nonNull(mRetryHintDialog)) {
            mRetryHintDialog.setCancelable(false);
            mRetryHintDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Single-button dialog shown by submitSuccess when time has run out. Its button opens the
     * result page for mExamSubmitData.examNumber, which is non-null because submitAnswer returns
     * early when it is null.
     */
    private void showTimeEndDialog() {
        if (isFinishing()) {
            return;
        }
        mTimeEndDialog = DialogUtils.dialogSigleButtonMessage(this,
                R.string.error_book_inclusion_hint_dialog_title, R.string.exam_time_out_dialog_message,
                R.string.error_book_inclusion_hint_dialog_btn, new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        GTHomeworkLog.INSTANCE.log("倒计时结束自动跳转到报告页");

                        StratifiedExamResultActivityKt.Companion.start(StratifiedExamCardActivity.this, mExamSubmitData.examNumber);
                        finish();
                        EventBus.getDefault().post(new CloseActivityEvent());
                    }
                });
        if (Objects.nonNull(mTimeEndDialog)) {
            mTimeEndDialog.setCancelable(false);
            mTimeEndDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Logs both inputs, then returns without launching anything when the shared answer list is
     * null or empty. The JSON is stored before startActivityForResult so onCreate can read it.
     */
    public static void start(Activity activity, String examSubmitData) {
        Intent intent = new Intent(activity, StratifiedExamCardActivity.class);
        Gson gson = new Gson();
        GTHomeworkLog.INSTANCE.log("传递的答题卡提交数据：" + examSubmitData);
        GTHomeworkLog.INSTANCE.log("传递的答题序号列表:" + gson.toJson(DoStratifiedExamActivity.mAnswerQuestionList));
        if (DoStratifiedExamActivity.mAnswerQuestionList == null || DoStratifiedExamActivity.mAnswerQuestionList.size() == 0) {
            return;
        }
        IntentExtraHolder.getInstance().putExtraData(PUBLISHDATA, examSubmitData);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
    }

    @Override
    public void onClick(View v) {
        // The submit button records the submit event and only opens the confirmation dialog;
        // nothing is sent until OK is pressed.
        int id = v.getId();
        if (id == R.id.tv_stratified_card_close) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        } else if (id == R.id.tv_stratified_card_confirm_submit) {
            HomeworkHubbleUtil.homeworkExamSubmit(this, "3");
            GTHomeworkLog.INSTANCE.log("手动确认提交");
            showConfirmSubmitDialog();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stratified_exam_card);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered before initView, which may already submit. It is removed again in onDestroy.
        StratifiedExamGlobalVariable.addOnExamEndCallback(this);
        //UI
        mHeaderDivider = findViewById(R.id.stratified_card_header_divider);
        mTvClose = findViewById(R.id.tv_stratified_card_close);
        mTvSubmit = findViewById(R.id.tv_stratified_card_confirm_submit);
        tvCardNotice = findViewById(R.id.tv_stratified_card_notice);
        mGvExamCard = findViewById(R.id.gv_stratified_card);
        //UI init
        setHeaderDividerHeight();
        list = DoStratifiedExamActivity.mAnswerQuestionList;
        Object object = IntentExtraHolder.getInstance().getExtraData(PUBLISHDATA);
        // If nothing was stored under PUBLISHDATA, this is null and Gson returns null for it.
        // mExamSubmitData is then null, and submitAnswer returns without sending.
        String examSubmitData = (String) object;
        // 试卷提交数据
        Gson gson = new Gson();
        mExamSubmitData = gson.fromJson(examSubmitData, ExamSubmitData.class);
        // A missing submission, or one with no items, is only reported to statistics; the screen
        // still opens with that data.
        if (Objects.isNull(mExamSubmitData) || Objects.isNull(mExamSubmitData.submitItemList) || mExamSubmitData.submitItemList.size() == 0) {
            HashMap<String, String> data = new HashMap<>(1);
            data.put("type", "分层考试");
            HubbleStatisticsUtils.onEvent(this, "6946441664227328", data);
        }
        GTHomeworkLog.INSTANCE.log("分层答题卡需要提交的数据=%s", examSubmitData);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still on screen so it does not outlive the activity's window.
        if (mTimeEndDialog != null && mTimeEndDialog.isShowing()) {
            mTimeEndDialog.dismiss();
            mTimeEndDialog = null;
        }
        if (mConfirmSubmitDialog != null && mConfirmSubmitDialog.isShowing()) {
            mConfirmSubmitDialog.dismiss();
            mConfirmSubmitDialog = null;
        }
        if (mRetryHintDialog != null && mRetryHintDialog.isShowing()) {
            mRetryHintDialog.dismiss();
            mRetryHintDialog = null;
        }
        StratifiedExamGlobalVariable.removeOnExamEndCallback(this);
        super.onDestroy();
    }

    @Override
    public void onExamEnd() {
        if (isFinishing()) {
            return;
        }
        // 时间已经到了自动提交
        submitAnswer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first back event, not to auto-repeats from a held
        // key. The event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also called by the retry dialog, the confirmation dialog, onExamEnd and initView. Before
     * each send it overwrites usedTime with the current global value and sets submitType to 2, so
     * a retry carries an updated time.
     */
    public void submitAnswer() {
        if (isFinishing() || Objects.isNull(mExamSubmitData)) {
            return;
        }
        // 更新试卷使用时间
        mExamSubmitData.usedTime = StratifiedExamGlobalVariable.getUsedTime();
        // 提交类型
        mExamSubmitData.submitType = 2;
        Gson gson = new Gson();
        GTHomeworkLog.INSTANCE.log("全部提交：" + gson.toJson(mExamSubmitData));
        APIFactory.Companion.getApiService(HomeworkApiService.class).submitExam(mExamSubmitData)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<PublishData>(this) {
                    @Override
                    public void onSuccess(PublishData publishData) {
                        GTHomeworkLog.INSTANCE.log("提交成功");
                        HomeworkHubbleUtil.homeworkSubmitSuccess(StratifiedExamCardActivity.this, "3");
                        // retryCount is reset and the shared DialogManager dialog is dismissed
                        // before leaving for the result flow.
                        super.onSuccess(publishData);
                        // 提交成功跳转到试卷报告页面
                        retryCount = 0;
                        DialogManager.getInstance(StratifiedExamCardActivity.this).dismissDialog();
                        submitSuccess();
                    }

                    @Override
                    public boolean onFailure(Throwable t, String errorMsg, int code) {
                        HomeworkHubbleUtil.homeworkSubmitFailure(StratifiedExamCardActivity.this, "3");
                        DialogManager.getInstance(StratifiedExamCardActivity.this).dismissDialog();
                        GTHomeworkLog.INSTANCE.log("提交失败");
                        // When the base observer reports the failure as handled by returning true,
                        // no retry dialog is shown. Otherwise the retry dialog is shown and false
                        // is returned.
                        boolean failure = super.onFailure(t, errorMsg, code);
                        if (failure) {
                            return true;
                        }
                        showRetryHintDialog();
                        return false;
                    }
                });
    }

    /**
     * When time has run out, the time-out dialog's button leads to the result page. Otherwise the
     * result page opens at once, this screen finishes and CloseActivityEvent is posted.
     */
    private void submitSuccess() {
        DialogManager.getInstance(this).dismissDialog();
        if (StratifiedExamGlobalVariable.isExamEnd()) {
            showTimeEndDialog();
        } else {
            StratifiedExamResultActivityKt.Companion.start(this, mExamSubmitData.examNumber);
            finish();
            EventBus.getDefault().post(new CloseActivityEvent());
        }
    }
}
