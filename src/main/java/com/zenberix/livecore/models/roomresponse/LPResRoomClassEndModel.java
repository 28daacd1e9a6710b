package com.zenberix.livecore.models.roomresponse;

/**
 * The class ended.
 */
public class LPResRoomClassEndModel extends LPResRoomModel {
}
