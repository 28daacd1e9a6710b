/*
 * Sends playback analytics events through LiveHubbleReporter, filling a ReportParamsHolder with
 * the user, room, sub-room and lesson ids and the offset for the playback_enter_time mark. Both
 * methods send nothing when PlaybackDetail is null. reportPlaybackFirstFrame sends two events in a
 * row and reportPlaybackResumed sends one.
 */
package com.callaria.superclass.live.playback.report;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.report.LiveHubbleReporter;
import com.callaria.superclass.live.report.ReportParamsHolder;

public class PlaybackReporter {

    private static final String EVENT_KEY_PLAYBACK_FIRST_FRAME = "6035347946956800";
    private static final String EVENT_KEY_PLAYBACK_ACTIVITY_RESUMED = "6035342377052160";

    public static void reportPlaybackFirstFrame(Context context, PlaybackDetail playbackDetail) {
        if (playbackDetail != null) {
            ReportParamsHolder holder = ReportParamsHolder.getReportHolder();
            setEnterPlaybackBaseParams(playbackDetail, holder);
            LiveHubbleReporter.onEvent(context, EVENT_KEY_PLAYBACK_FIRST_FRAME, holder);

            // Refills the same holder so the duration is read again for the second event;
            // layout_type is added only to this event, and only when it is non-empty.
            setEnterPlaybackBaseParams(playbackDetail, holder);
            String layoutType = PlaybackHolder.getInstance().getLayoutType();
            if (!TextUtils.isEmpty(layoutType)) {
                holder.put("layout_type", layoutType);
            }
            LiveHubbleReporter.onEvent(context, "9030771271428096", holder);
        }
    }

    /**
     * 上报回放页面恢复显示事件
     *
     * @param context
     * @param playbackDetail
     */
    public static void reportPlaybackResumed(Context context, PlaybackDetail playbackDetail) {
        if (playbackDetail != null) {
            ReportParamsHolder holder = ReportParamsHolder.getReportHolder();
            setEnterPlaybackBaseParams(playbackDetail, holder);
            LiveHubbleReporter.onEvent(context, EVENT_KEY_PLAYBACK_ACTIVITY_RESUMED, holder);
        }
    }

    private static void setEnterPlaybackBaseParams(PlaybackDetail playbackDetail, ReportParamsHolder holder) {
        // The offset comes from the shared PlaybackHolder time stamp manager for the
        // playback_enter_time mark and is sent as a decimal string.
        long duration = PlaybackHolder.getInstance().getTimeStampManager().getTimeMillisOffset("playback_enter_time");
        holder.put("user_number", playbackDetail.userNumber);
        holder.put("room_number", playbackDetail.bigRoomId);
        holder.put("sub_room_number", playbackDetail.subRoomId);
        holder.put("clazz_lesson_number", playbackDetail.lessonId);
        holder.put("duration", String.valueOf(duration));
    }

}
