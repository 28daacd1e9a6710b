/*
 * Shows class-wide answer statistics for one quiz question next to the student's own first answer.
 * The static factory packs lesson number, quiz id and first answer into arguments; onCreate
 * unpacks them, and onCreateView binds the views, fills in the first answer and starts a network
 * request. On success the correct rate and a per-option histogram are shown; on failure an error
 * toast appears unless the base observer has handled it. Two click targets open and close an
 * explanation panel.
 */
package com.callaria.superclass.live.classroomtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizAnswerStatistics;
import com.callaria.superclass.live.model.QuizSubmitResult;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.QuizStatisticsRequestHolder;
import com.callaria.superclass.live.view.HorizontalHistogramView;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveQuizStatisticsFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY_CLAZZ_NUMBER = "clazz_number";
    private static final String KEY_QUIZ_ID = "quiz_id";
    private static final String KEY_FIRST_ANSWER = "first_answer";

    private String mClazzNumber;
    private String mQuizId;

    /**
     * Null when the argument is missing or not a QuizSubmitResult; the first-answer views then
     * keep their layout contents.
     */
    private QuizSubmitResult mFirstAnswer;

    private TextView mFirstAnswerView;
    private TextView mAnswerSummaryView;
    private TextView mRightPercentView;
    private HorizontalHistogramView mAnswerHistogramView;
    private View mStatiscicsExplainView;

    private View mExplainContentView;
    private View mExplainCloseView;
    private View mExplainIndicator;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_quiz_statistics, container, false);

        mFirstAnswerView = contentView.findViewById(R.id.first_answer);
        mAnswerSummaryView = contentView.findViewById(R.id.answer_summary);
        mRightPercentView = contentView.findViewById(R.id.class_right_percent);
        mAnswerHistogramView = contentView.findViewById(R.id.answer_histogram);
        mStatiscicsExplainView = contentView.findViewById(R.id.answer_statistics_explain);

        mExplainContentView = contentView.findViewById(R.id.quiz_statistics_explain_content);
        mExplainCloseView = contentView.findViewById(R.id.quiz_statistics_explain_close);
        mExplainIndicator = contentView.findViewById(R.id.quiz_statistics_explain_indicator);

        mExplainCloseView.setOnClickListener(this);
        mStatiscicsExplainView.setOnClickListener(this);

        // onCreate runs before onCreateView, so the arguments have already been unpacked here.
        bindViewByFirstAnswer(mFirstAnswer);
        loadQuizStatistics();

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mClazzNumber = bundle.getString(KEY_CLAZZ_NUMBER);
            mQuizId = bundle.getString(KEY_QUIZ_ID);

            Serializable obj = bundle.getSerializable(KEY_FIRST_ANSWER);
            if (obj instanceof QuizSubmitResult) {
                mFirstAnswer = (QuizSubmitResult) obj;
            }
        }
    }

    private void bindViewByFirstAnswer(QuizSubmitResult firstAnswer) {
        if(firstAnswer == null){
            return;
        }

        // Reads mFirstAnswer, the same object passed in as firstAnswer, and picks praise text for
        // a right answer or encouragement text otherwise.
        String answerSummary = mFirstAnswer.isRight() ? getContext().getResources().getString(R.string.str_answer_right_praise) : getContext().getResources().getString(R.string.str_answer_error_encouragement);
        mFirstAnswerView.setText(firstAnswer.option);
        mAnswerSummaryView.setText(answerSummary);
    }

    private void loadQuizStatistics() {
        QuizStatisticsRequestHolder quizStatisticsRequestHolder = new QuizStatisticsRequestHolder();
        // The request holder carries the lesson number and quiz id read from the arguments.
        quizStatisticsRequestHolder.setClazzLessonNumber(mClazzNumber);
        quizStatisticsRequestHolder.setQuizId(mQuizId);

        LiveApiService liveService = APIFactory.Companion.getApiService(LiveApiService.class);

        liveService.getLiveQuizStatistics(quizStatisticsRequestHolder)
                .compose(TransformHelper.observableIO2Main(this)).subscribe(new LiveBaseObserver<QuizAnswerStatistics>() {
            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                // When the base observer reports the failure handled it returns true at once;
                // otherwise the message is toasted and false is returned.
                if (super.onFailure(e, errorMsg, code)) return true;
                ToastManager.getInstance().showToast(LiveQuizStatisticsFragment.this.getContext(), errorMsg);

                return false;
            }

            @Override
            public void onSuccess(QuizAnswerStatistics result) {
                super.onSuccess(result);
                // A null result leaves the statistics views untouched.
                if (result == null) return;
                notifyLoadResult(result);
            }
        });
    }

    private void notifyLoadResult(QuizAnswerStatistics result) {
        if(result == null){
            return;
        }

        mRightPercentView.setText(result.correctRate);

        // The histogram is made visible only once data has arrived.
        mAnswerHistogramView.setVisibility(View.VISIBLE);
        mAnswerHistogramView.setValues(createAnswerOptions2HistogramValues(result.answerOptions));
    }

    /**
     * Maps each answer option to one bar in list order: name from selectItem, value from
     * submitCount, unit from the people string; an option with 12 submits becomes a bar of 12
     * people, and an empty list gives no bars.
     */
    private List<HorizontalHistogramView.ValueHolder> createAnswerOptions2HistogramValues(List<QuizAnswerStatistics.AnswerOption> answerOptions) {
        List<HorizontalHistogramView.ValueHolder> valueHolders = new ArrayList<>();
        HorizontalHistogramView.ValueHolder valueHolder = null;

        for (QuizAnswerStatistics.AnswerOption answerOption : answerOptions) {
            valueHolder = new HorizontalHistogramView.ValueHolder();
            valueHolder.setName(answerOption.selectItem);
            valueHolder.setValue(answerOption.submitCount);
            valueHolder.setUnit(getContext().getResources().getString(R.string.str_people));

            valueHolders.add(valueHolder);
        }

        return valueHolders;
    }

    /**
     * Returned as a BaseFragment; a null firstAnswer is stored as is, so the first-answer views
     * are left unbound.
     */
    public static BaseFragment createFragment(String clazzNumber, String quizId, QuizSubmitResult firstAnswer) {
        LiveQuizStatisticsFragment fragment = new LiveQuizStatisticsFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLAZZ_NUMBER, clazzNumber);
        bundle.putString(KEY_QUIZ_ID, quizId);
        bundle.putSerializable(KEY_FIRST_ANSWER, firstAnswer);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The explain view shows the content and its indicator together, and the close view hides
        // both.
        if (v.getId() == R.id.answer_statistics_explain) {
            mExplainContentView.setVisibility(View.VISIBLE);
            mExplainIndicator.setVisibility(View.VISIBLE);

        } else if (R.id.quiz_statistics_explain_close == v.getId()) {
            mExplainContentView.setVisibility(View.GONE);
            mExplainIndicator.setVisibility(View.GONE);

        }
    }
}
