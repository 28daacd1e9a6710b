package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * Base of the room server's messages; message_type names the message, user_id the user it concerns
 * (e.g. who left, the login user). Messages sort by their server timestamp (a stable sort keeps the
 * arrival order of messages without one).
 */
public class LPResRoomModel extends LPDataModel implements Comparable<LPResRoomModel> {
    @SerializedName("message_type")
    public String messageType;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("timestamp")
    public long timestamp;

    @Override
    public int compareTo(LPResRoomModel o) {
        return Long.compare(timestamp, o.timestamp);
    }
}
