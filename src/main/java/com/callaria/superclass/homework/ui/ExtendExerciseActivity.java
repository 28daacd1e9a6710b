/*
 * Shows a set of exercise questions as swipeable pages, loaded from one of three homework
 * endpoints chosen by the exercise type in the launching intent. onCreate reads the extras, binds
 * the views and the pager adapter, then initAndRequestServer sends the request. Each successful
 * response goes through processData, which refills the question list the adapter reads, picks the
 * start page and builds the answer-sheet entries in list. Dragging past the last page, or tapping
 * the answer-sheet label, copies each page's answered state into list and opens an answer-sheet
 * screen. That screen's result can move the pager or close this screen.
 */
package com.callaria.superclass.homework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.ExerciseRetrainResult;
import com.callaria.superclass.homework.bean.ExtendExerciseResult;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.common.adapter.ExtendExerciseVpAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.DataUtil;
import com.callaria.superclass.homework.common.utils.HomeworkStatisticalUtils;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookWrongQuestionData;
import com.callaria.superclass.homework.errorbook.ui.ErrorBookAnswerSheetActivity;
import com.callaria.superclass.homework.ui.fragment.ExtendExerciseFragment;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendExerciseActivity extends BaseActivity implements View.OnClickListener {
    public static final String CLAZZ_LESSON_ID = "clazzLessonId";
    public static final String HOME_WORK_RECORD_ID = "homeworkRecordId";
    public static final String SKIPPOSITION = "skipPosition";
    public static final int REQUEST_CODE = 15;
    private TextView tvExerciseTitle;
    private LinearLayout llExerciseIndex;
    private ImageView ivBack;
    private TextView tvCurrentsize;
    private TextView tvTotalsize;
    private InterceptMoveTouchEventViewPager exerciseVp;
    /**
     * Set false when a drag starts and true when the pager settles or goes idle. An idle state
     * reached while it is still false means a drag ended without moving to another page.
     */
    boolean isScrolled;
    /**
     * Backs the pager adapter directly: it is handed to the adapter once in initListener and later
     * refilled in place, so it must be cleared and refilled, never reassigned.
     */
    private List<HomeworkQuestion> mHomeworkQuestionList = new ArrayList<>();
    private ExtendExerciseVpAdapter extendVpAdapter;
    private String clazzLessonId; // 课堂id
    private String mHomeworkRecordId;// 作业id(homeworkRecordId)
    private int skipPosition;
    /**
     * One entry per loaded question, handed to the answer-sheet screens. Entry i lines up with
     * page i, and its status is refreshed from the page fragments just before each hand-off.
     */
    public List<QuestionBean> list = new ArrayList<>();
    /**
     * Page that was current when the latest drag began; stays -1 until the first drag.
     */
    public int mViewPagerIndex = -1;
    private TextView tvCourseTitle;
    private TextView tvAnserSheet;
    /**
     * 1, 2 or 3 selects the request and the title in initAndRequestServer. It is -1 when the extra
     * is missing, and then nothing is loaded.
     */
    private int mExerciseType;
    public static final String COURSENUMBER = "COURSENUMBER";
    public static final String CLASSCOURSENAME = "CLASSCOURSENAME";
    public static final String EXERCISE_TYPE = "EXERCISE_TYPE";
    private String courseNumber;
    private String classCourseName;

    /**
     * Launch used with a course number, which only the type 3 request reads, and no question id.
     * The result comes back under REQUEST_CODE.
     */
    public static void start(Activity activity, String clazzLessonId, String homeworkRecordId,
                             int skipPosition, String courseNumber, String courseName, int exerciseType) {
        Intent intent = new Intent(activity, ExtendExerciseActivity.class);
        intent.putExtra(CLAZZ_LESSON_ID, clazzLessonId);
        intent.putExtra(HOME_WORK_RECORD_ID, homeworkRecordId);
        intent.putExtra(SKIPPOSITION, skipPosition);
        intent.putExtra(COURSENUMBER, courseNumber);
        intent.putExtra(CLASSCOURSENAME, courseName);
        intent.putExtra(EXERCISE_TYPE, exerciseType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final String QID = "QID";
    public static final String SOURCE = "SOURCE";
    private String qId;
    private int source;

    /**
     * Launch for the similar-question flow: passes the question id and source that the type 2
     * request needs, instead of a course number.
     */
    public static void start(Activity activity, String clazzLessonId, String homeworkRecordId,
                             int skipPosition, String qId, int source, String courseName,
                             int exerciseType) {
        Intent intent = new Intent(activity, ExtendExerciseActivity.class);
        intent.putExtra(CLAZZ_LESSON_ID, clazzLessonId);
        intent.putExtra(HOME_WORK_RECORD_ID, homeworkRecordId);
        intent.putExtra(SKIPPOSITION, skipPosition);
        intent.putExtra(EXERCISE_TYPE, exerciseType);
        intent.putExtra(QID, qId);
        intent.putExtra(SOURCE, source);
        intent.putExtra(CLASSCOURSENAME, courseName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking a question on the card screen returns its index, so the pager jumps there. The
        // position falls back to 0 when the extra is missing.
        if (requestCode == ExtendExerciseCardActivity.REQUEST_CODE && resultCode == ExtendExerciseCardActivity.RESULT_CODE && data != null) {
            int position = data.getIntExtra(ExtendExerciseCardActivity.POSITION, 0);
            setCurrentPosition(position);
        }
        // The card screen's submit button asks this screen to close as well; no data is needed for
        // that.
        if (requestCode == ExtendExerciseCardActivity.REQUEST_CODE && resultCode == ExtendExerciseCardActivity.RESULT_CODE_FINISH) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individuation_learn);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Order matters: views must be bound before listeners and titles are set, and initData
        // must run before initListener because the adapter captures the lesson id, record id and
        // exercise type.
        initView();
        initData();
        initListener();
        // The error view must exist before initAndRequestServer, which shows its loading state
        // first.
        setupErrorView((ViewGroup) findViewById(R.id.exerciseresult_activity_container), DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));

        FileUtil.deleteValdenixFile();
        initAndRequestServer();
    }

    private void initAndRequestServer() {
        // Chooses the endpoint by exercise type and is rerun from onRefreshData. Types 2 and 3
        // take the course title from the intent, while type 1 sets it later from the response in
        // processData.
        switch (mExerciseType) {
            case 1:
                GTHomeworkLog.INSTANCE.log("拓展练习选做题");
                tvExerciseTitle.setText("拓展练习");
                requestData();
                break;
            case 2:
                tvExerciseTitle.setText("练习相似题");
                tvCourseTitle.setText(classCourseName);
                requestData(qId, source);
                break;
            case 3:
                tvExerciseTitle.setText("错题重做");
                tvCourseTitle.setText(classCourseName);
                requestData(courseNumber);
                break;
            default:
                break;
        }
    }

    private void initView() {
        tvExerciseTitle = findViewById(R.id.tv_exercise_title);
        llExerciseIndex = findViewById(R.id.ll_exercise_index);
        ivBack = findViewById(R.id.iv_back);
        tvCurrentsize = findViewById(R.id.tv_currentsize);
        tvTotalsize = findViewById(R.id.tv_totalsize);
        exerciseVp = findViewById(R.id.exercise_vp);
        tvCourseTitle = findViewById(R.id.tv_course_title);
        tvAnserSheet = findViewById(R.id.tv_anser_sheet);
    }

    private void initData() {
        clazzLessonId = getIntent().getStringExtra(CLAZZ_LESSON_ID);
        mHomeworkRecordId = getIntent().getStringExtra(HOME_WORK_RECORD_ID);
        // Both default to -1. A skipPosition of -1 opens the first page, and a type of -1 matches
        // no case in initAndRequestServer.
        skipPosition = getIntent().getIntExtra(SKIPPOSITION, -1);
        mExerciseType = getIntent().getIntExtra(EXERCISE_TYPE, -1);
        qId = getIntent().getStringExtra(QID);
        source = getIntent().getIntExtra(SOURCE, -1);
        classCourseName = getIntent().getStringExtra(CLASSCOURSENAME);
        courseNumber = getIntent().getStringExtra(COURSENUMBER);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvAnserSheet.setOnClickListener(this);
        // The adapter keeps mHomeworkQuestionList itself, so later refills only need
        // notifyDataSetChanged.
        extendVpAdapter = new ExtendExerciseVpAdapter(getSupportFragmentManager(), mHomeworkQuestionList, clazzLessonId, mHomeworkRecordId, mExerciseType);
        exerciseVp.setAdapter(extendVpAdapter);
        exerciseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes the counter, e.g. page index 2 of 5 shows "3/" and "5". Both audio
                // players are paused so sound from the previous page does not keep playing.
                llExerciseIndex.setVisibility(View.VISIBLE);
                tvCurrentsize.setText((i + 1) + "/");
                tvTotalsize.setText((extendVpAdapter.getCount()) + "");
                SimpleAudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 当前没有滑动，即手指抬起
                        if (exerciseVp.getCurrentItem() == extendVpAdapter.getCount() - 1 && !isScrolled) {
                            // Reached only when the last page goes idle straight after a drag with
                            // no settling phase, as when the user drags past the end. Swiping onto
                            // the last page settles first, so it does not open the sheet.
                            navigateToExerciseCardActivity();
                        }
                        // Set true so that later idle notifications without a new drag do not
                        // reopen the sheet.
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 用户拖动
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // 过度状态，手指松开，也就是 SELECT状态
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
                // Records the page the drag started from.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mViewPagerIndex = exerciseVp.getCurrentItem();
                }
            }

        });
    }

    /**
     * Before handing list over, writes 1 or 0 into each entry from its fragment's answered flag.
     * Entries with no matching fragment keep their previous status.
     */
    private void navigateToExerciseCardActivity() {
        // Page i matches question i while every page fragment stays attached, which the offscreen
        // limit in processData aims for.
        List<Fragment> fragmentList = getQuestionFragments();
        for (int i = 0; i < (fragmentList == null ? 0 : fragmentList.size()); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment == null) {
                continue;
            }
            boolean isAnswer;
            if (fragment instanceof ExtendExerciseFragment) {
                isAnswer = ((ExtendExerciseFragment) fragment).isAnswered();
                // Bounds check: there can be more pages than list has entries.
                if (list.size() - 1 >= i) {
                    list.get(i).setStatus(isAnswer ? 1 : 0);
                }
            }
        }
        // Type 1 opens the extension-exercise card; every other type opens the wrong-question
        // answer sheet. Both receive the same list.
        if (mExerciseType == 1) {
            ExtendExerciseCardActivity.start(this, list);
        } else {
            ErrorBookAnswerSheetActivity.start(this, list);
        }
    }

    /**
     * The question pages, in page order. The FragmentManager also holds the fragment that
     * ImmersionBar 3.x attaches to the activity, so its own list is not indexed by page.
     */
    private List<Fragment> getQuestionFragments() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExtendExerciseFragment) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    /**
     * Returns the pager bound in initView; it is null before initView has run.
     */
    @Nullable
    public InterceptMoveTouchEventViewPager getExerciseViewPager() {
        return exerciseVp;
    }

    /**
     * Targets of -1 or at least the question count fall back to the first page, without animation.
     * With 4 questions, 3 opens page 3, while -1 or 4 opens page 0. Other negative values reach
     * the pager unchanged.
     */
    public void setCurrentPosition(int positon) {
        if (positon != -1 && positon < mHomeworkQuestionList.size()) {
            exerciseVp.setCurrentItem(positon, false);
        } else {
            exerciseVp.setCurrentItem(0, false);
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen; the answer-sheet label opens the sheet with the current
        // answers.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_anser_sheet) {
            navigateToExerciseCardActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer instance when this screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press only, ignoring key repeats, and still lets the base
        // class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initAndRequestServer();
    }

    /**
     * Similar-question request keyed by question id, session id and source. DataUtil converts the
     * response, using source, into the ExtendExerciseResult shape that processData expects.
     */
    private void requestData(String qId, int source) {
        setupErrorView(BaseErrorView.ErrorType.Loading);

        Map<String, Object> map = new HashMap<>();
        map.put("qid", qId);
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("source", source);
        APIFactory.Companion.getApiService(HomeworkApiService.class)
                .getQuestionRetrainById(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ExerciseRetrainResult>() {
                    @Override
                    public void onSuccess(ExerciseRetrainResult exerciseRetrainResult) {
                        super.onSuccess(exerciseRetrainResult);
                        // A null body is treated as no data, and the counter bar is hidden.
                        if (exerciseRetrainResult == null) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                            return;
                        }
                        processData(DataUtil.processData(exerciseRetrainResult, source));
                    }

                    @Override
                    public boolean onFailure(Throwable error, String msg, int code) {
                        // When the base observer reports the failure as handled, this returns true
                        // and shows nothing more. Otherwise the error view appears and the counter
                        // is hidden so the user can retry.
                        if (!super.onFailure(error, msg, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                        } else {
                            return true;
                        }
                        return false;
                    }
                });

    }

    // 错题集接口
    private void requestData(String courseNumber) {
        // Wrong-question request keyed by session id and course number. DataUtil converts the
        // response before it reaches processData, and null bodies and failures are handled as in
        // the other requests.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        Map<String, Object> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("courseNumber", courseNumber);
        APIFactory.Companion.getApiService(HomeworkApiService.class)
                .getWrongQuestion(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ErrorBookWrongQuestionData>() {
                    @Override
                    public void onSuccess(ErrorBookWrongQuestionData errorWrongQuestionBook) {
                        super.onSuccess(errorWrongQuestionBook);
                        if (errorWrongQuestionBook == null) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                            return;
                        }
                        processData(DataUtil.processWrongQuestionData(errorWrongQuestionBook));
                    }

                    @Override
                    public boolean onFailure(Throwable error, String msg, int code) {
                        if (!super.onFailure(error, msg, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                        } else {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Shared sink of all three requests. A null or empty question list shows the no-data view and
     * leaves the pager and list untouched.
     */
    private void processData(ExtendExerciseResult extendExerciseResult) {
        List<HomeworkQuestion> questionList = extendExerciseResult.getHomeworkQuestionDetailList();
        if (questionList == null || questionList.size() == 0) {
            GTHomeworkLog.INSTANCE.log("题目列表数据为空");
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }

        hideErrorView();

        // Only type 1 takes the lesson title from the response. idx is zero-based, so idx 2 gives
        // "课节3: " plus the lesson name, and a null idx shows 1. Without clazzVo the title is
        // cleared.
        if (1 == mExerciseType) {
            tvCourseTitle.setText(extendExerciseResult.getClazzVo() == null ? "" : "课节" + ((extendExerciseResult.getClazzVo().getIdx() == null ? 1 : extendExerciseResult.getClazzVo().getIdx() + 1)) + ": " + extendExerciseResult.getClazzVo().getLessonName());
        }
        // Refill in place so the adapter, which holds this same list, sees the new questions.
        mHomeworkQuestionList.clear();
        mHomeworkQuestionList.addAll(questionList);
        extendVpAdapter.notifyDataSetChanged();
        // Keeps every page attached so fragment order matches question order when answers are
        // collected; with 6 questions the limit is 5. With one question the value is 0, which
        // ViewPager raises to its minimum of 1.
        exerciseVp.setOffscreenPageLimit(mHomeworkQuestionList.size() - 1);
        // Must follow notifyDataSetChanged so that the requested page already exists in the
        // adapter.
        setCurrentPosition(skipPosition);
        if (questionList.size() > 0) {
            llExerciseIndex.setVisibility(View.VISIBLE);
            tvCurrentsize.setText((exerciseVp.getCurrentItem() + 1) + "/");
            tvTotalsize.setText((extendVpAdapter.getCount()) + "");
        }
        //用于跳转到各个题目答题卡
        for (int i = 0; i < questionList.size(); i++) {
            // Adds one answer-sheet entry per question, numbered from 0 like the pages. Entries
            // are appended to list rather than replacing its contents.
            QuestionBean questionBean = new QuestionBean();
            questionBean.setNum(i);
            list.add(questionBean);
        }
    }

    private void requestData() {
        // Type 1 cannot load without a lesson id, so it shows a toast and closes instead of
        // sending a request.
        if (TextUtils.isEmpty(clazzLessonId)) {
            GTHomeworkLog.INSTANCE.log("clazzLessonId为空");
            showToast(R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }
        setupErrorView(BaseErrorView.ErrorType.Loading);
        Map<String, Object> map = new HashMap<>();
        map.put(CLAZZ_LESSON_ID, clazzLessonId);
        map.put("sid", SignInUser.getInstance().getSessionId());

        // Captured before the call so onSuccess can report the response time, e.g. a reply after
        // 850 ms reports 850. Failures report no time.
        final long startTime = System.currentTimeMillis();

        APIFactory.Companion.getApiService(HomeworkApiService.class)
                .getOptionalResult(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ExtendExerciseResult>() {
                    @Override
                    public void onSuccess(ExtendExerciseResult extendExerciseResult) {
                        super.onSuccess(extendExerciseResult);
                        // 上报接口耗时
                        HomeworkStatisticalUtils.INSTANCE.uploadStatisticalRespTime(ExtendExerciseActivity.this, "5440929468737536", System.currentTimeMillis() - startTime);
                        // The time has already been reported here, even when the body turns out to
                        // be null.
                        if (extendExerciseResult == null) {
                            GTHomeworkLog.INSTANCE.log("拓展练习接口返回数据为空");
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                            return;
                        }
                        processData(extendExerciseResult);
                    }

                    @Override
                    public boolean onFailure(Throwable error, String msg, int code) {
                        if (!super.onFailure(error, msg, code)) {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                            llExerciseIndex.setVisibility(View.INVISIBLE);
                        } else {
                            return true;
                        }
                        return false;
                    }
                });
    }
}
