// Stand-in for the Aliyun player UI kit's TrackInfoUtils (com.aliyun.player.alivcplayerexpand),
// which no registry serves: the resolution label of a track, e.g. "(720P)".
package com.aliyun.player.alivcplayerexpand.view.more;

import com.aliyun.player.nativeclass.TrackInfo;

public final class TrackInfoUtils {

    private TrackInfoUtils() {
    }

    /** "(heightP)" for a track with a known height; empty for null or a zero height. */
    public static String getDefinition(TrackInfo trackInfo) {
        if (trackInfo == null || trackInfo.getVideoHeight() <= 0) {
            return "";
        }
        return "(" + trackInfo.getVideoHeight() + "P)";
    }
}
