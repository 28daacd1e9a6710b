package com.zenberix.livecore.models.roomresponse;

import com.google.gson.JsonObject;

/**
 * A team broadcast: data holds its key and values (e.g. avatar_quiz_result, user_number).
 */
public class LPResRoomTeamworkBroadcastResult extends LPResRoomModel {

    public JsonObject data;
}
