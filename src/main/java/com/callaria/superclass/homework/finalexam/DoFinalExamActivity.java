/*
 * Runs online answering of a final exam. Exam, class and user numbers, status, correction flags
 * and a start position come from the launch intent, and FinalApiService returns the exam detail.
 * processData then fills mExamQuestionList according to status and correction mode, and the
 * ViewPager shows one question per page. A countdown adds one second of used time per tick and
 * shares it through FinalExamGlobalVariable. updateQuestionTime banks the seconds spent on each
 * question id whenever the user leaves a page. Going past the last page can open
 * FinalExamCardActivity with answers gathered by addPublishData. Back asks for confirmation, then
 * half-submits and finishes.
 */
package com.callaria.superclass.homework.finalexam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.common.view.CommonCountDownView;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.bean.exam.ExamResult;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.finalexam.api.FinalApiService;
import com.callaria.superclass.homework.finalexam.bean.FinalExamResult;
import com.callaria.superclass.homework.finalexam.business.FinalExamGlobalVariable;
import com.callaria.superclass.homework.finalexam.fragment.DoFinalExamFragment;
import com.callaria.superclass.homework.finalexam.statistical.FinalExamStatisticalUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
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
 * 结课测线上作答
 */
@Route(path = "/final/DoFinalExamActivity")
public final class DoFinalExamActivity extends BaseActivity implements View.OnClickListener {

    private static final long TIMER_PERIOD_ONE_SECOND = 1000L;

    /**
     * 考试倒计时时间转变变色时长
     */
    private static final long TIME_TEN_MINUTES_IN_SECONDS = 10 * 60;

    /**
     * 答题卡题目列表
     */
    public List<QuestionBean> mList = new ArrayList<QuestionBean>();

    /**
     * Page index captured when a drag begins in onPageScrollStateChanged; stays -1 until the first
     * drag.
     */
    public int mViewPagerIndex = -1;

    /**
     * Intent extra keys written by start and read in onCreate; start does not put MTHISSUBMITITEM,
     * which onCreate reads separately.
     */
    public static final String EXAM_NUMBER = "EXAM_NUMBER";

    public static final String USER_NUMBER = "USER_NUMBER";

    public static final String CLASS_NUMBER = "CLASS_NUMBER";

    public static final String EXERCISERESULTDATA = "mExamResult";

    public static final String EXAM_STATUS = "EXAM_STATUS";

    public static final String ISCORRECT = "isCorrect";

    public static final String CORRECTPOSITION = "correctPosition";

    public static final String SKIPPOSITION = "skipPosition";

    public static final String MTHISSUBMITITEM = "mThisSubmitItem";

    /**
     * 考试题目列表
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList<>();

    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 0x000F;

    /**
     * 考试编号
     */
    private String mExamNumber;

    /**
     * 用户编号
     */
    private String mUserNumber;

    /**
     * 班级编号
     */
    private String mClassNumber;

    /**
     * 考试状态
     */
    private int mExamStatus = -1;

    /**
     * Countdown view for the exam timer; canShowExamTimeoutTimer shows or hides it, and it is
     * stopped on countdown error, finish and onDestroy.
     */
    private CommonCountDownView mTvTimer;

    /**
     * Previous-question button; updateExamBottomView disables it on the first page and when only
     * one question exists.
     */
    private View mLastQuestionView;

    /**
     * Next-question button; on the last page its label turns to submit and pressing it leads to
     * the answer card through setNextPosition.
     */
    private View mNextQuestionView;

    /**
     * Label of the next button, switched between the next-question and submit strings by
     * updateExamBottomView.
     */
    private TextView mTvNextQuestion;

    /**
     * Holds the current and total index labels; made visible once questions load and on every page
     * selection.
     */
    private LinearLayout mLayoutExerciseIndex;

    /**
     * 返回按钮
     */
    private ImageView mIvBack;

    /**
     * 当前作答位置标识
     */
    private TextView mTvCurrentSize;

    /**
     * 总题目数标识
     */
    private TextView mTvTotalSize;

    /**
     * Bottom bar with the previous and next buttons; updateExamBottomView changes nothing while
     * this bar is not visible.
     */
    private View mExerciseBottomContainer;

    /**
     * 作答区域
     */
    private InterceptMoveTouchEventViewPager mExamVp;

    /**
     * 考试名称
     */
    private TextView mTvCourseTitle;

    /**
     * 答题卡按钮
     */
    private TextView mTvAnswerSheet;

    /**
     * 唤醒锁定
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * 是否滑动中
     */
    boolean isScrolled;

    /**
     * 计时点
     */
    private Long mCurrentBeforeTime = 0L;

