package com.zenberix.livecore.models.roomresponse;

/**
 * A reply carrying only its message type (e.g. the call-service reply).
 */
public class LPResRoomCodeOnlyModel extends LPResRoomModel {
}
