package com.zenberix.livecore.models.roomresponse;

/**
 * One shape added (or the laser point); sent as is when the user adds one.
 */
public class LPResRoomShapeSingleModel extends LPResRoomModel {
}
