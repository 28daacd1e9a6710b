/*
 * Shows a diagnostic exam answer card as a grid of question statuses, lets the student jump back
 * to a question, and submits the exam. Inputs arrive through the IntentExtraHolder singleton:
 * start fills it before launching, and removeData clears it after a successful submit. Submitting
 * shows a progress dialog, stamps the submit type and used time onto the ExamSubmitData and posts
 * it through DiagnosticApiService. On success it plays an animation dialog for three seconds, then
 * opens the report page, finishes and posts CloseActivityEvent. Exam-end callbacks from
 * DiagnosticExamGlobalVariable lock submission for non-correction sessions; registration happens
 * in onCreate and is undone in onDestroy.
 */
package com.callaria.superclass.homework.diagnosticexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService;
import com.callaria.superclass.homework.diagnosticexam.business.DiagnosticExamGlobalVariable;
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

public final class DiagnosticExamCardActivity extends BaseActivity implements View.OnClickListener, DiagnosticExamGlobalVariable.OnExamEndCallback {
    private String TAG = "DiagnosticExamCardActivity";
    private TextView mTvClose;
    private TextView mTvSubmit;
    private TextView mTvCardNotice;
    private CardGridView mGvCard;
    private List<QuestionBean> list;
    private String mClassNumber;
    /**
     * True for a correction session. It switches the notice and button texts and exempts the
     * screen from the exam-end lock.
     */
    private boolean isCorrect;
    private String mExamNumber;
    /**
     * These keys address IntentExtraHolder entries rather than Intent extras. Only POSITION is put
     * on a real result Intent.
     */
    public static final String CLASS_NUMBER = "diagnostic_exam_card_class_number";
    public static final String IS_CORRECT = "diagnostic_exam_card_is_correct";
    public static final String QUESTIONLIST = "diagnostic_exam_card_question_list";
    public static final String PUBLISHDATA = "diagnostic_exam_card_publish_data";
    public static final String EXAM_NUMBER = "diagnostic_exam_card_exam_number";
    /**
     * REQUEST_CODE is passed to startActivityForResult by start. RESULT_CODE is set when a grid
     * cell is tapped.
     */
    public static final int REQUEST_CODE = 12;
    public static final int RESULT_CODE = 13;
    public static final String POSITION = "diagnostic_position";
    private Dialog animDialog;
    private ExamSubmitData mExamSubmitData;
    private TextView mTvTimeoutTip;
    /**
     * Holds the three-second success timer so onDestroy can cancel it before it finishes or
     * navigates.
     */
    private Disposable mSuccessTimerDisposable;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_exam_card);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Paired with removeOnExamEndCallback in onDestroy, so onExamEnd only reaches this screen
        // while it exists.
        DiagnosticExamGlobalVariable.addOnExamEndCallback(this);
        mTvClose = findViewById(R.id.diagnostic_card_tv_close);
        mTvSubmit = findViewById(R.id.diagnostic_card_tv_submit);
        mTvCardNotice = findViewById(R.id.diagnostic_card_tv_card_notice);
        mGvCard = findViewById(R.id.diagnostic_card_gv_card);
        mTvTimeoutTip = findViewById(R.id.diagnostic_card_tv_timeout_tip);

        mClassNumber = (String) IntentExtraHolder.getInstance().getExtraData(CLASS_NUMBER, false);
        // Stays null when start never stored a flag; that case is treated as a normal,
        // non-correction session.
        Boolean correct = (Boolean) IntentExtraHolder.getInstance().getExtraData(IS_CORRECT, false);
        if (correct != null) {
            isCorrect = correct.booleanValue();
        } else {
            isCorrect = false;
        }
        // May be null, which initSubmitButton and the loop bound treat as zero questions.
        list = (List<QuestionBean>) IntentExtraHolder.getInstance().getExtraData(QUESTIONLIST, false);
        mExamSubmitData = (ExamSubmitData) IntentExtraHolder.getInstance().getExtraData(PUBLISHDATA, false);
        GTHomeworkLog.INSTANCE.log("答题卡需要提交的数据=%s", new Gson().toJson(mExamSubmitData));
        mExamNumber = (String) IntentExtraHolder.getInstance().getExtraData(EXAM_NUMBER, false);
        initView();
        // Sends an analytics event when there is nothing to submit: null data, or a null or empty
        // item list.
        if (mExamSubmitData == null || mExamSubmitData.submitItemList == null || mExamSubmitData.submitItemList.size() == 0) {
            HashMap<String, String> map = new HashMap(1);
            map.put("type", "摸底测考试");
            HubbleStatisticsUtils.onEvent(DiagnosticExamCardActivity.this, "6946441664227328", map);
        }
    }

    private void initView() {
        mTvClose.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        StratifiedExamCardAdapter stratifiedExamCardAdapter = new StratifiedExamCardAdapter(list);
        // Returns the tapped cell's grid index under POSITION with RESULT_CODE and closes. The
        // launcher gets it back through REQUEST_CODE in onActivityResult.
        mGvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });
        mGvCard.setAdapter(stratifiedExamCardAdapter);
        // Locks submit when the exam already ended before this screen opened, but only outside
        // correction sessions.
        updateSubmitViewState(!isCorrect && DiagnosticExamGlobalVariable.isExamEnd());
        // Runs after the lock step, so unanswered questions disable submit even if the previous
        // line enabled it. This method never re-enables the button.
        initSubmitButton();
    }

    /**
     * A status of 0 counts as unanswered. Example: statuses [1,0,2,0] give count 2, so the notice
     * names 2 missing answers and submit is disabled. An empty or null list has no 0, so the "all
     * answered" texts appear and the enabled state is left as updateSubmitViewState set it.
     */
    private void initSubmitButton() {
        int count = 0;
        List<Integer> wes = new ArrayList<>();
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            int status = list.get(i).getStatus();
            wes.add(status);
            if (status == 0) {
                count++;
            }
        }
        if (wes.contains(0)) {
            mTvCardNotice.setText(isCorrect ? "请完成后再提交" : "还有" + count + "道题没有作答。不懂的先上传解题思路，老师会个性化辅导。");
            mTvSubmit.setEnabled(false);
            mTvSubmit.setText(isCorrect ? "提交订正考试" : "提交考试");
        } else {
            mTvCardNotice.setText(isCorrect ? "订正完成，确认提交？" : "所有题目已经回答完毕，确认提交？");
            mTvSubmit.setText(isCorrect ? "提交订正回答" : "确认提交");
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the timer stops onComplete, and its report navigation and finish, from running
        // on a destroyed activity.
        DiagnosticExamGlobalVariable.removeOnExamEndCallback(this);
        if (mSuccessTimerDisposable != null) {
            mSuccessTimerDisposable.dispose();
        }
        DialogManager.getInstance(this).dismissDialog();
        if (animDialog != null && animDialog.isShowing()) {
            animDialog.dismiss();
        }
        animDialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.diagnostic_card_tv_close) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        } else if (v.getId() == R.id.diagnostic_card_tv_submit) {
            // The submit analytics call fires on every tap, including taps the next check rejects.
            HomeworkHubbleUtil.homeworkExamSubmit(this, "4");
            // Only taps that SingleClickUtils.isAllowClick(2000) accepts reach submission, which
            // keeps rapid repeated taps from sending duplicate requests.
            if (SingleClickUtils.isAllowClick(2000)) {
                checkSubmitData(mExamSubmitData);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held Back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Class number and correction flag are always stored. The list, submit data and exam number,
     * and the launch itself, happen only for a non-empty list; a null or empty list launches
     * nothing but leaves the first two entries in the holder.
     */
    public static void start(Activity activity, List<QuestionBean> list, ExamSubmitData publishData, String classNumber, boolean isCorrect, String examNumber) {
        Intent intent = new Intent(activity, DiagnosticExamCardActivity.class);
        IntentExtraHolder.getInstance().putExtraData(CLASS_NUMBER, classNumber);
        IntentExtraHolder.getInstance().putExtraData(IS_CORRECT, isCorrect);
        GTHomeworkLog.INSTANCE.log("传递的答题卡提交数据：" + new Gson().toJson(publishData));
        GTHomeworkLog.INSTANCE.log("传递的答题序号列表:" + new Gson().toJson(list));
        if (list != null && list.size() != 0) {
            IntentExtraHolder.getInstance().putExtraData(QUESTIONLIST, list);
            IntentExtraHolder.getInstance().putExtraData(PUBLISHDATA, publishData);
            IntentExtraHolder.getInstance().putExtraData(EXAM_NUMBER, examNumber);
            activity.startActivityForResult(intent, REQUEST_CODE);
            activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
        }
    }

    /**
     * Skips work once the activity is finishing. A null payload only produces a toast and no
     * request.
     */
    private void checkSubmitData(ExamSubmitData publishData) {
        if (isFinishing()) {
            return;
        }
        if (publishData == null) {
            GTHomeworkLog.INSTANCE.log("提交数据等于null");
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            return;
        }
        requestPublishBulletion(publishData);
    }

    private void requestPublishBulletion(ExamSubmitData publishData) {
        DialogManager.getInstance((Context) DiagnosticExamCardActivity.this).showDialog(true, getString(R.string.exam_submit_start));
        // Mutates the passed object: it fixes the submit type to 2 and overwrites usedTime with
        // the global exam timer's value just before sending.
        publishData.submitType = 2;
        publishData.usedTime = DiagnosticExamGlobalVariable.getUsedTime();
        DiagnosticApiService apiService = APIFactory.Companion.getApiService(DiagnosticApiService.class);
        apiService.submitDiagnosticExam(publishData).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<PublishData>() {
            @Override
            public boolean onFailure(Throwable e, String errorMsg, int type) {
                HomeworkHubbleUtil.homeworkSubmitFailure(DiagnosticExamCardActivity.this, "4");
                if (DiagnosticExamCardActivity.this.isFinishing()) {
                    return false;
                }
                DialogManager.getInstance(DiagnosticExamCardActivity.this).dismissDialog();
                if (super.onFailure(e, errorMsg, type)) {
                    return true;
                }
                if (!NetworkUtils.isConnected(DiagnosticExamCardActivity.this)) {
                    ToastManager.getInstance().showToastCenter(DiagnosticExamCardActivity.this, getString(R.string.exam_submit_network_error));
                } else {
                    ToastManager.getInstance().showToastCenter(DiagnosticExamCardActivity.this, getString(R.string.exam_submit_failed));
                }
                return false;
            }

            @Override
            public void onSuccess(PublishData data) {
                HomeworkHubbleUtil.homeworkSubmitSuccess(DiagnosticExamCardActivity.this, "4");
                if (DiagnosticExamCardActivity.this.isFinishing()) {
                    return;
                }
                super.onSuccess(data);
                DialogManager.getInstance(DiagnosticExamCardActivity.this).dismissDialog();
                handleSubmitExamSuccess(data);
            }
        });
    }

    private void handleSubmitExamSuccess(PublishData publishData) {
        // The animation dialog is shown in onSubscribe, so it appears immediately. The timer then
        // holds it for three seconds, and completion continues on the main thread.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mSuccessTimerDisposable = d;
                animDialog = DialogUtils.showCorrectAnimDialog(DiagnosticExamCardActivity.this);
            }

            @Override
            public void onNext(Long value) {

            }

            @Override
            public void onError(Throwable e) {
                animDialog.dismiss();
            }

            @Override
            public void onComplete() {
                animDialog.dismiss();
                if (publishData.getExaminationReportURL() != null) {
                    // The report URL arrives Base64-encoded. It is decoded with default flags into
                    // a String using the platform charset, then opened through the web provider
                    // found by its router path.
                    String decodeUrl = new String(Base64.decode(publishData.getExaminationReportURL(), Base64.DEFAULT));
                    WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(DiagnosticExamCardActivity.this);
                    webService.openWeb(DiagnosticExamCardActivity.this, decodeUrl, new WebService.ControlParams("考试报告", false), null);
                }
                // Clears the holder before finishing so the next start does not see this exam's
                // data.
                removeData();
                finish();
                // Lets other screens subscribed to CloseActivityEvent close themselves after
                // submission.
                EventBus.getDefault().post(new CloseActivityEvent());
                // The coin toast only appears for a positive coin count.
                if (publishData != null && publishData.getCoinCount() > 0) {
                    ToastManager.getInstance().showToastCenter(DiagnosticExamCardActivity.this, "获取" + publishData.getCoinCount() + "学币", ToastManager.TOAST_TYPE.DONE);
                }
            }
        });
    }

    private void removeData() {
        IntentExtraHolder.getInstance().removeExtraData(CLASS_NUMBER);
        IntentExtraHolder.getInstance().removeExtraData(IS_CORRECT);
        IntentExtraHolder.getInstance().removeExtraData(QUESTIONLIST);
        IntentExtraHolder.getInstance().removeExtraData(PUBLISHDATA);
        IntentExtraHolder.getInstance().removeExtraData(EXAM_NUMBER);
    }

    @Override
    public void onExamEnd() {
        // Correction sessions keep their submit button after the exam ends.
        if (!isCorrect) {
            updateSubmitViewState(true);
        }
    }

    /**
     * Passing true disables submit and shows the timeout tip. Passing false enables submit and
     * hides the tip.
     */
    private void updateSubmitViewState(boolean isDisplayModel) {
        mTvSubmit.setEnabled(!isDisplayModel);
        mTvTimeoutTip.setVisibility(isDisplayModel ? View.VISIBLE : View.GONE);
    }
}
