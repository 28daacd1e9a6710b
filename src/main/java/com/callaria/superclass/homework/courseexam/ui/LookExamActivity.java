/*
 * Shows an exam's questions and results one per page in a pager, with the answer-sheet button and
 * timer hidden. start passes the exam, user and class numbers, the status, the correction flag and
 * two positions in the intent. onCreate reads them, builds the pager around the shared question
 * list, resets ExamGlobalVariable and requests the exam result. processData refills that list in
 * place, notifies the adapter, jumps to the requested page and rebuilds the QuestionBean index
 * list. Changing page updates the "n/total" counter and pauses both audio players. A back press,
 * the back icon or a CloseActivityEvent on the event bus closes the screen.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.bean.exam.ExamResult;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService;
import com.callaria.superclass.homework.courseexam.business.ExamGlobalVariable;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LookExamActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXAM_NUMBER = "EXAM_NUMBER";
    public static final String USER_NUMBER = "USER_NUMBER";
    public static final String CLASS_NUMBER = "CLASS_NUMBER";
    public static final String EXAM_STATUS = "EXAM_STATUS";
    public static final String SKIPPOSITION = "skipPosition";
    public static final String CORRECTPOSITION = "correctPosition";
    public static final String ISCORRECT = "isCorrect";

    /**
     * Request code used by start with startActivityForResult; 0x00f is 15 in decimal.
     */
    public static final int REQUEST_CODE = 0x00f;

    private LinearLayout llExerciseIndex;
    private ImageView ivBack;
    private TextView tvCurrentSize;
    private TextView tvTotalSize;
    private InterceptMoveTouchEventViewPager exerciseVp;
    private ExamResultVpAdapter exerciseResultVpAdapter;
    private TextView tvCourseTitle;
    private TextView tvAnswerSheet;

    private TextView mTextViewTimer;


    /**
     * The adapter is built on this very list instance in initView. It must therefore be cleared
     * and refilled in place, never reassigned, or the pager would keep showing the old contents.
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList<>();
    private String examNumber;
    private String userNumber;
    private String mClassNumber;
    private int mExamStatus = -1;
    private ExamResult mExamResult;
    /**
     * One entry per question, numbered 0 to n-1, rebuilt on every successful load.
     */
    public List<QuestionBean> list = new ArrayList<>();
    /**
     * Pager page that was current when the last drag began; stays -1 until the first drag.
     */
    public int mViewPagerIndex = -1;
    private boolean isCorrect;
    private int correctPosition;
    private int skipPosition;
    private CommonDialog commonDialog;

    /**
     * False while the user is dragging the pager, true once it is settling or idle.
     */
    boolean isScrolled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        setContentView(R.layout.activity_do_exam);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered here and unregistered in onDestroy; the registration is what lets onEvent
        // receive CloseActivityEvent.
        EventBus.getDefault().register(this);
        // initViewIds must run first: initView uses the views it finds and the exam number and
        // status it reads from the intent.
        initViewIds();
        initView();

        // Error view height comes from an integer resource in dp and is converted to pixels.
        setupErrorView(findViewById(R.id.exerciseresult_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        // FileUtil.deleteValdenixFile runs and ExamGlobalVariable is reset before the request, so
        // processData's setUsedTime writes into freshly reset shared state.
        FileUtil.deleteValdenixFile();
        ExamGlobalVariable.reset();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        requestData();
    }

    private void initViewIds() {
        llExerciseIndex = findViewById(R.id.ll_exercise_index);
        ivBack = findViewById(R.id.iv_back);
        tvCurrentSize = findViewById(R.id.tv_currentsize);
        tvTotalSize = findViewById(R.id.tv_totalsize);
        exerciseVp = findViewById(R.id.exercise_vp);
        tvCourseTitle = findViewById(R.id.tv_course_title);
        tvAnswerSheet = findViewById(R.id.tv_anser_sheet);
        mTextViewTimer = findViewById(R.id.text_view_timer);
        examNumber = getIntent().getStringExtra(EXAM_NUMBER);
        userNumber = getIntent().getStringExtra(USER_NUMBER);
        mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        isCorrect = getIntent().getBooleanExtra(ISCORRECT, false);
        correctPosition = getIntent().getIntExtra(CORRECTPOSITION, -1);
        skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvAnswerSheet.setVisibility(View.GONE);
        mTextViewTimer.setVisibility(View.GONE);
        // The adapter gets the live question list, the exam number, the exam status and the
        // constant 2.
        exerciseResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), mExamQuestionList, examNumber, mExamStatus, 2);
        exerciseVp.setAdapter(exerciseResultVpAdapter);
        exerciseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                llExerciseIndex.setVisibility(View.VISIBLE);
                // The counter is 1-based: selecting page index 2 shows "3/" next to the total.
                tvCurrentSize.setText((position + 1) + "/");
                tvTotalSize.setText(exerciseResultVpAdapter.getCount() + "");
                // Both players are paused on every page change, so audio started on one question
                // stops when another is shown.
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // viewpager滑动相关代码
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolled = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolled = true;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isScrolled = true;
                }
                // The page index is captured only at the start of a drag, before the pager moves
                // on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mViewPagerIndex = exerciseVp.getCurrentItem();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, finishes the activity; super still
        // runs for every key, so the base class also sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getCurrentPosition() {
        return exerciseVp.getCurrentItem();
    }

    private void requestData() {
        // A missing exam or class number shows a toast and closes the screen. userNumber is not
        // checked and may be sent as null.
        if (examNumber == null || mClassNumber == null) {
            GTHomeworkLog.INSTANCE.log("examNumber为null 或 mClassNumber为null");
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("examNumber", examNumber);
        params.put("clazzNumber", mClassNumber);
        params.put("userNumber", userNumber);
        // Adds the signed-in user's session id and an entryType of 1 to the request.
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("entryType", 1);

        // Start time for the response-time statistic. It is reported only on success, e.g. a
        // response after 350 ms uploads 350.
        final long startTime = System.currentTimeMillis();
        APIFactory.Companion.getApiService(CourseExamApiService.class)
                .getExamResult(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<ExamResult>(this) {
                    @Override
                    public void onSuccess(@NonNull final ExamResult examResult) {
                        super.onSuccess(examResult);
                        HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(LookExamActivity.this, "5440874391431168", System.currentTimeMillis() - startTime);
                        processData(examResult);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void processData(ExamResult examResult) {
        this.mExamResult = examResult;
        List<ExamQuestion> examQuestionList = examResult.getExamQuestionList();
        // A null or empty question list shows the no-data view and returns before the shared list
        // is touched, so pages from an earlier load remain.
        if (examQuestionList == null || examQuestionList.size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }

        hideErrorView();

        tvCourseTitle.setText(examResult.getExamTitle());

        // The used time is copied into ExamGlobalVariable for code that reads it there;
        // getUsedTime reads the same value from mExamResult.
        ExamGlobalVariable.setUsedTime(this.mExamResult.getUsedTime());


        this.mExamQuestionList.clear();
        this.mExamQuestionList.addAll(examQuestionList);
        exerciseResultVpAdapter.notifyDataSetChanged();
        // A limit of size − 1 keeps every page alive, e.g. 10 questions give a limit of 9. With a
        // single question the value is 0, which ViewPager replaces with its default of 1.
        exerciseVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
        // Opens on the page requested by start; -1 or an out-of-range value falls back to the
        // first page in setCurrentPosition.
        setCurrentPosition(skipPosition);
        if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
            llExerciseIndex.setVisibility(View.VISIBLE);
            // The counter is also set here because onPageSelected does not fire when the target
            // page is already current, e.g. page 0 on the first load.
            tvCurrentSize.setText((exerciseVp.getCurrentItem() + 1) + "/");
            tvTotalSize.setText(exerciseResultVpAdapter.getCount() + "");
            list.clear();
            for (int innerI = 0; innerI < examQuestionList.size(); innerI++) {
                QuestionBean questionBean = new QuestionBean();
                questionBean.setNum(innerI);
                list.add(questionBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent closeActivityEvent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A dialog still on screen is dismissed before the window goes away.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        // Matches the registration in onCreate, so the bus no longer delivers events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        return exerciseVp;
    }

    public static void start(Activity activity, String examNumber,
                             String userNumber, String classNumber,
                             Integer examStatus, boolean isCorrect,
                             int correctPosition, int skipPosition) {
        // Nothing is launched unless SingleClickUtils.isAllowClick returns true. examStatus is an
        // Integer and so goes through the Serializable putExtra overload; a null status is read
        // back as -1 by getIntExtra in initViewIds.
        if (SingleClickUtils.isAllowClick()) {
            Intent intent = new Intent(activity, LookExamActivity.class);
            intent.putExtra(EXAM_NUMBER, examNumber);
            intent.putExtra(USER_NUMBER, userNumber);
            intent.putExtra(CLASS_NUMBER, classNumber);
            intent.putExtra(EXAM_STATUS, examStatus);
            intent.putExtra(ISCORRECT, isCorrect);
            intent.putExtra(CORRECTPOSITION, correctPosition);
            intent.putExtra(SKIPPOSITION, skipPosition);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentPosition(int position) {
        // -1, the default when no position was passed, and any index at or past the question count
        // both go to page 0. The move is not animated.
        if (position == -1 || position >= mExamQuestionList.size()) {
            exerciseVp.setCurrentItem(0, false);
        } else {
            exerciseVp.setCurrentItem(position, false);
        }

    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public String getUserNumber() {
        return this.userNumber;
    }

    public String getClassNumber() {
        return this.mClassNumber;
    }


    /**
     * Returns 0 until a result has been received.
     */
    public long getUsedTime() {
        if (this.mExamResult != null) {
            return this.mExamResult.getUsedTime();
        }
        return 0;
    }

}
