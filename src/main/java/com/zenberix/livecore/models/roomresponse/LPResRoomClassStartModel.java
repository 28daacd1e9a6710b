package com.zenberix.livecore.models.roomresponse;

/**
 * The class started.
 */
public class LPResRoomClassStartModel extends LPResRoomModel {
}
