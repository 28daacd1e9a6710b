/*
 * Shows one question's answer result: setData hides the view on null, otherwise it fills the
 * content text from QuestionParseUtil.getAnswerResult. Null answers are first turned into empty
 * strings by writing into the passed AnswerResultInfo itself. So the caller's object is changed,
 * and the parse helper never receives a null right answer or a null own answer.
 */
package com.callaria.superclass.common.question.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.bean.AnswerResultInfo;
import com.callaria.superclass.common.question.utils.QuestionParseUtil;

/**
 * 展示单题的答题结果
 */
public class SingleQuestionAnswerResultView extends ConstraintLayout {
    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * The very object last passed to setData, not a copy, so the writes below reach the caller.
     */
    private AnswerResultInfo mData;

    public SingleQuestionAnswerResultView(Context context) {
        this(context, null);
    }

    public SingleQuestionAnswerResultView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SingleQuestionAnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_single_question_answer_result_view, this);
        mTvTitle = findViewById(R.id.question_answer_result_tv_title);
        mTvContent = findViewById(R.id.question_answer_result_tv_content);
    }

    public void setData(AnswerResultInfo data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        mData = data;
        setVisibility(VISIBLE);
        if (mData.rightAnswer == null) {
            // A missing right answer becomes empty text.
            mData.rightAnswer = "";
        }

        // A null own answer is stored back as an empty string in the same way.
        if (mData.myAnswer == null) {
            mData.myAnswer = "";
        }

        // Only the content text is set here.
        mTvContent.setText(QuestionParseUtil.getAnswerResult(mData));
    }
}
