package com.zenberix.livecore.models.roomresponse;

/**
 * A student's hands-up request or its cancel.
 */
public class LPResHandsUpModel extends LPResRoomModel {
}
