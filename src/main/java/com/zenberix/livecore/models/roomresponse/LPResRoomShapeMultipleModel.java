package com.zenberix.livecore.models.roomresponse;

/**
 * All shapes of a page, or several updated ones.
 */
public class LPResRoomShapeMultipleModel extends LPResRoomModel {
}
