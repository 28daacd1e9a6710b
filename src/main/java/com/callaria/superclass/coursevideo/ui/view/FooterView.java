/*
 * Provides a load-more footer for SmartRefreshLayout, based on ClassicsFooter. It hides the arrow
 * and blanks the pulling, finish and nothing texts, so only the progress view and loading or
 * refreshing text appear while more data exists. On the LoadFinish state it closes the footer and
 * calls the registered listener. onFooterFinish re-notifies the last row of the attached list so
 * that row can redraw. Once no-more-data is set, state changes and onFinish leave the text alone.
 */
package com.callaria.superclass.coursevideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

public class FooterView<T> extends ClassicsFooter {
    private OnFooterFinisherListener listener;
    private SimplePullRecyclerView<T> recyclerView;

    public FooterView(Context context) {
        super(context);
        initData();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        setTextSizeTitle(11);
        setAccentColor(getResources().getColor(R.color.color_b3b9c7));
        // With these blank, the footer shows no title while pulling, after finishing, or when
        // nothing more can load.
        mTextFinish = "";
        mTextPulling = "";
        mTextNothing = "";
    }

    /**
     * With more data, a successful load closes the footer at once and a failed one shows the
     * failed text. The returned duration is how long the layout keeps the footer before finishing;
     * with no more data it returns 0.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);
        if (!mNoMoreData) {
            if (success) {
                layout.closeHeaderOrFooter();
            } else {
                mTitleText.setText(mTextFailed);
            }
            return mFinishDuration;
        }
        return 0;
    }

    /**
     * Rebinds only the last row, using its own item. For example, a 5-item list notifies index 4.
     * A null or empty list, or a missing view or adapter, does nothing.
     */
    public void onFooterFinish() {
        if (recyclerView != null && recyclerView.getSimpleAdapter() != null) {
            List<T> list = recyclerView.getSimpleAdapter().getList();
            if (list != null && list.size() > 0) {
                recyclerView.getSimpleAdapter().notifyItemChange(list.get(list.size() - 1), list.size() - 1);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The arrow is hidden on every state change, whether or not more data exists.
        final View arrowView = mArrowView;
        arrowView.setVisibility(GONE);
        if (!mNoMoreData) {
            switch (newState) {
                case PullUpToLoad:
                case ReleaseToLoad:
                case LoadReleased:
                    mProgressView.setVisibility(VISIBLE);
                    mTitleText.setText(mTextLoading);
                    break;
                case Refreshing:
                    mTitleText.setText(mTextRefreshing);
                    break;
                // Closes the footer, hides progress and then hands off to the external listener.
                case LoadFinish:
                    refreshLayout.closeHeaderOrFooter();
                    mProgressView.setVisibility(GONE);
                    mTitleText.setText(mTextNothing);
                    if (listener != null) {
                        listener.onFooterFinish();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only an actual change updates the text, and both branches keep the arrow hidden. The
        // method returns true in every case.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            final View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(mTextNothing);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(mTextPulling);
                arrowView.setVisibility(GONE);
            }
        }
        return true;
    }

    /**
     * The listener and the list are set together: the listener gets the LoadFinish callback, and
     * onFooterFinish reads the list.
     */
    public void setOnFooterFinisherListener(OnFooterFinisherListener listener, SimplePullRecyclerView<T> recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public interface OnFooterFinisherListener {
        void onFooterFinish();
    }
}
