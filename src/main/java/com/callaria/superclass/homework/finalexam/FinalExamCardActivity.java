/*
 * Answer-card screen for a final exam: start stashes the question list, submit data, class number,
 * correction flag and exam number in the shared IntentExtraHolder, and onCreate reads them back to
 * fill a grid and set up the notice text and submit button. Tapping a grid cell returns that
 * position to the caller; tapping submit sends the data to the server, shows an animation for
 * three seconds, opens the exam report, clears the holder and closes. The screen listens to
 * FinalExamGlobalVariable for the exam end, which disables submitting unless in correction mode.
 */
package com.callaria.superclass.homework.finalexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.CardGridView;
import com.callaria.superclass.homework.finalexam.api.FinalApiService;
import com.callaria.superclass.homework.finalexam.business.FinalExamGlobalVariable;
import com.callaria.superclass.homework.finalexam.statistical.FinalExamStatisticalUtils;
import com.callaria.superclass.homework.layerexam.adapter.StratifiedExamCardAdapter;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public final class FinalExamCardActivity extends BaseActivity implements View.OnClickListener,
        FinalExamGlobalVariable.OnExamEndCallback {

    /**
     * Request code the caller's onActivityResult receives; RESULT_CODE with a POSITION extra comes
     * back when a grid cell is tapped.
     */
    public static final int REQUEST_CODE = 12;
    /**
     * Keys shared by start, onCreate and removeData for values passed through IntentExtraHolder
     * instead of the Intent.
     */
    public static final String QUESTIONLIST = "final_exam_card_question_list";
    public static final String PUBLISHDATA = "final_exam_card_publish_data";
    public static final String EXAM_NUMBER = "final_exam_card_exam_number";
    public static final String POSITION = "final_position";
    public static final String CLASS_NUMBER = "final_exam_card_class_number";
    public static final String IS_CORRECT = "final_exam_card_is_correct";
    public static final int RESULT_CODE = 13;
    private String TAG = "FinalExamCardActivity";
    private CardGridView mGvCard;
    private TextView mTvClose;
    private TextView mTvSubmit;
    private TextView mTvCardNotice;
    private List<QuestionBean> list;
    private ExamSubmitData mExamSubmitData;
    private TextView mTvTimeoutTip;
    private String mClassNumber;
    private boolean isCorrect;
    private String mExamNumber;
    private Dialog animDialog;

    public static void start(Activity activity, List<QuestionBean> numbers, ExamSubmitData data,
                             String classNumber, boolean isCorrect, String examNumber) {
        Intent intent = new Intent(activity, FinalExamCardActivity.class);
        // These two values are stored before the empty-list check, so they are put into the holder
        // even when the screen is not opened.
        IntentExtraHolder.getInstance().putExtraData(CLASS_NUMBER, classNumber);
        IntentExtraHolder.getInstance().putExtraData(IS_CORRECT, isCorrect);
        GTHomeworkLog.INSTANCE.log("传递的答题卡提交数据：" + new Gson().toJson(data));
        GTHomeworkLog.INSTANCE.log("传递的答题序号列表:" + new Gson().toJson(numbers));
        // With no questions there is nothing to show on a card, so the screen is not launched.
        if (numbers == null || numbers.size() == 0) {
            return;
        }
        IntentExtraHolder.getInstance().putExtraData(QUESTIONLIST, numbers);
        IntentExtraHolder.getInstance().putExtraData(PUBLISHDATA, data);
        IntentExtraHolder.getInstance().putExtraData(EXAM_NUMBER, examNumber);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
    }

    private void checkSubmitData(ExamSubmitData examSubmitData) {
        // Guards against a submit arriving while the activity is already closing.
        if (isFinishing()) {
            return;
        }
        if (examSubmitData == null) {
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            return;
        }
        requestPublishBulletion(examSubmitData);
    }

    /**
     * 做题处理提交结果
     */
    private void handleSubmitExamSuccess(final PublishData publishData) {
        // The timer emits once after three seconds on the main thread; onSubscribe runs at
        // subscription, so the animation dialog is shown before the delay starts and dismissed
        // when it completes.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                //显示动画dialog
                animDialog = DialogUtils.showCorrectAnimDialog(FinalExamCardActivity.this);
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
                animDialog.dismiss();
            }

            @Override
            public void onComplete() {
                if (animDialog != null) {
                    animDialog.dismiss();
                }
                // The report URL arrives Base64-encoded and is decoded into a string before being
                // opened in the web provider found by its router path.
                if (publishData.getExaminationReportURL() != null) {
                    String url = new String(Base64.decode(publishData.getExaminationReportURL(), Base64.DEFAULT));
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(FinalExamCardActivity.this);
                    webService.openWeb(FinalExamCardActivity.this, url, new WebService.ControlParams("考试报告", false), null);
                }
                //清理缓存数据
                removeData();
                FinalExamCardActivity.this.finish();
                // Posted after finish so any EventBus subscribers can close their screens as well.
                EventBus.getDefault().post(new CloseActivityEvent());
                // The coin toast appears only for a positive count.
                if (publishData != null && publishData.getCoinCount() > 0) {
                    ToastManager.getInstance().showToastCenter(FinalExamCardActivity.this, "获取" + publishData.getCoinCount() + "学币", ToastManager.TOAST_TYPE.DONE);

                }
            }
        });
    }

    /**
     * Counts questions whose status is 0 as unanswered: with 10 questions and 3 at status 0 the
     * notice reads "还有3道题..." and submit is disabled. The else branch leaves the enabled state as
     * updateSubmitViewState set it.
     */
    private void initSubmitButton() {
        List<Integer> statusList = new ArrayList<Integer>();
        int unansweredCount = 0;
        // A null list gives zero iterations and an empty status list, which falls into the
        // all-answered branch.
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            int status = list.get(i).getStatus();
            statusList.add(status);
            if (status == 0) {
                unansweredCount++;
            }
        }
        if (statusList.contains(0)) {
            // Correction mode uses a shorter notice without the count.
            mTvCardNotice.setText(isCorrect ? "请完成后再提交" : "还有" + unansweredCount + "道题没有作答。不懂的先上传解题思路，老师会个性化辅导。");
            mTvSubmit.setEnabled(false);
            mTvSubmit.setText(isCorrect ? "提交订正考试" : "提交考试");
        } else {
            mTvCardNotice.setText(isCorrect ? "订正完成，确认提交？" : "所有题目已经回答完毕，确认提交？");
            mTvSubmit.setText(isCorrect ? "提交订正回答" : "确认提交");
        }
    }

    private void initView() {
        mTvClose.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        //GridView适配器
        StratifiedExamCardAdapter stratifiedExamCardAdapter = new StratifiedExamCardAdapter(list);
        mGvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                // The result is set before finish so the caller receives the tapped position.
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });
        mGvCard.setAdapter(stratifiedExamCardAdapter);
        /**
         * 确定顶部"倒计时截止-请提交"tip文字是否显示，底部提交按钮是否可用
         */
        updateSubmitViewState(!isCorrect && FinalExamGlobalVariable.isExamEnd());
        // Must run after updateSubmitViewState so unanswered questions can still disable
        // submitting when the exam has not ended.
        initSubmitButton();
    }

    /**
     * Removes all five keys that start stores.
     */
    private void removeData() {
        IntentExtraHolder.getInstance().removeExtraData(CLASS_NUMBER);
        IntentExtraHolder.getInstance().removeExtraData(IS_CORRECT);
        IntentExtraHolder.getInstance().removeExtraData(QUESTIONLIST);
        IntentExtraHolder.getInstance().removeExtraData(PUBLISHDATA);
        IntentExtraHolder.getInstance().removeExtraData(EXAM_NUMBER);
    }

    /**
     * 提交结课考试信息
     */
    private void requestPublishBulletion(ExamSubmitData examSubmitData) {
        // Shows the loading dialog before submitting; both result paths dismiss it.
        DialogManager.getInstance(this).showDialog(true, getString(R.string.exam_submit_start));
        //标识是手动提交
        examSubmitData.submitType = 2;
        //使用时间相关
        examSubmitData.usedTime = FinalExamGlobalVariable.getUsedTime();
        // Submits through the final-exam API, composed with TransformHelper.observableIO2Main for
        // this activity.
        APIFactory.Companion.getApiService(FinalApiService.class).submitFinalExam(examSubmitData)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(
                        new BaseObserver<PublishData>() {
                            @Override
                            public boolean onFailure(Throwable throwable, String message, int code) {
                                HomeworkHubbleUtil.homeworkSubmitFailure(FinalExamCardActivity.this, "5");
                                GTHomeworkLog.INSTANCE.log("结课测提交失败");
                                DialogManager.getInstance(FinalExamCardActivity.this).dismissDialog();
                                // If the base observer reports the failure as handled, the toasts
                                // below are skipped and true is returned.
                                boolean result = super.onFailure(throwable, message, code);
                                if (result) {
                                    return true;
                                }
                                // The connectivity check picks which of the two failure messages
                                // is shown.
                                if (!NetworkUtils.isConnected(FinalExamCardActivity.this)) {
                                    ToastManager.getInstance().showToastCenter(FinalExamCardActivity.this,
                                            FinalExamCardActivity.this.getString(
                                                    R.string.exam_submit_network_error));
                                } else {
                                    ToastManager.getInstance().showToastCenter(FinalExamCardActivity.this,
                                            FinalExamCardActivity.this.getString(R.string.exam_submit_failed));
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(PublishData publishData) {
                                HomeworkHubbleUtil.homeworkSubmitSuccess(FinalExamCardActivity.this, "5");
                                super.onSuccess(publishData);
                                DialogManager.getInstance(FinalExamCardActivity.this).dismissDialog();
                                // Only a successful response starts the animation, report and
                                // close sequence.
                                handleSubmitExamSuccess(publishData);
                            }
                        });
    }

    /**
     * Passing true disables submit and shows the timeout tip; false enables submit and hides the
     * tip.
     */
    private void updateSubmitViewState(boolean isExamEnd) {
        mTvSubmit.setEnabled(!isExamEnd);
        mTvTimeoutTip.setVisibility(isExamEnd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.final_card_tv_close) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        } else if (v.getId() == R.id.final_card_tv_submit) {
            //确认提交考试
            HomeworkHubbleUtil.homeworkExamSubmit(this, "5");
            // Submission proceeds only when SingleClickUtils allows the click for the given 2000
            // ms window; the statistics call above runs on every tap.
            if (SingleClickUtils.isAllowClick(2000)) {
                checkSubmitData(mExamSubmitData);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_exam_card);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Paired with the removal in onDestroy so exam-end notifications stop reaching this screen
        // after it is destroyed.
        FinalExamGlobalVariable.addOnExamEndCallback(this);
        mTvClose = findViewById(R.id.final_card_tv_close);
        mTvSubmit = findViewById(R.id.final_card_tv_submit);
        mTvCardNotice = findViewById(R.id.final_card_tv_card_notice);
        mGvCard = findViewById(R.id.final_card_gv_card);
        mTvTimeoutTip = findViewById(R.id.final_card_tv_timeout_tip);
        mClassNumber = (String) IntentExtraHolder.getInstance().getExtraData(CLASS_NUMBER, false);
        // A missing correction flag is treated as false.
        Boolean correct = (Boolean) IntentExtraHolder.getInstance().getExtraData(IS_CORRECT, false);
        isCorrect = correct != null ? correct : false;
        list = (List<QuestionBean>) IntentExtraHolder.getInstance().getExtraData(QUESTIONLIST, false);
        mExamSubmitData = (ExamSubmitData) IntentExtraHolder.getInstance().getExtraData(PUBLISHDATA, false);
        // Absent or empty submit items are only reported as a statistics event; the screen still
        // opens.
        if (mExamSubmitData == null || mExamSubmitData.submitItemList == null || mExamSubmitData.submitItemList.size() == 0) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("type", "结课测考试");
            HubbleStatisticsUtils.onEvent(this, "6946441664227328", map);
        }
        mExamNumber = (String) IntentExtraHolder.getInstance().getExtraData(EXAM_NUMBER, false);

        // Runs after every value is read, since the grid, notice text and button state depend on
        // list and isCorrect.
        initView();
        // The exam event is uploaded only when an exam number was passed.
        if (mExamNumber != null) {
            FinalExamStatisticalUtils.INSTANCE.uploadExamEvent(this, "5808682660685824", mExamNumber);
        }

    }

    @Override
    protected void onDestroy() {
        FinalExamGlobalVariable.removeOnExamEndCallback(this);
        DialogManager.getInstance(this).dismissDialog();
        // Dismisses the submit animation if it is still showing, so the dialog does not outlive
        // the activity.
        if (this.animDialog != null && this.animDialog.isShowing()) {
            this.animDialog.dismiss();
        }
        this.animDialog = null;
        super.onDestroy();
    }

    @Override
    public void onExamEnd() {
        // In correction mode the exam end leaves the submit button as it is.
        if (!isCorrect) {
            updateSubmitViewState(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press closes with the card animation; the event is still passed to the
        // superclass and its result returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

}
