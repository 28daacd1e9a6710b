package com.zenberix.livecore.models.roomresponse;

/**
 * The teacher sets the next stage of the class.
 */
public class LPSetNextStageModel extends LPResRoomModel {
}
