package com.zenberix.livecore.models.roomresponse;

/**
 * A teaching assistant invites the user to publish in the team room, or closes it; userId is the inviter.
 */
public class LPResRoomTeamworkMediaInvite extends LPResRoomModel {
}
