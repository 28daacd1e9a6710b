/*
 * Shows the explanation page for a diagnostic exam and decides whether the student may go on to
 * take it. onCreate reads the exam number, class number and status from the launching Intent,
 * closes at once if either string is missing, and then requests the explanation by exam number.
 * The response fills the text views, is kept in mExamExplanation, and enables the start button
 * only when canStartExam allows it. A start press opens the exam screen directly, or first shows a
 * reusable timeout dialog whose OK button opens it anyway; either path finishes this page. A retry
 * from the error view reloads the explanation.
 */
package com.callaria.superclass.homework.diagnosticexam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService;
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamExplanation;
import com.callaria.superclass.homework.diagnosticexam.bean.IDiagnosticExamExplanation;
import com.callaria.superclass.homework.diagnosticexam.statistical.DiagnosticExamStatisticalUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 测评讲解界面
 */
@Route(path = "/diagnostic/DiagnosticExamExplanationActivity")
public final class DiagnosticExamExplanationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 测评编号
     */
    private static final String EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER";
    /**
     * 课程编号
     */
    private static final String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";
    /**
     * 测评状态
     */
    private static final String EXTRA_EXAM_STATUS = "EXTRA_EXAM_STATUS";
    /**
     * 测评编号
     */
    @Autowired(name = EXTRA_EXAM_NUMBER)
    String mExamNumber;
    /**
     * 课程编号
     */
    @Autowired(name = EXTRA_CLASS_NUMBER)
    String mClassNumber;
    /**
     * 测评状态
     */
    @Autowired(name = EXTRA_EXAM_STATUS)
    int mExamStatus;
    /**
     * 测评讲解信息
     */
    @Nullable
    private IDiagnosticExamExplanation mExamExplanation;
    /**
     * 超时对话框
     */
    @Nullable
    private Dialog mTimeoutDialog;
    /**
     * 内容布局
     */
    private RelativeLayout mRelativeLayoutContainer;
    /**
     * 返回
     */
    private ImageView mImageViewBack;
    /**
     * 测评名称
     */
    private TextView mTextViewExamName;
    /**
     * 开始时间与结束时间
     */
    private TextView mTextViewStartTimeAndEndTime;
    /**
     * 满分
     */
    private TextView mTextViewFullScore;
    /**
     * 时长
     */
    private TextView mTextViewDuration;
    /**
     * 考试说明
     */
    private TextView mTextViewExplanation;
    /**
     * 考试提示
     */
    private TextView mTextViewExamTip;
    /**
     * 开始测评
     */
    private Button mButtonStartExam;

    /**
     * 开始测评讲解
     *
     * @param context        上下文环境
     * @param examNumber     测评编号
     * @param classNumber    课程编号
     * @param diagnosticExam 测评状态
     */
    public static void start(@Nullable Context context,
                             @NonNull String examNumber,
                             @NonNull String classNumber,
                             int diagnosticExam) {
        // A null context does nothing, so callers need not check it first.
        if (context != null) {
            Intent intent = new Intent(context, DiagnosticExamExplanationActivity.class);
            intent.putExtra(EXTRA_EXAM_NUMBER, examNumber);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            // These keys are the ones onCreate reads back; if examNumber or classNumber is null
            // there, the page closes immediately.
            intent.putExtra(EXTRA_EXAM_STATUS, diagnosticExam);
            context.startActivity(intent);
        }
    }

    /**
     * 处理考试讲解
     *
     * @param examExplanation 考试讲解
     */
    private void handleExamExplanation(@NonNull final IDiagnosticExamExplanation examExplanation) {
        // Stored before the views are filled because onClick reads only this field; until it is
        // set, start presses do nothing.
        mExamExplanation = examExplanation;

        mTextViewExamName.setText(examExplanation.getName());
        // Visibility is set explicitly so the time range appears once data has loaded, whatever
        // state the layout gives it.
        mTextViewStartTimeAndEndTime.setVisibility(View.VISIBLE);
        mTextViewStartTimeAndEndTime.setText(examExplanation.getFormattedStartTimeAndEndTime());
        mTextViewFullScore.setText(examExplanation.getFullScoreSpanned());
        mTextViewDuration.setText(examExplanation.getDurationSpanned());
        mTextViewExplanation.setText(examExplanation.getExplanation());
        mTextViewExamTip.setText(examExplanation.getTip());

        // The button was disabled in loadExamExplanation, so a false here keeps it disabled,
        // including after a retry.
        final boolean enable = examExplanation.canStartExam();
        mButtonStartExam.setEnabled(enable);
    }

    /**
     * 加载测评讲解
     */
    private void loadExamExplanation() {
        // Disabled for the whole request so a press cannot act on stale or absent data;
        // handleExamExplanation decides whether to re-enable it.
        mButtonStartExam.setEnabled(false);

        final DiagnosticApiService apiService =
                APIFactory.Companion.getApiService(DiagnosticApiService.class);

        final Map<String, Object> requestMap = new HashMap<>();
        // Only the exam number is sent; the class number and status are used later, when
        // navigating to the exam screen.
        requestMap.put("examNumber", mExamNumber);

        // Only onSuccess is overridden, so failures are left to DefaultObserver's own handling.
        apiService.getDiagnosticExamExplanation(requestMap)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<DiagnosticExamExplanation>(this){
                    @Override
                    public void onSuccess(@NonNull DiagnosticExamExplanation diagnosticExamExplanation) {
                        // The base observer's success handling runs before the views are filled.
                        super.onSuccess(diagnosticExamExplanation);
                        handleExamExplanation(diagnosticExamExplanation);
                    }
                });
    }

    /**
     * 显示超时对话框
     */
    private void showTimeoutDialog() {
        // A finishing activity gets no dialog, since its window is going away.
        if (isFinishing()) {
            return;
        }

        // Built once and reused, so repeated presses show the same instance; the isShowing check
        // below stops a second show while it is open.
        if (mTimeoutDialog == null) {
            mTimeoutDialog = DialogUtils.dialogMessage(this,
                    getString(R.string.str_exam_explanation_timeout_dialog_title),
                    getString(R.string.str_exam_explanation_timeout_dialog_msg),
                    getString(R.string.str_dialog_btn_cancel),
                    getString(R.string.str_exam_explanation_timeout_dialog_btn_ok),
                    new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            // Only OK starts the exam; the cancel button just closes the dialog
                            // and leaves the user on this page.
                            if (type == CommonDialog.CommonDialogClickType.Ok) {
                                startExamActivity();
                            }
                        }
                    });
        }
        if (mTimeoutDialog != null && !mTimeoutDialog.isShowing()) {
            mTimeoutDialog.show();
        }
    }

    /**
     * 开始测评
     */
    private void startExamActivity() {
        // The exam screen receives the three values under its own keys, which lack the EXTRA_
        // prefix.
        ARouter.getInstance().build("/diagnostic/DoDiagnosticExamActivity")
                .withString("EXAM_NUMBER", mExamNumber)
                .withString("CLASS_NUMBER", mClassNumber)
                .withInt("EXAM_STATUS", mExamStatus)
                .navigation(this);
        // Finishing removes this page, so going back from the exam screen does not return here.
        finish();
    }

    @Override
    public void onClick(@NonNull View view) {
        final int id = view.getId();
        if (id == R.id.activity_diagnostic_exam_explanation_iv_back) {
            finish();
        }else if (id == R.id.activity_diagnostic_exam_explanation_btn_start_exam) {
            // Copied to a local so the null check and the later calls use the same reference.
            final IDiagnosticExamExplanation explanation = mExamExplanation;
            if (explanation != null) {
                // A timed-out exam gets a confirmation dialog instead of a direct start; the
                // dialog's OK still calls startExamActivity.
                if (explanation.hasTimeout()) {
                    GTHomeworkLog.INSTANCE.log( "考试截止");
                    showTimeoutDialog();
                } else {
                    startExamActivity();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected fields are overwritten below by direct Intent reads, so those reads decide
        // the final values.
        ARouter.getInstance().inject(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        removeWindowBackground();
        setContentView(R.layout.activity_diagnostic_exam_explanation);

        mRelativeLayoutContainer = findViewById(
                R.id.activity_diagnostic_exam_explanation_relative_layout_container);
        mImageViewBack = findViewById(R.id.activity_diagnostic_exam_explanation_iv_back);

        mTextViewExamName = findViewById(R.id.activity_diagnostic_exam_explanation_tv_exam_name);
        mTextViewStartTimeAndEndTime = findViewById(
                R.id.activity_diagnostic_exam_explanation_tv_start_time_and_end_time);
        mTextViewFullScore = findViewById(
                R.id.activity_diagnostic_exam_explanation_tv_full_score);
        mTextViewDuration = findViewById(
                R.id.activity_diagnostic_exam_explanation_tv_duration);
        mTextViewExplanation = findViewById(
                R.id.activity_diagnostic_exam_explanation_tv_exam_explanation);
        // A scrolling movement method lets a long explanation scroll inside its text view.
        mTextViewExplanation.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTextViewExamTip = findViewById(
                R.id.activity_diagnostic_exam_explanation_tv_exam_tip);

        mButtonStartExam = findViewById(R.id.activity_diagnostic_exam_explanation_btn_start_exam);

        // The container is handed to the base class's error view; onRefreshData, below, reloads
        // the explanation on retry.
        setupErrorView(mRelativeLayoutContainer, 0);

        mImageViewBack.setOnClickListener(this);
        mButtonStartExam.setOnClickListener(this);

        Intent intent = getIntent();
        mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER);
        mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER);
        // The status defaults to -1 when the extra is absent and is passed unchanged to the exam
        // screen.
        mExamStatus = intent.getIntExtra(EXTRA_EXAM_STATUS, -1);
        // Without both strings the page can neither request nor forward them, so it closes before
        // any request or event upload.
        if (mExamNumber == null || mClassNumber == null) {
            finish();
            return;
        }
        if (mExamNumber != null) {
            // Records an event for this exam under a fixed event id before the explanation loads.
            DiagnosticExamStatisticalUtils.INSTANCE.uploadExamEvent(this, "5808659866478592", mExamNumber);
        }
        // 加载测评讲解
        loadExamExplanation();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (mTimeoutDialog != null && mTimeoutDialog.isShowing()) {
            mTimeoutDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        // The base refresh runs first, then the explanation is requested again, which also
        // disables the start button until the new response arrives.
        super.onRefreshData();
        //发生错误重试
        loadExamExplanation();
    }
}
