/*
 * Configures the base self rank board fragment for this board. onCreate installs a
 * SelfRankAdapter. onActivityCreated then pads the list horizontally and places a PKRankSelfView
 * into the current-self frame, and the footer reports a height of 56 dp.
 */
package com.callaria.superclass.rankboard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

public final class SelfRankBoardFragment extends BaseSelfRankBoardFragment {

    private static final int FOOTER_VIEW_IN_DP      = 56;

    private static final int LIST_VIEW_PADDING_IN_DP               = 3;

    private static final int LIST_VIEW_DRIVER_HEIGHT_IN_DP         = 0;

    @Override
    public int getFooterViewHeightInDp() {
        return FOOTER_VIEW_IN_DP;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is assigned after super.onCreate, so mAdapter is set before
        // onActivityCreated runs.
        mAdapter = new SelfRankAdapter(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mListViewRankList != null) {
            // 3 dp becomes pixels here; at a density of 2 this is 6 px. It is applied to the left
            // and right sides only, because the top and bottom values are 0.
            int pxInDpListViewPadding = DisplayUtils.dpToPx(getContext(), LIST_VIEW_PADDING_IN_DP);
            mListViewRankList.setPadding(
                    pxInDpListViewPadding,
                    LIST_VIEW_DRIVER_HEIGHT_IN_DP,
                    pxInDpListViewPadding,
                    LIST_VIEW_DRIVER_HEIGHT_IN_DP
            );
        }

        if (mFrameLayoutCurrentSelf != null) {
            mPkRankSelfView = new PKRankSelfView(
                    getContext(),
                    R.layout.live_view_rank_self,
                    true,
                    0,
                    false,
                    true
            );
            // The self view is attached only when it produced a layout view, and each activity
            // creation adds a new one.
            if (mPkRankSelfView.getLayoutView() != null) {
                mFrameLayoutCurrentSelf.addView(mPkRankSelfView.getLayoutView());
            }
        }
    }
}
