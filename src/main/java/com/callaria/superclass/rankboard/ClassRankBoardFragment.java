/*
 * Sets up the class-rank list: onCreate creates the adapter. In onActivityCreated the list gets no
 * divider and narrow side padding, and a PKRankSelfView is inflated into the current-self frame.
 * The footer height is given in dp.
 */
package com.callaria.superclass.rankboard;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

/**
 * 班级排名榜页面Fragment
 **/
public final class ClassRankBoardFragment extends BaseClassRankBoardFragment {

    // listView padding
    private static final int LIST_VIEW_PADDING_IN_DP = 3;

    // footer view的高度
    private static final int FOOTER_VIEW_IN_DP = 56;

    // listView分隔条的高度
    private static final int LIST_VIEW_DRIVER_HEIGHT_IN_DP = 0;

    @Override
    public int getFooterViewHeightInDp() {
        // The value is in dp (56); this method does no pixel conversion.
        return FOOTER_VIEW_IN_DP;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListViewRankList != null) {
            // The divider height is 0 dp, and the 3 dp padding goes only on the left and right, so
            // the top and bottom edges stay flush.
            mListViewRankList.setDividerHeight(DisplayUtils.dpToPx(getContext(), LIST_VIEW_DRIVER_HEIGHT_IN_DP));
            int padding = DisplayUtils.dpToPx(getContext(), LIST_VIEW_PADDING_IN_DP);
            mListViewRankList.setPadding(padding, 0, padding, 0);
        }
        if (mFrameLayoutCurrentSelf != null) {
            // The view is built only when the frame exists, and its layout view is added only when
            // it is non-null, so mPkRankSelfView can exist without being on screen.
            mPkRankSelfView = new PKRankSelfView(getContext(), R.layout.live_view_rank_self, false, 0, false, false);
            if (mPkRankSelfView.getLayoutView() != null) {
                mFrameLayoutCurrentSelf.addView(mPkRankSelfView.getLayoutView());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onActivityCreated, so the adapter exists by the time the list is
        // configured.
        mAdapter = new ClassRankAdapter(getContext());
    }
}
