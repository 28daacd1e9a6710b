package com.zenberix.livecore.models.responsedebug;

import com.google.gson.JsonObject;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;

/**
 * A debug command sent to the user (command_type in data), from a sender number to a receiver number.
 */
public class LPResRoomDebugModel extends LPResRoomModel {

    public JsonObject data;

    public String from;

    public String to;
}
