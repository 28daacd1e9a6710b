package com.zenberix.livecore.models.roomresponse;

/**
 * The shown document page changed.
 */
public class LPResRoomPageChangeModel extends LPResRoomModel {
}
