package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.event.FreeListenerCourseClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The course detail page's free-listening entry: shown only when the course has a trial lesson;
 * a click posts FreeListenerCourseClickEvent, which the detail activity answers by opening the trial.
 */
public class FreeListenerView extends AppCompatTextView {

    public FreeListenerView(@NonNull Context context) {
        super(context);
        init();
    }

    public FreeListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreeListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.course_free_listener);
        setVisibility(View.GONE);
        setOnClickListener(v -> EventBus.getDefault().post(new FreeListenerCourseClickEvent()));
    }

    public void updateFreeListenerVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
