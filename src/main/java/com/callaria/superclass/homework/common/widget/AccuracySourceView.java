/*
 * Shows where a practice question came from. The view inflates a fixed layout into itself and
 * keeps its container and text view. setData then either fills the text from the question's tag
 * name or hides the whole view.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;

/**
 * 用于精准练习中题目的来源展示
 */
public class AccuracySourceView extends RelativeLayout {

    public RelativeLayout llContainer;
    public TextView tvQuestionSource;

    public AccuracySourceView(Context context) {
        super(context);
        initView(context);
    }

    public AccuracySourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccuracySourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as the root, the layout's children are attached here, so the two lookups
        // below search this view's own subtree.
        View view = View.inflate(context, R.layout.item_question_accuracy_source, this);
        llContainer = view.findViewById(R.id.ll_accuracy_source_container);
        tvQuestionSource = view.findViewById(R.id.tv_source);
    }

    public void setData(HomeworkQuestion question, int learnState) {
        // 只有状态为 4 且有标签名时才显示来源
        if (learnState == 4 && !TextUtils.isEmpty(question.getTagName())) {
            setVisibility(VISIBLE);
            llContainer.setVisibility(VISIBLE);
            tvQuestionSource.setVisibility(VISIBLE);
            // The string resource is used as a format pattern, with the tag name as its only
            // argument.
            tvQuestionSource.setText(String.format(getContext().getString(R.string.error_book_detail_source), question.getTagName()));
        } else {
            llContainer.setVisibility(GONE);
            // GONE on the view itself removes it from layout, so a question without a source
            // leaves no empty space.
            setVisibility(GONE);
        }
    }

}
