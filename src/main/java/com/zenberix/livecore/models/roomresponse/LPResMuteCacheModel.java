package com.zenberix.livecore.models.roomresponse;

/**
 * The mute state cached on the server (mute list / chat open).
 */
public class LPResMuteCacheModel extends LPResRoomModel {
}
