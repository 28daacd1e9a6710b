/*
 * Shows a question's wrong-book tags inside an inflated label layout and hands the tag list itself
 * to the nested ErrorBookTagsView. setData decides visibility: the view appears only when the
 * question has at least one tag, the style equals 4 and showLabel is false; otherwise both it and
 * its container are hidden.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;

public class ErrorBookLabelView extends LinearLayout {
    private LinearLayout llContainer;
    private ErrorBookTagsView tagViews;

    public ErrorBookLabelView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorBookLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorBookLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the layout to this view, so the lookups below search
        // its own children.
        View rootView = inflate(context, R.layout.item_question_errorbook_label_view, this);
        llContainer = rootView.findViewById(R.id.ll_error_book_label_container);
        tagViews = rootView.findViewById(R.id.error_book_label_tag);
    }

    public void setData(HomeworkQuestion data, int questionViewStyle, boolean showLabel) {
        // For example, a question with two tags and style 3 is still hidden, because any style
        // other than 4 takes this branch.
        if (data == null || data.getmWrongBookTag() == null || data.getmWrongBookTag().size() == 0 ||
                questionViewStyle != 4) {
            llContainer.setVisibility(GONE);
            setVisibility(GONE);
        } else {
            if (showLabel) {
                llContainer.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                llContainer.setVisibility(VISIBLE);
                // Runs only after both views are made visible and only with a non-empty tag list.
                tagViews.setData(data.getmWrongBookTag());
            }
        }
    }

}
