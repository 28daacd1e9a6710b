/*
 * Dismissible hint banner: its close icon hides the banner, then notifies an optional listener.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;

public class ErrorBookInclusionHintView extends RelativeLayout {
    private TextView mTvHint;
    private ImageView mIvClose;

    private IconClickListener mListener;

    public ErrorBookInclusionHintView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorBookInclusionHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorBookInclusionHintView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.error_book_inclusion_hint_view, this);
        mTvHint = view.findViewById(R.id.error_book_course_tv_inclusion_hint);

        mIvClose = view.findViewById(R.id.error_book_course_iv_inclusion_close);
        // The banner is hidden before the callback, so the listener already sees it as GONE; with
        // no listener set, the tap only hides it.
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.performClick();
                }
            }
        });
    }

    /**
     * Called once per close-icon tap, after the banner has been hidden.
     */
    public interface IconClickListener {

        /**
         * 点击了关闭
         */
        void performClick();
    }

    /**
     * Replaces any earlier listener; passing null keeps the close icon working but stops
     * notifications.
     */
    public void setIconClickListener(IconClickListener listener) {
        mListener = listener;
    }
}
