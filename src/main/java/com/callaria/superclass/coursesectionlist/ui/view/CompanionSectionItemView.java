/*
 * Pairs one CompanionItemView with a separator line, inflated from
 * view_course_section_companion_item. The three content setters pass their values unchanged to the
 * inner item, and setLineViewShow only toggles the separator.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.study.R;

public class CompanionSectionItemView extends LinearLayout {

    CompanionItemView itemView;
    View lineView;

    public CompanionSectionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    public CompanionSectionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public CompanionSectionItemView(Context context) {
        super(context);
        onCreateView();
    }

    private void onCreateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_section_companion_item, this);
        itemView = findViewById(R.id.companion_item);
        lineView = findViewById(R.id.companion_item_line);
    }

    public void setLineViewShow(boolean show) {
        // GONE, not INVISIBLE, so a hidden separator takes no space, and the last row ends flush.
        lineView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        itemView.setStatus(status);
    }

    public void setStatusText(String statusDesc) {
        itemView.setStatusText(statusDesc);
    }

    public void setTimeText(String text) {
        itemView.setTimeText(text);
    }

}
