/*
 * A pull-down header for the smart refresh layout that inflates a fixed layout and shows a
 * progress drawable with a fixed loading title, both in the same grey. Its only reaction to
 * refresh states is to hide or show itself.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新
 */
public class LoadMoreHeader extends SimpleComponent implements RefreshHeader {

    public LoadMoreHeader(Context context) {
        this(context, null);
    }

    public LoadMoreHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.load_more_header, this);

        // 进度条
        ImageView progressView =  findViewById(R.id.srl_classics_progress);
        ProgressDrawable drawable = new ProgressDrawable();
        // One color is read here and shared by the progress drawable and the title text.
        int progresColor = getResources().getColor(R.color.color_b3b9c7);
        drawable.setColor(progresColor);
        progressView.setImageDrawable(drawable);
        // 标题
        TextView titleView =  findViewById(R.id.srl_classics_title);
        titleView.setTextColor(progresColor);
        titleView.setText("正在加载中...");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only three states are handled. Pulling down after None leaves the header hidden until
        // the pull reaches ReleaseToRefresh, and a cancelled pull hides it again; every other
        // state keeps the current visibility.
        switch (newState) {
            case PullDownCanceled:
            case None: {
                setVisibility(View.GONE);
                break;
            }
            case ReleaseToRefresh: {
                setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