    /**
     * Seconds spent per question id. processData seeds it from each shown question's
     * getQuestionUsedTime, updateQuestionTime adds to it, and addPublishData reads it as
     * questionUsedTime. It is null until data loads.
     */
    private Map<String, Long> mExamTimeCache;

    /**
     * 当前题目位置
     */
    private int mCurrentPosition = 0;

    /**
     * 题目ViewPager适配器
     */
    private ExamResultVpAdapter mResultVpAdapter;

    /**
     * 课程考试结果
     */
    private FinalExamResult mExamResult;

    /**
     * 是否订正作答
     */
    private boolean isCorrect;

    /**
     * 订正题目的位置
     */
    private int correctPosition;

    /**
     * 点击跳过传过来的位置
     */
    private int skipPosition;

    /**
     * Submit items taken from the MTHISSUBMITITEM intent extra and handed out by getThisSubmit;
     * null when the extra is absent.
     */
    public List<SubmitItem> mThisSubmitItem;

    /**
     * 计时器普通颜色
     */
    private static final int COLOR_TIMER_BLACK = Color.parseColor("#020822");

    /**
     * 计时器红色
     */
    private static final int COLOR_TIMER_RED = Color.parseColor("#FF1E45");

    /**
     * Cached on first use by getBlackTimerDrawable so per-second timer updates reuse one instance.
     */
    @Nullable
    private Drawable mDrawableBlackTimer;

    /**
     * Cached on first use by getRedTimerDrawable.
     */
    @Nullable
    private Drawable mDrawableRedTimer;

    /**
     * Exit confirmation dialog, built on the first back request and reused; onDestroy dismisses it
     * and clears the field.
     */
    private CommonDialog commonDialog;

