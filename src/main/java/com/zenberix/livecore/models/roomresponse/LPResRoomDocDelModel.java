package com.zenberix.livecore.models.roomresponse;

/**
 * A document was deleted from the room.
 */
public class LPResRoomDocDelModel extends LPResRoomModel {
}
