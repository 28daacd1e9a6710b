/*
 * Adapts a PlaybackDetail to the playback engine interface. It triggers a check of the local
 * interactive resources for that lesson and sub-room.
 */
package com.callaria.superclass.live.logic;

import android.content.Context;

import com.callaria.superclass.interactive.resource.InteractiveResManager;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.playback.logic.IPlaybackDetailEngine;

public class PlaybackDetailEngine implements IPlaybackDetailEngine {

    private final PlaybackDetail playbackDetail;

    public PlaybackDetailEngine(PlaybackDetail playbackDetail) {
        this.playbackDetail = playbackDetail;
    }

    @Override
    public void checkInteractiveLocalRes(Context context) {
        // A null context ends the call before any check.
        if (context == null) {
            return;
        }
        // 检查互动资源
        if (playbackDetail != null && playbackDetail.lessonId != null && playbackDetail.subRoomId != null) {
            // Runs only when the detail, its lessonId and its subRoomId are all non-null;
            // otherwise the call does nothing. A new manager is created for each call.
            new InteractiveResManager().check(context, playbackDetail.lessonId, playbackDetail.subRoomId, playbackDetail.isBigClass());
        }
    }
}
