/*
 * Shows the questions of a finished final exam with their analysis, one per page. It reads the
 * exam, user and class numbers plus start-page extras from the intent and requests the result with
 * the session id. Then it refills the question list the pager adapter was built with, jumps to the
 * requested page and keeps a "current/total" counter in step with page changes. A guide overlay is
 * shown the first time, controlled by a preference flag. The screen closes from the back icon, the
 * back key, or a CloseActivityEvent received through EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.callaria.superclass.homework.finalexam;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.ExamAnalysisGuideView;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.finalexam.api.FinalApiService;
import com.callaria.superclass.homework.finalexam.bean.FinalExamResult;
import com.callaria.superclass.homework.finalexam.business.FinalExamGlobalVariable;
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
 * 结课考试结果解析界面
 */
@Route(path = "/final/LookFinalExamActivity")
public final class LookFinalExamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code start() launches with; onActivityResult here only defers to the superclass.
     */
    public static final int REQUEST_CODE = 15;
    /**
     * These three key strings match those the explanation screen forwards through ARouter, so
     * either launch path fills the same fields.
     */
    public static final String EXAM_NUMBER = "EXAM_NUMBER";
    public static final String USER_NUMBER = "USER_NUMBER";
    public static final String CLASS_NUMBER = "CLASS_NUMBER";
    public static final String EXAM_STATUS = "EXAM_STATUS";
    public static final String ISCORRECT = "isCorrect";
    public static final String CORRECTPOSITION = "correctPosition";
    public static final String SKIPPOSITION = "skipPosition";

    private String mUserNumber;
    private String mExamNumber;
    private String mClassNumber;
    private int correctPosition;
    /**
     * Page to open once data arrives; -1, or an index past the end, falls back to the first page
     * in setCurrentPosition.
     */
    private int skipPosition;

    private LinearLayout mLayoutExerciseIndex;
    /**
     * False while the user drags, true once the pager is settling or idle.
     */
    boolean isScrolled;

    /**
     * Null until a result arrives, so getUsedTime reports 0 before then.
     */
    private FinalExamResult mExamResult;
    /**
     * Handed to the adapter in initView; processData clears and refills this same instance rather
     * than assigning a new one, then notifies the adapter.
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList<>();
    //VP适配器
    private ExamResultVpAdapter mLookResultVpAdapter;
    //试题索引
    private TextView mTvCurrentSize;
    private TextView mTvTotalSize;
    private TextView mTvTimer;
    //返回按钮
    private ImageView mIvBack;
    //滑动viewpager
    private InterceptMoveTouchEventViewPager mLookVp;
    private TextView mTvCourseTitle;
    private CommonDialog commonDialog;

    /**
     * The adapter is built in initView with the intent's value; processData later replaces this
     * field with the server's status.
     */
    private int mExamStatus = -1;
    private boolean isCorrect;

    private ExamAnalysisGuideView mExamGuide;

    /**
     * One QuestionBean per question, numbered from 0; processData appends to it each time a result
     * is processed.
     */
    public List<QuestionBean> list = new ArrayList<>();

    /**
     * Page that was current when the last drag began; stays -1 until the first drag.
     */
    public int mViewPagerIndex = -1;


    public String getClassNumber() {
        return mClassNumber;
    }

    /**
     * Valid only after initViewIds has found the pager.
     */
    public int getCurrentPosition() {
        return mLookVp.getCurrentItem();
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        return mLookVp;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public long getUsedTime() {
        // Example: before any result arrives this returns 0, not a value from an earlier exam.
        return mExamResult != null ? mExamResult.getUsedTime() : 0;
    }

    public String getUserNumber() {
        return mUserNumber;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.look_final_exam_activity_iv_back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        setContentView(R.layout.activity_look_final_exam);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        // initViewIds must come first: initView uses the views it finds and the exam number and
        // status it reads from the intent.
        initViewIds();
        initView();
        // The error view height is an integer dp resource converted to pixels.
        setupErrorView(findViewById(R.id.look_final_exam_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        // Reset before requestData, so the used time processData sets afterwards is the only one
        // recorded for this screen.
        FinalExamGlobalVariable.reset();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is only dismissed and cleared when it is showing.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
                commonDialog = null;
            }
        }
        // Unregistered before the superclass teardown, which balances the register call in
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers the event on the thread that posted it, and any such event closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent closeActivityEvent) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes (key repeats are ignored), and the superclass still
        // handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRefreshData() {// 父类异常页面"点击重试"回调，刷新数据
        super.onRefreshData();
        requestData();
    }

    /**
     * Moves without animation. Example: with 10 questions, 12 or -1 shows page 0 (counter "1/"),
     * while 3 shows page index 3 (counter "4/").
     */
    public void setCurrentPosition(int position) {
        if (position == -1 || position >= mExamQuestionList.size()) {
            mLookVp.setCurrentItem(0, false);
        } else {
            mLookVp.setCurrentItem(position, false);
        }
    }

    private void initView() {
        mIvBack.setOnClickListener(this);
        mTvTimer.setVisibility(View.GONE);
        // The adapter gets the shared list, the exam number, the status read from the intent and
        // the constant 8.
        mLookResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), mExamQuestionList, mExamNumber, mExamStatus, 8);
        mLookVp.setAdapter(mLookResultVpAdapter);
        mLookVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onPageSelected(int position) {
                GTHomeworkLog.INSTANCE.log("解析页面题目下标：%d", position);
                mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                // Position is zero-based, so page 0 shows "1/" followed by the adapter's count.
                mTvCurrentSize.setText((position + 1) + "/");
                mTvTotalSize.setText("" + mLookResultVpAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Idle and settling both count as scrolled; only an active drag resets the flag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolled = true;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolled = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isScrolled = true;
                }
                // 开始拖动时记下当前页
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    mViewPagerIndex = mLookVp.getCurrentItem();
                }
            }
        });
    }

    /**
     * 初始化组件id
     */
    private void initViewIds() {
        mLayoutExerciseIndex = findViewById(R.id.look_final_exam_activity_ll_exercise_index);
        mIvBack = findViewById(R.id.look_final_exam_activity_iv_back);
        mTvCurrentSize = findViewById(R.id.look_final_exam_activity_tv_current_size);
        mTvTotalSize = findViewById(R.id.look_final_exam_activity_tv_total_size);
        mLookVp = findViewById(R.id.look_final_exam_activity_vp);
        mTvCourseTitle = findViewById(R.id.look_final_exam_activity_tv_course_title);
        mTvTimer = findViewById(R.id.look_final_exam_activity_tv_timer);
        mExamNumber = getIntent().getStringExtra(EXAM_NUMBER);
        mUserNumber = getIntent().getStringExtra(USER_NUMBER);
        mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        isCorrect = getIntent().getBooleanExtra(ISCORRECT, false);
        correctPosition = getIntent().getIntExtra(CORRECTPOSITION, -1);
        skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);
    }

    @SuppressLint("SetTextI18n")
    private void processData(FinalExamResult result) {
        // A null result only logs and leaves whatever the screen already shows.
        if (result == null) {
            GTHomeworkLog.INSTANCE.log("结课测查看解析数据为null");
            return;
        }
        mExamResult = result;
        mExamStatus = mExamResult.getExamStatus();
        List<ExamQuestion> data = result.getExamQuestionList();
        // An empty or missing question list swaps in the no-data error view and stops before
        // anything is filled.
        if (data == null || data.size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }
        hideErrorView();
        mTvCourseTitle.setText(mExamResult.getExamTitle());
        FinalExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());

        mExamQuestionList.clear();
        mExamQuestionList.addAll(data);

        // The adapter is notified before the page is set, so its count already includes the new
        // questions.
        mLookResultVpAdapter.notifyDataSetChanged();
        // Keeps every page alive: 10 questions give a limit of 9. With one question the limit is
        // 0, which ViewPager raises to its minimum of 1.
        mLookVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
        setCurrentPosition(skipPosition);
        if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
            mLayoutExerciseIndex.setVisibility(View.VISIBLE);
            // The counter is written directly because setting the page that is already current may
            // not trigger onPageSelected.
            mTvCurrentSize.setText((mLookVp.getCurrentItem() + 1) + "/");
            mTvTotalSize.setText("" + mLookResultVpAdapter.getCount());
            for (int i = 0; i < data.size(); i++){
                QuestionBean bean = new QuestionBean();
                bean.setNum(i);
                list.add(bean);
            }
            showExamAnalysisGuide();
        }
    }

    private void requestData() {
        // Both numbers are needed; without one the user sees a generic error toast and the screen
        // closes. The user number may still be null and is sent as is.
        if (mExamNumber == null || mClassNumber == null) {
            //告诉用户错误信息
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("examNumber", mExamNumber);
        params.put("clazzNumber", mClassNumber);
        params.put("userNumber", mUserNumber);
        params.put("sid", SignInUser.getInstance().getSessionId());
        // The session id and a fixed entryType of 1 go with the three numbers on every request.
        params.put("entryType", 1);
        APIFactory.Companion.getApiService(FinalApiService.class).getFinalExamResult(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<FinalExamResult>(this) {
                    @Override
                    public void onSuccess(@NonNull FinalExamResult result) {
                        super.onSuccess(result);
                        processData(result);
                    }
                });
    }

    /**
     * Runs only while the preference flag is set and then clears it, so the guide appears once.
     * The first call inflates the stub; any later call on the same screen just shows the inflated
     * view again.
     */
    private void showExamAnalysisGuide(){
        if (HomeworkPrefHelper.Companion.getInstance(this).isShowFinalExamAnalysisGuide()){
            if (mExamGuide == null){
                ViewStub stub = findViewById(R.id.view_stub_final_exam_analysis_guide);
                mExamGuide = (ExamAnalysisGuideView) stub.inflate();
            }else {
                mExamGuide.setVisibility(View.VISIBLE);
            }
            HomeworkPrefHelper.Companion.getInstance(this).setShowFinalExamAnalysisGuide(false);
        }
    }

    public static void start(Activity activity,String examNumber,String userNumber,String classNumber,Integer examStatus,boolean isCorrect,int correctPosition,int skipPosition){
        // The activity is launched only when SingleClickUtils.isAllowClick() returns true;
        // otherwise the call does nothing.
        if (SingleClickUtils.isAllowClick()){
            Intent intent = new Intent(activity,LookFinalExamActivity.class);
            intent.putExtra(EXAM_NUMBER,examNumber);
            intent.putExtra(USER_NUMBER,userNumber);
            intent.putExtra(CLASS_NUMBER,classNumber);
            intent.putExtra(EXAM_STATUS,examStatus);
            intent.putExtra(ISCORRECT,isCorrect);
            intent.putExtra(CORRECTPOSITION,correctPosition);
            intent.putExtra(SKIPPOSITION,skipPosition);
            // Started for a result with REQUEST_CODE, so the caller can recognise this screen's
            // result when it returns.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
