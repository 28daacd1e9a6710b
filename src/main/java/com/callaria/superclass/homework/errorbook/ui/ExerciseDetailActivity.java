/*
 * Shows a pager of wrong-answer exercises, with one page per id, and lets the user remove the
 * exercise on the current page. start launches it for a result with the id list, the id to open
 * first and a subject id. onCreate reads those extras in initData. initListener then builds the
 * pager adapter over that same list and moves to the matching page. Deleting goes through a
 * confirmation dialog and then a request. On success the id is removed from mErrorExerciseIds, the
 * list the adapter was built with, the adapter is notified, and the screen closes once no ids
 * remain.
 */
package com.callaria.superclass.homework.errorbook.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.errorbook.adapter.ExerciseDetailVpAdapter;
import com.callaria.superclass.homework.errorbook.api.DeleteErrorExerciseRequest;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. start writes them and initData reads them, so both must use the same
     * constants. The subject id uses the same literal key in both places.
     */
    private static final String QUSTION_IDS = "QUSTION_IDS";
    private static final String QID = "QID";
    /**
     * Request code passed to startActivityForResult (0x0F = 15), which the launching activity can
     * match on when the result comes back.
     */
    public static final int REQUEST_CODE = 0x0F;
    /**
     * Page ids in pager order. This is null when the extra is missing, and initListener treats
     * that the same as an empty list.
     */
    private List<String> mErrorExerciseIds;
    /**
     * Id of the page to show first. If it is null or not in the list, the pager stays on page 0.
     */
    private String errorExerciseId;

    private TextView tvExerciseDelete;
    private ImageView ivBack;
    private TextView tvCourseTitle;
    private InterceptMoveTouchEventViewPager exerciseDetailVp;
    private ExerciseDetailVpAdapter exerciseDetailVpAdapter;

    /**
     * Sent with each delete request. It is -1 when the extra is absent.
     */
    private int subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The error view height is an integer resource in dp, converted to pixels here.
        setupErrorView((ViewGroup) findViewById(R.id.exerciseresult_activity_container),
            DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        // The order matters. Views must be found before anything uses them, initData must fill the
        // ids, and only then can initListener build the adapter and pick the start page.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvExerciseDelete.setOnClickListener(this);
        exerciseDetailVpAdapter = new ExerciseDetailVpAdapter(getSupportFragmentManager(), mErrorExerciseIds);
        exerciseDetailVp.setAdapter(exerciseDetailVpAdapter);
        exerciseDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page pauses both audio players, so audio from the previous exercise
                // does not keep playing on the new page.
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no ids, the no-data view is shown and delete is hidden. Returning here skips the
        // start-page lookup.
        if (mErrorExerciseIds == null || mErrorExerciseIds.size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            tvExerciseDelete.setVisibility(View.GONE);
            return;
        } else {
            tvExerciseDelete.setVisibility(View.VISIBLE);
            hideErrorView();
        }

        // Example: with ids [a, b, c] and errorExerciseId b, item 1 is selected. The loop stops at
        // the first match.
        for (int i = 0; i < mErrorExerciseIds.size(); ++ i) {
            if (errorExerciseId != null && errorExerciseId.equals(mErrorExerciseIds.get(i))) {
                exerciseDetailVp.setCurrentItem(i);
                break;
            }
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        exerciseDetailVp = findViewById(R.id.exercise_vp);
        tvCourseTitle = findViewById(R.id.tv_course_title);
        tvExerciseDelete = findViewById(R.id.tv_exercise_delete);
    }

    private void initData() {
        // start stores an ArrayList, which is Serializable, so reading it back as a serializable
        // extra works. The cast is unchecked.
        mErrorExerciseIds = (List<String>) getIntent().getSerializableExtra(QUSTION_IDS);
        errorExerciseId = getIntent().getStringExtra(QID);
        subjectId = getIntent().getIntExtra("subject_id", -1);
    }

    /**
     * pics holds the exercise ids and mId is the one to open first.
     */
    public static void start(Activity activity, ArrayList<String> pics, String mId, int subjectId) {
        Intent intent = new Intent(activity, ExerciseDetailActivity.class);
        intent.putStringArrayListExtra(QUSTION_IDS, pics);
        intent.putExtra(QID, mId);
        intent.putExtra("subject_id", subjectId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exercise_delete) {
            HubbleStatisticsUtils.onEvent(this, "40960179");
            deleteExercise();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void deleteExercise() {
        Dialog dialog = DialogUtils.dialogMessage(this, "提示",
                "移除操作不可恢复，确定移除该题？", "移除",
                "取消", new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                HubbleStatisticsUtils.onEvent(ExerciseDetailActivity.this, "40960828");
                                // The delete targets the page currently shown. If the pager
                                // position is past the end of the list, this returns without
                                // sending any request.
                                int currentPosition = exerciseDetailVp.getCurrentItem();
                                if (currentPosition >= mErrorExerciseIds.size()) {
                                    return;
                                }
                                DeleteErrorExerciseRequest.requestDeleteErrorExercise(ExerciseDetailActivity.this,
                                    mErrorExerciseIds.get(currentPosition), subjectId,
                                    new DeleteErrorExerciseRequest.OnDeleteErrorExerciseListener() {
                                        @Override
                                        public void onDeleteSuccess(String questionId) {
                                            GTHomeworkLog.INSTANCE.log("删除错题成功 id: %s", questionId);
                                            // Removal is by value, so the first entry equal to the
                                            // returned id is dropped before the adapter is told
                                            // its data changed.
                                            mErrorExerciseIds.remove(questionId);
                                            exerciseDetailVpAdapter.notifyDataSetChanged();
                                            // Closing when the last id is removed avoids showing
                                            // an empty pager.
                                            if (mErrorExerciseIds.size() == 0) {
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDeleteFailed(String errorMsg) {
                                            GTHomeworkLog.INSTANCE.log("删除错题失败");
                                            // On failure the list is left unchanged and the error
                                            // message is shown as a toast.
                                            ToastManager.getInstance().showToastCenter(ExerciseDetailActivity.this, errorMsg);
                                        }
                                    });
                                break;
                            case Cancel:
                                HubbleStatisticsUtils.onEvent(ExerciseDetailActivity.this, "40960770");
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (dialog != null) {
            // Back presses and outside taps do not close the dialog, so only its two buttons end
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only AudioPlayer is released here. SimpleAudioPlayer is paused on page change but not
        // released in this class.
        AudioPlayer.getInstance().release();
    }
}
