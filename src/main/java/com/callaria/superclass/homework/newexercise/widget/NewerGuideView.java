package com.callaria.superclass.homework.newexercise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.storage.HomeworkPrefHelper;

/**
 * The first-time notice over the exercise result page (shown by the page on a student's first visit): a tap
 * anywhere on it puts it away and stores that it was seen, so later visits show it no more.
 */
public class NewerGuideView extends FrameLayout {

    public NewerGuideView(Context context) {
        this(context, null);
    }

    public NewerGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            setVisibility(GONE);
            HomeworkPrefHelper.Companion.getInstance(context).saveFirstQuestion("showed");
        });
    }
}
