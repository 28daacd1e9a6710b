package com.zenberix.livecore.models.chatresponse;

import com.zenberix.livecore.models.roomresponse.LPResRoomModel;

/**
 * The mic roll ended.
 */
public class LPRoomMicrollEndModel extends LPResRoomModel {
}
