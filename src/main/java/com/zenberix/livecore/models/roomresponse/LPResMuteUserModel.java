package com.zenberix.livecore.models.roomresponse;

/**
 * The teacher mutes or unmutes one user.
 */
public class LPResMuteUserModel extends LPResRoomModel {
}
