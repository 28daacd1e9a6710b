package com.zenberix.livecore.models.roomresponse;

/**
 * The teacher's roll call.
 */
public class LPRoomRollCallModel extends LPResRoomModel {
}
