package com.zenberix.livecore.models.roomresponse;

/**
 * A gift was received.
 */
public class LPResRoomGiftReceiveModel extends LPResRoomModel {
}
