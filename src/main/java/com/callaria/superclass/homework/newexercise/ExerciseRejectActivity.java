/*
 * A screen shown when a homework submission has been rejected, offering a back button and a button
 * to review the exercise. start stores the lesson id, homework status and whether the rejection
 * was of a revision. onCreate only builds the static page. onClick reads the extras back, opens
 * either the revision report or the answer result screen, and then closes this page.
 */
package com.callaria.superclass.homework.newexercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 新作业运营驳回界面
 */
@Route(path = "/newExercise/ExerciseRejectActivity")
public final class ExerciseRejectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All keys are private, so only start fills them. If the activity is opened through its route
     * without them, the check button does nothing.
     */
    private static final String EXTRA_CLASS_LESSON_ID = "EXTRA_CLASS_LESSON_ID";
    private static final String EXTRA_HOMEWORK_STATUS = "EXTRA_HOMEWORK_STATUS";
    private static final String EXTRA_IS_REVISE_REJECT = "EXTRA_IS_REVISE_REJECT";

    /**
     * 跳转到新作业驳回界面
     *
     * @param packageContext 跳转context
     * @param classLessonId  作业id
     * @param homeworkStatus 作业状态
     * @param isReviseReject true:订正被驳回 false:答题被驳回
     */
    public static void start(@Nullable Context packageContext, @NonNull String classLessonId, int homeworkStatus, boolean isReviseReject) {
        if (packageContext == null) {
            return;
        }
        Intent starter = new Intent(packageContext, ExerciseRejectActivity.class);
        starter.putExtra(EXTRA_CLASS_LESSON_ID, classLessonId);
        starter.putExtra(EXTRA_HOMEWORK_STATUS, homeworkStatus);
        starter.putExtra(EXTRA_IS_REVISE_REJECT, isReviseReject);
        packageContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        Window window = getWindow();
        if (window != null) {
            // Removing the window background leaves the inflated layout as the only thing drawn
            // behind the content.
            window.setBackgroundDrawable(null);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_exercise_reject);
        TextView textViewRejectedDetail = findViewById(R.id.text_view_exercise_rejected_detail);
        if (textViewRejectedDetail != null) {
            // The rejection text is a string resource containing HTML markup, rendered as styled
            // text.
            textViewRejectedDetail.setText(Html.fromHtml(getString(R.string.exercise_rejected_detail)));
        }
        findViewById(R.id.image_view_back).setOnClickListener(this);
        findViewById(R.id.button_check_exercise).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            finish();
        } else if (id == R.id.button_check_exercise) {
            String clazzLessonId = getIntent().getStringExtra(EXTRA_CLASS_LESSON_ID);
            // Without a lesson id the tap is ignored and the page stays open.
            if (clazzLessonId == null) {
                return;
            }
            //判断订正被驳回还是答题被驳回
            final boolean isReviseReject = getIntent().getBooleanExtra(EXTRA_IS_REVISE_REJECT, false);
            if (isReviseReject) {
                GTHomeworkLog.INSTANCE.log("订正后被驳回");
                // A rejected revision opens the report screen with no user number and the first
                // boolean set to true.
                ExerciseReportNewActivity.Companion.start(this, clazzLessonId, null, true, false);
            } else {
                GTHomeworkLog.INSTANCE.log("驳回");
                // A rejected answer opens the result screen with the stored status, or 10 when the
                // extra is missing.
                ExerciseResultNewActivity.start(this, clazzLessonId, "", getIntent().getIntExtra(EXTRA_HOMEWORK_STATUS, 10), false, 0);
            }
            // Closing after navigating means that going back from the next screen skips this page.
            finish();
        }
    }
}
