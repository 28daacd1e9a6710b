/*
 * Shows one quiz question in a live classroom and takes the student's answer to it. Arguments give
 * the quiz id, lesson number, status and first-page flag. onActivityCreated binds the views and
 * starts the detail request, whose result fills the question text and the options list. Option
 * taps change selection flags on the shared mOptions list, which also backs the adapter.
 * Submitting sends the selected options, then marks the fragment done, shows a result line and
 * adds two child fragments (statistics and answer explanation) that the tab group switches
 * between.
 */
package com.callaria.superclass.live.classroomtest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.classroomtest.adapter.QuizOptionsAdapter;
import com.callaria.superclass.live.model.QuizData;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.live.model.QuizSubmitResult;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.LiveLoadingObserver;
import com.callaria.superclass.live.request.LiveQuizDetailRequestHolder;
import com.callaria.superclass.live.request.LiveQuizSubmitRequestHolder;
import com.callaria.superclass.live.view.SuperTextView;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间课堂测试题目详情
 */
public class LiveQuizDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "LiveQuizDetailFragment";

    private FrameLayout mQuizContentLayout;
    private SuperTextView mQuizContentView;
    private ListView mQuizOptionsView;
    private TextView mHintView;
    private View mSubmitBtn;
    private View mDividerView;
    private TextView mSubmitResultDesc;
    private RadioGroup mAnswerTaLayout;
    private QuizDetail.OptionType mType;

    private List<QuizOptions> mOptions = new ArrayList<>();
    private View mView;

    private QuizData mQuizData;

    private String mQuizId;
    private String mClazzLessonNo;
    private boolean isDone; // 是否已经做完该题目（作答&结果显示）
    private QuizOptionsAdapter mOptionsAdapter;
    private BaseFragment mStatisticsFragment;
    private BaseFragment mAnswerExplainFragment;
    private boolean isFirstPage;
    private int mStatus;

    private static final String KEY_QUIZ_ID = "quiz_id";
    private static final String KEY_CLAZZ_LESSON_NO = "clazz_lesson_no";
    private static final String KEY_STATUS = "quiz_status";
    private static final String KEY_FIRST = "is_first";

    /**
     * Stores all inputs in the arguments bundle rather than in fields, so onCreate can read them
     * back if the framework recreates the fragment.
     */
    public static LiveQuizDetailFragment createLiveQuizDetailFragment(String clazzLessonNo, String quizId, int status, boolean isFirstPage) {
        LiveQuizDetailFragment quizDetailFragment = new LiveQuizDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLAZZ_LESSON_NO, clazzLessonNo);
        bundle.putString(KEY_QUIZ_ID, quizId);
        bundle.putInt(KEY_STATUS, status);
        bundle.putBoolean(KEY_FIRST, isFirstPage);
        quizDetailFragment.setArguments(bundle);
        return quizDetailFragment;
    }

    /**
     * 是否已经作答
     *
     * @return boolean
     */
    public boolean isDone() {
        // Starts false and becomes true only in notifySubmitResult after a successful submission
        // on this instance; the status argument does not set it.
        return isDone;
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Runs the same detail request as the first load in onActivityCreated.
        loadQuizDetail();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having already set mView, so the lifecycle order onCreate,
        // onCreateView, onActivityCreated matters here.
        mQuizContentLayout = mView.findViewById(R.id.quiz_content_layout);
        mQuizContentView = mView.findViewById(R.id.quiz_content_view);
        mQuizOptionsView = mView.findViewById(R.id.quiz_options_view);
        mHintView = mView.findViewById(R.id.quiz_hint);
        mSubmitBtn = mView.findViewById(R.id.quiz_submit);
        mSubmitResultDesc = mView.findViewById(R.id.quiz_submit_result_desc);
        mDividerView = mView.findViewById(R.id.quiz_divide);
        // The error view is attached to the detail root and put in the Loading state, which stays
        // until the request below either hides it or switches it to Error.
        setupErrorView((ViewGroup) mView.findViewById(R.id.quiz_detail_root));
        setupErrorView(BaseErrorView.ErrorType.Loading);

        mAnswerTaLayout = mView.findViewById(R.id.quiz_tab_group);
        mAnswerTaLayout.setOnCheckedChangeListener(this);
        mSubmitBtn.setOnClickListener(this);

        // The hint depends only on the status and first-page flag from the arguments, so it can be
        // set before any quiz data arrives.
        setHint(mStatus);

        loadQuizDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quiz_detail, container, false);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays null, and loadQuizDetail then shows the NoData state
        // instead of sending a request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQuizId = bundle.getString(KEY_QUIZ_ID);
            mClazzLessonNo = bundle.getString(KEY_CLAZZ_LESSON_NO);
            mStatus = bundle.getInt(KEY_STATUS);
            isFirstPage = bundle.getBoolean(KEY_FIRST);
        } else {
            LiveLog.recordWarn(TAG, "onCreate arguments is null");
        }
    }

    private void loadQuizDetail() {
        // An empty or null id never reaches the API; the page goes straight to NoData.
        if (TextUtils.isEmpty(mQuizId)) {
            LiveLog.recordWarn(TAG, "题目详情加载异常，mQuizId is null");
            setupErrorView(BaseErrorView.ErrorType.NoData);
            return;
        }
        LiveQuizDetailRequestHolder requestHolder = new LiveQuizDetailRequestHolder(mQuizId);
        // The observable goes through a transformer bound to this fragment before subscribing, and
        // both callbacks below update this fragment's views.
        APIFactory.Companion.getApiService(LiveApiService.class).getLiveQuizDetail(requestHolder)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LiveBaseObserver<QuizData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        LiveLog.recordWarn(TAG, "题目详情加载异", e);
                        // If the base observer reports it handled the failure, the method returns
                        // without touching the page; otherwise the page switches to the Error
                        // state.
                        boolean result = super.onFailure(e, msg, code);
                        if (result) {
                            return true;
                        }
                        LiveQuizDetailFragment.this.setupErrorView(BaseErrorView.ErrorType.Error);
                        return false;
                    }

                    @Override
                    public void onSuccess(QuizData quizData) {
                        super.onSuccess(quizData);
                        // The error view is hidden before the null check, so a null payload leaves
                        // an empty page with only a warning log.
                        LiveQuizDetailFragment.this.hideErrorView();
                        if (quizData != null) {
                            notifyLoadResult(quizData);
                        } else {
                            LiveLog.recordWarn(TAG, "题目详情加载异 QuizData is null");
                        }
                    }
                });
    }

    /**
     * 通知页面题目请求数据成功
     *
     * @param quizData
     */
    private void notifyLoadResult(QuizData quizData) {
        // mQuizData is kept because the submit flow later reads and updates its firstSubmit.
        mQuizData = quizData;
        showQuiz(quizData);
    }

    private void showQuiz(QuizData quizData) {
        QuizDetail quizDetail = quizData.detail;
        if (quizDetail == null) {
            LiveLog.recordWarn(TAG, "题目展示失败：QuizDetail is null");
            return;
        }

        // Standard questions pass structured content to SuperTextView; other questions build plain
        // text from title and type description, plus an optional image.
        if (quizDetail.isStandard()) {// 标准化题目内容
            showStandardQuizContent(quizDetail);
        } else {// 原始题目内容
            showOriginalQuizContent(quizDetail);
        }

        // Options are shown for both content kinds.
        showOptions(quizData);
    }

    /**
     * 答题结果分析
     *
     * @param quizData
     */
    private void addQuizAnalysisFragments(QuizData quizData) {
        // Needs an earlier submission record and the detail, since both child fragments are built
        // from them.
        if (quizData == null || quizData.firstSubmit == null || quizData.detail == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Removes fragments from an earlier call in the same transaction, so only one statistics
        // and one explanation fragment stay in the container.
        if (mStatisticsFragment != null) {
            fragmentTransaction.remove(mStatisticsFragment);
        }

        if (mAnswerExplainFragment != null) {
            fragmentTransaction.remove(mAnswerExplainFragment);
        }

        mStatisticsFragment = LiveQuizStatisticsFragment.createFragment(mClazzLessonNo, mQuizId, quizData.firstSubmit);
        // Copies the option type onto the submission record before it goes to the explanation
        // fragment, so that fragment gets the type as well.
        quizData.firstSubmit.type = quizData.detail.optionType;
        mAnswerExplainFragment = LiveQuizAnswerExplainFragment.createFragment(quizData.firstSubmit, quizData.detail.answerAnalyzedStructured);
        // Both fragments share one container; show and hide decide which one is visible.
        fragmentTransaction.add(R.id.quiz_analysis_pager, mStatisticsFragment);
        fragmentTransaction.add(R.id.quiz_analysis_pager, mAnswerExplainFragment);
        fragmentTransaction.show(mStatisticsFragment);
        fragmentTransaction.hide(mAnswerExplainFragment);
        // commitAllowingStateLoss lets this run from a network callback even after the state has
        // been saved, where a plain commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
        // Checking the statistics tab fires onCheckedChanged, which now finds both fragments set
        // and shows statistics again, keeping tab and content in step.
        mAnswerTaLayout.check(R.id.quiz_tab_statistics);

        mDividerView.setVisibility(View.VISIBLE);
        mAnswerTaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示标准化题目内容
     *
     * @param quizDetail
     */
    private void showStandardQuizContent(QuizDetail quizDetail) {
        // The type description is passed as the argument of the str_middle_bracket format string
        // to build a prefix; an empty description gives the prefix "".
        mQuizContentView.setSuperText(TextUtils.isEmpty(quizDetail.getTypeDesc()) ? "" : String.format(getContext().getResources().getString(R.string.str_middle_bracket), quizDetail.getTypeDesc()), quizDetail.topicContentStructured);
    }

    /**
     * 展示原始化题目内容
     *
     * @param quizDetail
     */
    private void showOriginalQuizContent(QuizDetail quizDetail) {
        // With no title, only the formatted type prefix (or "") is shown.
        if (TextUtils.isEmpty(quizDetail.title)) {
            mQuizContentView.setText(TextUtils.isEmpty(quizDetail.getTypeDesc()) ? "" : String.format(getString(R.string.str_middle_bracket), quizDetail.getTypeDesc()));
        } else {
            // With a title but no type description the title is shown alone; otherwise the
            // formatted prefix comes directly before the title.
            mQuizContentView.setText(TextUtils.isEmpty(quizDetail.getTypeDesc()) ? quizDetail.title : (String.format(getString(R.string.str_middle_bracket), quizDetail.getTypeDesc()) + quizDetail.title));
        }

        if (TextUtils.isEmpty(quizDetail.titleImg)) { // 题目图片
            return;
        }

        // The image layout is inflated with no parent and then added to mQuizContentLayout below
        // the text.
        View imageView = LayoutInflater.from(getContext()).inflate(R.layout.layout_quiz_image, null);
        ImageView imageView1 = imageView.findViewById(R.id.quiz_img);
        ImageRender.getInstance().setImage(imageView1, quizDetail.titleImg, 0);
        // Tapping the image opens it full screen in ImageBrowseActivity, using the same URL.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveLog.record(TAG, "点击了图片内容：" + quizDetail.titleImg);
                ImageBrowseActivity.navigatoToFullImageActivity(getContext(), quizDetail.titleImg);
            }
        });
        mQuizContentLayout.addView(imageView);
    }

    /**
     * 展示题目选项
     *
     * @param quizData
     */
    private void showOptions(QuizData quizData) {
        if (quizData.detail == null) {
            LiveLog.recordWarn(TAG, "题目展示异常：quizData.detail = null");
            return;
        }

        LiveLog.record(TAG, "题目展示：" + quizData.detail.toString());
        // mOptions is the list the adapter holds, so the selection flags changed in onItemClick
        // show up after notifyDataSetChanged.
        mOptions.addAll(quizData.detail.options);
        mOptionsAdapter = new QuizOptionsAdapter(getContext(), mOptions, quizData.detail.selectionsStructured);
        mOptionsAdapter.setSource(quizData.detail.source);
        // onItemClick handles SINGLE specially, and every other value of mType uses the
        // toggle-each-option path.
        mType = QuizData.getType(quizData.detail.optionType);
        mQuizOptionsView.setAdapter(mOptionsAdapter);
        mQuizOptionsView.setOnItemClickListener(this);
    }

    /**
     * 页面状态展示
     */
    private void setHint(int status) {
        // Only the first detail page shows a hint; other pages hide the view.
        if (!isFirstPage) {// 不是第一次展示题目详情页，不展示Hint。
            mHintView.setVisibility(View.GONE);
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        // Statuses -1, 1 and 0 each pick their own hint string; any other value leaves the view
        // visible with its layout text.
        switch (status) {
            case -1:
                mHintView.setText(getString(R.string.str_donot_quiz_hint));
                break;
            case 1:
                mHintView.setText(getString(R.string.str_right_quiz_hint));
                break;
            case 0:
                mHintView.setText(getString(R.string.str_error_quiz_hint));
                break;
            default:
                break;
        }
    }

    /**
     * ========================= listener=========================
     */


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Before a successful submission the child fragments don't exist, so tab changes do
        // nothing.
        if (mAnswerExplainFragment == null || mStatisticsFragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // A checked id that matches neither tab still commits, but the transaction is empty.
        if (checkedId == R.id.quiz_tab_statistics) {// 展示统计信息
            fragmentTransaction.hide(mAnswerExplainFragment);
            fragmentTransaction.show(mStatisticsFragment);
        } else if (checkedId == R.id.quiz_tab_answer) {// 展示答案解析
            fragmentTransaction.hide(mStatisticsFragment);
            fragmentTransaction.show(mAnswerExplainFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 题目选项点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once the answer is submitted, selection is locked for the rest of this fragment's life.
        if (isDone || mOptions.size() < position) {
            LiveLog.recordWarn(TAG, "题目选项点击异常 isDone:" + isDone + ",optionSize:" + mOptions.size());
            return;
        }
        QuizOptions options = mOptions.get(position);
        // 单选模式，每次最多点击一个，而且可以反选
        if (QuizDetail.OptionType.SINGLE == mType) {
            // Example in single mode: A selected, tap A, the saved true is cleared and set to
            // false, so A is deselected; tap B while A is selected, A is cleared and B becomes
            // true.
            boolean isSelected = options.isSelected; // 点击前的状态
            QuizOptionsAdapter.clearSelectedStatus(mOptions); // 清空所有的选中状态
            options.isSelected = !isSelected; // 修改为点击前的相反状态
        } else {// 多选模式，点击选中状态
            options.isSelected = !options.isSelected;
        }
        // 根据有没有选中项展示提交按钮
        boolean visible = QuizOptionsAdapter.getSelectedCount(mOptions) > 0;
        mOptionsAdapter.notifyDataSetChanged();
        mSubmitBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        String submitMessage = visible ? "显示" : "隐藏";
        LiveLog.record(TAG, "选择底部题目选项:" + options.toString() + ",提交按钮:" + submitMessage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quiz_submit) {
            LiveLog.record(TAG, "点击提交按钮");
            submitQuizAnswer();
        }
    }

    /**
     * 提交题目答案
     */
    private void submitQuizAnswer() {
        LiveQuizSubmitRequestHolder requestHolder = new LiveQuizSubmitRequestHolder();
        requestHolder.setQuizId(mQuizId);
        // The selected flags on mOptions at the moment of the tap are what get sent; the list is
        // not locked until the request succeeds.
        requestHolder.setOptions(QuizOptionsAdapter.getSelectedOptions(mOptions));
        APIFactory.Companion.getApiService(LiveApiService.class).submitQuiz(requestHolder)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LiveLoadingObserver<QuizSubmitResult>(getContext(), getString(R.string.str_submitting)) {
                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        LiveLog.recordWarn(TAG, "提交失败", "msg:" + msg + ",code:" + code, e);
                        // If the base loading observer reports the failure handled, no toast is
                        // shown; otherwise the server message is shown as a toast.
                        boolean result = super.onFailure(e, msg, code);
                        if (result) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(LiveQuizDetailFragment.this.getContext(), msg);
                        return false;
                    }

                    @Override
                    public void onSuccess(QuizSubmitResult result) {
                        super.onSuccess(result);
                        if (result != null) {
                            // A null success body is only logged: the fragment stays not done and
                            // the submit button stays visible.
                            notifySubmitResult(result);
                        } else {
                            LiveLog.recordWarn(TAG, "提交成功，返回数据空");
                        }
                    }
                });
    }

    /**
     * 更新提交作答结果
     */
    private void updateDoneResult() {
        mSubmitBtn.setVisibility(View.GONE);
        // Hands the user's chosen answers to the adapter so it can show them next to the options.
        mOptionsAdapter.setUserAnswer(QuizOptionsAdapter.getUserAnswers(mOptions));
        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * 题目提交结果通知
     *
     * @param result
     */
    private void notifySubmitResult(QuizSubmitResult result) {
        // A submission can only be processed after a successful detail load, because the
        // first-submit record lives in mQuizData.
        if (mQuizData == null) {
            LiveLog.recordWarn(TAG, "提交成功：mQuizData is null");
            return;
        }
        // Setting this first makes onItemClick ignore further option taps from here on.
        isDone = true;
        updateDoneResult();
        boolean isRight = result.isRight();
        // This must be computed before updateFirstSubmit fills in the option; computed afterwards
        // it would always be false, and the first-correct message with coins would never appear.
        boolean isFirstSubmit = mQuizData == null || mQuizData.firstSubmit == null || TextUtils.isEmpty(mQuizData.firstSubmit.option);

        /**
         * 正确答案
         */
        String rightAnswers = QuizOptionsAdapter.getOptionsString(QuizOptionsAdapter.getRightAnswer(mOptions));
        /**
         * 本次选择的答案
         */
        String selectedAnswers = QuizOptionsAdapter.getOptionsString(QuizOptionsAdapter.getSelectedOptions(mOptions));

        // The record is updated before addQuizAnalysisFragments, which returns early unless
        // firstSubmit exists, so this first submission already gets the two child fragments.
        updateFirstSubmit(result, selectedAnswers);

        addQuizAnalysisFragments(mQuizData);
        mSubmitResultDesc.setVisibility(View.VISIBLE);// 展示提交成功描述
        String submitResult;
        // Correct on the first submission shows the right answers and the coin count; correct
        // later shows right and selected answers; wrong always shows right and selected answers.
        if (isRight) {
            mSubmitResultDesc.setTextColor(getContext().getResources().getColor(R.color.quiz_right_color));
            submitResult = (isFirstSubmit ?
                    String.format(getContext().getResources().getString(R.string.str_quiz_answer_first_right), rightAnswers, result.coin) :
                    String.format(getContext().getResources().getString(R.string.str_quiz_answer_right), rightAnswers, selectedAnswers));
        } else {
            mSubmitResultDesc.setTextColor(getContext().getResources().getColor(R.color.quiz_error_color));
            submitResult = String.format(getContext().getResources().getString(R.string.str_quiz_answer_error), rightAnswers, selectedAnswers);
        }
        mSubmitResultDesc.setText(submitResult);
    }

    private void updateFirstSubmit(QuizSubmitResult submitResult, String selectAnswer) {
        // Only the first submission is recorded: an existing record with an option is left
        // unchanged by later submissions.
        if (mQuizData.firstSubmit == null) {
            QuizSubmitResult result = new QuizSubmitResult();
            result.option = selectAnswer;
            result.result = submitResult.result;
            // Time is stored in whole seconds: for example 12,345 ms divided by 1000 gives 12.
            result.submitTime = System.currentTimeMillis() / 1000;
            mQuizData.firstSubmit = result;
        } else if (TextUtils.isEmpty(mQuizData.firstSubmit.option)) { // submit没有数据
            mQuizData.firstSubmit.option = selectAnswer;
            mQuizData.firstSubmit.result = submitResult.result;
            mQuizData.firstSubmit.submitTime = System.currentTimeMillis() / 1000;
        }
    }
}
