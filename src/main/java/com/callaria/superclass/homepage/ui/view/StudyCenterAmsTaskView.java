/*
 * LinearLayout that shows a row of task labels, or hides their container when there are none. It
 * finds its children in onFinishInflate, so it must be inflated from a layout that holds
 * ll_unfinish_container and section_parent_view, and setData must come after inflation.
 */
package com.callaria.superclass.homepage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.view.label.LabelContainerView;

import java.util.List;

public class StudyCenterAmsTaskView extends LinearLayout {
    private LabelContainerView labelContainerView;
    private LinearLayout llUnFinishContainer;

    public StudyCenterAmsTaskView(Context context) {
        super(context);
    }

    public StudyCenterAmsTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyCenterAmsTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initViews() {
        llUnFinishContainer = findViewById(R.id.ll_unfinish_container);
        labelContainerView = findViewById(R.id.section_parent_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * A null or empty list sets the container to GONE, which also frees its space. Any other list
     * makes the container visible and passes the strings to LabelContainerView with false as the
     * second argument.
     */
    public void setData(List<String> amsTaskList, int withCorrectExercise) {
        if (amsTaskList != null && amsTaskList.size() > 0) {
            llUnFinishContainer.setVisibility(View.VISIBLE);
            labelContainerView.setLabelData(amsTaskList,
                    false);
        } else {
            llUnFinishContainer.setVisibility(View.GONE);
        }
    }
}
