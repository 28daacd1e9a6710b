package com.zenberix.livecore.models.roomresponse;

/**
 * All documents of the room.
 */
public class LPResRoomDocAllModel extends LPResRoomModel {
}
