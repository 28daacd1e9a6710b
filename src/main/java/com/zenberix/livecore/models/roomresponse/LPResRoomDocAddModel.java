package com.zenberix.livecore.models.roomresponse;

/**
 * A document was added to the room.
 */
public class LPResRoomDocAddModel extends LPResRoomModel {
}