    /**
     * 获取唤醒锁定
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquirePowerLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //获取电源管理器对象
        if (mWakeLock == null) {
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off, and
            // ON_AFTER_RELEASE resets the user activity timer when the lock is released. The lock
            // object is created once and reused on later calls.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "DoFinalExamActivity");
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        }
        // Called from processData each time questions load; onDestroy releases it through
        // releasePowerLock.
        mWakeLock.acquire();
    }

    /**
     * 封装提交数据
     */
    private ExamSubmitData addPublishData(int type) {
        // Status is written into mList by each question page's index i, in page order. The size
        // check keeps i inside mList.
        List<Fragment> fragments = getQuestionFragments();

        //封装提交数据
        ExamSubmitData mPublishData = new ExamSubmitData();
        // type becomes submitType: 2 when opening the answer card and 1 for a half submit, which
        // requestPublishQuestion forces to 1 anyway.
        mPublishData.clazzNumber = mClassNumber;
        mPublishData.examNumber = mExamNumber;
        mPublishData.submitType = type;
        mPublishData.submitItemList = new ArrayList<>();

        if (fragments != null && fragments.size() > 0) {
            //遍历fragment
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof DoFinalExamFragment) {
                    DoFinalExamFragment doFinalExamFragment = (DoFinalExamFragment) fragment;
                    int status = 0;
                    // A page counts as answered when its fragment reports isAnswered. Status 1
                    // means answered and 0 means not, stored on the QuestionBean at the same index
                    // so the answer card can mark it.
                    if (doFinalExamFragment.isAnswered()) {
                        status = 1;
                    }
                    if (mList.size() - 1 >= i) {
                        mList.get(i).setStatus(status);
                    }

                    ExamPublishData exercisesPublishData = doFinalExamFragment.getExercisePublishData();

                    NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
                    submitItem.items = exercisesPublishData.items;
                    String questionId = submitItem.questionId = exercisesPublishData.questionId;
                    // Falls back to 0 seconds when the cache is not built yet or has no entry for
                    // this question id.
                    if (mExamTimeCache != null && mExamTimeCache.get(questionId) != null) {
                        submitItem.questionUsedTime = mExamTimeCache.get(exercisesPublishData.questionId);
                    } else {
                        submitItem.questionUsedTime = 0L;
                    }

                    // One submit item per question page, in page order; with no pages the list is
                    // empty but not null.
                    mPublishData.submitItemList.add(submitItem);
                }
            }
        }

        return mPublishData;
    }

    /**
     * The question pages, in page order. The FragmentManager also holds the fragment that
     * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
     */
    private List<Fragment> getQuestionFragments() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoFinalExamFragment) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    @NonNull
    private Drawable getBlackTimerDrawable() {
        // Loaded lazily so updateTimer, which runs on every tick, does not read the resource each
        // second.
        if (mDrawableBlackTimer == null) {
            mDrawableBlackTimer = getResources().getDrawable(R.drawable.ic_black_timer);
        }
        return mDrawableBlackTimer;
    }

    @NonNull
    private Drawable getRedTimerDrawable() {
        if (mDrawableRedTimer == null) {
            mDrawableRedTimer = getResources().getDrawable(R.drawable.ic_red_timer);
        }
        return mDrawableRedTimer;
    }

    /**
     * 处理返回事件
     */
    private void handleBackEvent() {
        // Does nothing while finishing or before any question has loaded. From onKeyDown the back
        // key then falls through to super.onKeyDown; from the back icon nothing happens.
        if (isFinishing() || mExamResult == null || mExamResult.getExamQuestionList() == null
                || mExamResult.getExamQuestionList().isEmpty()) {
            return;
        }
        if (commonDialog == null) {
            // Exit keeps entered answers; continue just closes the dialog.
            commonDialog = DialogUtils.dialogMessage(DoFinalExamActivity.this,
                    "确认退出?", "已添加的内容，会自动为你保留", "退出", "继续作答", new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            switch (type) {
                                case Ok:
                                    // The 2000 ms guard drops repeated taps so only one half
                                    // submit is sent.
                                    if (SingleClickUtils.isAllowClick(2000)) {
                                        GTHomeworkLog.INSTANCE.log("退出弹框确定退出");
                                        // Banks the current page's time before halfSubmit, because
                                        // addPublishData reads that cache.
                                        updateQuestionTime();
                                        halfSubmit();
                                    }
                                    break;
                                case Cancel:
                                    GTHomeworkLog.INSTANCE.log("退出弹框继续作答");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        // Not cancelable by back or an outside tap, so the user must choose one of the two
        // buttons.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        if (commonDialog != null && !commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // All four click targets go through onClick, which dispatches by view id.
        mIvBack.setOnClickListener(this);
        mTvAnswerSheet.setOnClickListener(this);
        mLastQuestionView.setOnClickListener(this);
        mNextQuestionView.setOnClickListener(this);

        // viewPager适配器
        mResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), mExamQuestionList, mExamNumber, mExamStatus, 7);

        // viewPager适配
        mExamVp.setAdapter(mResultVpAdapter);
        // 监听页面滑动
        mExamVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText((position + 1) + "/");
                mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                updateExamBottomView(position);
                SimpleAudioPlayer.getInstance().pause();
                // Must run before mCurrentPosition moves: updateQuestionTime credits the question
                // being left, and the new position then becomes the one whose time is counted
                // next.
                updateQuestionTime();
                mCurrentPosition = position;
            }

            /**
             * 在最后一题继续滑动时跳转到答题卡
             * @param state
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging sets isScrolled false and settling sets it true. A drag that returns to
                // IDLE without settling leaves it false, and on the last page that opens the
                // answer card. Every IDLE then resets it to true, so a later IDLE without a new
                // drag does not trigger again.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if ((mExamVp.getCurrentItem() == (mResultVpAdapter.getCount() - 1))
                                && !isScrolled) {
                            updateQuestionTime();
                            navigateToExamCardActivity();
                        }
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mViewPagerIndex = mExamVp.getCurrentItem();
                }
            }
        });
    }

    /**
     * 跳转到答题卡界面
     */
    private void navigateToExamCardActivity() {
        // The answer card opens only for status 10 or 35, or in multi-question correction (status
        // 30, isCorrect, correctPosition -1). Every other case does nothing. For example, status
        // 30 with isCorrect true and correctPosition 2 leaves isCanSubmit false, so swiping past
        // the end or pressing submit in single-question correction has no effect.
        boolean isCanSubmit = false;
        if (mExamStatus == 10 || mExamStatus == 35) {
            isCanSubmit = true;

        } else if (isCorrect && correctPosition == -1 && mExamStatus == 30) {
            //多题订正
            isCanSubmit = true;

        } else if (mExamStatus == 30) {
            isCanSubmit = false;
        }
        if (isCanSubmit) {
            GTHomeworkLog.INSTANCE.log("可以跳转到答题卡");
            // Type 2 draft; building it also refreshes the answered status in mList that the card
            // receives.
            ExamSubmitData examSubmitData = addPublishData(2);
            // 跳转到答题卡界面
            FinalExamCardActivity.start(this, mList, examSubmitData, mClassNumber, isCorrect, mExamNumber);
        }
    }

    /**
     * 处理数据
     *
     * @param exercise
     */
    @SuppressLint("SetTextI18n")
    private void processData(FinalExamResult exercise) {
        // Stored before the emptiness check, so the timer, handleBackEvent and getUsedTime all
        // read this result.
        mExamResult = exercise;
        List<ExamQuestion> examResultList = exercise.getExamQuestionList();
        if (examResultList != null && examResultList.size() != 0) {
            hideErrorView();
            mList.clear();
            mTvCourseTitle.setText(mExamResult.getExamTitle());
            // Seeds the shared used time and the per-question baseline from the server value, so
            // the first updateQuestionTime measures from the moment of loading.
            FinalExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());
            mCurrentBeforeTime = mExamResult.getUsedTime();
            // Runs on every successful load, including reloads from onRefreshData.
            acquirePowerLock();
            startExamTimeoutTimer();
            // 考试状态 30：待订正
            if (mExamStatus == 30) {
                // With status 30 but isCorrect false, neither correction branch fills the lists,
                // so the pager keeps its previous contents while mList stays cleared.
                GTHomeworkLog.INSTANCE.log("考试状态是待订正");
                if (isCorrect) {
                    GTHomeworkLog.INSTANCE.log("订正作答");
                    if (correctPosition != -1) {
                        GTHomeworkLog.INSTANCE.log("单题订正");

                        // 清空题目，设置题目数据
                        mExamQuestionList.clear();
                        // correctPosition indexes the full server list, and the single chosen
                        // question becomes the only page.
                        ExamQuestion questionDetail = examResultList.get(correctPosition);
                        mExamQuestionList.add(questionDetail);
                        //刷新UI
                        mResultVpAdapter.notifyDataSetChanged();
                        setCurrentPosition(0);

                        // A limit of size minus one keeps every page alive, so
                        // getQuestionFragments can collect answers from all of them. For one
                        // question the value is 0, which ViewPager raises to its minimum of 1.
                        mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
                        QuestionBean questionBean = new QuestionBean();
                        // The lone bean is numbered 0 whatever correctPosition was, and the answer
                        // sheet button is hidden in this mode.
                        questionBean.setNum(0);
                        mList.add(questionBean);
                        mTvAnswerSheet.setVisibility(View.GONE);

                        if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
                            // 设置当前题目标识
                            mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                            mTvCurrentSize.setText((mExamVp.getCurrentItem() + 1) + "/");
                            mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                        }
                    } else {
                        GTHomeworkLog.INSTANCE.log("多题订正");
                        // 清空题目，设置题目数据
                        mExamQuestionList.clear();

                        // Keeps questions with status 30 or 10 that are not choice questions, and
                        // each bean stores the question's original index. Example: statuses 30
                        // choice, 30 text, other text, 10 text give pages for indices 1 and 3,
                        // with beans numbered 1 and 3.
                        for (int was = 0; was < examResultList.size(); was++) {
                            // 状态为30或10的非选择题才显示
                            if (((examResultList.get(was).getStatus() == 30) || (examResultList.get(was).getStatus() == 10))
                                    && !ExerciseType.isChoiceQuestion(examResultList.get(was).getExamQuestionType())) {
                                mExamQuestionList.add(examResultList.get(was));
                                QuestionBean questionBean = new QuestionBean();
                                questionBean.setNum(was);
                                mList.add(questionBean);
                            }
                        }
                        //刷新UI
                        mResultVpAdapter.notifyDataSetChanged();
                        // Multi-question correction always opens on the first kept question.
                        setCurrentPosition(0);

                        mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
                        if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
                            // 设置当前题目标识
                            mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                            mTvAnswerSheet.setVisibility(View.VISIBLE);
                            mTvCurrentSize.setText((mExamVp.getCurrentItem() + 1) + "/");
                            mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                        }
                    }
                }
            } else {
                // 首次作答
                GTHomeworkLog.INSTANCE.log("首次作答");
                // 清空题目，设置题目数据
                mExamQuestionList.clear();
                // Every status other than 30 shows the full question list.
                mExamQuestionList.addAll(examResultList);
                //刷新UI
                mResultVpAdapter.notifyDataSetChanged();

                mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
                // Called after notifyDataSetChanged so the range check sees the new list; a
                // skipPosition of -1 or past the end opens page 0.
                setCurrentPosition(skipPosition);
                if (examResultList.size() > 0) {
                    // 设置当前题目标识
                    mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                    mTvCurrentSize.setText((mExamVp.getCurrentItem() + 1) + "/");
                    mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                    // Beans are numbered 0 to n-1, matching the pages one to one.
                    for (int i = 0; i < examResultList.size(); i++) {
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.setNum(i);
                        mList.add(questionBean);
                    }
                }
            }

            if (mExamQuestionList != null) {
                // Rebuilt from server times for the shown questions only, so a reload replaces any
                // seconds counted locally since the last load.
                mExamTimeCache = new HashMap<>(mExamQuestionList.size());
                for (ExamQuestion examQuestion : mExamQuestionList) {
                    mExamTimeCache.put(examQuestion.getId(), examQuestion.getQuestionUsedTime());
                }
            }
        } else {
            // A null or empty question list shows the no-data view, and neither the timer nor the
            // wake lock is started.
            setupErrorView(BaseErrorView.ErrorType.NoData);
            GTHomeworkLog.INSTANCE.log("结课测数据为null");
        }
    }

    /**
     * 释放唤醒锁定
     */
    private void releasePowerLock() {
        // Releases only a lock that exists and is held, so calling this after a failed load or
        // twice has no effect.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Exam and class numbers are required; userNumber is sent as it is, even when null.
        if (mExamNumber != null && mClassNumber != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("examNumber", mExamNumber);
            params.put("clazzNumber", mClassNumber);
            params.put("userNumber", mUserNumber);
            // Session id of the signed-in user accompanies the request.
            params.put("sid", SignInUser.getInstance().getSessionId());

            APIFactory.Companion
                    .getApiService(FinalApiService.class)
                    .getFinalExamDetail(params)
                    .compose(TransformHelper.observableIO2Main(this))
                    .subscribe(new DefaultObserver<FinalExamResult>(this) {

                        @Override
                        public boolean onFailure(Throwable throwable, String s, int i) {
                            GTHomeworkLog.INSTANCE.log("获取结课测数据失败 msg = " + s + "code = " + i);
                            // Leaves error display to the default observer after logging.
                            return super.onFailure(throwable, s, i);
                        }

                        @Override
                        public void onSuccess(@NonNull FinalExamResult exercise) {
                            super.onSuccess(exercise);
                            GTHomeworkLog.INSTANCE.log("获取结课测数据成功");
                            // Runs on the main thread, so processData can touch views directly.
                            processData(exercise);
                        }
                    });
        } else {
            // Without identifiers nothing can be loaded, so the activity shows a toast and closes.
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
        }
    }

    /**
     * 半提交数据
     *
     * @param data 提交的数据
     */
    private void requestPublishQuestion(final ExamSubmitData data) {
        // Forces a half submit whatever the caller set, and attaches the total used time that the
        // countdown updates on each tick.
        data.submitType = 1;
        data.usedTime = FinalExamGlobalVariable.getUsedTime();

        APIFactory.Companion
                .getApiService(FinalApiService.class)
                .submitFinalExam(data)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PublishData>() {

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        GTHomeworkLog.INSTANCE.log("半提交失败 msg = " + msg + " code = " + code);
                        // If the base observer reports the failure as unhandled, the activity
                        // still closes; when it handles the failure, the activity stays open.
                        if (!super.onFailure(e, msg, code)) {
                            finish();
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(PublishData publishData) {
                        super.onSuccess(publishData);
                        GTHomeworkLog.INSTANCE.log("半提交成功");
                        // A successful half submit ends the exam screen.
                        finish();
                    }
                });
    }

    /**
     * Opens this screen for a result under REQUEST_CODE, carrying the identifiers, status and
     * correction or skip positions as extras.
     */
    public static void start(Activity activity, ExamResult examResult, String mExamNumber,
                             String mUserNumber, String mClassNumber, Integer mExamStatus,
                             boolean isCorrect, int correctPosition, int skipPosition) {
        // Repeated taps inside the default click interval start nothing.
        if (SingleClickUtils.isAllowClick()) {
            Intent intent = new Intent(activity, DoFinalExamActivity.class);
            intent.putExtra(EXAM_NUMBER, mExamNumber);
            intent.putExtra(USER_NUMBER, mUserNumber);
            intent.putExtra(CLASS_NUMBER, mClassNumber);
            intent.putExtra(EXAM_STATUS, mExamStatus);
            intent.putExtra(ISCORRECT, isCorrect);
            intent.putExtra(EXERCISERESULTDATA, examResult);
            intent.putExtra(CORRECTPOSITION, correctPosition);
            intent.putExtra(SKIPPOSITION, skipPosition);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 开始考试超时计时
     */
    private void startExamTimeoutTimer() {
        GTHomeworkLog.INSTANCE.log("开始计时");
        // When the result does not allow a countdown, the timer view is hidden and no ticks run,
        // so used time is not advanced locally.
        if (!canShowExamTimeoutTimer()) {
            return;
        }

        // Seconds left until the hard deadline, measured on the server clock and fixed once at
        // start. By contrast, timeRemaining is the student's own budget. Example: total 3600 and
        // used 600 give a countdown from 3000; with end minus server time of 1200, the exam is
        // marked ended on the tick where currentSeconds is 1800.
        final long timeoutTotalSeconds = mExamResult.getEndTime() - mExamResult.getServerCurrentTime();

        long timeRemaining = mExamResult.getExamTotalTime() - mExamResult.getUsedTime();

        // Draws the starting minute:second text before the first tick so the view is never blank;
        // show type 2 is also passed to getStartShowTime.
        mTvTimer.setSeconds(timeRemaining);
        mTvTimer.setShowType(2);
        Map<String, String> timeMap = mTvTimer.getStartShowTime(timeRemaining, 2);
        String tipText = timeMap.get("minute") + ":" + timeMap.get("second");
        updateTimer(false, tipText, timeRemaining);

        mTvTimer.startCountdown(new CommonCountDownView.CountDownTextViewListener() {
            @Override
            public void countDown(String day, String hour, String minute, String second, long currentSeconds) {
                // On each tick the timer shows the new value, then used time grows by one second
                // locally and globally; halfSubmit sends this global value.
                String text = minute + ":" + second;
                updateTimer(false, text, currentSeconds);
                if (mExamResult != null) {
                    // getUsedTime therefore rises by one per tick, and updateQuestionTime takes
                    // differences against mCurrentBeforeTime.
                    mExamResult.setUsedTime(mExamResult.getUsedTime() + 1);
                    FinalExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());
                }

                // A deadline already passed at load marks the exam ended again on every tick.
                if (timeoutTotalSeconds <= 0) {
                    GTHomeworkLog.INSTANCE.log("更新考试截止状态，已截止");
                    FinalExamGlobalVariable.updateExamEnd();
                } else {
                    // 计时触碰到（誤差1秒）考试截止时间
                    long currentSecondsL = timeRemaining - currentSeconds;
                    // Elapsed seconds are timeRemaining minus currentSeconds. Both values are
                    // longs, so a difference under 1 means they are equal, and this fires only on
                    // the tick where elapsed time reaches the server deadline.
                    boolean isApproach = (Math.abs(currentSecondsL - timeoutTotalSeconds) < 1);
                    if (isApproach) {
                        GTHomeworkLog.INSTANCE.log("更新考试截止状态，做题过程中截止");
                        FinalExamGlobalVariable.updateExamEnd();
                    }
                }
            }

            @Override
            public void countDownError() {
                GTHomeworkLog.INSTANCE.log("结课测考试倒计时出现错误");
                // Stops ticking on error, so used time no longer grows.
                mTvTimer.stopCountdown();
            }

            @Override
            public void countDownFinish() {
                // At zero the timer shows the time-out text, and updateTimer records the timeout
                // in FinalExamGlobalVariable.
                updateTimer(true, "00:00", 0);
                GTHomeworkLog.INSTANCE.log("结课测考试倒计时结束");
                mTvTimer.stopCountdown();
            }
        });
    }

    private void updateExamBottomView(int position) {
        if (mExerciseBottomContainer != null && mExerciseBottomContainer.getVisibility() == View.VISIBLE) {
            // The log lookup is wrapped so a position outside the list only logs an exception.
            try {
                GTHomeworkLog.INSTANCE.log("当前page下标：%d,题目ID：%s", position, mExamQuestionList.get(position).getId());
            } catch (Exception e) {
                GTHomeworkLog.INSTANCE.exception(e);
            }

            // One question disables previous and shows submit; the first page disables previous;
            // the last page shows submit; a middle page enables both with next. The next button
            // stays enabled in every case.
            if (mExamQuestionList.size() == 1) {
                mLastQuestionView.setEnabled(false);
                mNextQuestionView.setEnabled(true);
                mTvNextQuestion.setText(R.string.exam_submit);
            } else if (position == 0) {
                mLastQuestionView.setEnabled(false);
                mNextQuestionView.setEnabled(true);
                mTvNextQuestion.setText(R.string.exam_next_question);
            } else if (position == (mExamQuestionList.size() - 1)) {
                mLastQuestionView.setEnabled(true);
                mNextQuestionView.setEnabled(true);
                mTvNextQuestion.setText(R.string.exam_submit);
            } else {
                mLastQuestionView.setEnabled(true);
                mNextQuestionView.setEnabled(true);
                mTvNextQuestion.setText(R.string.exam_next_question);
            }
        }
    }

    /**
     * 记录上一次答题操作的时间
     */
    private void updateQuestionTime() {
        // Credits the question on mCurrentPosition with the seconds since the last baseline.
        // Example: baseline 120 and used time 150 add 30 to that question, and the baseline
        // becomes 150. With an out-of-range position, neither the cache nor the baseline changes.
        if (mCurrentPosition < mExamQuestionList.size()) {
            String questionId = mExamQuestionList.get(mCurrentPosition).getId();
            if (mExamTimeCache != null) {
                mExamTimeCache.put(questionId,
                        mExamTimeCache.get(questionId) + getUsedTime() - mCurrentBeforeTime);
            }
            mCurrentBeforeTime = getUsedTime();
        }
    }

    private void updateTimer(boolean times, String text, long timeRemaining) {
        if (mExamResult != null) {
            int textColor = COLOR_TIMER_BLACK;
            Drawable drawable;
            // Example: 601 seconds left gives black, 599 gives red, and 0 gives black with the
            // time-out text when times is true.
            if (timeRemaining > TIME_TEN_MINUTES_IN_SECONDS) {
                drawable = getBlackTimerDrawable();
            } else if (timeRemaining > 0) {
                drawable = getRedTimerDrawable();
                textColor = COLOR_TIMER_RED;
            } else {
                drawable = getBlackTimerDrawable();
            }

            mTvTimer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvTimer.setTextColor(textColor);
            if (times) {
                GTHomeworkLog.INSTANCE.log("已超时");
                mTvTimer.setText(R.string.exam_time_out);
            } else {
                GTHomeworkLog.INSTANCE.log("未超时");
                mTvTimer.setText(text);
            }
            // Written on every call, so each normal tick records false and only the finish
            // callback records true.
            FinalExamGlobalVariable.setDoExamTimeout(times);
        }
    }

    /**
     * 是否可以显示考试倒计时计时器
     */
    public boolean canShowExamTimeoutTimer() {
        // 是否可以显示倒计时
        boolean canShowCountDownTimer = (mExamResult != null) && mExamResult.canShowCountDownTimer();
        // Checking also sets the timer's visibility as a side effect.
        mTvTimer.setVisibility(canShowCountDownTimer ? View.VISIBLE : View.GONE);
        GTHomeworkLog.INSTANCE.log("是否显示考试倒计时计时器 = " + canShowCountDownTimer);
        return canShowCountDownTimer;
    }

    public String getClassNumber() {
        return mClassNumber;
    }

    public int getCorrectPosition() {
        return correctPosition;
    }

    public int getCurrentPosition() {
        // Reads the pager's current item, which can differ from mCurrentPosition until
        // onPageSelected runs.
        return mExamVp.getCurrentItem();
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        return mExamVp;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public List<SubmitItem> getThisSubmit() {
        return mThisSubmitItem;
    }

    /**
     * 获取已经使用的时间
     */
    public long getUsedTime() {
        // 0 before any exam data has loaded.
        return (mExamResult != null) ? mExamResult.getUsedTime() : 0L;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    // 跳转到上一道题目
    public void goToLastQuestion() {
        // Stops at the first page without wrapping; the jump is not animated, and onPageSelected
        // then banks the time.
        if (mExamVp.getCurrentItem() > 0) {
            mExamVp.setCurrentItem(mExamVp.getCurrentItem() - 1, false);
        }
    }

    /**
     * 半提交
     */
    public void halfSubmit() {
        GTHomeworkLog.INSTANCE.log("半提交");
        // Skips submitting once the activity is finishing, for example after a successful submit.
        if (isFinishing()) {
            return;
        }
        // Type 1 half submit built from the current page fragments.
        ExamSubmitData examSubmitData = addPublishData(1);
        if (examSubmitData == null) {
            GTHomeworkLog.INSTANCE.log("提交数据为空");
            ToastManager.getInstance().showToastCenter(DoFinalExamActivity.this, "无数据需要提交");
            return;
        }
        requestPublishQuestion(examSubmitData);
    }

    public boolean isLastPosition() {
        // True on the final page; with an empty adapter the count minus one is -1, so this is
        // false.
        return mExamVp.getCurrentItem() == mResultVpAdapter.getCount() - 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 12 with result code 13; the chosen page comes from the
        // final_position extra, defaults to 0 and is range-checked by setCurrentPosition.
        if (requestCode == 12 && resultCode == 13 && data != null) {
            int position = data.getIntExtra("final_position", 0);
            GTHomeworkLog.INSTANCE.log("答题卡返回选中题目:%d", position);
            setCurrentPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.final_exam_iv_back) {
            GTHomeworkLog.INSTANCE.log("点击返回");
            handleBackEvent();
        } else if (id == R.id.final_exam_tv_answer_sheet) {
            GTHomeworkLog.INSTANCE.log("点击答题卡");
            // Banks the current page's time before the answer card reads the per-question cache.
            updateQuestionTime();
            navigateToExamCardActivity();
        } else if (id == R.id.ll_last_question) {
            GTHomeworkLog.INSTANCE.log("点击上一题");
            goToLastQuestion();
        } else if (id == R.id.ll_next_question) {
            GTHomeworkLog.INSTANCE.log("点击下一题");
            setNextPosition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeWindowBackground();

        setContentView(R.layout.activity_do_final_exam);

        // Dark status bar icons over the light exam layout.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Registered for CloseActivityEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // 初始化控件IO
        mLayoutExerciseIndex = findViewById(R.id.final_exam_ll_exercise_index);
        mIvBack = findViewById(R.id.final_exam_iv_back);
        mTvCurrentSize = findViewById(R.id.final_exam_tv_current_size);
        mTvTotalSize = findViewById(R.id.final_exam_tv_total_size);
        mExamVp = findViewById(R.id.final_exam_exercise_vp);
        mTvCourseTitle = findViewById(R.id.final_exam_tv_course_title);
        mTvAnswerSheet = findViewById(R.id.final_exam_tv_answer_sheet);
        mTvTimer = findViewById(R.id.final_exam_tv_timer);
        mLastQuestionView = findViewById(R.id.ll_last_question);
        mNextQuestionView = findViewById(R.id.ll_next_question);
        mExerciseBottomContainer = findViewById(R.id.final_exam_bottom);
        mTvNextQuestion = findViewById(R.id.tv_next_question);

        // 获取上一个界面传递过来的参数数据
        mExamNumber = getIntent().getStringExtra(EXAM_NUMBER);
        mUserNumber = getIntent().getStringExtra(USER_NUMBER);
        mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        // Default -1 status matches no special branch, so processData takes the first-answer path.
        mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        isCorrect = getIntent().getBooleanExtra(ISCORRECT, false);
        // A correctPosition of -1 selects multi-question correction, and a skipPosition of -1
        // opens page 0.
        correctPosition = getIntent().getIntExtra(CORRECTPOSITION, -1);
        skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);
        mThisSubmitItem = getIntent().getParcelableArrayListExtra(MTHISSUBMITITEM);

        // 初始化视图
        initView();
        // Error view height comes from an integer resource given in dp.
        setupErrorView(findViewById(R.id.final_exam_activity_container),
                DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));

        // 清理本地文件
        FileUtil.deleteValdenixFile();
        FinalExamGlobalVariable.reset();

        if (mExamNumber != null) {
            // Statistics event sent only when an exam number is present.
            FinalExamStatisticalUtils.INSTANCE.uploadExamEvent(this, "5808679169320960", mExamNumber);
        }

        // On a new instance mExamResult is still null here, so the detail request starts.
        if (mExamResult == null) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so the dialog window does not outlive it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        SimpleAudioPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
        // Stops the countdown so no tick touches views after destroy, then releases the wake lock.
        mTvTimer.stopCountdown();
        releasePowerLock();
        super.onDestroy();
    }

    /**
     * 接收事件
     *
     * @param closeActivityEvent 关闭事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent closeActivityEvent) {
        // Any CloseActivityEvent closes this screen, handled on the posting thread.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press goes through handleBackEvent, while held-key repeats go
        // straight to super. The press is consumed only when the dialog is showing; otherwise
        // default back handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            handleBackEvent();
            if (commonDialog != null && commonDialog.isShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground.
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        GTHomeworkLog.INSTANCE.log("结课测刷新数据");
        // Reloading replaces the question lists and restarts the timer through processData.
        requestData();
    }

    public void setCurrentPosition(int currentPosition) {
        // -1 or a position past the list opens page 0. The bottom bar is refreshed explicitly
        // because onPageSelected does not fire when the item stays the same.
        if (currentPosition == -1 || currentPosition >= mExamQuestionList.size()) {
            //跳转到第一题
            mExamVp.setCurrentItem(0, false);
            updateExamBottomView(0);
        } else {
            mExamVp.setCurrentItem(currentPosition, false);
            updateExamBottomView(currentPosition);
        }
    }

    public void setNextPosition() {
        // Advances one page when one exists. Example: with 5 pages at index 4, the time is banked
        // and the answer card is attempted instead.
        if (mResultVpAdapter.getCount() - 1 > mExamVp.getCurrentItem()) {
            mExamVp.setCurrentItem(mExamVp.getCurrentItem() + 1, false);
        } else {
            // 切换到答题卡界面
            updateQuestionTime();
            navigateToExamCardActivity();
        }
    }
}
