/*
 * A LinearLayout that inflates view_companion_item and holds a status label and a time label.
 * Callers set the two texts directly, and setStatus picks the background and text colours for a
 * status code.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.study.R;

public class CompanionItemView extends LinearLayout {

    /**
     * Package-private fields. Every constructor calls onCreateView, so they are set before any
     * setter can run.
     */
    TextView mTvStatus;
    TextView mTvTime;

    public CompanionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    public CompanionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public CompanionItemView(Context context) {
        super(context);
        onCreateView();
    }

    private void onCreateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_companion_item, this);
        mTvStatus = findViewById(R.id.companion_item_status_tv);
        mTvTime = findViewById(R.id.companion_item_time_tv);
    }

    /**
     * Only 0 and 2 have their own styling. Status 2 uses the ff382e background and status colour,
     * and 0 keeps both labels at 778494. Any other value, such as 1 or -1, keeps the f9fafb
     * background but greys both labels to B1BAC3.
     */
    public void setStatus(int status) {
        switch (status) {
            case 0:
                //背景
                mTvStatus.setBackgroundResource(R.drawable.bg_f9fafb_9dp);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_778494));
                mTvTime.setTextColor(getResources().getColor(R.color.color_778494));
                break;
            case 2:
                mTvStatus.setBackgroundResource(R.drawable.bg_ff382e_9dp);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_ff382e));
                mTvTime.setTextColor(getResources().getColor(R.color.color_778494));
                break;
            default:
                mTvStatus.setBackgroundResource(R.drawable.bg_f9fafb_9dp);
                mTvStatus.setTextColor(getResources().getColor(R.color.color_B1BAC3));
                mTvTime.setTextColor(getResources().getColor(R.color.color_B1BAC3));
        }
    }

    /**
     * 设置状态描述，如“待学习”
     *
     * @param statusDesc
     */
    public void setStatusText(String statusDesc) {
        mTvStatus.setText(statusDesc);
    }

    /**
     * 设置时间文字，如 “07:00 - 08:00”
     *
     * @param text
     */
    public void setTimeText(String text) {
        mTvTime.setText(text);
    }

}
