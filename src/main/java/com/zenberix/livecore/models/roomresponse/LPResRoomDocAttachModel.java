package com.zenberix.livecore.models.roomresponse;

/**
 * A library document was attached to the class.
 */
public class LPResRoomDocAttachModel extends LPResRoomModel {
}
