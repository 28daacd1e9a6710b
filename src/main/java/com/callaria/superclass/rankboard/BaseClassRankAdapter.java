/*
 * Adapts class ranking entries to the generic rank row adapter. Class rows report no MVP flag,
 * empty icon URLs and no serial count, take avatar and coin count straight from the entry, and
 * show the class name inside a string resource. updateData swaps in the new list and records which
 * row is the viewer's own class, so that row gets self styling.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

import java.util.List;

public abstract class BaseClassRankAdapter extends BaseRankAdapter<PKRankListResult.ClassRank> {
    BaseClassRankAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getMvpIconUrl(@NonNull PKRankListResult.ClassRank classRank) {
        return "";
    }

    @Override
    protected Integer getSerialCount(@NonNull PKRankListResult.ClassRank classRank) {
        return null;
    }

    @Override
    protected String getUserTitleIconUrl(@NonNull PKRankListResult.ClassRank classRank) {
        return "";
    }

    @Override
    protected boolean isMvp(@NonNull PKRankListResult.ClassRank classRank) {
        return false;
    }

    @Nullable
    @Override
    protected String getAvatarUrl(@NonNull PKRankListResult.ClassRank classRank) {
        return classRank.getAvatarUrl();
    }

    @Override
    protected Object getCoinCount(@NonNull PKRankListResult.ClassRank classRank) {
        return classRank.getCoinCount();
    }

    @NonNull
    @Override
    protected String getName(@NonNull PKRankListResult.ClassRank classRank) {
        // getView calls length() on this result, so a missing class name gives an empty string
        // rather than null.
        if (classRank.getClassName() == null) {
            return "";
        }
        return String.format(mContext.getString(R.string.str_class_name), classRank.getClassName());
    }

    @Override
    protected int getRankIndex(@NonNull PKRankListResult.ClassRank classRank) {
        // A missing index becomes 0, which the row drawing treats as unranked: no rank image and
        // no numeral.
        return classRank.getIndex() == null ? 0 : classRank.getIndex();
    }

    @Override
    public void updateData(@Nullable PKRankListResult.ClassRank selfClassRank, @Nullable List<PKRankListResult.ClassRank> classRanks) {
        mDataList = classRanks;
        mSelfPosition = -1;

        if (selfClassRank != null && mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                PKRankListResult.ClassRank classRank = mDataList.get(i);
                // The first row whose sub room number equals the self entry's wins. A row with a
                // null sub room number never matches, and with no match mSelfPosition stays -1 so
                // no row gets self styling.
                if (classRank.getSubRoomNumber() != null && classRank.getSubRoomNumber().equals(selfClassRank.getSubRoomNumber())) {
                    mSelfPosition = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }
}
