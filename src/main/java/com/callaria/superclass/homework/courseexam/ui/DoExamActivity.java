/*
 * Runs one sitting of a course exam: it fetches the exam result, shows the selected questions as
 * ExamFragment pages in a ViewPager, shows the remaining time and stores a partial submit when the
 * user leaves. onCreate reads the intent extras before initView builds the adapter. requestData
 * then hands the response to processData, which fills mExamQuestionList and the matching
 * QuestionBean list and starts both timers. A background Timer adds one second of used time per
 * tick and posts to ExamTimerHandler, so updateTimer redraws on the main thread. addPublishData
 * reads answers back from the live page fragments.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamPublishData;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.bean.exam.ExamResult;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.business.SubmitExamManager;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.courseexam.api.CourseExamApiService;
import com.callaria.superclass.homework.courseexam.business.ExamGlobalVariable;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 做考试的界面
 */
@Route(path = "/exam/DoExamActivity")
public final class DoExamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys for the launch intent extras that onCreate reads; start writes and onCreate reads the
     * skip position with the literal "skipPosition", which equals SKIPPOSITION.
     */
    public static final String CLASS_NUMBER = "CLASS_NUMBER";
    public static final String CORRECTPOSITION = "correctPosition";
    public static final String EXAM_NUMBER = "EXAM_NUMBER";
    public static final String EXAM_STATUS = "EXAM_STATUS";
    public static final String EXERCISERESULTDATA = "mExamResult";
    public static final String ISCORRECT = "isCorrect";
    public static final String MTHISSUBMITITEM = "mThisSubmitItem";
    /**
     * start launches this activity for a result with this code; setBackThisSubmit answers with the
     * literal 16, the value of RESULT_CODE_SINGLE_CORRECT.
     */
    public static final int REQUEST_CODE = 15;
    public static final int RESULT_CODE_SINGLE_CORRECT = 16;
    public static final int RESULT_CODE_SINGLE_CORRECT_AND_FINISH = 17;
    public static final String SKIPPOSITION = "skipPosition";
    private static final long TIMER_PERIOD_ONE_SECOND = 1000L;
    /**
     * Remaining time, in seconds, at or below which the timer turns red; 600 seconds is ten
     * minutes.
     */
    private static final long TIME_TEN_MINUTES_IN_SECONDS = 600l;
    public static final String USER_NUMBER = "USER_NUMBER";

    /**
     * The timer text is black while more than ten minutes remain and also after time runs out; it
     * is red from ten minutes down to one second.
     */
    private static final int COLOR_TIMER_BLACK = Color.parseColor("#020822");
    private static final int COLOR_TIMER_RED = Color.parseColor("#FF1E45");

    private CommonDialog commonDialog;
    /**
     * Index into the server's question list of the single question shown in correction mode, or -1
     * when all eligible questions are shown.
     */
    private int correctPosition;
    private String examNumber;
    private ExamResultVpAdapter exerciseResultVpAdapter;
    private InterceptMoveTouchEventViewPager exerciseVp;
    private boolean isCorrect;
    /**
     * Set false when a drag starts and true on settling or idle. A drag that ends on the last page
     * with no settling phase, as when pulling past the end, reaches idle while this is still
     * false.
     */
    boolean isScrolled;
    private ImageView ivBack;
    private LinearLayout llExerciseIndex;
    private String mClassNumber;
    /**
     * Timer icons loaded on first use and cached, because updateTimer runs every second.
     */
    @Nullable
    private Drawable mDrawableBlackTimer;
    @Nullable
    private Drawable mDrawableRedTimer;
    /**
     * One-shot timer that fires at the exam deadline; mExamTimeoutTimer below ticks once a second
     * to count used time.
     */
    private Timer mExamEndTimer;
    /**
     * Null until processData runs; both timers, updateTimer and handleBackEvent check it before
     * use.
     */
    private ExamResult mExamResult;
    private Timer mExamTimeoutTimer;
    private TextView mTextViewTimer;
    /**
     * Answers of the single corrected question, returned to the caller through the activity
     * result.
     */
    public List<SubmitItem> mThisSubmitItem;
    private int skipPosition;
    private TextView tvAnswerSheet;
    private TextView tvCourseTitle;
    private TextView tvCurrentSize;
    private TextView tvTotalSize;
    private String userNumber;
    /**
     * Handed to the adapter in initView; processData clears and refills it in place and then calls
     * notifyDataSetChanged, so the adapter never needs to be rebuilt.
     */
    private List<ExamQuestion> mExamQuestionList = new ArrayList();
    /**
     * -1 when the launch intent has no status. processData, navigateToExamCardActivity and the
     * adapter compare it with 10, 30 and 35.
     */
    private int mExamStatus = -1;
    /**
     * One entry per page, in page order; num is the question's index in the server list, and
     * addPublishData sets status. This list is passed to the answer sheet.
     */
    public List<QuestionBean> list = new ArrayList();
    /**
     * Page index recorded each time a drag begins.
     */
    public int mViewPagerIndex = -1;
    /**
     * Created while the activity is constructed on the main thread, so the handler uses the main
     * looper and its messages run on the UI thread.
     */
    private ExamTimerHandler mTimerHandler = new ExamTimerHandler(this);

    /**
     * Carries timer ticks from the Timer thread to the main thread. The weak reference keeps a
     * pending tick from holding the activity, and a tick that arrives after the activity is
     * collected is dropped.
     */
    private static final class ExamTimerHandler extends Handler {
        private static final int MSG_TICK = 1;
        @NonNull
        private WeakReference<DoExamActivity> activityRef;

        static void cancelTimer(ExamTimerHandler handler) {
            handler.removeTick();
        }

        static void scheduleTimer(ExamTimerHandler handler) {
            handler.sendTick();
        }

        private ExamTimerHandler(@NonNull DoExamActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void removeTick() {
            // The literal 1 is MSG_TICK, so this clears only pending ticks.
            removeMessages(1);
        }

        private void sendTick() {
            sendEmptyMessage(1);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DoExamActivity activity = this.activityRef.get();
            // Ticks for a collected activity or with any other what value are ignored.
            if (activity != null && msg.what == 1) {
                activity.updateTimer();
            }
        }
    }

    /**
     * Must run after the views are found and the extras are read, because the adapter receives
     * examNumber and mExamStatus when it is constructed.
     */
    private void initView() {
        this.ivBack.setOnClickListener(this);
        this.tvAnswerSheet.setOnClickListener(this);
        this.exerciseResultVpAdapter = new ExamResultVpAdapter(getSupportFragmentManager(), this.mExamQuestionList, this.examNumber, this.mExamStatus);
        this.exerciseVp.setAdapter(this.exerciseResultVpAdapter);
        this.exerciseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            @SuppressLint({"SetTextI18n"})
            public void onPageSelected(int arg0) {
                // Shows the position as "n/" plus the total; for example, page index 2 of 5 reads
                // "3/" and "5". Both audio players are paused so audio from the previous page
                // stops.
                DoExamActivity.this.llExerciseIndex.setVisibility(View.VISIBLE);
                DoExamActivity.this.tvCurrentSize.setText((arg0 + 1) + "/");
                DoExamActivity.this.tvTotalSize.setText("" + DoExamActivity.this.exerciseResultVpAdapter.getCount());
                GTHomeworkLog.INSTANCE.log("页面切换" + ((Object) DoExamActivity.this.tvCurrentSize.getText()) + ((Object) DoExamActivity.this.tvTotalSize.getText()));
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                    // The states are the ViewPager constants: 0 is idle, 1 is dragging and 2 is
                    // settling.
                    case 0:
                        // settling on the last page without a fling opens the answer sheet
                        if (DoExamActivity.this.exerciseVp.getCurrentItem() == DoExamActivity.this.exerciseResultVpAdapter.getCount() - 1 && !DoExamActivity.this.isScrolled) {
                            DoExamActivity.this.navigateToExamCardActivity();
                        }
                        // Setting the flag on idle stops a later idle without a new drag from
                        // opening the answer sheet again.
                        DoExamActivity.this.isScrolled = true;
                        break;
                    case 1:
                        DoExamActivity.this.isScrolled = false;
                        break;
                    case 2:
                        DoExamActivity.this.isScrolled = true;
                        break;
                }
                // Records which page the user started dragging from.
                if (arg0 == 1) {
                    DoExamActivity doExamActivity = DoExamActivity.this;
                    doExamActivity.mViewPagerIndex = doExamActivity.exerciseVp.getCurrentItem();
                }
            }
        });
    }

    /**
     * Cancels any earlier timer first, so a refresh that runs processData again does not leave two
     * timers each adding a second. updateTimer runs once at once so the text is correct before the
     * first tick 1000 ms later. canShowExamTimeoutTimer also hides the text when no countdown
     * applies.
     */
    private void startExamTimeoutTimer() {
        GTHomeworkLog.INSTANCE.log("开始计时");
        cancelExamTimeoutTimer();
        if (canShowExamTimeoutTimer()) {
            updateTimer();
            this.mExamTimeoutTimer = new Timer();
            this.mExamTimeoutTimer.schedule(new TimerTask() {

                @Override // java.util.TimerTask
                public void run() {
                    // Runs on the Timer's own thread. It adds one second of used time, mirrors it
                    // to ExamGlobalVariable for halfSubmit, and sends a tick so the redraw happens
                    // on the main thread.
                    if (DoExamActivity.this.mExamResult != null) {
                        DoExamActivity.this.mExamResult.setUsedTime(DoExamActivity.this.mExamResult.getUsedTime() + 1);
                        ExamGlobalVariable.setUsedTime(DoExamActivity.this.mExamResult.getUsedTime());
                        DoExamActivity.ExamTimerHandler.scheduleTimer(DoExamActivity.this.mTimerHandler);
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * The delay is the deadline minus the server's current time, taken as seconds. For example,
     * endTime 1000 and server time 940 give 60, so the task fires after 60000 ms. A value of zero
     * or less marks the exam ended at once and schedules nothing.
     */
    private void startExamEndTimer() {
        GTHomeworkLog.INSTANCE.log("开启考试截止定时器");
        cancelExamEndTimer();
        ExamResult examResult = this.mExamResult;
        if (examResult != null) {
            long seconds = examResult.getEndTime() - this.mExamResult.getServerCurrentTime();
            if (seconds <= 0) {
                ExamGlobalVariable.updateExamEnd();
                return;
            }
            this.mExamEndTimer = new Timer();
            this.mExamEndTimer.schedule(new TimerTask() {

                @Override // java.util.TimerTask
                public void run() {
                    // The task cancels its own Timer so the thread ends, then posts the end flag
                    // to the main thread through the handler.
                    DoExamActivity.this.cancelExamEndTimer();
                    DoExamActivity.this.mTimerHandler.post(new Runnable() {

                        @Override // java.lang.Runnable
                        public void run() {
                            ExamGlobalVariable.updateExamEnd();
                        }
                    });
                }
            }, seconds * 1000);
        }
    }

    /**
     * Besides answering, this shows or hides the timer text. Every caller therefore also
     * updates its visibility.
     */
    public boolean canShowExamTimeoutTimer() {
        boolean canShow = true;
        ExamResult examResult = this.mExamResult;
        if (examResult == null || !examResult.canShowCountDownTimer()) {
            canShow = false;
        }
        this.mTextViewTimer.setVisibility(canShow ? View.VISIBLE : View.GONE);
        return canShow;
    }

    /**
     * The field is nulled because a cancelled Timer cannot schedule again; the start methods
     * create a new one each time.
     */
    private void cancelExamTimeoutTimer() {
        Timer timer = this.mExamTimeoutTimer;
        if (timer != null) {
            timer.cancel();
            this.mExamTimeoutTimer = null;
        }
    }

    private void cancelExamEndTimer() {
        Timer timer = this.mExamEndTimer;
        if (timer != null) {
            timer.cancel();
            this.mExamEndTimer = null;
        }
    }

    /**
     * Remaining seconds are the total minus the used time, in three bands. For example, total 3600
     * and used 3100 leave 500, which shows in red as "08:20". A value of 0 or less shows the
     * timeout string, and the timeout flag is published on every call.
     */
    private void updateTimer() {
        if (this.mExamResult != null) {
            long remainTime = this.mExamResult.getExamTotalTime() - this.mExamResult.getUsedTime();
            int timerColor = COLOR_TIMER_BLACK;
            Drawable drawable;
            String timerText;
            boolean isTimeout;
            if (remainTime > TIME_TEN_MINUTES_IN_SECONDS) {
                drawable = getBlackTimerDrawable();
                timerText = getTimerTime(remainTime);
                isTimeout = false;
            } else if (remainTime <= 0) {
                drawable = getBlackTimerDrawable();
                timerText = "";
                isTimeout = true;
            } else {
                drawable = getRedTimerDrawable();
                timerText = getTimerTime(remainTime);
                timerColor = COLOR_TIMER_RED;
                isTimeout = false;
            }
            this.mTextViewTimer.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.mTextViewTimer.setTextColor(timerColor);
            if (isTimeout) {
                GTHomeworkLog.INSTANCE.log("已超时");
                this.mTextViewTimer.setText(R.string.exam_time_out);
            } else {
                this.mTextViewTimer.setText(timerText);
            }
            ExamGlobalVariable.setDoExamTimeout(isTimeout);
        }
    }

    @NonNull
    private Drawable getBlackTimerDrawable() {
        if (this.mDrawableBlackTimer == null) {
            this.mDrawableBlackTimer = getResources().getDrawable(R.drawable.ic_black_timer);
        }
        return this.mDrawableBlackTimer;
    }

    @NonNull
    private Drawable getRedTimerDrawable() {
        if (this.mDrawableRedTimer == null) {
            this.mDrawableRedTimer = getResources().getDrawable(R.drawable.ic_red_timer);
        }
        return this.mDrawableRedTimer;
    }

    /**
     * Formats seconds as zero-padded minutes and seconds. For example, 125 gives 2 minutes and 5
     * seconds, which is "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    private String getTimerTime(long remainTime) {
        StringBuilder sb = new StringBuilder();
        long minute = TimeUnit.SECONDS.toMinutes(remainTime);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        long second = remainTime - (60 * minute);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

    /**
     * The answer sheet opens for status 10 or 35, or for status 30 in correction mode with no
     * single question. Building submit type 2 also refreshes each QuestionBean's answered status
     * before the list is passed on.
     */
    private void navigateToExamCardActivity() {
        boolean openCard;
        int examStatus = this.mExamStatus;
        if (examStatus == 10 || examStatus == 35) {
            openCard = true;
        } else {
            openCard = this.isCorrect && this.correctPosition == -1 && examStatus == 30;
        }
        if (openCard) {
            ExamSubmitData data = addPublishData(2);
            ExamCardActivity.start(this, this.list, data, this.mClassNumber, this.isCorrect, this.examNumber);
            GTHomeworkLog.INSTANCE.log("跳转到答题卡");
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void processData(ExamResult data) {
        // Stored before the empty check, so timers and back handling can see the result even when
        // the no-data error view is shown; in that case neither timer is started.
        this.mExamResult = data;
        List<ExamQuestion> questionList = this.mExamResult.getExamQuestionList();
        if (questionList == null || questionList.size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }
        hideErrorView();
        // Cleared on every non-empty response so a refresh does not append duplicate entries.
        this.list.clear();
        this.tvCourseTitle.setText(this.mExamResult.getExamTitle());
        // Seeds the shared used time before the first tick so a partial submit right away sends
        // the server's value.
        ExamGlobalVariable.setUsedTime(this.mExamResult.getUsedTime());
        startExamTimeoutTimer();
        startExamEndTimer();
        // With status 30, only correction mode changes the pages, either to one question or to a
        // filtered set; without correction mode the branch returns and leaves the pages as they
        // were. Any other status shows every question.
        if (this.mExamStatus == 30) {
            if (this.isCorrect) {
                if (this.correctPosition != -1) {
                    this.mExamQuestionList.clear();
                    // correctPosition must be a valid index into the server list, otherwise get
                    // throws.
                    ExamQuestion examQuestion = questionList.get(this.correctPosition);
                    this.mExamQuestionList.add(examQuestion);
                    this.exerciseResultVpAdapter.notifyDataSetChanged();
                    setCurrentPosition(0);
                    // A limit of size minus 1 keeps every page attached, which addPublishData and
                    // getPreImage depend on. With one page this is 0, which ViewPager raises to 1.
                    this.exerciseVp.setOffscreenPageLimit(this.mExamQuestionList.size() - 1);
                    QuestionBean bean = new QuestionBean();
                    bean.setNum(0);
                    this.list.add(bean);
                    // The single-question view has no answer sheet, so its button is hidden.
                    this.tvAnswerSheet.setVisibility(View.GONE);
                    List<ExamQuestion> examQuestions = this.mExamQuestionList;
                    if (examQuestions != null && examQuestions.size() > 0) {
                        this.llExerciseIndex.setVisibility(View.VISIBLE);
                        this.tvCurrentSize.setText((this.exerciseVp.getCurrentItem() + 1) + "/");
                        this.tvTotalSize.setText("" + this.exerciseResultVpAdapter.getCount());
                        return;
                    }
                    return;
                }
                this.mExamQuestionList.clear();
                for (int i = 0; i < questionList.size(); i++) {
                    // Each question needs a non-null status because intValue is called on it. Only
                    // status 30 or 10 questions that are not choice questions are kept.
                    if ((questionList.get(i).getStatus().intValue() == 30 || questionList.get(i).getStatus().intValue() == 10) && !ExerciseType.isChoiceQuestion(questionList.get(i).getExamQuestionType())) {
                        this.mExamQuestionList.add(questionList.get(i));
                        QuestionBean bean = new QuestionBean();
                        // num keeps the server index. For example, if questions 0 and 2 pass the
                        // filter, pages 0 and 1 hold entries with num 0 and 2.
                        bean.setNum(i);
                        this.list.add(bean);
                    }
                }
                this.exerciseResultVpAdapter.notifyDataSetChanged();
                setCurrentPosition(0);
                this.exerciseVp.setOffscreenPageLimit(this.mExamQuestionList.size() - 1);
                List<ExamQuestion> examQuestions = this.mExamQuestionList;
                if (examQuestions != null && examQuestions.size() > 0) {
                    this.llExerciseIndex.setVisibility(View.VISIBLE);
                    this.tvAnswerSheet.setVisibility(View.VISIBLE);
                    this.tvCurrentSize.setText((this.exerciseVp.getCurrentItem() + 1) + "/");
                    this.tvTotalSize.setText("" + this.exerciseResultVpAdapter.getCount());
                    return;
                }
                return;
            }
            return;
        }
        this.mExamQuestionList.clear();
        this.mExamQuestionList.addAll(questionList);
        this.exerciseResultVpAdapter.notifyDataSetChanged();
        this.exerciseVp.setOffscreenPageLimit(this.mExamQuestionList.size() - 1);
        // skipPosition is -1 when absent; setCurrentPosition turns -1 or an index past the end
        // into page 0.
        setCurrentPosition(this.skipPosition);
        if (questionList.size() > 0) {
            this.llExerciseIndex.setVisibility(View.VISIBLE);
            this.tvCurrentSize.setText((this.exerciseVp.getCurrentItem() + 1) + "/");
            this.tvTotalSize.setText("" + this.exerciseResultVpAdapter.getCount());
            for (int a = 0; a < questionList.size(); a++) {
                QuestionBean bean = new QuestionBean();
                bean.setNum(a);
                this.list.add(bean);
            }
        }
    }

    /**
     * Without an exam number or class number nothing is requested and the screen closes with a
     * toast. userNumber is sent even if it is null.
     */
    private void requestData() {
        if (this.examNumber == null || this.mClassNumber == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("examNumber", this.examNumber);
        params.put("clazzNumber", this.mClassNumber);
        params.put("userNumber", this.userNumber);
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("entryType", 0);
        final long startTime = System.currentTimeMillis();
        APIFactory.Companion.getApiService(CourseExamApiService.class).getExamResult(params).compose(TransformHelper.observableIO2Main(this)).subscribe(new DefaultObserver<ExamResult>(this) {

            @Override
            public void onSuccess(@NonNull ExamResult examResult) {
                super.onSuccess(examResult);
                // Uploads the request's round trip in milliseconds, measured from just before the
                // call was built.
                HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(DoExamActivity.this, "5440750012295168", System.currentTimeMillis() - startTime);
                DoExamActivity.this.processData(examResult);
            }
        });
    }

    /**
     * SingleClickUtils drops rapid repeated taps, so a double tap starts one screen. The status
     * Integer is read back with getIntExtra, and a missing value becomes -1.
     */
    public static void start(Activity context, @Nullable ExamResult examResult, String examNumber, String userNumber, String classNumber, Integer status, boolean isCorrect, int correctPosition, int skipPosition) {
        if (SingleClickUtils.isAllowClick()) {
            Intent intent = new Intent(context, DoExamActivity.class);
            intent.putExtra(EXAM_NUMBER, examNumber);
            intent.putExtra(USER_NUMBER, userNumber);
            intent.putExtra(CLASS_NUMBER, classNumber);
            intent.putExtra(EXAM_STATUS, status);
            intent.putExtra(ISCORRECT, isCorrect);
            intent.putExtra(EXERCISERESULTDATA, examResult);
            intent.putExtra(CORRECTPOSITION, correctPosition);
            intent.putExtra("skipPosition", skipPosition);
            context.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 12 and result code 13 jumps to the chosen page; a missing
        // position means page 0, and an out-of-range one falls back to page 0 in
        // setCurrentPosition.
        if (requestCode == 12 && resultCode == 13 && data != null) {
            int position = data.getIntExtra("position", 0);
            GTHomeworkLog.INSTANCE.log("答题卡返回选中题目:%d", Integer.valueOf(position));
            setCurrentPosition(position);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            handleBackEvent();
        } else if (id == R.id.tv_anser_sheet) {
            navigateToExamCardActivity();
            // After opening the answer sheet, every ExamFragment hides its picture container so
            // none stays open when the user returns.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            int size = fragments == null ? 0 : fragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof ExamFragment) {
                    ((ExamFragment) fragment).hideMultiplexPicContainer();
                }
            }
        }
    }

    /**
     * Views are found and the extras read before initView, which needs both. ExamGlobalVariable is
     * reset before the request so state from an earlier exam is not carried into this one.
     * EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        setContentView(R.layout.activity_do_exam);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        this.llExerciseIndex = findViewById(R.id.ll_exercise_index);
        this.ivBack = findViewById(R.id.iv_back);
        this.tvCurrentSize = findViewById(R.id.tv_currentsize);
        this.tvTotalSize = findViewById(R.id.tv_totalsize);
        this.exerciseVp = findViewById(R.id.exercise_vp);
        this.tvCourseTitle = findViewById(R.id.tv_course_title);
        this.tvAnswerSheet = findViewById(R.id.tv_anser_sheet);
        this.mTextViewTimer = findViewById(R.id.text_view_timer);
        this.examNumber = getIntent().getStringExtra(EXAM_NUMBER);
        this.userNumber = getIntent().getStringExtra(USER_NUMBER);
        this.mClassNumber = getIntent().getStringExtra(CLASS_NUMBER);
        this.mExamStatus = getIntent().getIntExtra(EXAM_STATUS, -1);
        this.isCorrect = getIntent().getBooleanExtra(ISCORRECT, false);
        this.correctPosition = getIntent().getIntExtra(CORRECTPOSITION, -1);
        this.skipPosition = getIntent().getIntExtra("skipPosition", -1);
        this.mThisSubmitItem = getIntent().getParcelableArrayListExtra(MTHISSUBMITITEM);
        initView();
        setupErrorView(findViewById(R.id.exerciseresult_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        ExamGlobalVariable.reset();
        if (this.mExamResult == null) {
            requestData();
        }
    }

    /**
     * Acts only once questions are loaded and the activity is not finishing; otherwise nothing is
     * shown and onKeyDown passes the key to super. The dialog is built once and reused.
     */
    private void handleBackEvent() {
        ExamResult examResult = this.mExamResult;
        if (examResult != null && examResult.getExamQuestionList() != null && !this.mExamResult.getExamQuestionList().isEmpty() && !isFinishing()) {
            if (this.commonDialog == null) {
                this.commonDialog = DialogUtils.dialogMessage(this, "确认退出?", "已添加的内容，会自动为你保留", "退出", "继续作答", new CommonDialog.OnCommonDialogClickListener() {

                    @Override // com.callaria.superclass.ui.dialog.CommonDialog.OnCommonDialogClickListener
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        // Confirming exit, throttled to one click per 2000 ms, first prepares the
                        // correction result and then stores the partial submit.
                        if (type == CommonDialog.CommonDialogClickType.Ok && SingleClickUtils.isAllowClick(2000)) {
                            DoExamActivity.this.setBackThisSubmit();
                            DoExamActivity.this.halfSubmit();
                        }
                    }
                });
            }
            this.commonDialog.setCancelable(false);
            this.commonDialog.setCanceledOnTouchOutside(false);
            if (!this.commonDialog.isShowing()) {
                this.commonDialog.show();
            }
        }
    }

    /**
     * Acts only in single-question correction mode. It fills the result with the first question
     * and its answers, or finishes when no page fragment exists; in other modes it does nothing.
     */
    private void setBackThisSubmit() {
        if (this.isCorrect && this.correctPosition != -1) {
            List<Fragment> fragments = getQuestionFragments();
            if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof ExamFragment) {
                List<ExerciseResultData.ExerciseAndCommentData> dates = ((ExamFragment) fragments.get(0)).getTempList();
                // When the page has no temporary list, mThisSubmitItem is left as it was, which
                // may be null if the intent carried none.
                if (dates != null) {
                    List<SubmitItem> thisSubmitItem = this.mThisSubmitItem;
                    if (thisSubmitItem != null) {
                        thisSubmitItem.clear();
                    } else {
                        this.mThisSubmitItem = new ArrayList();
                    }
                    for (int k = 0; k < dates.size(); k++) {
                        ExerciseResultData.CustomData customData = dates.get(k).submit_item;
                        // Each submit_item is converted to SubmitItem by writing it to JSON and
                        // parsing it back, so fields are matched by name.
                        SubmitItem light_item = new Gson().fromJson(new Gson().toJson(customData), SubmitItem.class);
                        this.mThisSubmitItem.add(light_item);
                    }
                }
                Intent intent = new Intent();
                List<ExamQuestion> examQuestions = this.mExamQuestionList;
                if (examQuestions != null && examQuestions.size() > 0) {
                    intent.putExtra("details_bean", this.mExamQuestionList.get(0));
                }
                intent.putParcelableArrayListExtra("this_answer", (ArrayList) this.mThisSubmitItem);
                setResult(16, intent);
            } else {
                finish();
            }
        }
    }

    /**
     * The dialog is dismissed so its window does not outlive the activity. Both timers and any
     * pending tick are cleared so nothing updates the views after destruction.
     */
    @Override
    protected void onDestroy() {
        CommonDialog dialog = this.commonDialog;
        if (dialog != null && dialog.isShowing()) {
            this.commonDialog.dismiss();
            this.commonDialog = null;
        }
        EventBus.getDefault().unregister(this);
        cancelExamTimeoutTimer();
        cancelExamEndTimer();
        ExamTimerHandler.cancelTimer(this.mTimerHandler);
        super.onDestroy();
    }

    /**
     * POSTING delivers the event on whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent event) {
        finish();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding the key shows the dialog only once.
        // The event is passed to super only when the exit dialog is not showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackEvent();
            if (this.commonDialog != null && this.commonDialog.isShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only AudioPlayer is released here; SimpleAudioPlayer is paused when the page changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().release();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        requestData();
    }

    /**
     * Question pages are read in page order. The status of list entry index is set from the page
     * at the same index, and indexes past the end of list are skipped. This relies on every page
     * being kept alive by the offscreen limit.
     */
    private ExamSubmitData addPublishData(int submitType) {
        List<Fragment> fragments = getQuestionFragments();
        ExamSubmitData data = new ExamSubmitData();
        data.clazzNumber = this.mClassNumber;
        data.examNumber = this.examNumber;
        data.submitType = submitType;
        data.submitItemList = new ArrayList();
        if (fragments != null && fragments.size() > 0) {
            for (int index = 0; index < fragments.size(); index++) {
                Fragment fragment = fragments.get(index);
                if (fragment instanceof ExamFragment) {
                    ExamFragment examFragment = (ExamFragment) fragment;
                    // A page's status is 1 when answered and 0 otherwise.
                    int answered = examFragment.isAnswered() ? 1 : 0;
                    if (this.list.size() - 1 >= index) {
                        this.list.get(index).setStatus(answered);
                    }
                    // One submit item per page, copying its items and question id in page order.
                    ExamPublishData examPublishData = examFragment.getExercisePublishData();
                    NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
                    submitItem.items = examPublishData.items;
                    submitItem.questionId = examPublishData.questionId;
                    data.submitItemList.add(submitItem);
                }
            }
        }
        return data;
    }

    /**
     * Type 1 marks a partial submit, while the answer sheet builds type 2. The used time comes
     * from ExamGlobalVariable, which the timer thread updates every second.
     */
    public void halfSubmit() {
        ExamSubmitData examSubmitData = addPublishData(1);
        examSubmitData.usedTime = ExamGlobalVariable.getUsedTime();
        SubmitExamManager.getInstance().getUploadFailedList(this, examSubmitData);
        GTHomeworkLog.INSTANCE.log("进行半提交");
    }

    /**
     * Moves on without animation, or opens the answer sheet from the last page. For example, with
     * 5 pages, page 3 moves to 4 and page 4 opens the sheet.
     */
    public void setNextPosition() {
        if (this.exerciseResultVpAdapter.getCount() - 1 > this.exerciseVp.getCurrentItem()) {
            this.exerciseVp.setCurrentItem(this.exerciseVp.getCurrentItem() + 1, false);
        } else {
            navigateToExamCardActivity();
        }
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExamViewPager() {
        return this.exerciseVp;
    }

    public int getCurrentPosition() {
        return this.exerciseVp.getCurrentItem();
    }

    /**
     * -1 and indexes at or past the end of mExamQuestionList go to page 0.
     */
    public void setCurrentPosition(int position) {
        if (position != -1 && position < this.mExamQuestionList.size()) {
            this.exerciseVp.setCurrentItem(position, false);
        } else {
            this.exerciseVp.setCurrentItem(0, false);
        }
    }

    public String getClassNumber() {
        return this.mClassNumber;
    }

    public String getUserNumber() {
        return this.userNumber;
    }

    /**
     * Returns 0 until a result has been loaded.
     */
    public long getUsedTime() {
        ExamResult examResult = this.mExamResult;
        if (examResult != null) {
            return examResult.getUsedTime();
        }
        return 0l;
    }

    public boolean getIsCorrect() {
        return this.isCorrect;
    }

    /**
     * Returns the previous page's picture only when that page holds exactly one picture. It is
     * null on the first page. The question pages are indexed by page position.
     */
    public ExerciseResultData.ExerciseAndCommentData getPreImage() {
        List<ExerciseResultData.ExerciseAndCommentData> tempList;
        int sumlocalpicsize;
        int po = getCurrentPosition();
        if (po <= 0) {
            return null;
        }
        int prePosition = po - 1;
        // prePosition indexes the attached pages, so it relies on every earlier page being
        // attached.
        Fragment fragment = (Fragment) getQuestionFragments().get(prePosition);
        if (!(fragment instanceof ExamFragment) || (sumlocalpicsize = TempListUtils.getTempListPicSize((tempList = ((ExamFragment) fragment).getTempList()))) != 1) {
            return null;
        }
        return TempListUtils.getTempListPic(tempList);
    }

    /**
     * The question pages, in page order. The FragmentManager also holds the fragment that
     * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
     */
    private List<Fragment> getQuestionFragments() {
        // A new list is built on each call; fragments that are not pages are dropped and the rest
        // keep their order.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamFragment) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    public int getCorrectPosition() {
        return this.correctPosition;
    }

    public List<SubmitItem> getThisSubmit() {
        return this.mThisSubmitItem;
    }

    /**
     * With a single page this is true on that page.
     */
    public boolean isLastPosition() {
        return this.exerciseVp.getCurrentItem() == this.exerciseResultVpAdapter.getCount() - 1;
    }
}
