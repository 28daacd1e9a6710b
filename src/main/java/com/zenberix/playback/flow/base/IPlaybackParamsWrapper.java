package com.zenberix.playback.flow.base;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.model.IPlaybackDetail;

/**
 * A playable item of the app's live playbacks: besides the player's and business parameters it
 * carries the lesson's playback detail and whether it is a group lesson / a parents' meeting.
 */
public interface IPlaybackParamsWrapper extends IVideoInfoParams {

    IPlaybackDetail getPlaybackDetail();

    boolean isLiveGroup();

    boolean isParentMeeting();
}
