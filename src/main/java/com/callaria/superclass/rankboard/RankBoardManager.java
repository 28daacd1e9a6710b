/*
 * Static helpers that build a RankBoardView and attach it to the live content. One of them first
 * records the grade in LiveGlobalData.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.model.LiveGlobalData;
import com.callaria.superclass.liveutils.InContentViewUtils;

/**
 * 排行榜--加载到直播内容
 */
public final class RankBoardManager {

    private RankBoardManager() {
    }

    /**
     * build throws NullPointerException when either number is null or empty. The returned board is
     * already attached, and callers remove it with InContentViewUtils.removeFromContent.
     */
    public static BaseRankBoardView loadRankBoard(@NonNull Context context, @NonNull String roomNumber, @NonNull String subRoomNumber) {
        RankBoardView rankBoardView = new RankBoardView.Builder(context).setRoomNumber(roomNumber).setSubRoomNumber(subRoomNumber)
                .build();
        if (rankBoardView != null) {
            InContentViewUtils.loadToLiveContent(context, rankBoardView);
        }
        return rankBoardView;
    }

    public static BaseRankBoardView loadRankBoardByGrade(Context context, int grade, String roomNumber, String subRoomNumber) {
        // The grade is stored globally before the board is created and attached.
        LiveGlobalData.getInstance().setLiveGrade(grade);
        return loadRankBoard(context, roomNumber, subRoomNumber);
    }
}
