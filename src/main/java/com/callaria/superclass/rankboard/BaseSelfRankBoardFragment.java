/*
 * Passes one response to the student board: it chooses the data for the pinned current-student
 * view, then hands the list and the finished flag to the adapter. The matching list row is
 * preferred. The separate self record is used only when no row matches, and forceAddSelfView is
 * then called.
 */
package com.callaria.superclass.rankboard;

import android.text.TextUtils;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 学生排行榜Fragment父类。在父类{@link BaseRankBoardFragment}基础上添加了适用于学生排行榜需求的变更
 */
public abstract class BaseSelfRankBoardFragment extends BaseRankBoardFragment {

    // 当前学生排名view
    @Nullable
    protected PKRankSelfView mPkRankSelfView;

    // 学生排行榜ListView Adapter
    @Nullable
    protected BaseSelfRankAdapter mAdapter;

    @Nullable
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 更新ListView数据
     *
     * @param self        当前学生数据
     * @param selfRanks   学生列表
     * @param finishedPK  是否已经完成PK
     */
    public void updateData(
        @Nullable PKRankListResult.SelfRank self,
        @Nullable List<PKRankListResult.SelfRank> selfRanks,
        boolean finishedPK) {
        mCurrentSelfPosition = -1;
        if (self != null && selfRanks != null && !selfRanks.isEmpty()) {
            for (int i = 0; i < selfRanks.size(); i++) {
                PKRankListResult.SelfRank rank = selfRanks.get(i);
                // TextUtils.equals treats two null ids as equal, unlike the adapter's own search,
                // so for rows without an id the position found here can differ from the adapter's.
                if (TextUtils.equals(rank.getUserId(), self.getUserId())) {
                    mCurrentSelfPosition = i;
                    if (mPkRankSelfView != null) {
                        mPkRankSelfView.updateViews(rank, finishedPK);
                    }
                    break;
                }
            }
        }
        // Example: the student ranks 60th but the list holds 50 rows, so the position stays -1 and
        // the view shows the self record. If self is null, the view is left as it was.
        if (mCurrentSelfPosition == -1 && mPkRankSelfView != null && self != null) {
            mPkRankSelfView.updateViews(self, finishedPK);
            forceAddSelfView();
        }
        if (mAdapter != null) {
            // The flag is set before updateData, so the rows rebound by that call already see it.
            mAdapter.setHasFinishedPK(finishedPK);
            mAdapter.updateData(self, selfRanks);
        }
    }
}
