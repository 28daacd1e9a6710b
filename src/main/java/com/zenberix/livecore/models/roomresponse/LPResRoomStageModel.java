package com.zenberix.livecore.models.roomresponse;

/**
 * A user goes on or leaves the stage.
 */
public class LPResRoomStageModel extends LPResRoomModel {
}
