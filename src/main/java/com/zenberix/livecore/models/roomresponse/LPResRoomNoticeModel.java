package com.zenberix.livecore.models.roomresponse;

/**
 * The room's notice (announcement), on request and on change.
 */
public class LPResRoomNoticeModel extends LPResRoomModel {
}
