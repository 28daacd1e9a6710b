/*
 * Shows the explanation of one answered quiz question: its type, the first submitted option,
 * whether it was right, the date of submission and the explanation text. createFragment puts the
 * submit result and the text into the arguments, onCreate reads them back, and onCreateView
 * inflates the layout and fills it through bindView. Without a submit result only the explanation
 * text is shown.
 */
package com.callaria.superclass.live.classroomtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizData;
import com.callaria.superclass.live.model.QuizSubmitResult;
import com.callaria.superclass.live.view.SuperTextView;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 答案解析页
public class LiveQuizAnswerExplainFragment extends BaseFragment {
	private static final String KEY_FIRST_SUBMIT = "first_submit";
	private static final String KEY_ANSWER_EXPLAIN = "answer_explain";

	private TextView mCategoryView;
	private TextView mFirstAnswerView;
	private TextView mAnswerSummaryView;
	private TextView mFirstAnswerTimeView;
	private SuperTextView mQuizAnalyzedView;

	private QuizSubmitResult mSubmitResult;
	private String mAnswerExplain;

	/**
	 * The submit result must be Serializable to be put into the arguments bundle; it is read back
	 * under the same key in onCreate.
	 */
	public static BaseFragment createFragment(QuizSubmitResult submitResult, String answerExplain) {
		BaseFragment fragment = new LiveQuizAnswerExplainFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable(KEY_FIRST_SUBMIT, submitResult);
		arguments.putString(KEY_ANSWER_EXPLAIN, answerExplain);
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			Serializable serializable = arguments.getSerializable(KEY_FIRST_SUBMIT);
			// Missing or differently typed values leave mSubmitResult null, so bindView skips
			// every answer field.
			if (serializable instanceof QuizSubmitResult) {
				mSubmitResult = (QuizSubmitResult) serializable;
			}

			mAnswerExplain = arguments.getString(KEY_ANSWER_EXPLAIN);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quiz_answer_explain, container, false);

		mCategoryView = view.findViewById(R.id.quiz_explain_category);
		mFirstAnswerView = view.findViewById(R.id.quiz_first_answer);
		mAnswerSummaryView = view.findViewById(R.id.quiz_first_answer_summary);
		mFirstAnswerTimeView = view.findViewById(R.id.quiz_first_answer_time);
		mQuizAnalyzedView = view.findViewById(R.id.quiz_first_answer_analyzed);

		bindView();
		return view;
	}

	private void bindView() {
		// The explanation is set even when it is null, because bindView sets it before the null
		// check on the submit result.
		mQuizAnalyzedView.setSuperText(mAnswerExplain);

		if (mSubmitResult != null) {
			mFirstAnswerView.setText(mSubmitResult.option);

			// The category label fills the format string with the description QuizData gives for
			// the answer's type.
			mCategoryView.setText(String.format(getString(R.string.str_quiz_category), QuizData.getTypeDesc(mSubmitResult.type)));

			String answerSummary;
			// The summary text depends only on isRight, with one fixed string for right and one
			// for wrong.
			if (mSubmitResult.isRight()) {
				answerSummary = getString(R.string.str_answer_right);
			} else {
				answerSummary = getString(R.string.str_answer_error);
			}
			mAnswerSummaryView.setText(answerSummary);

			// The pattern writes year, month and day with Chinese unit characters, whatever the
			// default locale.
			DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			// submitTime is in seconds and Date takes milliseconds, so 90 becomes 90000; the long
			// literal keeps the multiplication in long arithmetic.
			mFirstAnswerTimeView.setText(formatter.format(new Date(mSubmitResult.submitTime * 1000L)));
		}
	}
}
