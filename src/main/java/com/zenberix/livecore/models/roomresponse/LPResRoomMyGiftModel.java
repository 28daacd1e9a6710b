package com.zenberix.livecore.models.roomresponse;

/**
 * The gifts the user received.
 */
public class LPResRoomMyGiftModel extends LPResRoomModel {
}
