package com.zenberix.pbvm.models.enterroomparams;

import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

import java.io.Serializable;

/**
 * One playable item of a playback: the player's parameters (which video) and the business
 * parameters (lesson, user, what the player may show).
 */
public interface IVideoInfoParams extends Serializable {

    VideoInfoParams getVideoInfoParams();

    BIZParams getBIZParams();
}
