package com.zenberix.livecore.models.roomresponse;

/**
 * A library document was detached from the class.
 */
public class LPResRoomDocDetachModel extends LPResRoomModel {
}
