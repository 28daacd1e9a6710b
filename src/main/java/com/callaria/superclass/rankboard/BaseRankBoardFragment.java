/*
 * Hosts a rank list with a pinned panel for the viewer's own row. The layout is inflated once and
 * reused, and the list gets the subclass's adapter plus an empty footer of getFooterViewHeightInDp
 * height. On each scroll the panel slides in when mCurrentSelfPosition is set and that row is out
 * of view, and slides out otherwise; the footer is shown only alongside the panel.
 * forceAddSelfView pins the panel shown and stops scroll tracking.
 */
package com.callaria.superclass.rankboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix_dynamic_skin.base.BaseDynamicHookFragment;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

public abstract class BaseRankBoardFragment extends BaseDynamicHookFragment implements AbsListView.OnScrollListener {

    private static final long ANIMATION_DURATION = 150;

    /**
     * List index of the viewer's own row, -1 when it is not in the list; onScroll shows the panel
     * only while this is set.
     */
    protected int mCurrentSelfPosition = -1;

    @Nullable
    protected ListView mListViewRankList;
    @Nullable
    private View mLayoutView;
    @Nullable
    protected FrameLayout mFrameLayoutCurrentSelf;
    @Nullable
    private View mFooterView;

    /**
     * Starting one direction cancels and drops the other. A non-null animator means its direction
     * has already started, so repeated scroll callbacks do not restart it.
     */
    @Nullable
    private Animator mShowAnimator;
    @Nullable
    private Animator mHideAnimator;
    public RelativeLayout listNoneView;
    @Nullable
    private <T extends View> T findViewById(@IdRes int resId) {
        T result = null;
        if (mLayoutView != null) {
            View view = mLayoutView.findViewById(resId);
            if (view != null) {
                result = (T) view;
            }
        }

        return result;
    }

    @SuppressLint("NewApi")
    private void startCurrentSelfAnimation(boolean show) {
        if (mFrameLayoutCurrentSelf != null) {
            if (show) {
                // cancel hide animator
                if (mHideAnimator != null) {
                    if (mHideAnimator.isRunning()) {
                        // Cancelling an Animator also calls onAnimationEnd, so the hide listener
                        // sets the panel GONE here; the VISIBLE set below comes after and keeps it
                        // shown.
                        mHideAnimator.cancel();
                    }
                    mHideAnimator = null;
                }

                // start show animator if there isn't a showing animator run
                if (mShowAnimator == null) {

                    if (mFooterView != null) {
                        mFooterView.setVisibility(View.VISIBLE);
                    }

                    mFrameLayoutCurrentSelf.setVisibility(View.VISIBLE);

                    // At translation 0 the panel is first pushed down by its own height so it
                    // slides up from below; a panel caught mid-hide starts from where it stopped.
                    if (mFrameLayoutCurrentSelf.getTranslationY() == 0) {
                        mFrameLayoutCurrentSelf.setTranslationY(mFrameLayoutCurrentSelf.getHeight());
                    }

                    mShowAnimator = ObjectAnimator.ofFloat(mFrameLayoutCurrentSelf, "translationY", 0);
                    mShowAnimator.setDuration(ANIMATION_DURATION);
                    mShowAnimator.start();
                }

            } else {
                // cancel show animator
                if (mShowAnimator != null) {
                    if (mShowAnimator.isRunning()) {
                        mShowAnimator.cancel();
                    }
                    mShowAnimator = null;
                }

                // start hide animator if there isn't hiding animator run
                if (mHideAnimator == null) {
                    if (mFooterView != null) {
                        mFooterView.setVisibility(View.GONE);
                    }

                    // The panel slides down by its height and is set GONE only once the slide ends
                    // or is cancelled.
                    mHideAnimator = ObjectAnimator.ofFloat(mFrameLayoutCurrentSelf, "translationY", mFrameLayoutCurrentSelf.getHeight());
                    mHideAnimator.setDuration(ANIMATION_DURATION);
                    mHideAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mFrameLayoutCurrentSelf.setVisibility(View.GONE);
                        }
                    });
                    mHideAnimator.start();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    protected void forceAddSelfView() {
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }

        if (mHideAnimator != null) {
            // The same order as the show path applies: a cancelled hide sets GONE first, then the
            // lines below show the panel again.
            mHideAnimator.cancel();
        }

        if (mFooterView != null && mListViewRankList != null && mFrameLayoutCurrentSelf != null) {

            mFooterView.setVisibility(View.VISIBLE);
            mFrameLayoutCurrentSelf.setVisibility(View.VISIBLE);

            mFrameLayoutCurrentSelf.setTranslationY(0);

            // Without the scroll listener onScroll never runs, so the panel stays pinned.
            mListViewRankList.setOnScrollListener(null);
        }
    }

    @Nullable
    public abstract ListAdapter getAdapter();

    public abstract int getFooterViewHeightInDp();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListViewRankList = findViewById(R.id.list_view_rank_list);
        mFrameLayoutCurrentSelf = findViewById(R.id.fragment_current_self);
        listNoneView = findViewById(R.id.board_rank_list_none);
        if (mListViewRankList != null) {
            ListAdapter adapter = getAdapter();
            if (adapter != null) {
                mListViewRankList.setAdapter(adapter);
            }
            mListViewRankList.setOnScrollListener(this);
        }

        // onCreateView reuses the same layout, so the footer is added to the list only once.
        if (mFooterView == null) {
         // Inflating against the list without attaching gives the footer layout params, which the
         // height change below reads.
         mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.live_view_empty, mListViewRankList, false);
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
            mListViewRankList.addFooterView(mFooterView);

            ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(getContext(), getFooterViewHeightInDp());
            mFooterView.setLayoutParams(layoutParams);
        }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the kept layout preserves the list and panel with their state across view
        // recreation.
        if (mLayoutView != null) {
            return mLayoutView;
        }
        mLayoutView = inflater.inflate(R.layout.live_fragment_rank_list, container, false);
        return mLayoutView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with the own row at 12 and 8 rows visible from 3, 12 >= 3 + 8 so the panel
        // shows; with rows visible from 10, row 12 is on screen and the panel hides.
        boolean showSelfLayout = mCurrentSelfPosition != -1 &&
                (firstVisibleItem > mCurrentSelfPosition || mCurrentSelfPosition >= firstVisibleItem + visibleItemCount);

        startCurrentSelfAnimation(showSelfLayout);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
