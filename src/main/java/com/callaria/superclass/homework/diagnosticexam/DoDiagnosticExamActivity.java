/*
 * Runs one diagnostic exam attempt: it loads the exam from the server, shows its questions as
 * pages in a ViewPager, times each question, counts down the exam time and half-submits the
 * answers when the user leaves. onCreate reads the intent extras and calls initView, which must
 * run before any data arrives because it builds the adapter around mExamQuestionList. requestData
 * then hands the result to processData, which fills that list for a first attempt, a
 * single-question correction or a multi-question correction, then acquires a wake lock and starts
 * the countdown. Page changes call updateQuestionTime, which charges the time since
 * mCurrentBeforeTime to the page being left. addPublishData gathers every page fragment's answers
 * into an ExamSubmitData, used both for the answer card and for half-submission.
 */
package com.callaria.superclass.homework.diagnosticexam;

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
import com.callaria.superclass.homework.diagnosticexam.api.DiagnosticApiService;
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamResult;
import com.callaria.superclass.homework.diagnosticexam.business.DiagnosticExamGlobalVariable;
import com.callaria.superclass.homework.diagnosticexam.fragment.DoDiagnosticExamFragment;
import com.callaria.superclass.homework.diagnosticexam.statistical.DiagnosticExamStatisticalUtils;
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
 * 摸底测作答页面
 */
