/*
 * Binds student rank rows by mapping each SelfRank field to the accessors of the base adapter; a
 * missing name becomes an empty string and a missing index becomes 0. updateData stores the list
 * and finds the current student's row by user id. The finished-PK flag, set beforehand, decides
 * whether MVP marks appear.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 学生排行榜Adapter的父类。实现了{@link BaseRankAdapter}中的抽象方法
 */
public abstract class BaseSelfRankAdapter extends BaseRankAdapter<PKRankListResult.SelfRank> {

    // 是否已经完成PK，用于判断是否显示MVP标识
    private boolean mHasFinishedPK;

    /**
     * {@link BaseRankAdapter#BaseRankAdapter(Context)}
     */
    BaseSelfRankAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Call this before updateData, because notifyDataSetChanged in updateData rebinds rows, and
     * those rows read this flag through isMvp.
     */
    public void setHasFinishedPK(boolean hasFinishedPK) {
        mHasFinishedPK = hasFinishedPK;
    }

    @Override
    @Nullable
    protected String getAvatarUrl(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getStudentAvatar();
    }

    @Override
    protected Object getCoinCount(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getCoinCount();
    }

    @Override
    protected String getMvpIconUrl(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getMvpIconUrl();
    }

    @Override
    @NonNull
    protected String getName(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getStudentName() == null ? "" : rank.getStudentName();
    }

    @Override
    protected int getRankIndex(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getIndex() == null ? 0 : rank.getIndex();
    }

    @Override
    protected Integer getSerialCount(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getSerialCount();
    }

    @Override
    protected String getUserTitleIconUrl(@NonNull PKRankListResult.SelfRank rank) {
        return rank.getTitleIconUrl();
    }

    @Override
    protected boolean isMvp(@NonNull PKRankListResult.SelfRank rank) {
        // A row is MVP only when it has a non-empty icon URL and the PK is finished, so before the
        // PK ends no row is marked, even with an icon.
        return !TextUtils.isEmpty(rank.getMvpIconUrl()) && mHasFinishedPK;
    }

    @Override
    public void updateData(@Nullable PKRankListResult.SelfRank selfRank,
        @Nullable List<PKRankListResult.SelfRank> dataList) {
        mDataList = dataList;
        mSelfPosition = -1;
        // mSelfPosition stays -1 when selfRank is null, the list is null or empty, or no id
        // matches; a row with a null user id never matches. The first match wins, so a repeated id
        // later in the list is ignored.
        if (selfRank != null && mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                PKRankListResult.SelfRank item = mDataList.get(i);
                if (item.getUserId() != null && item.getUserId().equals(selfRank.getUserId())) {
                    mSelfPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
