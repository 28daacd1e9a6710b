/*
 * Groups the playbacks of one course. curLiveId names the one being played, and each PlaybackItem
 * holds a main detail with optional pre- and post-course details. Static checks map an integer
 * playback index to the main, pre or post kind.
 */
package com.callaria.superclass.live.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 确定唯一的回放数据 PlaybackDetail
 */
public class PlaybacksData {
    public String curLiveId;    // 播放回放的Id

    public List<PlaybackItem> playbackList;

    public enum PlaybackType {
        /**
         * Type codes differ from declaration order, so code must use getTypeCode, not ordinal():
         * PLAYBACK_PRE has ordinal 0 but code 1.
         */
        PLAYBACK_PRE(1), PLAYBACK_MAIN(0), PLAYBACK_SUF(2);

        private int mTypeCode;

        PlaybackType(int typeCode) {
            this.mTypeCode = typeCode;
        }

        public int getTypeCode() {
            return mTypeCode;
        }
    }

    public static class PlaybackItem {
        // 回放是否被选中（表示是否被播放）
        public boolean isSelect;

        public PlaybackDetail livePlayback;
        // 前置课
        public PlaybackDetail preLiveData;
        // 后置课
        public PlaybackDetail sufLiveData;

        // 对应直播的直播Id
        public String liveId;
        // 直播时长
        public int totalTime;

        public String name;

        // 是否存在回放 roomId 不为空
        public boolean isExistPlayback(PlaybackDetail playbackDetail) {
            // Ignores this item's own fields and checks only the argument, so the same call can
            // test livePlayback, preLiveData or sufLiveData.
            return playbackDetail != null && !TextUtils.isEmpty(playbackDetail.roomId);
        }
    }

    public static boolean isMainPlayBack(int playbackIndex) {
        // Indexes 0, 3 and 4 all count as main. Indexes 1 and 2 belong to the pre and post checks,
        // and any other value matches none of the three.
        return playbackIndex == PlaybacksData.PlaybackType.PLAYBACK_MAIN.getTypeCode() ||
                playbackIndex == 3 || playbackIndex == 4;
    }

    public static boolean isPrePlayBack(int playbackIndex) {
        return playbackIndex == PlaybacksData.PlaybackType.PLAYBACK_PRE.getTypeCode();
    }

    public static boolean isSufPlayBack(int playbackIndex) {
        return playbackIndex == PlaybacksData.PlaybackType.PLAYBACK_SUF.getTypeCode();
    }

}
