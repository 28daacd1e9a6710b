/*
 * Displays the results of a diagnostic exam as a pager of question pages, one page per
 * ExamQuestion. onCreate reads the launch extras and builds the pager and its adapter, then
 * requestData fetches a DiagnosticExamResult over the network. processData fills the shared
 * question list, jumps to the requested page, fills the "n/total" counter and may show a one-time
 * analysis guide. Page changes keep the counter and the drag-start index current, and public
 * getters expose state such as the pager, the used time and the user and class numbers. EventBus
 * registration lasts from onCreate to onDestroy, so a CloseActivityEvent can close the page.
 */
package com.callaria.superclass.homework.diagnosticexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.ExamAnalysisGuideView;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService;
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamResult;
import com.callaria.superclass.homework.diagnosticexam.business.DiagnosticExamGlobalVariable;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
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

/**
 * 查看摸底考试结果页
 */
public final class LookDiagnosticExamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for startActivityForResult in start(), so a caller can recognise results
     * returned from this page.
     */
    public static final int REQUEST_CODE = 15;
    /**
     * Keys for the launch Intent extras; start() writes them and initViewIds reads them back with
     * the same names.
     */
    public static final String USER_NUMBER = "USER_NUMBER";
    public static final String EXAM_NUMBER = "EXAM_NUMBER";
    public static final String CLASS_NUMBER = "CLASS_NUMBER";
    public static final String EXAM_STATUS = "EXAM_STATUS";

    /**
     * Extra keys for the correction flag, the correction position and the page to open first.
     */
    public static final String CORRECTPOSITION="correctPosition";
    public static final String ISCORRECT="isCorrect";
    public static final String SKIPPOSITION="skipPosition";

    private ImageView mIvBack;
    private LinearLayout mLayoutExerciseIndex;
    private TextView mTvCurrentSize;
    private TextView mTvTotalSize;
    private TextView mTvTimer;
    private InterceptMoveTouchEventViewPager mLookVp;
    /**
     * Created once and handed to the adapter in initView; processData refills this same object
     * with clear and addAll instead of assigning a new list.
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList<>();
    private ExamResultVpAdapter mLookResultVpAdapter;
    private TextView mTvCourseTitle;
    private String mExamNumber;
    private String mUserNumber;
    private String mClassNumber;
    private DiagnosticExamResult mExamResult;
    /**
     * Stays -1 when the launch Intent carries no EXAM_STATUS extra.
     */
    private int mExamStatus = -1;
    private CommonDialog commonDialog;
    private boolean isCorrect;
    private int correctPosition;
    private int skipPosition;
    /**
     * False only while the user is dragging the pager (state 1); idle (0) and settling (2) set it
     * true.
     */
    boolean isScrolled ;
    /**
     * One QuestionBean per loaded question, filled by initQuestionBean.
     */
    public List<QuestionBean> list = new ArrayList<>();
    /**
     * Page index captured when a drag starts; -1 until the first drag.
     */
    public int mViewPagerIndex = -1;

    private ExamAnalysisGuideView mExamGuide;

    private void initView() {
        mIvBack.setOnClickListener(this);
        mTvTimer.setVisibility(View.GONE);

        // mExamNumber and mExamStatus must already be read from the Intent, which is why onCreate
        // calls initViewIds before this method.
        mLookResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), mExamQuestionList, mExamNumber, mExamStatus, 6);
        mLookVp.setAdapter(mLookResultVpAdapter);
        mLookVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The numbers are ViewPager's scroll states: 0 idle, 1 dragging, 2 settling.
                if (state == 0) {
                    isScrolled = true;
                } else if (state == 1) {
                    isScrolled = false;
                } else if (state == 2) {
                    isScrolled = true;
                }
                // Records the page that was current when the drag began, before the pager moves to
                // a new one.
                if(state==1){
                    mViewPagerIndex =mLookVp.getCurrentItem() ;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the counter shows position + 1; the third page of 10
                // reads "3/" next to "10".
                mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText((position + 1) + "/");
                mTvTotalSize.setText(mLookResultVpAdapter.getCount() + "");
                // Any exception from the question lookup or the log call is caught and logged, so
                // it does not escape the page-change callback.
                try {
                    GTHomeworkLog.INSTANCE.log("当前是第%d题，题目id=%s", (position + 1), mExamQuestionList.get(position).getId());
                } catch (Exception e) {
                    GTHomeworkLog.INSTANCE.exception(e);
                }
            }

        });
    }

    /**
     * Besides binding views, this reads every launch extra; a missing extra falls back to null for
     * strings, -1 for the status and positions, and false for isCorrect.
     */
    private void initViewIds() {
        mLayoutExerciseIndex = findViewById(R.id.look_diagnostic_exam_activity_ll_exercise_index);
        mIvBack = findViewById(R.id.look_diagnostic_exam_activity_iv_back);
        mTvCurrentSize = findViewById(R.id.look_diagnostic_exam_activity_tv_current_size);
        mTvTotalSize = findViewById(R.id.look_diagnostic_exam_activity_tv_total_size);
        mLookVp = findViewById(R.id.look_diagnostic_exam_activity_vp);
        mTvCourseTitle = findViewById(R.id.look_diagnostic_exam_activity_tv_course_title);
        mTvTimer = findViewById(R.id.look_diagnostic_exam_activity_tv_timer);

        mExamNumber = getIntent().getStringExtra(EXAM_NUMBER);
        mUserNumber = getIntent().getStringExtra(USER_NUMBER);
        mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        isCorrect=getIntent().getBooleanExtra(ISCORRECT,false);
        correctPosition=getIntent().getIntExtra(CORRECTPOSITION,-1);
        skipPosition=getIntent().getIntExtra(SKIPPOSITION,-1);
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }


    /**
     * 处理数据
     */
    @SuppressLint("SetTextI18n")
    private void processData(DiagnosticExamResult examResult) {
        // Stored before the empty check, so getUsedTime reports this result even when no question
        // page is shown.
        mExamResult = examResult;

        List<ExamQuestion> examQuestionList = examResult.getExamQuestionList();
        // A null or empty question list shows the no-data error view and leaves the pager and
        // counter unchanged.
        if (examQuestionList == null || examQuestionList.size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }

        hideErrorView();
        mTvCourseTitle.setText(examResult.getExamTitle());
        // DiagnosticExamGlobalVariable was reset in onCreate, so the used time is set again for
        // each result that arrives.
        DiagnosticExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());

        mExamQuestionList.clear();
        mExamQuestionList.addAll(examQuestionList);

        mLookResultVpAdapter.notifyDataSetChanged();
        // Keeps all other pages alive. With 5 questions the limit is 4; with a single question it
        // is 0, which ViewPager raises to its default of 1.
        mLookVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
        // 跳转页面
        setCurrentPosition(skipPosition);
        if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
            mLayoutExerciseIndex.setVisibility(View.VISIBLE);
            mTvCurrentSize.setText((mLookVp.getCurrentItem() + 1) + "/");
            mTvTotalSize.setText(mLookResultVpAdapter.getCount() + "");
            // Each call appends one bean per question to list without clearing it first.
            initQuestionBean();

            //解析引导页
            showExamAnalysisGuide();
        }
    }

    /**
     * Numbering is 0-based: three questions give beans numbered 0, 1 and 2.
     */
    private void initQuestionBean() {
        for(int i =0 ;i < mExamQuestionList.size();i++){
            QuestionBean questionBean = new QuestionBean();
            questionBean.setNum(i);
            list.add(questionBean);
        }
    }

    private void showExamAnalysisGuide() {
        // The preference is set to false right after the guide is shown, so the guide appears once
        // unless the preference is set back to true.
        if (HomeworkPrefHelper.Companion.getInstance(this).isShowDiagnosticExamAnalysisGuide()) {
            // A ViewStub can be inflated only once, so the inflated view is kept in mExamGuide and
            // later calls only make it visible again.
            if (mExamGuide == null) {
                ViewStub viewStub = findViewById(R.id.view_stub_diagnostic_exam_analysis_guide);
                mExamGuide = (ExamAnalysisGuideView) viewStub.inflate();
            } else {
                mExamGuide.setVisibility(View.VISIBLE);
            }
            HomeworkPrefHelper.Companion.getInstance(this).setShowDiagnosticExamAnalysisGuide(false);
        }
    }

    /**
     * Starts this page for a result with every argument stored as an extra.
     */
    public static void start(Activity context, String examNumber, String userNumber, String classNumber, Integer examStatus,
                             boolean isCorrect,int correctPosition,int skipPosition) {
        // When SingleClickUtils.isAllowClick returns false, the method returns without starting
        // anything.
        if (!SingleClickUtils.isAllowClick()) {
            return;
        }
        Intent intent = new Intent(context, LookDiagnosticExamActivity.class);
        intent.putExtra(EXAM_NUMBER, examNumber);
        intent.putExtra(USER_NUMBER, userNumber);
        intent.putExtra(CLASS_NUMBER, classNumber);
        intent.putExtra(EXAM_STATUS, examStatus);
        intent.putExtra(ISCORRECT,isCorrect);
        intent.putExtra(CORRECTPOSITION,correctPosition);
        intent.putExtra(SKIPPOSITION,skipPosition);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Exam and class numbers are required: without either one the page shows an error toast
        // and closes. A null user number is still sent.
        if (mExamNumber == null || mClassNumber == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("examNumber", mExamNumber);
        map.put("clazzNumber", mClassNumber);
        map.put("userNumber", mUserNumber);
        // The session id comes from the signed-in user at call time, not when the page was
        // created.
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("entryType", 1);

        APIFactory.Companion.getApiService(DiagnosticApiService.class)
                .getDiagnosticExamResult(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<DiagnosticExamResult>(this) {
                    @Override
                    public void onSuccess(@NonNull DiagnosticExamResult examResult) {
                        // processData runs after the base observer's own onSuccess handling.
                        super.onSuccess(examResult);
                        processData(examResult);
                    }
                });

    }
    public void setCurrentPosition(int position) {
        // -1 or an index past the last question opens the first page: with 5 questions, 7 gives
        // page 0 and 3 gives page 3. The jump is not animated.
        if (position == -1 || position >= mExamQuestionList.size()) {
            mLookVp.setCurrentItem(0, false);
        } else {
            mLookVp.setCurrentItem(position, false);
        }
    }
    public int getCurrentPosition() {
        return mLookVp.getCurrentItem();
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        return mLookVp;
    }

    public long getUsedTime() {
        // Returns 0 until a result has been loaded.
        return mExamResult != null ? mExamResult.getUsedTime() : 0;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    public String getClassNumber() {
        return mClassNumber;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so other views never reach this branch.
        if (v.getId() == R.id.look_diagnostic_exam_activity_iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        setContentView(R.layout.activity_look_diagnostic_exam);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Registered before any work that can fail, and unregistered in onDestroy to match.
        EventBus.getDefault().register(this);
        initViewIds();
        initView();
        // The error view sits in the page container with a height set in dp from a shared integer
        // resource.
        setupErrorView(findViewById(R.id.look_diagnostic_exam_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        // Clears shared exam state before the request, so processData writes the new used time
        // into a fresh state.
        DiagnosticExamGlobalVariable.reset();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Logs a marker before any teardown work runs.
        GTLoganUtil.w("crash_location", getPageSimpleName() + " : before logic code");
        // Closes a dialog that is still showing, so it does not outlive the activity's window.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收到关闭页面事件时结束
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent event) {
        // Runs on the thread that posted the event, and closes this page no matter what the event
        // contains.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press calls finish; repeated events from a held key do
        // not.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRefreshData() {
        // A refresh asks the server again, so processData handles the new result in the same way
        // as the first load.
        super.onRefreshData();
        requestData();
    }

}
