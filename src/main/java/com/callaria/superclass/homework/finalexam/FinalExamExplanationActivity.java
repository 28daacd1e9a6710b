/*
 * Shows a final exam's explanation page before the exam starts. It reads the exam number, class
 * number and status from the launching intent, fetches the explanation for that exam number, then
 * fills the views and decides the button's state. The loaded explanation is kept in a field that
 * onClick checks, and the button stays disabled while a request is in flight. A click then either
 * opens the read-only result screen, when the explanation reports a timeout, or opens the
 * exam-taking screen and closes this one.
 */
package com.callaria.superclass.homework.finalexam;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.finalexam.api.FinalApiService;
import com.callaria.superclass.homework.finalexam.bean.FinalExamExplanation;
import com.callaria.superclass.homework.finalexam.bean.IFinalExamExplanation;
import com.callaria.superclass.homework.finalexam.statistical.FinalExamStatisticalUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/final/FinalExamExplanationActivity")
public final class FinalExamExplanationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys used only by start() and onCreate; the next screens are given the same values
     * under the different keys "EXAM_NUMBER", "CLASS_NUMBER" and "EXAM_STATUS".
     */
    private static final String EXTRA_EXAM_NUMBER = "EXTRA_EXAM_NUMBER";
    private static final String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";
    private static final String EXTRA_EXAM_STATUS = "EXTRA_EXAM_STATUS";

    private RelativeLayout mRelativeLayoutContainer;
    private ImageView mImageViewBack;
    private TextView mTextViewExamName;
    private TextView mTextViewStartTimeAndEndTime;
    private TextView mTextViewFullScore;
    private TextView mTextViewDuration;
    private TextView mTextViewExplanation;
    private TextView mTextViewExamTip;
    private Button mButtonStartExam;

    private String mExamNumber;
    private String mClassNumber;
    /**
     * -1 when the launching intent has no status extra; passed on unchanged to whichever screen
     * the button opens.
     */
    private int mExamStatus;

    /**
     * Null until the first successful load; while null, the start button's click does nothing.
     */
    @Nullable
    private IFinalExamExplanation mExamExplanation;

    /**
     * Called from the success callback of loadExamExplanation. It reports an event carrying "1" or
     * "0" for the timeout flag, stores the explanation, and fills every text view. The button is
     * enabled from canStartExam, and its label from hasTimeout.
     */
    private void handleExamExplanation(@NonNull IFinalExamExplanation explanation) {
        // 统计，结课考试考试说明数据上报
        FinalExamStatisticalUtils.INSTANCE.uploadExamEvent(this, "5808672477898752", mExamNumber, explanation.hasTimeout() ? "1" : "0");
        // Stored before the views are filled, so onClick always acts on the same data the screen
        // shows.
        mExamExplanation = explanation;
        mTextViewExamName.setText(explanation.getName());
        // The time row is only set visible here, once data has arrived.
        mTextViewStartTimeAndEndTime.setVisibility(View.VISIBLE);
        mTextViewStartTimeAndEndTime.setText(explanation.getFormattedStartTimeAndEndTime());
        mTextViewFullScore.setText(explanation.getFullScoreSpanned());
        mTextViewDuration.setText(explanation.getDurationSpanned());
        mTextViewExplanation.setText(explanation.getExplanation());
        mTextViewExamTip.setText(explanation.getTip());
        boolean canStartExam = explanation.canStartExam();
        mButtonStartExam.setEnabled(canStartExam);
        // onClick branches on this same flag: a timed-out exam gets the view-results label and
        // opens the result screen, otherwise the start label and the exam screen.
        if (mExamExplanation.hasTimeout()) {
            mButtonStartExam.setText(R.string.str_exam_time_out_to_look);
        } else {
            mButtonStartExam.setText(R.string.str_exam_explanation_start_exam);
        }
    }

    /**
     * Disables the button first so it can't be pressed while the request runs;
     * handleExamExplanation enables it again if canStartExam allows. Only the exam number is sent,
     * and only the success path is overridden here.
     */
    private void loadExamExplanation() {
        mButtonStartExam.setEnabled(false);
        FinalApiService apiService = APIFactory.Companion.getApiService(FinalApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("examNumber", mExamNumber);
        apiService.getFinalExamExplanation(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<FinalExamExplanation>(this) {
                    @Override
                    public void onSuccess(@NonNull FinalExamExplanation explanation) {
                        // The base observer's success handling runs before the screen is filled.
                        super.onSuccess(explanation);
                        handleExamExplanation(explanation);
                    }
                });
    }

    /**
     * A null context makes this a no-op; nothing is launched and no error is raised.
     */
    public static void start(@Nullable Context context, @NonNull String examNumber, @NonNull String classNumber, int examStatus) {
        if (context != null) {
            Intent intent = new Intent(context, FinalExamExplanationActivity.class);
            intent.putExtra(EXTRA_EXAM_NUMBER, examNumber);
            intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
            intent.putExtra(EXTRA_EXAM_STATUS, examStatus);
            context.startActivity(intent);
        }
    }

    /**
     * Passes exam number, class number and status to the exam screen, then finishes, so leaving
     * the exam does not land back on this page.
     */
    private void startExamActivity() {
        ARouter.getInstance()
                .build("/final/DoFinalExamActivity")
                .withString("EXAM_NUMBER", mExamNumber)
                .withString("CLASS_NUMBER", mClassNumber)
                .withInt("EXAM_STATUS", mExamStatus)
                .navigation(this);
        finish();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.activity_final_exam_explanation_iv_back) {
            finish();
        } else if (id == R.id.activity_final_exam_explanation_btn_start_exam) {
            // Guards clicks that arrive before any explanation has loaded.
            if (mExamExplanation != null) {
                if (mExamExplanation.hasTimeout()) {
                    if (mExamNumber != null) {
                        FinalExamStatisticalUtils.INSTANCE.uploadExamEvent(this, "5808675594790912", mExamNumber);
                    }
                    // Unlike the start path, this screen is not finished here, so backing out of
                    // the results returns to it.
                    ARouter.getInstance()
                            .build("/final/LookFinalExamActivity")
                            .withString("EXAM_NUMBER", mExamNumber)
                            .withString("CLASS_NUMBER", mClassNumber)
                            .withInt("EXAM_STATUS", mExamStatus)
                            .navigation(this);
                } else {
                    startExamActivity();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and views are looked up first, since the click listeners and the later load both
        // use them.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        removeWindowBackground();
        setContentView(R.layout.activity_final_exam_explanation);
        mRelativeLayoutContainer = findViewById(R.id.activity_final_exam_explanation_relative_layout_container);
        mImageViewBack = findViewById(R.id.activity_final_exam_explanation_iv_back);
        mTextViewExamName = findViewById(R.id.activity_final_exam_explanation_tv_exam_name);
        mTextViewStartTimeAndEndTime = findViewById(R.id.activity_final_exam_explanation_tv_start_time_and_end_time);
        mTextViewFullScore = findViewById(R.id.activity_final_exam_explanation_tv_full_score);
        mTextViewDuration = findViewById(R.id.activity_final_exam_explanation_tv_duration);
        mTextViewExplanation = findViewById(R.id.activity_final_exam_explanation_tv_exam_explanation);
        mTextViewExamTip = findViewById(R.id.activity_final_exam_explanation_tv_exam_tip);
        // Lets a long explanation scroll inside its own TextView.
        mTextViewExplanation.setMovementMethod(ScrollingMovementMethod.getInstance());
        mButtonStartExam = findViewById(R.id.activity_final_exam_explanation_btn_start_exam);
        setupErrorView(mRelativeLayoutContainer, 0);
        mImageViewBack.setOnClickListener(this);
        mButtonStartExam.setOnClickListener(this);
        Intent intent = getIntent();
        mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER);
        mClassNumber = intent.getStringExtra(EXTRA_CLASS_NUMBER);
        mExamStatus = intent.getIntExtra(EXTRA_EXAM_STATUS, -1);
        // Both numbers are required to load; if either is missing the screen closes without a
        // request.
        if (mExamNumber != null && mClassNumber != null) {
            loadExamExplanation();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadExamExplanation();
    }
}
