package com.callaria.superclass.homework.newexercise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;

/*
 * 新练习册回答题目的新手引导
 * */
public class NewerGuideView extends LinearLayout {

    public NewerGuideView(Context context) {
        super(context);
        initView(context);
    }

    public NewerGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewerGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the two-step guide and adds it as this layout's only child. The layout is made
     * clickable so that, while the guide is shown, it takes touches instead of the views under it.
     */
    public void initView(Context context) {
        View first_answerquestion = View.inflate(context, R.layout.first_answerquestion, null);
        RelativeLayout rl_guid1 = (RelativeLayout) first_answerquestion.findViewById(R.id.rl_guide1);
        RelativeLayout rl_guide2 = (RelativeLayout) first_answerquestion.findViewById(R.id.rl_guide2);
        rl_guid1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only moves on to the second step. Nothing is saved yet.
                rl_guid1.setVisibility(GONE);
                rl_guide2.setVisibility(VISIBLE);
            }
        });
        rl_guide2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second tap hides the guide and turns clickability off so touches reach the
                // views underneath again. Only then is the "showed" flag written.
                first_answerquestion.setVisibility(GONE);
                setClickable(false);
                //写入sp
                HomeworkPrefHelper.Companion.getInstance(context).saveFirstQuestion("showed");
            }
        });
        addView(first_answerquestion);
        setClickable(true);
    }
}
