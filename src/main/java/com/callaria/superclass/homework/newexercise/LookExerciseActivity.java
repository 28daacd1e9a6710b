/*
 * A read-only result page that shows a lesson's exercise questions one per page in a ViewPager,
 * with a question counter and previous/next buttons. onCreate reads the launch extras, binds the
 * views, builds the pager adapter around a shared question list, and then requests the exercise
 * result from the server. A successful response refills that list, picks the starting page from
 * the skipPosition extra and syncs the counter and buttons. Later page changes, whether by swipe
 * or button, go through the page listener, which updates the counter and buttons and pauses both
 * audio players.
 */
package com.callaria.superclass.homework.newexercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResult;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 纯查看提高题 答案结果页
 */
public class LookExerciseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code used by start() for startActivityForResult, so the caller can match the
     * returned result.
     */
    public static final int REQUEST_CODE = 15;

    private String clazzLessonId; // 课节id
    private String userNumber; // uno
    private boolean isCorrect; // 是否是独立判对错
    /**
     * -1 means no status was passed in; processData then takes the status from the server
     * response.
     */
    private int mHomeWorkStatus = -1;
    private ImageView mIvBack;

    //索引相关
    private LinearLayout llExerciseIndex;
    private TextView mTvCurrentSize, mTvTotalSize;
    private View firstNotice;

    //底部答题卡
    private TextView mTvCourseTitle, mTvAnswerSheet;
    private View mLastQuestionView, mNextQuestionView, mExerciseBottomContainer;

    /**
     * The same list object is handed to the adapter in initAdapter and is only ever cleared and
     * refilled, never reassigned.
     */
    private List<HomeworkQuestion> mHomeworkQuestionList = new ArrayList<>();
    private ExamResultVpAdapter<HomeworkQuestion> mExerciseResultVpAdapter;
    private InterceptMoveTouchEventViewPager mExerciseVp;

    /**
     * False only while the user is dragging; idle and settling both set it to true.
     */
    boolean isScrolled;
    /**
     * Page that was showing when the latest drag began; stays -1 until the first drag.
     */
    public int mViewPagerIndex = -1;

    /**
     * Page to open once data arrives; -1 or any value past the last question falls back to the
     * first page.
     */
    private int skipPosition;//下方的答题卡滑到某一题

    private ExerciseResult mExerciseResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_result_new);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Order matters: the extras must be read before initAdapter, which passes clazzLessonId
        // and mHomeWorkStatus to the adapter. The views must be bound first too, because
        // initAdapter uses mExerciseVp. requestData runs last, so its response always finds the
        // adapter ready.
        this.getPageParams();
        this.initViewIds();
        this.initAdapter();
        // The error view's height comes from an integer resource in dp, converted to pixels for
        // this screen.
        setupErrorView((RelativeLayout) this.findViewById(R.id.exerciseresult_activity_container), DisplayUtils.dpToPx(this, this.getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        this.requestData();
    }

    /**
     * Finishes the page in every case. The statistics event is sent only for the on-screen back
     * arrow (false), not for the hardware back key (true).
     */
    private void backProcessByStatus(boolean isUseBackEvent) {
        if (!isUseBackEvent) {
            HubbleStatisticsUtils.onEvent(this, "35663829");
        }
        this.finish();
    }

    /**
     * 解析上一页面的参数
     */
    private void getPageParams() {
        // Finishing here does not stop onCreate, which still goes on to bind views and call
        // requestData.
        if (getIntent() == null) {
            this.finish();
            return;
        }
        this.clazzLessonId = getIntent().getStringExtra("clazzLessonId");
        this.userNumber = getIntent().getStringExtra("userNumber");
        this.mHomeWorkStatus = getIntent().getIntExtra("homeworkStatus", -1);
        this.isCorrect = getIntent().getBooleanExtra("isCorrect", false);
        this.skipPosition = getIntent().getIntExtra("skipPosition", -1);
    }

    private void initAdapter() {
        // The trailing 4 is passed to the adapter as given. Its meaning is set inside the adapter.
        mExerciseResultVpAdapter = new ExamResultVpAdapter<>(this.getSupportFragmentManager(), mHomeworkQuestionList, this.clazzLessonId, mHomeWorkStatus, 4);
        mExerciseVp.setAdapter(mExerciseResultVpAdapter);
        mExerciseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter shows the page as one-based, e.g. position 2 of 5 reads "3/"
                // followed by "5".
                llExerciseIndex.setVisibility(View.VISIBLE);
                int currentSize = position + 1;
                mTvCurrentSize.setText(currentSize + "/");
                mTvTotalSize.setText(mExerciseResultVpAdapter.getCount() + "");
                // Wrapped in try because the list lookup for the question id can throw; logging
                // must not break page selection.
                try {
                    GTHomeworkLog.INSTANCE.log("当前是第%d题，题目id=%s", currentSize, mHomeworkQuestionList.get(position).getId());
                } catch (Exception e) {
                    GTHomeworkLog.INSTANCE.exception(e);
                }

                //更新下方答题卡
                updateExerciseBottomView(position);

                //切换题目时，停止音频播放
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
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

                // Only the start of a drag records the page index, so mViewPagerIndex holds the
                // page the swipe began on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //开始拖动时记录当前页
                    mViewPagerIndex = mExerciseVp.getCurrentItem();
                }
            }
        });
    }

    private void initViewIds() {
        llExerciseIndex = findViewById(R.id.ll_exercise_index);
        mIvBack = findViewById(R.id.iv_back);
        mTvCurrentSize = findViewById(R.id.tv_currentsize);
        mTvTotalSize = findViewById(R.id.tv_totalsize);
        mExerciseVp = findViewById(R.id.exercise_vp);
        firstNotice = findViewById(R.id.first_notice);
        // The first-time notice and the answer-sheet entry are always hidden on this read-only
        // page.
        firstNotice.setVisibility(View.GONE);

        //底部答题卡
        mTvCourseTitle = findViewById(R.id.tv_course_title);
        mTvAnswerSheet = findViewById(R.id.tv_anser_sheet);
        mTvAnswerSheet.setVisibility(View.GONE);

        mLastQuestionView = findViewById(R.id.ll_last_question);
        mNextQuestionView = findViewById(R.id.ll_next_question);
        mExerciseBottomContainer = findViewById(R.id.rl_exercise_bottom);
        // updateExerciseBottomView only acts while this container is visible, so it is made
        // visible here.
        mExerciseBottomContainer.setVisibility(View.VISIBLE);

        mIvBack.setOnClickListener(this);
        mLastQuestionView.setOnClickListener(this);
        mNextQuestionView.setOnClickListener(this);
    }

    private void processData(ExerciseResult response) {
        this.mExerciseResultData = response;
        List<HomeworkQuestion> mList = response.getHomeworkQuestionDetailList();
        // A null or empty question list falls through to the NoData error view instead of showing
        // an empty pager.
        if (mList != null && mList.size() != 0) {
            this.hideErrorView();

            //处理列表外部的视图数据
            mTvCourseTitle.setText(response.getClazzVo() == null ? "" : "课节" + (response.getClazzVo().getIdx() == null ? 1 : response.getClazzVo().getIdx() + 1) + ": " + response.getClazzVo().getLessonName());

            // The server's status fills in only when the launcher passed none. The adapter got -1
            // at construction, so it is updated here as well.
            if (mHomeWorkStatus == -1) {
                mHomeWorkStatus = response.getHomeworkStatus();
                mExerciseResultVpAdapter.setHomeWorkStatus(mHomeWorkStatus);
            }

            // Refilled in place rather than replaced, so the list object given to the adapter's
            // constructor stays the same one.
            mHomeworkQuestionList.clear();
            mHomeworkQuestionList.addAll(mList);
            mExerciseResultVpAdapter.notifyDataSetChanged();
            // Keeps every page alive, e.g. five questions give a limit of 4, so leaving a question
            // never discards its page.
            mExerciseVp.setOffscreenPageLimit(mHomeworkQuestionList.size() - 1); // 缓存所有的fragment
            // Jumping to page 0 while already on page 0 may not fire onPageSelected. For that
            // reason, setCurrentPosition updates the buttons itself and the counter is written
            // just below.
            setCurrentPosition(skipPosition);

            if (mList.size() > 0) {
                llExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText(mExerciseVp.getCurrentItem() + 1 + "/");
                mTvTotalSize.setText(mExerciseResultVpAdapter.getCount() + "");
            }
        } else {
            GTHomeworkLog.INSTANCE.log("获取查看题目列表数据为空");
            this.setupErrorView(BaseErrorView.ErrorType.NoData);
        }
    }

    private void requestData() {
        String clazzLessonId = this.clazzLessonId;
        // Without a lesson id there is nothing to query, so the page shows a generic error toast
        // and closes.
        if (clazzLessonId == null) {
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            this.finish();
            return;
        }

        Map<String, Object> params = new HashMap<>(4);
        params.put("clazzLessonId", clazzLessonId);
        params.put("userNumber", userNumber);
        // The current session id is sent with each request along with the lesson and user
        // identifiers.
        params.put("sid", SignInUser.getInstance().getSessionId());
        // Start of the timing that is reported once the response arrives.
        long startTime = System.currentTimeMillis();
        APIFactory.Companion.getApiService(NewExerciseApiService.class)
                .getExerciseResult(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<ExerciseResult>(this) {
                    @Override
                    public void onSuccess(ExerciseResult result) {
                        super.onSuccess(result);
                        // A null result shows the NoData view. The response time is still uploaded
                        // below, but processData is skipped.
                        if (result == null) {
                            GTHomeworkLog.INSTANCE.log("获取课后练习response数据为空");
                            LookExerciseActivity.this.setupErrorView(BaseErrorView.ErrorType.NoData);
                        }
                        HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(LookExerciseActivity.this, "5440922006153216", System.currentTimeMillis() - startTime);
                        if (result != null) {
                            LookExerciseActivity.this.processData(result);
                        }
                    }
                });
    }

    public static void start(Activity activity, String clazzLessonId, String userNumber, Integer homeworkStatus, boolean isCorrect, int skipPosition) {
        // Calls that SingleClickUtils rejects as repeated taps return without opening anything.
        if (!SingleClickUtils.isAllowClick()) {
            return;
        }
        Intent intent = new Intent(activity, LookExerciseActivity.class);
        intent.putExtra("clazzLessonId", clazzLessonId);
        intent.putExtra("userNumber", userNumber);
        // The stored homeworkStatus is read back in getPageParams with -1 as the default.
        intent.putExtra("homeworkStatus", homeworkStatus);
        intent.putExtra("isCorrect", isCorrect);
        intent.putExtra("skipPosition", skipPosition);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Page changes only pause the players; the shared AudioPlayer is released here when the
        // page is destroyed.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down event counts, so holding back does not finish the page
            // repeatedly. super.onKeyDown still runs afterwards.
            if (event.getRepeatCount() == 0) {
                this.backProcessByStatus(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {// 返回上一页
            this.backProcessByStatus(false);
        } else if (id == R.id.ll_last_question) {
            this.goToLastQuestion();
        } else if (id == R.id.ll_next_question) {
            this.setNextPosition();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    /**
     * 更新底部答题卡的显示效果
     */
    private void updateExerciseBottomView(int position) {
        // Enables the previous/next buttons by position. With three questions, position 0 disables
        // previous, position 2 disables next and position 1 enables both. A single question
        // disables both.
        if (mExerciseBottomContainer != null && mExerciseBottomContainer.getVisibility() == View.VISIBLE) {
            if (mHomeworkQuestionList.size() == 1) {
                mLastQuestionView.setEnabled(false);
                mNextQuestionView.setEnabled(false);
            } else if (position == 0) {
                mLastQuestionView.setEnabled(false);
                mNextQuestionView.setEnabled(true);
            } else if (position == mHomeworkQuestionList.size() - 1) {
                mLastQuestionView.setEnabled(true);
                mNextQuestionView.setEnabled(false);
            } else {
                mLastQuestionView.setEnabled(true);
                mNextQuestionView.setEnabled(true);
            }
        }
    }

    public void setCurrentPosition(int position) {
        // -1 means no target was given. This check also keeps an out-of-range index off the pager
        // by falling back to page 0.
        if (position == -1 || position >= mHomeworkQuestionList.size()) {
            mExerciseVp.setCurrentItem(0, false);
            updateExerciseBottomView(0);
        } else {
            mExerciseVp.setCurrentItem(position, false);
            updateExerciseBottomView(position);
        }
    }

    /**
     * 下一题
     */
    public void setNextPosition() {
        // Moves forward only when the current page is not the last, e.g. with five questions pages
        // 0 to 3 can advance. The move is not animated, and onPageSelected then updates the
        // buttons.
        if (mExerciseResultVpAdapter.getCount() - 1 > mExerciseVp.getCurrentItem()) {
            mExerciseVp.setCurrentItem(mExerciseVp.getCurrentItem() + 1, false);
            // Which statistics event is sent depends on the isCorrect launch flag.
            if (isCorrect) {
                HubbleStatisticsUtils.onEvent(this, "35664462");
            } else {
                HubbleStatisticsUtils.onEvent(this, "35663605");
            }
        }
    }

    /**
     * 上一题
     */
    public void goToLastQuestion() {
        // Moves back only from page 1 or later. It sends the same pair of events as
        // setNextPosition.
        if (mExerciseVp.getCurrentItem() > 0) {
            mExerciseVp.setCurrentItem(mExerciseVp.getCurrentItem() - 1, false);
            if (isCorrect) {
                HubbleStatisticsUtils.onEvent(this, "35664462");
            } else {
                HubbleStatisticsUtils.onEvent(this, "35663605");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExerciseViewPager() {
        return mExerciseVp;
    }

    /**
     * Returns the isCorrect flag read from the launch extras, false if it was absent.
     */
    public boolean getIsCorrect() {
        return this.isCorrect;
    }

    /**
     * Returns the userNumber launch extra, which is also sent as a request parameter.
     */
    public String getUserNumber() {
        return this.userNumber;
    }
}
