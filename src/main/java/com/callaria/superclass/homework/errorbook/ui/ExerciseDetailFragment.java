/*
 * Shows one error-book exercise chosen by a question id. It fetches the question from the server,
 * renders its stem with selectable options, and lets the user reveal the answer and then open
 * similar practice. newInstance stores the id in the arguments and onCreate reads it back.
 * onCreateView inflates the layout, and onActivityCreated finds the views, starts the request and
 * wires the similar-exercise click. A successful response goes to handleData, which builds the
 * result adapter and the bottom list with its header and footer. Tapping the footer's check-answer
 * button rewrites the question data and swaps in a new result adapter.
 */
package com.callaria.superclass.homework.errorbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.common.adapter.SlidListAdapter;
import com.callaria.superclass.homework.common.adapter.StemAndResultAndAmendAdapter;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.business.ViewManager;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.errorbook.api.ErrorBookApiService;
import com.callaria.superclass.homework.errorbook.api.ErrorExerciseIdsSubmitRequest;
import com.callaria.superclass.homework.errorbook.utils.DataUtil;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String DETAILBEAN = "detailBean";
    private CustomListView exerciseQuestionList;
    private SlidBotomListView slidBotomListView;
    /**
     * Options the user last picked in the stem views. The select callback in processStem sets it,
     * and onClick reads it when the answer is checked.
     */
    private List<String> mSelectList;
    /**
     * Question loaded by requestData. It stays null until the first non-empty response, and both
     * click handlers read it.
     */
    private HomeworkQuestion mDetailsBean;
    /**
     * Set in onAttach, then used by onCreateView and the layout inflaters in this class.
     */
    private Context mContext;
    /**
     * Root view from onCreateView, kept so that onActivityCreated can look up its children.
     */
    private View view;
    private TextView tvCheckAnswer;
    private boolean isChecked;
    private SlidListAdapter slidListAdapter;
    private String mHomeworkRecordId;
    private RelativeLayout rlSimilarExercise;
    private TextView tvCourseTitle;
    private String mClassLessonName;
    private TextView tvSimilarExercise;
    private String clazzLessonId;
    private String homeworkQuestionId;
    private boolean isCheckAnswer = false;
    /**
     * Passed as the status to the first result adapter. Nothing in this class changes it from -1.
     */
    private int mHomeworkStatus = -1;
    private static final String QID = "QID";
    private String qId;
    private SlidListAdapter.DeleteListener deleteListener = new SlidListAdapter.DeleteListener() {
        @Override
        public void delete(String id) {
        }
    };
    /**
     * Backing list for the bottom list adapter. Nothing in this class adds to it.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();
    private int homeworkQuestionType;
    private StemAndResultAndAmendAdapter mStemAndResultAndAmendAdapter;

    public static ExerciseDetailFragment newInstance(String qId) {
        ExerciseDetailFragment exerciseDetailFragment = new ExerciseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(QID,qId);
        exerciseDetailFragment.setArguments(bundle);
        return exerciseDetailFragment;
    }

    /**
     * This only finds views and creates the bottom adapter. That adapter is attached later, in
     * handleData, once a question has arrived.
     */
    private void initView(View view) {
        exerciseQuestionList = view.findViewById(R.id.exercise_question_list);
        slidBotomListView = view.findViewById(R.id.slidListView);
        slidListAdapter = new SlidListAdapter(activity, tempList, deleteListener, "");
        slidListAdapter.setListView(slidBotomListView);
        rlSimilarExercise = view.findViewById(R.id.rl_similar_exercise);
        tvSimilarExercise = view.findViewById(R.id.tv_similar_exercise);
        tvCourseTitle = view.findViewById(R.id.tv_course_title);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The error view fills the detail container using a match-parent layout.
        setupErrorView(view.findViewById(R.id.rl_detail_exercise_container), lp);
    }

    private void initData() {
        requestData();
    }

    private void processCheckAnswer() {
        // The check-answer button sits in a footer of the bottom list, so hiding that list in
        // onClick also hides the button.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_answer, null);
        tvCheckAnswer = view.findViewById(R.id.tv_check_answer);
        tvCheckAnswer.setText(R.string.look_over_answer);
        tvCheckAnswer.setOnClickListener(this);
        slidBotomListView.addFooterView(view);

    }

    private void processSimlaryExercise() {
        mClassLessonName = DataUtil.getClassLessonNameByType(mDetailsBean);
        tvCourseTitle.setText(mClassLessonName);
    }

    private void processStem() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise, null);
        LinearLayout ll_container = headerView.findViewById(R.id.ll_container);
        // Adds the question's stem views to the header. The callback keeps the latest selection
        // and sets isChecked only when at least one option is picked.
        new ViewManager().addStemViews(activity, 4, mDetailsBean.getStatus(), mDetailsBean, ll_container, new OnSelectListener() {
            @Override
            public void onSelectData(List<String> selectValue) {
                mSelectList = selectValue;
                if (selectValue != null && selectValue.size() > 0) {
                    isChecked = true;
                } else {
                    isChecked = false;
                }
            }
        }, null);
        slidBotomListView.addHeaderView(headerView);
    }

    private void handleData() {
        if (mDetailsBean != null) {
            // The status is forced to 10 before any view is built. The stem views and adapter
            // below therefore see 10, not the value from the server.
            mDetailsBean.setStatus(10);
            homeworkQuestionType = mDetailsBean.getHomeworkQuestionType();
            GTHomeworkLog.INSTANCE.log("题目类型:%d",homeworkQuestionType);
            homeworkQuestionId = mDetailsBean.getId();
            int status = mDetailsBean.getStatus();
            // This first adapter gets mHomeworkStatus (-1) and a last argument of 1. onClick later
            // replaces it with one built with status 40 and a last argument of 4.
            mStemAndResultAndAmendAdapter = new StemAndResultAndAmendAdapter(getContext(), mDetailsBean,
                    null, mHomeworkStatus, false, homeworkQuestionType, 1);

            FragmentActivity activity = getActivity();
            // The adapter gets a view pager only when the host is ExtendExerciseActivity.
            if (activity instanceof ExtendExerciseActivity) {
                mStemAndResultAndAmendAdapter.setViewPager(((ExtendExerciseActivity) activity).getExerciseViewPager());
            }

            exerciseQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            mStemAndResultAndAmendAdapter.setListView(exerciseQuestionList);
            if (mDetailsBean != null) {
                // The footer and header are added to the bottom list first, and its adapter is set
                // only at the end of this method.
                processCheckAnswer();
                processStem();
                processSimlaryExercise();
            }
            slidBotomListView.setAdapter(slidListAdapter);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void requestData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // The detail endpoint takes a list of ids. This screen sends a single-element list and
        // uses only the first question returned.
        List<String> qIds = new ArrayList<>();
        qIds.add(qId);
        ErrorExerciseIdsSubmitRequest errorExerciseIdsSubmitRequest = new ErrorExerciseIdsSubmitRequest(SignInUser.getInstance().getSessionId(), null, qIds);
        APIFactory.Companion.getApiService(ErrorBookApiService.class).getErrorBookExerciseDetail(errorExerciseIdsSubmitRequest).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<HomeworkQuestion>>() {
            @Override
            public boolean onFailure(Throwable e, String errMsg, int errCode) {
                // If the base observer handles the error itself, nothing more happens. Otherwise a
                // toast shows the message, or the no-internet string when it is empty, and the
                // error view is shown.
                if (super.onFailure(e, errMsg, errCode)) {
                    return true;
                }
                String errMsgString = TextUtils.isEmpty(errMsg) ? getString(R.string.no_internet_available) : errMsg;
                ToastManager.getInstance().showToast(getActivityContext(), errMsgString);
                setupErrorView(BaseErrorView.ErrorType.Error);
                return false;
            }

            @Override
            public void onSuccess(List<HomeworkQuestion> list) {
                super.onSuccess(list);
                // The loading view is hidden first. A null or empty list then switches to the
                // no-data view instead of rendering.
                hideErrorView();
                if (list != null && list.size() > 0) {
                    mDetailsBean = list.get(0);
                    handleData();
                } else {
                    setupErrorView(BaseErrorView.ErrorType.NoData);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The looked-up views are needed by the response callback and by initListener, so initView
        // has to run before initData and initListener.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initListener() {
        tvSimilarExercise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Revealing the answer submits the chosen options for choice questions and hides the
        // bottom list. It also sets the question status to 40 and appends the user's answer as a
        // new item for the result adapter to render.
        if (id == R.id.tv_check_answer) {
            GTHomeworkLog.INSTANCE.log("点击查看答案");
            isCheckAnswer = true;
            if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
                String choiceOptions = TkUtil.getChoiceOptions(mSelectList);
                // Submission happens only when at least one option is picked and the question has
                // a non-empty data id.
                if (!TextUtils.isEmpty(choiceOptions) && !TextUtils.isEmpty(mDetailsBean.getDataId())) {
                    SubmitExerciseManager.getInstance().submitErrorQuestion(activity, TkUtil.getChoiceOptions(mSelectList),
                            TkUtil.getOptionResult(mDetailsBean, mSelectList), mDetailsBean.getDataId());
                }
            }
            slidBotomListView.setVisibility(View.GONE);
            mDetailsBean.setStatus(40);
            List<QuestionItem> newQuestionItem;
            // An existing item list is appended to in place. Otherwise a new list is created and
            // set on the question.
            if (mDetailsBean.getItemList() == null) {
                newQuestionItem = new ArrayList<>();
            } else {
                newQuestionItem = mDetailsBean.getItemList();
            }
            QuestionItem itemNew = new QuestionItem();
            List<SubmitItem> subItemsNew = new ArrayList<>();
            SubmitItem item = new SubmitItem();
            item.setType(6);
            // If nothing is selected now, the question's last stored option becomes the answer
            // text.
            if (TextUtils.isEmpty(TkUtil.getChoiceOptions(mSelectList))) {
                item.setText(mDetailsBean.getLastOption());
            } else {
                item.setText(TkUtil.getChoiceOptions(mSelectList));
            }

            subItemsNew.add(item);
            itemNew.setSubmitItemList(subItemsNew);
            itemNew.setVersion(100);
            newQuestionItem.add(itemNew);
            mDetailsBean.setItemList(newQuestionItem);
            // A fresh adapter replaces the old one, so the list re-renders with status 40 and the
            // new item. Unlike handleData, no view pager is given to this adapter.
            mStemAndResultAndAmendAdapter = new StemAndResultAndAmendAdapter(getContext(), mDetailsBean,
                    null, mDetailsBean.getStatus(), false, homeworkQuestionType, 4);
            exerciseQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            // The similar-exercise row appears only after the answer is checked, and only when the
            // question has similar problems. An extra analytics event is reported in that case.
            rlSimilarExercise.setVisibility(mDetailsBean.isSimilarProblem() ? View.VISIBLE : View.GONE);
            if (mDetailsBean.isSimilarProblem()) {
                HubbleStatisticsUtils.onEvent(getActivityContext(),
                        "43447456");
            }
            HubbleStatisticsUtils.onEvent(getActivityContext(),
                    "40960647");
        } else if (id == R.id.tv_similar_exercise) {
            GTHomeworkLog.INSTANCE.log("点击练习相似题");
            // Opens similar practice with the lesson number, the question back id and type, and
            // the lesson name that processSimlaryExercise stored.
            ExtendExerciseActivity.start(activity, mDetailsBean.getClazzLessonNumber(),
                    "", 0, mDetailsBean.getQuestionBackId(),
                    mDetailsBean.getQuestionBackType(), mClassLessonName, 2);
            HubbleStatisticsUtils.onEvent(getActivityContext(),
                    "40960667");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, qId stays null and requestData sends that null as the
            // single id.
            qId = getArguments().getString(QID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_detail_exercise_homework, null);
        return view;
    }

    @Override
    public void onPause() {
        // Audio from both adapters is paused before super.onPause. The null checks cover the case
        // where data never arrived and the result adapter was never built.
        if (slidListAdapter != null) {
            slidListAdapter.pauseAudioPlayer();
        }
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Audio held by both adapters is released as the view is torn down. The null checks cover
        // a view destroyed before setup or before data arrived.
        if (slidListAdapter != null) {
            slidListAdapter.releaseAudioPlayer();
        }
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        super.onDestroyView();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // A refresh repeats the full request, which shows the loading view again and, on success,
        // goes back through handleData.
        requestData();
    }
}
