package com.zenberix.livecore.models.roomresponse;

/**
 * The teacher changed the link type.
 */
public class LPResRoomLinkTypeChangeModel extends LPResRoomModel {
}