@Route(path = "/diagnostic/DoDiagnosticExamActivity")
public final class DoDiagnosticExamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; start writes them and onCreate reads them back with -1 or false defaults.
     */
    public static final String EXAM_NUMBER = "EXAM_NUMBER";
    public static final String USER_NUMBER = "USER_NUMBER";
    public static final String CLASS_NUMBER = "CLASS_NUMBER";
    /**
     * Threshold in seconds that updateTimer compares with the remaining seconds: above 600 the
     * timer is black, from 1 to 600 it is red.
     */
    private static final long TIME_TEN_MINUTES_IN_SECONDS = 10 * 60;// 十分钟的时间秒数(10 * 60)
    private static final long TIMER_PERIOD_ONE_SECOND = 1000;// 计时器时间间隔为1秒

    public static final String EXAM_STATUS = "EXAM_STATUS";// 考试状态
    public static final String ISCORRECT = "isCorrect";// 是否是订正
    public static final String CORRECTPOSITION = "correctPosition";// 订正的位置
    public static final String EXERCISERESULTDATA = "mExamResult";// 试卷详情
    public static final String SKIPPOSITION = "skipPosition";// 首次考试位置
    public static final String MTHISSUBMITITEM = "mThisSubmitItem";// 定位的列表
    /**
     * Exam data from the server, assigned only in processData; every countdown tick adds 1 to its
     * used time, and getUsedTime reads from it.
     */
    private DiagnosticExamResult mExamResult;
    private String mUserNumber;
    /**
     * Stays -1 when the extra is absent; 30 selects the correction branches in processData, and 10
     * or 35 let navigateToExamCardActivity open the answer card.
     */
    private int mExamStatus = -1;
    private boolean isCorrect;
    /**
     * -1 means multi-question correction; any other value is an index into the server's full
     * question list for single-question correction.
     */
    private int correctPosition;// 订正位置
    /**
     * Starting page for a first attempt; setCurrentPosition turns -1 or an out-of-range value into
     * page 0.
     */
    private int skipPosition;// 定位首次考试位置
    public static final int REQUEST_CODE = 15;
    public List<SubmitItem> mThisSubmitItem;// 定位列表
    private ExamResultVpAdapter mResultVpAdapter;// 题目ViewPager的适配器

    /**
     * Set to false when a drag starts and to true once the pager settles or goes idle, so an idle
     * state with false means the user dragged without changing page.
     */
    boolean isScrolled;// 滑动事件

    private LinearLayout mLayoutExerciseIndex;// 题目下标
    private ImageView mIvBack;// 返回
    private TextView mTvCurrentSize;// 当前题目
    private TextView mTvTotalSize;// 题目总数
    private TextView mTvCourseTitle;// 标题名
    private TextView mTvAnswerSheet;// 答题卡
    private CommonCountDownView mTvTimer;// 时间
    private InterceptMoveTouchEventViewPager mExamVp;// vp内容View

    // 计时器相关
    @Nullable
    private Drawable mDrawableBlackTimer;// 黑色计时器
    @Nullable
    private Drawable mDrawableRedTimer;// 红色计时器
    private static final int COLOR_TIMER_BLACK = Color.parseColor("#020822");// 黑色时间字体
    private static final int COLOR_TIMER_RED = Color.parseColor("#FF1E45");// 红色时间字体

    private View mLastQuestionView;// 上一题
    private View mNextQuestionView;// 下一题
    private View mExerciseBottomContainer;// bottomview
    private TextView mTvNextQuestion;// 下一题
    private CommonDialog commonDialog;// 退出的弹窗

    /**
     * Answer-card entries. Each num is the question's index in the server list, and addPublishData
     * sets each status by page position.
     */
    public List<QuestionBean> mList = new ArrayList<>();// 答题卡的列表

    /*** 每题的作答时间 **/
    private Map<String, Long> mExamTimeCache;
    // 当前跳转页面
    public int mViewPagerIndex = -1;

    /**
     * Questions actually shown. The adapter holds this same list instance, so processData changes
     * it in place and then calls notifyDataSetChanged.
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList<>();

    // 唤醒锁
    private PowerManager.WakeLock mWakeLock;
    /**
     * Total used time at the moment the current page started being timed; updateQuestionTime
     * charges the difference from it.
     */
    private Long mCurrentBeforeTime = 0L;
    private String mExamNumber;
    private String mClassNumber;

    /**
     * @param examResult   试卷详情
     * @param examNumber   试卷编号
     * @param userNumber   用户编号
     * @param classNumber  班级编号
     * @param examStatus   考试状态
     * @param isCorrect    是否是订正
     * @param correctPosition  订正位置
     */
    public static void start(Activity activity, ExamResult examResult, String examNumber, String userNumber,
                             String classNumber, Integer examStatus, boolean isCorrect, int correctPosition, int skipPosition) {
        // The click gate stops a double tap from opening two exam pages; the result comes back
        // under REQUEST_CODE 15.
        if (SingleClickUtils.isAllowClick()) {
            // 页面跳转
            Intent intent = new Intent(activity, DoDiagnosticExamActivity.class);
            intent.putExtra(EXAM_NUMBER, examNumber);
            intent.putExtra(USER_NUMBER, userNumber);
            intent.putExtra(CLASS_NUMBER, classNumber);
            intent.putExtra(EXAM_STATUS, examStatus);
            intent.putExtra(ISCORRECT, isCorrect);
            intent.putExtra(EXERCISERESULTDATA, examResult);
            intent.putExtra(CORRECTPOSITION, correctPosition);
            intent.putExtra(SKIPPOSITION, skipPosition);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquirePowerLock() {
        // A partial wake lock keeps the CPU running while the screen may be off, so countdown
        // ticks keep arriving; the lock object is created once and reused.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "DoDiagnosticExamActivity");
        }
        // Acquired without a timeout; releasePowerLock in onDestroy is what lets it go.
        mWakeLock.acquire();
    }

    private void releasePowerLock() {
        // Releases only a held lock, so calling this without an earlier acquire does nothing.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * 处理返回事件，包括实体返回按钮、标题栏返回、系统级返回
     */
    private void handleBackEvent() {
        // The exit dialog appears only after questions have loaded; before that, onKeyDown falls
        // through to the default back handling and the page closes directly.
        if (mExamResult != null && mExamResult.getExamQuestionList() != null
                && !mExamResult.getExamQuestionList().isEmpty()) {
            if (isFinishing()) {
                return;
            }

            // The dialog is built once and reused. On exit it first charges the current page's
            // time, then half-submits, and the page finishes when that request completes. The 2000
            // ms gate stops repeated submits.
            if (commonDialog == null) {
                commonDialog = DialogUtils.dialogMessage(this,
                        "确认退出?", "已添加的内容，会自动为你保留",
                        "退出", "继续作答", new CommonDialog.OnCommonDialogClickListener() {
                            @Override
                            public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickFlag) {
                                switch (clickFlag) {
                                    case Ok:
                                        if (SingleClickUtils.isAllowClick(2000)) {
                                            GTHomeworkLog.INSTANCE.log("退出弹框确定退出");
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
            // Tapping outside and the back key cannot close it, so the user has to pick exit or
            // continue.
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    /**
     * Wires clicks and the pager; this must run before processData, because processData relies on
     * mResultVpAdapter existing.
     */
    private void initView() {
        // 设置点击事件
        mIvBack.setOnClickListener(this);
        mTvAnswerSheet.setOnClickListener(this);
        mLastQuestionView.setOnClickListener(this);
        mNextQuestionView.setOnClickListener(this);
        // The adapter gets the exam number and status read from the intent, which is why onCreate
        // reads the extras before calling this.
        mResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), mExamQuestionList,
                mExamNumber, mExamStatus, 5);
        mExamVp.setAdapter(mResultVpAdapter);
        mExamVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // On each page change the index label and bottom bar are refreshed and audio
                // pauses. updateQuestionTime runs while mCurrentPosition still points at the old
                // page, so the elapsed time goes to the page being left. Only then does
                // mCurrentPosition move.
                mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText(position + 1 + "/");
                mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                try {
                    GTHomeworkLog.INSTANCE
                            .log("当前是第%d题，题目id=%s", position + 1, mExamQuestionList.get(position).getId());
                } catch (Exception e) {
                    GTHomeworkLog.INSTANCE.exception(e);
                }
                updateExamBottomView(position);
                //切换Page时停止播放
                SimpleAudioPlayer.getInstance().pause();
                updateQuestionTime();
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe goes drag, settle, idle, which leaves isScrolled true. Dragging
                // past the last page goes drag, idle with no settle, leaving it false, and that
                // case opens the answer card.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //停在最后一页且未发生页面切换
                        if (mExamVp.getCurrentItem() == mResultVpAdapter.getCount() - 1 && !isScrolled) {
                            updateQuestionTime();
                            navigateToExamCardActivity();
                        }
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //手指拖动中
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //界面切换中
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

    //当前页码
    private int mCurrentPosition = 0;

    /**
     * 更新单个题目使用时间
     */
    private void updateQuestionTime() {
        //单题耗时
        if (DiagnosticExamGlobalVariable.isExamEnd() || mCurrentPosition >= mExamQuestionList.size()) {
            // Time stops being charged once the exam is marked ended, and a position beyond the
            // list is ignored.
            return;
        }
        String mCurrentQuestionId = mExamQuestionList.get(mCurrentPosition).getId();
        if (mExamTimeCache != null) {
            // For example, with mCurrentBeforeTime 100, a used time of 130 and 20 already cached
            // for the question, the cache becomes 50 and the baseline moves to 130.
            long questionTime = mExamTimeCache.get(mCurrentQuestionId) + getUsedTime() - mCurrentBeforeTime;
            mExamTimeCache.put(mCurrentQuestionId, questionTime);
        }
        // The baseline moves even without a cache, so time spent before the cache exists is not
        // charged later.
        mCurrentBeforeTime = getUsedTime();
    }

    public void goToLastQuestion() {
        // Does nothing on the first page; the jump is not animated.
        if (mExamVp.getCurrentItem() > 0) {
            mExamVp.setCurrentItem(mExamVp.getCurrentItem() - 1, false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void processData(DiagnosticExamResult mData) {
        mExamResult = mData;
        List<ExamQuestion> examQuestionList = mData.getExamQuestionList();
        // With no questions, only the error view is shown: no timer, no wake lock and no pages.
        if (examQuestionList == null || examQuestionList.size() == 0) {
            GTHomeworkLog.INSTANCE.log("获取作答题目列表数据为空");
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }
        // 有数据
        hideErrorView();
        mList.clear();
        // 设置标题
        mTvCourseTitle.setText(mData.getExamTitle());

        // 总共用时
        DiagnosticExamGlobalVariable.setUsedTime(mData.getUsedTime());
        // The first page's timing starts from the server's used time, so time from earlier
        // sessions is not charged again.
        mCurrentBeforeTime = mData.getUsedTime();
        // 获取唤醒锁
        acquirePowerLock();
        // 开启计时
        startExamTimeoutTimer();
        // 待订正状态（订正做题）
        if (mExamStatus == 30) {
            GTHomeworkLog.INSTANCE.log("考试状态是待订正");
            if (isCorrect) {
                GTHomeworkLog.INSTANCE.log("订正作答");
                if (correctPosition != -1) {
                    GTHomeworkLog.INSTANCE.log("单题订正");
                    // 单题订正只展示要订正的这一题
                    mExamQuestionList.clear();
                    // correctPosition must be a valid index into the server list; only that one
                    // question becomes a page.
                    ExamQuestion examQuestion = examQuestionList.get(correctPosition);
                    mExamQuestionList.add(examQuestion);
                    mResultVpAdapter.notifyDataSetChanged();
                    setCurrentPosition(0);
                    // Keeping size - 1 pages offscreen keeps every question fragment alive, so
                    // addPublishData can read every page. For a single page this is 0, which
                    // ViewPager raises to its minimum of 1.
                    mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
                    // 构造答题卡信息
                    QuestionBean questionBean = new QuestionBean();
                    // With the answer-sheet button hidden and correctPosition not -1,
                    // navigateToExamCardActivity refuses to open the card for this mode, so this
                    // entry is only used for submit status.
                    questionBean.setNum(0);
                    mList.add(questionBean);
                    // 设置下标
                    mTvAnswerSheet.setVisibility(View.GONE);
                    if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
                        mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                        mTvCurrentSize.setText(mExamVp.getCurrentItem() + 1 + "/");
                        mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                    }
                } else {
                    GTHomeworkLog.INSTANCE.log("多题订正");
                    mExamQuestionList.clear();

                    for (int i = 0; i < examQuestionList.size(); i++) {

                        // 多题订正只展示待改错的主观题
                        if (examQuestionList.get(i).getStatus() == 30
                                || examQuestionList.get(i).getStatus() == 10) {
                            if (!ExerciseType.isChoiceQuestion(examQuestionList.get(i).getExamQuestionType())) {
                                mExamQuestionList.add(examQuestionList.get(i));
                                QuestionBean questionBean = new QuestionBean();
                                questionBean.setNum(i);
                                mList.add(questionBean);
                            }
                        }
                    }
                    // 刷新数据
                    mResultVpAdapter.notifyDataSetChanged();
                    setCurrentPosition(0);
                    mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
                    if (mExamQuestionList != null && mExamQuestionList.size() > 0) {
                        mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                        mTvAnswerSheet.setVisibility(View.VISIBLE);
                        mTvCurrentSize.setText(mExamVp.getCurrentItem() + 1 + "/");
                        mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                    }
                }

            }
            // 非订正作答
        } else {
            GTHomeworkLog.INSTANCE.log("首次作答");
            mExamQuestionList.clear();
            // A first attempt shows every question, so each card entry's num equals its page
            // index.
            mExamQuestionList.addAll(examQuestionList);
            mResultVpAdapter.notifyDataSetChanged();
            mExamVp.setOffscreenPageLimit(mExamQuestionList.size() - 1);
            // 设置viewPage的位置
            setCurrentPosition(skipPosition);
            // 设置下标
            if (examQuestionList.size() > 0) {
                mLayoutExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText(mExamVp.getCurrentItem() + 1 + "/");
                mTvTotalSize.setText(mResultVpAdapter.getCount() + "");
                for (int i = 0; i < examQuestionList.size(); i++) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setNum(i);
                    mList.add(questionBean);
                }
            }
        }
        // 保存每题初始的时间
        if (mExamQuestionList != null) {
            // Each shown question starts from its server-side used time; a repeated id keeps the
            // later question's value.
            mExamTimeCache = new HashMap<>(mExamQuestionList.size());
            for (ExamQuestion questionDetailInfo : mExamQuestionList) {
                mExamTimeCache.put(questionDetailInfo.getId(), questionDetailInfo.getQuestionUsedTime());
            }
        }
    }


    /**
     * 提交问题处理
     */
    private ExamSubmitData addPublishData(int submitType) {
        // Question pages are read in page order, each adding a submit item.
        List<Fragment> list = getQuestionFragments();
        ExamSubmitData examSubmitData = new ExamSubmitData();
        examSubmitData.clazzNumber = mClassNumber;
        examSubmitData.examNumber = mExamNumber;
        examSubmitData.submitType = submitType;
        examSubmitData.submitItemList = new ArrayList<>();

        ExamPublishData examPublishData;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i);
                if (fragment instanceof DoDiagnosticExamFragment) {
                    DoDiagnosticExamFragment exerciseQuestionFragment = (DoDiagnosticExamFragment) fragment;
                    boolean isAnswered = exerciseQuestionFragment.isAnswered();
                    // The page's position is used as the answer card index. The bound check skips
                    // status updates when there are more pages than card entries.
                    if (mList.size() - 1 >= i) {
                        // 1 marks an answered question and 0 an unanswered one on the answer card.
                        mList.get(i).setStatus(isAnswered ? 1 : 0);
                    }
                    examPublishData = exerciseQuestionFragment.getExercisePublishData();
                    NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
                    submitItem.items = examPublishData.items;
                    submitItem.questionId = examPublishData.questionId;
                    // A question with no cached time is submitted with a used time of 0.
                    if (mExamTimeCache != null && mExamTimeCache.get(examPublishData.questionId) != null) {
                        submitItem.questionUsedTime = mExamTimeCache.get(examPublishData.questionId);
                    } else {
                        submitItem.questionUsedTime = 0;
                    }
                    examSubmitData.submitItemList.add(submitItem);
                }
            }
        }

        return examSubmitData;
    }

    /**
     * The question pages, in page order. The FragmentManager also holds the fragment that
     * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
     */
    private List<Fragment> getQuestionFragments() {
        // Keeps only the question pages, in the FragmentManager's order.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoDiagnosticExamFragment) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    /**
     * 跳转到答题卡页面
     */
    private void navigateToExamCardActivity() {
        // 可以跳转
        boolean jump = (mExamStatus == 10
                || mExamStatus == 35
                || (isCorrect && correctPosition == -1
                && mExamStatus == 30));
        if (jump) {
            GTHomeworkLog.INSTANCE.log("可以跳转到答题卡");
            ExamSubmitData examSubmitData = addPublishData(2);

            DiagnosticExamCardActivity.start(this, mList, examSubmitData, mClassNumber, isCorrect, mExamNumber);
        }
    }

    /**
     * 获取学生作答题目列表
     */
    private void requestData() {
        // Without an exam or class number, the request cannot be built, so the page shows an error
        // toast and closes.
        if (mExamNumber == null || mClassNumber == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("examNumber", mExamNumber);
        hashMap.put("clazzNumber", mClassNumber);
        hashMap.put("userNumber", mUserNumber);
        hashMap.put("sid", SignInUser.getInstance().getSessionId());
        // The request runs on an IO thread, and its result is delivered on the main thread, bound
        // to this activity, so processData can touch views.
        APIFactory.Companion.getApiService(DiagnosticApiService.class).getDiagnosticExamDetail(hashMap)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<DiagnosticExamResult>(this) {
                    @Override
                    public boolean onFailure(Throwable t, String msg, int code) {
                        GTHomeworkLog.INSTANCE.log("获取摸底测数据失败 msg = " + msg + "code = " + code);
                        // Logs the failure, then leaves the default error handling to
                        // DefaultObserver.
                        return super.onFailure(t, msg, code);
                    }

                    @Override
                    public void onSuccess(@NonNull DiagnosticExamResult result) {
                        super.onSuccess(result);
                        GTHomeworkLog.INSTANCE.log("获取摸底测数据成功");
                        processData(result);
                    }
                });
    }

    /**
     * 提交题目信息
     *
     * @param examSubmitData 提交信息
     */
    private void requestPublishQuestion(ExamSubmitData examSubmitData) {
        // Forces type 1 whatever the caller built and attaches the total used time. The page
        // closes after success, and also after any failure the base observer does not handle
        // itself.
        examSubmitData.submitType = 1;
        examSubmitData.usedTime = DiagnosticExamGlobalVariable.getUsedTime();
        APIFactory.Companion.getApiService(DiagnosticApiService.class).submitDiagnosticExam(examSubmitData)
                .compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<PublishData>() {
            @Override
            public boolean onFailure(Throwable t, String msg, int code) {
                GTHomeworkLog.INSTANCE.log("半提交失败 msg = " + msg + " code = " + code);
                // 处理通用弹窗
                if (super.onFailure(t, msg, code)) {
                    return true;
                }
                finish();
                return false;
            }

            @Override
            public void onSuccess(PublishData publishData) {
                super.onSuccess(publishData);
                GTHomeworkLog.INSTANCE.log("半提交成功");
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so a held key does not repeat. The event is
        // consumed only while the exit dialog shows, so without loaded questions back closes the
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackEvent();
            if (commonDialog != null && commonDialog.isShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        setContentView(R.layout.activity_do_diagnostic_exam);

        // ImmersionBar attaches its own fragment here, which is why getQuestionFragments filters
        // the FragmentManager's list.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        EventBus.getDefault().register(this);

        mLayoutExerciseIndex = findViewById(R.id.diagnostic_exam_ll_exercise_index);
        mIvBack = findViewById(R.id.diagnostic_exam_iv_back);
        mTvCurrentSize = findViewById(R.id.diagnostic_exam_tv_current_size);
        mTvTotalSize = findViewById(R.id.diagnostic_exam_tv_total_size);
        mExamVp = findViewById(R.id.diagnostic_exam_exercise_vp);
        mTvCourseTitle = findViewById(R.id.diagnostic_exam_tv_course_title);
        mTvAnswerSheet = findViewById(R.id.diagnostic_exam_tv_answer_sheet);
        mTvTimer = findViewById(R.id.diagnostic_exam_tv_timer);

        // 底部view
        mLastQuestionView = findViewById(R.id.ll_last_question);
        mNextQuestionView = findViewById(R.id.ll_next_question);
        mExerciseBottomContainer = findViewById(R.id.diagnostic_exam_bottom);
        mTvNextQuestion = findViewById(R.id.tv_next_question);

        // Extras are read before initView because the adapter needs the exam number and status.
        mExamNumber = getIntent().getStringExtra(EXAM_NUMBER);
        mUserNumber = getIntent().getStringExtra(USER_NUMBER);
        mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        isCorrect = getIntent().getBooleanExtra(ISCORRECT, false);
        correctPosition = getIntent().getIntExtra(CORRECTPOSITION, -1);
        skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);
        mThisSubmitItem = getIntent().getParcelableArrayListExtra(MTHISSUBMITITEM);
        initView();
        setupErrorView(findViewById(R.id.diagnostic_exam_activity_container),
                DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));

        // 清理所有临时文件
        FileUtil.deleteValdenixFile();

        // Resets the shared exam state in DiagnosticExamGlobalVariable, which the timer and
        // updateQuestionTime read and write, before data loads.
        DiagnosticExamGlobalVariable.reset();
        // 埋点
        if (mExamNumber != null) {
            DiagnosticExamStatisticalUtils.INSTANCE.uploadExamEvent(this,
                    "YOUR_DIAGNOSTIC_APP_ID", mExamNumber);
        }
        // 请求数据
        if (mExamResult == null) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        // 释放音频播放
        SimpleAudioPlayer.getInstance().release();
        // 解注册
        EventBus.getDefault().unregister(this);
        // 关闭计时
        mTvTimer.stopCountdown();
        // 释放唤醒
        releasePowerLock();

        super.onDestroy();
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent event) {
        // Any posted CloseActivityEvent closes this page, on the posting thread.
        finish();
    }

    /**
     * 摸底测的计时器
     */
    private void startExamTimeoutTimer() {
        GTHomeworkLog.INSTANCE.log("开始计时");
        if (!canShowExamTimeoutTimer()) {
            return;
        }
        // Remaining seconds equal total minus used; for example 1800 - 1200 = 600, which
        // updateTimer shows in red because it is not above 600.
        long totalTime = mExamResult.getExamTotalTime() - mExamResult.getUsedTime();
        mTvTimer.setSeconds(totalTime);
        mTvTimer.setShowType(2);
        Map<String, String> map = mTvTimer.getStartShowTime(totalTime, 2);
        updateTimer(false, map.get("minute") + ":" + map.get("second"), totalTime);

        mTvTimer.startCountdown(new CommonCountDownView.CountDownTextViewListener() {
            @Override
            public void countDown(String day, String hour, String minute, String second, long timeLong) {
                updateTimer(false, minute + ":" + second, timeLong);
                if (mExamResult != null) {
                    // Each tick adds 1 to the used time and mirrors it globally. That total is
                    // what updateQuestionTime splits between questions.
                    mExamResult.setUsedTime(mExamResult.getUsedTime() + 1);
                    DiagnosticExamGlobalVariable.setUsedTime(mExamResult.getUsedTime());
                }
                // totalTime is the remaining time captured at start. If it was already 0 or less,
                // the first tick marks the exam ended; otherwise this happens when a tick reports
                // 0 remaining.
                if (totalTime <= 0) {
                    GTHomeworkLog.INSTANCE.log("更新考试截止状态，已截止");
                    DiagnosticExamGlobalVariable.updateExamEnd();
                } else {
                    // The exam is marked ended once the remaining time reaches zero.
                    if (timeLong <= 0) {
                        GTHomeworkLog.INSTANCE.log("更新考试截止状态，做题过程中截止");
                        DiagnosticExamGlobalVariable.updateExamEnd();
                    }
                }
            }

            @Override
            public void countDownError() {
                GTHomeworkLog.INSTANCE.log("摸底测考试倒计时出现错误");
                mTvTimer.stopCountdown();
            }

            @Override
            public void countDownFinish() {
                // Passing isOver as true shows the timeout text and sets the global timeout flag.
                updateTimer(true, "00:00", 0);
                GTHomeworkLog.INSTANCE.log("摸底测考试倒计时结束");
                mTvTimer.stopCountdown();
            }
        });
    }

    /**
     * 获取黑色计时器
     */
    @NonNull
    private Drawable getBlackTimerDrawable() {
        // Loaded on first use and then reused for every tick.
        if (mDrawableBlackTimer == null) {
            mDrawableBlackTimer = getResources().getDrawable(R.drawable.ic_black_timer);
        }
        return mDrawableBlackTimer;
    }

    /**
     * 获取红色计时器
     */
    @NonNull
    private Drawable getRedTimerDrawable() {
        if (mDrawableRedTimer == null) {
            mDrawableRedTimer = getResources().getDrawable(R.drawable.ic_red_timer);
        }
        return mDrawableRedTimer;
    }

    /**
     * 更新计时器
     */
    private void updateTimer(boolean isOver, String time, long timeLong) {
        // Picks the icon and colour from the remaining seconds: 601 gives black, 600 and 1 give
        // red, and 0 or less gives black again.
        if (mExamResult == null) {
            return;
        }
        // 显示结束时间
        Drawable timer;
        int color;
        if (timeLong > TIME_TEN_MINUTES_IN_SECONDS) {
            // 大于10分钟黑色计时器
            timer = getBlackTimerDrawable();
            color = COLOR_TIMER_BLACK;
        } else if (timeLong > 0) {
            // 大于0分钟，但不足10分钟时，红色计时器
            timer = getRedTimerDrawable();
            color = COLOR_TIMER_RED;
        } else {
            // 已结束，展示黑色计时器
            timer = getBlackTimerDrawable();
            color = COLOR_TIMER_BLACK;
        }
        // 更新时间图标
        mTvTimer.setCompoundDrawablesWithIntrinsicBounds(timer, null, null, null);
        mTvTimer.setTextColor(color);

        if (isOver) {
            GTHomeworkLog.INSTANCE.log("已超时");
            mTvTimer.setText(R.string.exam_time_out);
        } else {
            GTHomeworkLog.INSTANCE.log("未超时");
            mTvTimer.setText(time);
        }
        // Every tick writes false, so only countDownFinish leaves the timeout flag set.
        DiagnosticExamGlobalVariable.setDoExamTimeout(isOver);
    }

    /**
     * 判断是否显示考试倒计时，并更新计时器的可见性
     *
     * @return 是否显示考试倒计时
     */
    public boolean canShowExamTimeoutTimer() {
        // When the timer is hidden, no countdown runs, the used time never grows, and
        // updateQuestionTime adds 0 to each question.
        boolean shouldShowTimer = mExamResult != null && mExamResult.canShowCountDownTimer();
        mTvTimer.setVisibility(shouldShowTimer ? View.VISIBLE : View.GONE);
        GTHomeworkLog.INSTANCE.log("是否显示考试倒计时计时器 = " + shouldShowTimer);
        return shouldShowTimer;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 暂停音乐
        SimpleAudioPlayer.getInstance().pause();
    }

    @Override
    protected void onRefreshData() {
        // Requests the exam again; processData then rebuilds the pages and starts the countdown
        // and wake lock again.
        super.onRefreshData();
        GTHomeworkLog.INSTANCE.log("摸底测刷新数据");
        requestData();
    }


    // --------------------------题目变动----------------------------

    // 获取当前选中的题目的位置
    public int getCurrentPosition() {
        return mExamVp.getCurrentItem();
    }

    // 是否最后一页
    public boolean isLastPosition() {
        // Compares against the adapter's count, which matches mExamQuestionList once processData
        // has notified the adapter.
        return mExamVp.getCurrentItem() == mResultVpAdapter.getCount() - 1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.diagnostic_exam_iv_back) { // 返回
            GTHomeworkLog.INSTANCE.log("点击返回");
            handleBackEvent();
        } else if (id == R.id.diagnostic_exam_tv_answer_sheet) { // 答题卡
            GTHomeworkLog.INSTANCE.log("点击答题卡");
            updateQuestionTime();
            // The current page's time is charged before the card reads the cached times.
            navigateToExamCardActivity();
        } else if (id == R.id.ll_last_question) { // 上一题
            GTHomeworkLog.INSTANCE.log("点击上一题");
            goToLastQuestion();
        } else if (id == R.id.ll_next_question) { // 下一题
            GTHomeworkLog.INSTANCE.log("点击下一题");
            setNextPosition();
        }
    }


    /**
     * 设置下一个页面的位置
     */
    public void setNextPosition() {
        // On the last page, "next" opens the answer card instead, matching the submit label set by
        // updateExamBottomView. For example, with 3 pages and page 2 current, the card opens.
        if (mResultVpAdapter.getCount() - 1 > mExamVp.getCurrentItem()) {
            mExamVp.setCurrentItem(mExamVp.getCurrentItem() + 1, false);
        } else {
            // 跳转
            updateQuestionTime();
            navigateToExamCardActivity();
        }
    }

    /**
     * 设置页面的位置
     */
    public void setCurrentPosition(int position) {
        // The bottom bar is updated directly, because setCurrentItem to the page already shown
        // fires no onPageSelected.
        if (position == -1 || position >= mExamQuestionList.size()) {
            mExamVp.setCurrentItem(0, false);
            updateExamBottomView(0);
        } else {
            mExamVp.setCurrentItem(position, false);
            updateExamBottomView(position);
        }

    }

    /**
     * 更新bottomView
     *
     * @param position
     */
    private void updateExamBottomView(int position) {
        // Button states change only while the bottom bar is visible.
        if (mExerciseBottomContainer != null
                && mExerciseBottomContainer.getVisibility() == View.VISIBLE) {
            try {
                GTHomeworkLog.INSTANCE.log("当前page下标：%d,题目ID：%s", position, mExamQuestionList.get(position).getId());
            } catch (Exception e) {
                GTHomeworkLog.INSTANCE.exception(e);
            }
            // With one question, "previous" is disabled and "next" reads as submit, leading to the
            // answer card.
            if (mExamQuestionList.size() == 1) {
                // 总共1道的情况
                mLastQuestionView.setEnabled(false);
                mNextQuestionView.setEnabled(true);
                // 显示提交
                mTvNextQuestion.setText(R.string.exam_submit);
            } else {
                if (position == 0) {
                    // 第一题，上一题不可点
                    mLastQuestionView.setEnabled(false);
                    mNextQuestionView.setEnabled(true);
                    mTvNextQuestion.setText(R.string.exam_next_question);
                } else if (position == mExamQuestionList.size() - 1) {
                    // 最后一题，下一题按钮，文案变为交卷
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

    }

    public long getUsedTime() {
        // Returns 0 until processData has stored the exam data.
        return mExamResult != null ? mExamResult.getUsedTime() : 0;
    }

    public String getClassNumber() {
        return mClassNumber;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public int getCorrectPosition() {
        return correctPosition;
    }

    public List<SubmitItem> getThisSubmit() {
        return mThisSubmitItem;
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        // Exposed so question pages can reach the pager.
        return mExamVp;
    }

    /**
     * 半提交数据的方法
     */
    public void halfSubmit() {
        GTHomeworkLog.INSTANCE.log("半提交");
        // No submission is started once the page is already closing.
        if (isFinishing()) {
            return;
        }
        ExamSubmitData examSubmitData = addPublishData(1);
        if (examSubmitData == null) {
            GTHomeworkLog.INSTANCE.log("提交数据为空");
            ToastManager.getInstance().showToastCenter(this, "无数据需要提交");
            return;
        }
        requestPublishQuestion(examSubmitData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 with result 13 carries the page chosen on the answer card;
        // setCurrentPosition falls back to page 0 if that page is out of range.
        if (requestCode == 12) {
            if (resultCode == 13 && data != null) {
                //跳转定位
                int position = data.getIntExtra("diagnostic_position", 0);
                GTHomeworkLog.INSTANCE.log("答题卡返回选中题目:%d", position);
                setCurrentPosition(position);
            }
        }
    }
}
