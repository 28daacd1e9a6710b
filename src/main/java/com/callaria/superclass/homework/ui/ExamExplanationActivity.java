/*
 * Shows an exam's explanation page and hands the student on to the right exam screen. onCreate
 * binds the views, reads the intent extras and closes at once if the exam or class number is
 * missing; otherwise loadExamExplanation fetches the explanation with the start button disabled.
 * handleExamExplanation fills the views and lets the response decide whether the button is
 * enabled. A tap on start sends layered exams through a confirmation dialog to the stratified exam
 * screen. Ordinary exams go through a timeout check, which may show a dialog, and then either to a
 * decoded web URL or to the exam route, after which this screen finishes.
 */
package com.callaria.superclass.homework.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService;
import com.callaria.superclass.homework.courseexam.bean.ExamExplanation;
import com.callaria.superclass.homework.courseexam.bean.IExamExplanation;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this path so ARouter navigation can open the screen as well as the two static
 * start helpers; either way every value is read from the intent extras in onCreate.
 */
@Route(path = "/exam/ExamExplanationActivity")
public final class ExamExplanationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The clazz list, type, source and target keys are reused unchanged as
     * argument names when routing to the stratified exam screen.
     */
    private static final String EXTRA_CLAZZ_NUMBER_LIST = "EXTRA_CLAZZ_NUMBER_LIST";
    /**
     * Exam type value for a layered exam. Any other value, including the -1 default when the extra
     * is absent, takes the ordinary course exam path.
     */
    public static final int EXAM_TYPE_LAYER = 2;
    private static final String EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER";
    private static final String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";
    private static final String EXTRA_EXAM_STATUS = "EXTRA_EXAM_STATUS";
    private static final String EXTRA_EXAM_TYPE = "EXTRA_EXAM_TYPE";
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String EXTRA_TARGET_CLAZZ_NUMBER = "EXTRA_TARGET_CLAZZ_NUMBER";
    private static final String EXTRA_JUMP_URL = "EXTRA_JUMP_URL";

    private RelativeLayout mRelativeLayoutContainer;
    private ImageView mImageViewBack;
    private TextView mTextViewExamName;
    private TextView mTextViewStartTimeAndEndTime;
    private TextView mTextViewFullScore;
    private TextView mTextViewDuration;
    private TextView mTextViewExplanation;
    private TextView mTextViewExamTip;
    private Button mButtonStartExam;
    /**
     * Created on first need, reused on later taps, and dismissed in onDestroy.
     */
    @Nullable private Dialog mTimeoutDialog;
    private String mExamNumber;
    private String mClassNumber;
    private ArrayList<String> mClazzList;
    private int mExamStatus;
    private int mExamSource;
    private int mExamType;
    private String mTargetClazzNumber;
    private String mJumpUrl;
    /**
     * Null until the first successful load. On the ordinary path a tap on start does nothing while
     * it is null.
     */
    @Nullable private IExamExplanation mExamExplanation;
    /**
     * Same lazy create-and-reuse pattern as the timeout dialog.
     */
    private Dialog mLayerExamHintDialog;

    /**
     * Keeps the response for the click handler and the statistics call, then fills every text view
     * from it.
     */
    private void handleExamExplanation(@NonNull IExamExplanation examExplanation) {
        this.mExamExplanation = examExplanation;

        mTextViewExamName.setText(examExplanation.getName());
        // Layered exams hide the start and end time row; for example a type of 2 hides it and -1
        // shows it.
        if (mExamType == EXAM_TYPE_LAYER) {
            mTextViewStartTimeAndEndTime.setVisibility(View.GONE);
        } else {
            mTextViewStartTimeAndEndTime.setVisibility(View.VISIBLE);
            mTextViewStartTimeAndEndTime.setText(examExplanation.getFormattedStartTimeAndEndTime());
        }
        mTextViewFullScore.setText(examExplanation.getFullScoreSpanned());
        mTextViewDuration.setText(examExplanation.getDurationSpanned());
        mTextViewExplanation.setText(examExplanation.getExplanation());
        mTextViewExamTip.setText(examExplanation.getTip(mExamType));

        // Only the response enables the button; if no load succeeds it stays disabled from
        // loadExamExplanation.
        Boolean canStartExam = examExplanation.canStartExam();
        mButtonStartExam.setEnabled(canStartExam);
    }

    private void loadExamExplanation() {
        // Disabled before every request, including reloads from onRefreshData, so the button waits
        // for fresh data.
        mButtonStartExam.setEnabled(false);

        CourseExamApiService apiService = APIFactory.Companion.getApiService(CourseExamApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("examNumber", mExamNumber);
        // The layer flag mirrors the type extra, so type 2 sends true and -1 sends false.
        params.put("isLayerExam", mExamType == EXAM_TYPE_LAYER);
        apiService.getExamExplanation(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<ExamExplanation>(this) {
                    @Override
                    public void onSuccess(@NonNull ExamExplanation examExplanation) {
                        // The parent callback runs first. A null response is then only logged,
                        // which leaves the button disabled.
                        super.onSuccess(examExplanation);
                        if (examExplanation == null) {
                            GTHomeworkLog.INSTANCE.log("分层考试说明接口返回数据为空");
                            return;
                        }
                        handleExamExplanation(examExplanation);
                    }
                });
    }

    /**
     * Built once with the layered confirmation texts; only the Ok click type moves on to the
     * stratified exam.
     */
    private void showLayerExamDialog() {
        if (mLayerExamHintDialog == null) {
            mLayerExamHintDialog = DialogUtils.dialogMessage(this, getString(R.string.exam_explanation_layer_dialog_hint),
                    getString(R.string.exam_explanation_layer_dialog_msg),
                    getString(R.string.exam_explanation_layer_dialog_btn_ok),
                    getString(R.string.dialog_btn_cancel), new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            if (type == CommonDialog.CommonDialogClickType.Ok) {
                                startStratifiedExamActivity();
                            }
                        }
                    });
        }
        // The isShowing check keeps repeated taps from showing the same dialog twice.
        if (mLayerExamHintDialog != null && !mLayerExamHintDialog.isShowing()) {
            mLayerExamHintDialog.show();
        }
    }

    private void showTimeoutDialog() {
        if (mTimeoutDialog == null) {
            mTimeoutDialog = DialogUtils.dialogMessage(this, getString(R.string.exam_explanation_timeout_dialog_title),
                    getString(R.string.exam_explanation_timeout_dialog_msg),
                    getString(R.string.exam_explanation_timeout_dialog_btn_ok),
                    getString(R.string.dialog_btn_cancel), new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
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
     * Start helper for ordinary exams with a jump URL. It sets no exam type, so onCreate reads -1
     * and takes the non-layered path. A null context does nothing.
     */
    public static void start(@Nullable Context context, @NonNull String examNumber,
                             @NonNull String classNumber, int examStatus, String jumpUrl) {
        if (context != null) {
            Intent intent = new Intent(context, ExamExplanationActivity.class);
            intent.putExtra(EXTRA_EXAM_NUMBER, examNumber);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            intent.putExtra(EXTRA_EXAM_STATUS, examStatus);
            intent.putExtra(EXTRA_JUMP_URL, jumpUrl);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the exam either in a web page, when a jump URL was passed, or on the native exam
     * route; both branches then finish this screen.
     */
    private void startExamActivity() {
        if (!TextUtils.isEmpty(mJumpUrl)) {
            // The jump URL extra is Base64 encoded; it is decoded with Base64.DEFAULT flags and
            // the platform default charset.
            String decodeUrl = new String(Base64.decode(mJumpUrl, Base64.DEFAULT));
            GTHomeworkLog.INSTANCE.log("考试说明页解析后的URL:" + decodeUrl);
            // The web opener is looked up as an ARouter provider. The class number is appended to
            // the decoded URL with an ampersand, as a further query parameter.
            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(this);
            WebService.ControlParams params = new WebService.ControlParams("", false);
            webService.openWeb(this, decodeUrl + "&clazzNumber=" + mClassNumber, params, null);
        } else {
            // Records a statistics event with the exam id and an expired flag of "1" when
            // hasTimeout is true and "0" otherwise.
            UploadHubbleStatistical.getInstance().put("course_exam_id", mExamNumber)
                    .put("course_exam_expired", mExamExplanation.hasTimeout() ? "1" : "0")
                    .commit(this, "5509343212038144");

            ARouter.getInstance().build("/exam/DoExamActivity")
                    .withString("EXAM_NUMBER", mExamNumber)
                    .withString("CLASS_NUMBER", mClassNumber)
                    .withInt("EXAM_STATUS", mExamStatus)
                    .navigation(this);
        }
        // Finishing here removes the explanation page from the back stack once the exam screen is
        // opened.
        finish();
    }

    /**
     * Passes the layered type together with the source, clazz list and target clazz number read
     * from the launch intent, then finishes this screen.
     */
    private void startStratifiedExamActivity() {
        ARouter.getInstance().build("/exam/DoStratifiedExamActivity")
                .withString("EXAM_NUMBER", mExamNumber)
                .withString("CLASS_NUMBER", mClassNumber)
                .withInt(EXTRA_EXAM_TYPE, EXAM_TYPE_LAYER)
                .withInt(EXTRA_SOURCE, mExamSource)
                .withStringArrayList(EXTRA_CLAZZ_NUMBER_LIST, mClazzList)
                .withString(EXTRA_TARGET_CLAZZ_NUMBER, mTargetClazzNumber)
                .navigation(this);
        finish();
    }

    @Override
    public void onClick(@NonNull View v) {
        // Dispatches on view id because the back image and the start button share this listener.
        int id = v.getId();
        if (id == R.id.image_view_back) {
            finish();
        } else if (id == R.id.button_start_exam) {
            // Layered exams always go through the confirmation dialog without consulting the
            // loaded explanation.
            if (mExamType == EXAM_TYPE_LAYER) {
                showLayerExamDialog();
            } else {
                // A timed-out ordinary exam needs confirmation in the timeout dialog before it
                // starts; otherwise it starts at once.
                if (mExamExplanation != null) {
                    if (mExamExplanation.hasTimeout()) {
                        showTimeoutDialog();
                    } else {
                        startExamActivity();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a dark status bar font before the content view is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        removeWindowBackground();
        setContentView(R.layout.activity_exam_explanation);

        mRelativeLayoutContainer = findViewById(R.id.relative_layout_container);
        mImageViewBack = findViewById(R.id.image_view_back);
        mTextViewExamName = findViewById(R.id.text_view_exam_name);
        mTextViewStartTimeAndEndTime = findViewById(R.id.text_view_start_time_and_end_time);
        mTextViewFullScore = findViewById(R.id.text_view_full_score);
        mTextViewDuration = findViewById(R.id.text_view_duration);
        mTextViewExplanation = findViewById(R.id.text_view_exam_explanation);
        // Lets a long explanation scroll inside its own text view.
        mTextViewExplanation.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTextViewExamTip = findViewById(R.id.text_view_exam_tip);
        mButtonStartExam = findViewById(R.id.button_start_exam);
        // Attaches the error view to the root container.
        setupErrorView(mRelativeLayoutContainer, 0);

        mImageViewBack.setOnClickListener(this);
        mButtonStartExam.setOnClickListener(this);

        Intent intent = getIntent();
        this.mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER);
        this.mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER);
        // Missing integer extras fall back to -1, which never equals the layered type.
        this.mExamStatus = intent.getIntExtra(EXTRA_EXAM_STATUS, -1);
        this.mExamType = intent.getIntExtra(EXTRA_EXAM_TYPE, -1);
        this.mExamSource = intent.getIntExtra(EXTRA_SOURCE, -1);
        this.mClazzList = intent.getStringArrayListExtra(EXTRA_CLAZZ_NUMBER_LIST);
        this.mTargetClazzNumber = intent.getStringExtra(EXTRA_TARGET_CLAZZ_NUMBER);
        this.mJumpUrl = intent.getStringExtra(EXTRA_JUMP_URL);

        GTHomeworkLog.INSTANCE.log("考试说明页接收到的URL参数:" + mJumpUrl);
        if (mExamType == EXAM_TYPE_LAYER) {
            GTHomeworkLog.INSTANCE.log("分层考试说明页");
        } else {
            GTHomeworkLog.INSTANCE.log("课程考试说明页");
        }

        // Both numbers are needed for the request and for every exam route, so the screen closes
        // before any network call.
        if (mExamNumber == null || mClassNumber == null) {
            GTHomeworkLog.INSTANCE.log("考试编号为空");
            finish();
            return;
        }
        loadExamExplanation();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so it does not outlive the activity window.
        if (mLayerExamHintDialog != null && mLayerExamHintDialog.isShowing()) {
            mLayerExamHintDialog.dismiss();
        }
        if (mTimeoutDialog != null && mTimeoutDialog.isShowing()) {
            mTimeoutDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads the explanation, which disables the start button again until the new response
        // arrives.
        loadExamExplanation();
    }

    /**
     * Start helper that carries an exam type and source but no jump URL. A non-layered exam
     * started this way therefore always opens the native exam route.
     */
    public static void start(@Nullable Context context,
                             @NonNull String examNumber,
                             @NonNull String classNumber,
                             int examType, int source) {
        if (context != null) {
            Intent intent = new Intent(context, ExamExplanationActivity.class);
            intent.putExtra(EXTRA_EXAM_NUMBER, examNumber);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            intent.putExtra(EXTRA_EXAM_TYPE, examType);
            intent.putExtra(EXTRA_SOURCE, source);
            context.startActivity(intent);
        }
    }
}
