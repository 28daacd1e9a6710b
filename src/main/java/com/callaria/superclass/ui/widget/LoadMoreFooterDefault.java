/*
 * A load-more footer for the smart refresh layout that inflates a fixed layout and keeps a
 * reference to its title text.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 加载更多底部
 */
public class LoadMoreFooterDefault extends SimpleComponent implements RefreshFooter {

    private TextView titleView;

    public LoadMoreFooterDefault(Context context) {
        this(context, null);
    }

    public LoadMoreFooterDefault(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.default_pull_footer, this);
        titleView = findViewById(R.id.pull_header_tv_title);
    }

    /**
     * Left empty, so the footer content does not change with the refresh state and shows the same
     * inflated layout throughout.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
