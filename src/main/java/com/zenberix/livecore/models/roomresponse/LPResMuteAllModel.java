package com.zenberix.livecore.models.roomresponse;

/**
 * The teacher mutes or unmutes all students.
 */
public class LPResMuteAllModel extends LPResRoomModel {
}
