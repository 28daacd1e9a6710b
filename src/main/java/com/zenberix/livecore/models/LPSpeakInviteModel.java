package com.zenberix.livecore.models;

import com.zenberix.livecore.models.roomresponse.LPResRoomModel;

/**
 * The teacher invites the user to speak.
 */
public class LPSpeakInviteModel extends LPResRoomModel {
}
