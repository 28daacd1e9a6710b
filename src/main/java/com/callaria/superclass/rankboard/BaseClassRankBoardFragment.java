/*
 * Class ranking board: updateData locates the viewer's class in a new list and fills the pinned
 * self view from it. It pins that view permanently when the class is missing from the list, then
 * passes the same data to the adapter and shows the empty view for an empty list.
 */
package com.callaria.superclass.rankboard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseClassRankBoardFragment extends BaseRankBoardFragment {
    @Nullable
    protected PKRankSelfView mPkRankSelfView;
    @Nullable
    protected BaseClassRankAdapter mAdapter;

    @Nullable
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setStatusNone(List<PKRankListResult.ClassRank> classRanks){
        // A null list leaves the empty view as it is; only a non-null list with no rows makes it
        // visible.
        if (classRanks!=null&&classRanks.isEmpty()) {
            listNoneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mCurrentSelfPosition is reset here, so an earlier match is not kept. TextUtils.equals treats
     * two null sub room numbers as equal, while the adapter's own match skips nulls.
     */
    public void updateData(@Nullable PKRankListResult.ClassRank selfClassRank, @Nullable List<PKRankListResult.ClassRank> classRanks) {
        mCurrentSelfPosition = -1;
        if (selfClassRank != null && classRanks != null && !classRanks.isEmpty()) {
            for (int i = 0; i < classRanks.size(); i++) {
                PKRankListResult.ClassRank classRank = classRanks.get(i);
                if (TextUtils.equals(selfClassRank.getSubRoomNumber(), classRank.getSubRoomNumber())) {
                    mCurrentSelfPosition = i;
                    if (mPkRankSelfView != null) {
                        mPkRankSelfView.updateViews(classRank, false);
                    }
                    break;
                }
            }
        }

        // With no matching row the own entry can never scroll out of view to trigger the panel, so
        // the passed entry is shown and pinned with scroll tracking turned off.
        if (mCurrentSelfPosition == -1 && mPkRankSelfView != null && selfClassRank != null) {
            mPkRankSelfView.updateViews(selfClassRank, false);
            forceAddSelfView();
        }

        if (mAdapter != null) {
            mAdapter.updateData(selfClassRank, classRanks);
            setStatusNone(classRanks);
        }
    }
}
