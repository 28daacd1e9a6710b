package com.zenberix.livecore.models.roomresponse;

/**
 * The user with userId left the room.
 */
public class LPResRoomUserOutModel extends LPResRoomModel {

    public String getSenderUserId() {
        return userId;
    }
}
