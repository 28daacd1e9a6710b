/*
 * A horizontal or vertical LinearLayout that shows a survey load-timeout screen by inflating its
 * layout into itself and keeping references to the close view and the title text. Tapping anywhere
 * on the view triggers the refresh listener. A missing child view is tolerated: getCloseView then
 * returns null and setTitle does nothing.
 */
package com.callaria.superclass.quiz.survey.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

public class SurveyLoadTimeOutView extends LinearLayout {

    private View ivClose;
    private TextView tvTitle;

    public SurveyLoadTimeOutView(Context context) {
        this(context, null);
    }

    public SurveyLoadTimeOutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyLoadTimeOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_survry_load_timeout, this);
        ivClose = findViewById(R.id.close_web_iv);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Nullable
    public View getCloseView() {
        return ivClose;
    }

    /**
     * The listener goes on this whole view rather than a child, so a tap anywhere in the timeout
     * screen counts as a refresh.
     */
    public void setRefreshOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
