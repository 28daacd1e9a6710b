/*
 * Shows a lesson's exercise questions in a swipeable pager, for first answers or for corrections,
 * with an exit dialog and an answer card. onCreate reads the intent extras and builds the adapter
 * over mHomeworkQuestionList, then calls requestData; its response goes to processData, which
 * fills that list, refreshes the adapter and updates the page counter. When the learner leaves or
 * opens the answer card, addPublistData walks the live ExerciseFragment pages to collect each
 * page's answers and to mark each entry of list as answered or not. The result then goes to
 * SubmitExerciseManager or to ExerciseCardActivity. Page position doubles as an index into the
 * question fragments and into list, so the pager is told to keep every page alive.
 */
package com.callaria.superclass.homework.newexercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.home.event.CloseActivityEvent;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExercisePublishData;
import com.callaria.superclass.homework.bean.ExerciseResult;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.common.adapter.ExamResultVpAdapter;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.utils.TempListUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService;
import com.callaria.superclass.homework.newexercise.fragment.ExerciseFragment;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.utils.UploadFileUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:作答详情
 */
@Route(path = "/newExercise/ExerciseResultNewActivity")
public class ExerciseResultNewActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private ExamResultVpAdapter<HomeworkQuestion> exerciseResultVpAdapter;
    private InterceptMoveTouchEventViewPager mExerciseVp;
    private LinearLayout llExerciseIndex;
    private TextView mTvCurrentSize;
    private TextView tvTotalSize;

    private View mExerciseBottomContainer;
    private TextView tvAnswerSheet, tvCourseTitle;

    /**
     * Set only once processData has found a non-empty question list; it supplies the lesson title
     * and whether objective questions may be corrected.
     */
    private ExerciseResult exerciseResultData;

    /**
     * Passed to the adapter in initAdapter; processData clears and refills this same list in place
     * and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<HomeworkQuestion> mHomeworkQuestionList = new ArrayList<>();
    private String clazzLessonId;
    private String userNumber;

    public static final String MTHISSUBMITITEM = "mThisSubmitItem";

    /**
     * Stays -1 when the extra is absent; processData and navigateToExerciseCardActivity branch on
     * the values 10, 30 and 35.
     */
    private int mHomeWorkStatus = -1;
    private boolean isCorrect;
    /**
     * Defaults to -1, which setCurrentPosition treats as the first page.
     */
    private int skipPosition;
    private View firstNotice;
    public static final int REQUEST_CODE = 15;
    //提交的所有答案
    public List<SubmitItem> mThisSubmitItem;
    /**
     * Holds one entry per pager page, in page order; num is the question's index in the server
     * list, and addPublistData writes status. The whole list is handed to the answer card.
     */
    public List<QuestionBean> list = new ArrayList<>();
    //标记viewPager的index
    public int mViewPagerIndex = -1;
    private CommonDialog commonDialog;
    /**
     * Reset when a drag starts and set once the pager settles, so the idle state can tell a drag
     * that moved pages from one that did not.
     */
    boolean isScrolled;

    private void initViewIds() {
        llExerciseIndex = findViewById(R.id.ll_exercise_index);
        ivBack = findViewById(R.id.iv_back);
        mTvCurrentSize = findViewById(R.id.tv_currentsize);
        tvTotalSize = findViewById(R.id.tv_totalsize);
        mExerciseVp = findViewById(R.id.exercise_vp);
        firstNotice = findViewById(R.id.first_notice);
        tvCourseTitle = findViewById(R.id.tv_course_title);
        tvAnswerSheet = findViewById(R.id.tv_anser_sheet);
        mExerciseBottomContainer = findViewById(R.id.rl_exercise_bottom);
        // Nothing in this class makes the bottom container visible again.
        mExerciseBottomContainer.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        tvAnswerSheet.setOnClickListener(this);
    }

    private void initAdapter() {
        // Reads clazzLessonId and mHomeWorkStatus, so getPageParams must run before this; the
        // listener below also uses views that initViewIds found.
        exerciseResultVpAdapter = new ExamResultVpAdapter<>(getSupportFragmentManager(), mHomeworkQuestionList, clazzLessonId, mHomeWorkStatus, 3);
        mExerciseVp.setAdapter(exerciseResultVpAdapter);
        mExerciseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only the field is updated here; getCurrentPosition reads the pager itself.
                currentPosition = i;
                llExerciseIndex.setVisibility(View.VISIBLE);
                mTvCurrentSize.setText(i + 1 + "/");
                tvTotalSize.setText("" + exerciseResultVpAdapter.getCount());

                // The lookup and log are wrapped so that a failed read only logs the exception and
                // never blocks the audio pause below.
                try {
                    HomeworkQuestion homeworkQuestion = mHomeworkQuestionList.get(i);
                    GTHomeworkLog.INSTANCE.log("当前是第%d题，题目id=%s", i + 1, homeworkQuestion.getId());
                } catch (Exception e) {
                    GTHomeworkLog.INSTANCE.exception(e);
                }
                // Both players are paused so audio started on one question does not keep playing
                // on the next page.
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag that goes idle on the last page without settling, such as pulling past
                // the last page, opens the answer card. A swipe that settles onto the last page
                // sets isScrolled first, so it does not.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // viewPager滑动页面状态停留在最后一页
                        if (mExerciseVp.getCurrentItem() == exerciseResultVpAdapter.getCount() - 1
                                && !isScrolled) {
                            navigateToExerciseCardActivity();
                        }
                        isScrolled = true;
                        break;
                }
                // The index saved is the page where the drag began.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) { //正在滑动
                    mViewPagerIndex = mExerciseVp.getCurrentItem();
                }
            }
        });
    }

    //是否显示提示框
    private void initNoticeWindow() {
        //显示是否第一次进入的标识
        String firstTip = HomeworkPrefHelper.Companion.getInstance(this).getIsFirstQuestion();
        // A null or empty stored flag shows the notice; nothing in this class writes the flag.
        if (TextUtils.isEmpty(firstTip)) {
            firstNotice.setVisibility(View.VISIBLE);
        } else {
            firstNotice.setVisibility(View.GONE);
        }
    }

    private void getPageParams() {
        this.clazzLessonId = getIntent().getStringExtra("clazzLessonId");
        this.userNumber = getIntent().getStringExtra("userNumber");

        // Missing extras fall back to status -1, isCorrect false and skipPosition -1.
        mHomeWorkStatus = getIntent().getIntExtra("homeworkStatus", -1);
        isCorrect = getIntent().getBooleanExtra("isCorrect", false);
        skipPosition = getIntent().getIntExtra("skipPosition", -1);
        // Null when the caller passed no list; start never sets this extra.
        mThisSubmitItem = getIntent().getParcelableArrayListExtra(MTHISSUBMITITEM);
    }

    /**
     * @param source 来自系统返回键时为true，点击返回按钮时为false
     */
    private void backProcessByStatus(boolean source) {
        // Both the key and the back button lead to the same confirmation dialog.
        handleBackEvent();
    }

    private void handleBackEvent() {
        // No dialog is created once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        commonDialog = DialogUtils.dialogMessage(this, "确认退出?", "已添加的内容，会自动为你保留", "退出", "继续作答", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        // The 2000 ms click throttle keeps rapid repeated taps from sending
                        // several half submissions.
                        if (SingleClickUtils.isAllowClick(2000)) {
                            GTHomeworkLog.INSTANCE.log("确认退出弹框确定退出");
                            halfSubmit();
                            HubbleStatisticsUtils.onEvent(ExerciseResultNewActivity.this, "35663687");
                        }
                        break;
                    case Cancel:
                        //继续作答
                        GTHomeworkLog.INSTANCE.log("确认退出弹框继续作答");
                        HubbleStatisticsUtils.onEvent(ExerciseResultNewActivity.this, "35663675");
                        break;
                }
            }
        });
        // The dialog cannot be dismissed with back or an outside touch, so only its two buttons
        // close it.
        if (commonDialog != null) {
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
        }

    }


    private void processData(ExerciseResult exerciseResult) {
        List<HomeworkQuestion> questionDetailList = exerciseResult.getHomeworkQuestionDetailList();
        // On an empty list the error view is shown and neither exerciseResultData nor the page
        // list changes.
        if (questionDetailList == null || questionDetailList.size() == 0) {
            GTHomeworkLog.INSTANCE.log("获取作答题目列表数据为空");
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }
        hideErrorView();
        exerciseResultData = exerciseResult;
        // A null idx shows lesson 1; otherwise idx is shifted by one, so idx 0 gives "课节1" and idx
        // 2 gives "课节3".
        tvCourseTitle.setText(null == exerciseResultData.getClazzVo() ? "" : "课节"+(exerciseResultData.getClazzVo().getIdx() == null ? 1 :  (exerciseResultData.getClazzVo().getIdx() + 1)) + ": " + exerciseResultData.getClazzVo().getLessonName());
        //提示窗口
        initNoticeWindow();

        // With status 30 and isCorrect false neither branch runs, so the pager gets no pages.
        if (mHomeWorkStatus == 30) {
            if (isCorrect) {//订正
                GTHomeworkLog.INSTANCE.log("订正");
                mHomeworkQuestionList.clear();
                for (int i = 0; i < questionDetailList.size(); i++) {
                    // Only questions with status 30 or 10 are kept, and choice questions only when
                    // the result allows objective corrections. Example: statuses 30, 20 and 10,
                    // where the third is a choice question and corrections are not supported, give
                    // one page whose list entry has num 0.
                    if ((questionDetailList.get(i).getStatus() == 30 || questionDetailList.get(i).getStatus() == 10)) {
                        if (!ExerciseType.isChoiceQuestion(questionDetailList.get(i).getHomeworkQuestionType())
                                || exerciseResultData.isSupportObjectiveQuestionAmend()) {
                            //非客观题，或支持客观题订正时，加入mHomeworkQuestionList
                            mHomeworkQuestionList.add(questionDetailList.get(i));
                            QuestionBean questionBean = new QuestionBean();
                            // num keeps the index in the full server list, which in this mode can
                            // differ from the page index.
                            questionBean.setNum(i);
                            list.add(questionBean);
                        }
                    }
                }
                exerciseResultVpAdapter.notifyDataSetChanged();
                setCurrentPosition(0);//订正后默认设置第一题
                // Raises the offscreen limit to cover every page, so all fragments stay attached.
                mExerciseVp.setOffscreenPageLimit(mHomeworkQuestionList.size() - 1);
            }

        } else {
            //作答
            GTHomeworkLog.INSTANCE.log("作答");
            // In answer mode every question from the response becomes a page, in server order.
            mHomeworkQuestionList.clear();
            mHomeworkQuestionList.addAll(questionDetailList);
            exerciseResultVpAdapter.notifyDataSetChanged();
            mExerciseVp.setOffscreenPageLimit(mHomeworkQuestionList.size() - 1);
            // Runs after notifyDataSetChanged, so the pager already knows the page count when the
            // skip position is range-checked.
            setCurrentPosition(skipPosition);
            if (questionDetailList.size() > 0) {
                for (int i = 0; i < questionDetailList.size(); i++) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setNum(i);
                    list.add(questionBean);
                }
            }
        }
        // Runs after the page has been chosen, so the counter reads that page and the adapter's
        // count.
        updateExerciseSizeAndIndex();

    }


    /**
     * 获得提交的数据
     */
    private NewExercisePublishData addPublistData(int submitType) {
        // Pages come back in FragmentManager order, and each page's position in this list is used
        // as its index into list.
        List<Fragment> fragments = getQuestionFragments();
        NewExercisePublishData data = new NewExercisePublishData();
        data.submitItemList = new ArrayList<>();
        data.clazzLessonId = clazzLessonId;
        data.sid = SignInUser.getInstance().getSessionId();
        // halfSubmit passes 1 and the answer-card navigation passes 2.
        data.submitType = submitType;
        if (fragments != null && fragments.size() > 0) {
            int num = 0;
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof ExerciseFragment) {
                    ExerciseFragment exerciseFragment = (ExerciseFragment) fragment;
                    exerciseFragment.getTempListSize();
                    // The page's status becomes 1 when answered and 0 otherwise.
                    boolean isAnswer = exerciseFragment.isAnswered();
                    if (isAnswer) {
                        num = 1;
                    } else {
                        num = 0;
                    }

                    // The answered flag is written by the page's position. This relies on every
                    // page being retained.
                    if (list.size() - 1 >= i) {
                        //标记题目是否已作答
                        list.get(i).setStatus(num);
                    }

                    ExercisePublishData exercisePublishData = exerciseFragment.getExercisePublishData();
                    // A page without a question id is reported and left out of submitItemList, but
                    // its list status was already written above.
                    if (TextUtils.isEmpty(exercisePublishData.questionId)) {
                        GTHomeworkLog.INSTANCE.log("题目id为空");
                        BuglyUtil.postError(new Throwable("ExerciseResultNewActivity addPublistData exercisePublishData.questionId == null---" + exerciseFragment.TAG_EVENTBUS));
                    } else {
                        NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
                        submitItem.items = exercisePublishData.items;
                        submitItem.questionId = exercisePublishData.questionId;
                        data.submitItemList.add(submitItem);
                    }
                }
            }
        }
        // Serialization for the log sits in a try block, so a failure only logs the exception and
        // the data is still returned.
        try {
            GTHomeworkLog.INSTANCE.log("提交的数据=%s",new Gson().toJson(data));
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.exception(e);
        }
        return data;
    }

    public void halfSubmit() {
        GTHomeworkLog.INSTANCE.log("进行半提交");
        NewExercisePublishData exercisePublishData = addPublistData(1);
        // Sends the half-submission built from the current pages through the shared submit
        // manager.
        SubmitExerciseManager.getInstance().requestPublishBulletion(this, exercisePublishData);
    }


    /**
     * 打开作答详情页
     *
     * @param context
     * @param clazzLessonId   课节id
     * @param userNumber
     * @param status
     * @param isCorrect
     * @param skipPosition
     */
    public static void start(Activity context, String clazzLessonId, String userNumber, Integer status, boolean isCorrect, int skipPosition) {
        // A blocked click returns without opening anything.
        if (!SingleClickUtils.isAllowClick()) {
            return;
        }
        Intent intent = new Intent(context, ExerciseResultNewActivity.class);
        intent.putExtra("clazzLessonId", clazzLessonId);
        intent.putExtra("userNumber", userNumber);
        intent.putExtra("homeworkStatus", status);
        intent.putExtra("isCorrect", isCorrect);
        intent.putExtra("skipPosition", skipPosition);
        // Started for a result with REQUEST_CODE, so the launching activity receives it in its own
        // onActivityResult.
        context.startActivityForResult(intent, REQUEST_CODE);
    }


    private void requestData() {
        // Only a null id ends the screen here; an empty string still goes to the request.
        if (clazzLessonId == null) {
            GTHomeworkLog.INSTANCE.log("请求clazzLessonId 为空");
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("clazzLessonId", clazzLessonId);
        params.put("userNumber", userNumber);
        params.put("sid", SignInUser.getInstance().getSessionId());
        // The start time is captured before the request, so the reported duration covers the whole
        // round trip.
        final long startTime = System.currentTimeMillis();
        APIFactory.Companion.getApiService(NewExerciseApiService.class)
                .getExerciseResult(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<ExerciseResult>(this) {
                    @Override
                    public void onSuccess(ExerciseResult exerciseResult) {
                        super.onSuccess(exerciseResult);
                        // A null response shows the no-data view and records no response time.
                        if (exerciseResult == null) {
                            GTHomeworkLog.INSTANCE.log("获取课后练习response数据为空");
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            return;
                        }
                        HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(ExerciseResultNewActivity.this, "5440916995926016", System.currentTimeMillis() - startTime);
                        processData(exerciseResult);
                    }

                });
    }

    /**
     * 下一题
     */
    public void setNextPosition() {
        // With 5 pages, page 3 moves to page 4; on page 4 the answer card opens instead.
        if (exerciseResultVpAdapter.getCount() - 1 > mExerciseVp.getCurrentItem()) {
            mExerciseVp.setCurrentItem(mExerciseVp.getCurrentItem() + 1, false);
            if (isCorrect) {
                HubbleStatisticsUtils.onEvent(this, "35664462");
            } else {
                HubbleStatisticsUtils.onEvent(this, "35663605");
            }
        } else {
            //点击去答题卡
            navigateToExerciseCardActivity();
            HubbleStatisticsUtils.onEvent(this, "35663619");
        }
    }

    /**
     * 上一题
     */
    public void goToLastQuestion() {
        // On the first page nothing happens and no event is sent.
        if (mExerciseVp.getCurrentItem() > 0) {
            mExerciseVp.setCurrentItem(mExerciseVp.getCurrentItem() - 1, false);
            if (isCorrect) {
                HubbleStatisticsUtils.onEvent(this, "35664462");
            } else {
                HubbleStatisticsUtils.onEvent(this, "35663605");
            }
        }
    }

    /**
     * 判断viewpage是否已在最后一页
     */
    public boolean isLastPosition() {
        // With no pages the count minus one is -1, so this returns false.
        return mExerciseVp.getCurrentItem() == exerciseResultVpAdapter.getCount() - 1;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getCurrentPosition() {
        return mExerciseVp.getCurrentItem();
    }

    /**
     * Returns the previous page's picture only when that page holds exactly one picture; for the
     * first page, a non-question fragment or any other picture count it returns null.
     */
    public ExerciseResultData.ExerciseAndCommentData getPreImage() {
        int currentPosition = getCurrentPosition();
        //判断如果不是当前第一张则取前一张的图片
        if (currentPosition > 0) {
            List<Fragment> fragments = getQuestionFragments();
            // The pages are indexed by page position, which depends on all pages being retained.
            Fragment fragment = fragments.get(currentPosition - 1);
            if (fragment instanceof ExerciseFragment) {
                List<ExerciseResultData.ExerciseAndCommentData> tempList = ((ExerciseFragment) fragment).getTempList();
                //仅有一张图片时返回该图片
                int tempListPicSize = TempListUtils.getTempListPicSize(tempList);
                if (tempListPicSize == 1) {
                    return TempListUtils.getTempListPic(tempList);
                } else {
                    return null;
                }

            } else {
                return null;
            }
        }
        return null;
    }

    //当前视图索引
    private int currentPosition;

    public void setCurrentPosition(int currentPosition) {
        // Out-of-range requests fall back to the first page; for example, skipPosition 5 with 3
        // questions shows page 0.
        if (currentPosition == -1 || currentPosition >= mHomeworkQuestionList.size()) {
            mExerciseVp.setCurrentItem(0, false);
        } else {
            mExerciseVp.setCurrentItem(currentPosition, false);
        }
    }

    /*更新下标显示*/
    private void updateExerciseSizeAndIndex() {
        // Nothing changes when there are no questions.
        if (mHomeworkQuestionList != null && mHomeworkQuestionList.size() > 0) {
            llExerciseIndex.setVisibility(View.VISIBLE);
            mTvCurrentSize.setText(mExerciseVp.getCurrentItem() + 1 + "/");
            tvTotalSize.setText("" + exerciseResultVpAdapter.getCount());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and the layout come first, so later steps can find views and fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_exercise_result_new);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Matched by unregister in onDestroy; CloseActivityEvent reaches onEvent only while
        // registered.
        EventBus.getDefault().register(this);
        HubbleStatisticsUtils.onEvent(this, "5604211475245056");
        initViewIds();
        getPageParams();//获取参数
        // The adapter needs the extras read just above, and requestData runs last because
        // processData uses the adapter and views.
        initAdapter();
        setupErrorView((RelativeLayout) findViewById(R.id.exerciseresult_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        FileUtil.deleteValdenixFile();
        requestData();
        //本地没有token时重新初始化OSS客户端
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().getLocalToken())) {
            GTHomeworkLog.INSTANCE.log("获取本地token为空");
            UploadFileUtils.getInstance().initOSSClient();

        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not stay attached after the activity is
        // destroyed.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        EventBus.getDefault().unregister(this);
        // The audio player is released here, whereas page changes only pause it.
        AudioPlayer.getInstance().release();
    }


    /**
     * 点击答题卡,返回当前选中的题目
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 with result code 13 and non-null data moves the pager; a missing
        // position defaults to 0, and setCurrentPosition maps out-of-range values to page 0.
        if (requestCode == 12 && resultCode == 13 && data != null) {
            int position = data.getIntExtra("exercise_card_position", 0);
            setCurrentPosition(position);
            GTHomeworkLog.INSTANCE.log("答题卡返回选中题目:%d", position);
        }
    }

    /**
     * POSTING delivers the event on the posting thread, and any CloseActivityEvent finishes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseActivityEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 为处理点击返回键也出现弹框需求
         */
        GTHomeworkLog.INSTANCE.log(" onKeyDown 返回");
        // Only the first back press is handled, so holding the key does not open more dialogs.
        // Returning true consumes it, so the default back handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backProcessByStatus(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    public InterceptMoveTouchEventViewPager getExerciseViewPager() {
        return mExerciseVp;
    }

    /**
     * The question pages, in page order. The FragmentManager also holds the fragment that
     * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
     */
    private List<Fragment> getQuestionFragments() {
        // Keeps only ExerciseFragment pages, in the FragmentManager's order.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExerciseFragment) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//点击返回
            GTHomeworkLog.INSTANCE.log("点击返回");
            backProcessByStatus(false);
        } else if (id == R.id.tv_anser_sheet) {//点击答题卡
            GTHomeworkLog.INSTANCE.log("点击答题卡");
            navigateToExerciseCardActivity();
            //隐藏资源选择的布局
            List<Fragment> mFregments = getSupportFragmentManager().getFragments();
            int count = mFregments == null ? 0 : mFregments.size();
            for (int index = 0; index < count; index++) {
                Fragment fragment = mFregments.get(index);
                if (fragment instanceof ExerciseFragment) {
                    ExerciseFragment exerciseFragment = (ExerciseFragment) fragment;
                    if (exerciseFragment != null) {
                        exerciseFragment.hideMultiplexPicContainer();
                    }
                }
            }
            HubbleStatisticsUtils.onEvent(this, "35663530");
        }
    }

    private void navigateToExerciseCardActivity() {
        // The card opens for status 10 or 35, or for status 30 in correction mode.
        boolean canGo = (mHomeWorkStatus == 10 ||
                mHomeWorkStatus == 35 ||
                (isCorrect && mHomeWorkStatus == 30));
        if (canGo) {//可以跳转
            GTHomeworkLog.INSTANCE.log("可以跳转到答题卡");
            // Building submitType 2 data also refreshes each list entry's answered status before
            // list is handed to the card.
            NewExercisePublishData publistData = addPublistData(2);

            ExerciseCardActivity.start(this, list, publistData, clazzLessonId, "2", isCorrect, mHomeWorkStatus);
        } else {
            // Otherwise only a statistics event is sent and the screen stays on the current
            // question.
            HubbleStatisticsUtils.onEvent(this, "35663849");
        }
    }

    /**
     * Returns the list read from the intent as is, so it may be null.
     */
    public List<SubmitItem> getThisSubmit() {
        return mThisSubmitItem;
    }
}
