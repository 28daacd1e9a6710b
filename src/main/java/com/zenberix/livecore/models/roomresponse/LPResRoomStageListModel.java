package com.zenberix.livecore.models.roomresponse;

/**
 * The users on stage, cached and on change.
 */
public class LPResRoomStageListModel extends LPResRoomModel {
}
