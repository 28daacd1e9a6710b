package com.zenberix.livecore.models.roomresponse;

/**
 * The room server asks to clear the cached room state (users, chat).
 */
public class LPMockClearCacheModel extends LPResRoomModel {
}
