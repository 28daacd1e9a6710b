package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own state kept by the server, e.g. a running chat ban.
 */
public class LPResRoomUserStateModel extends LPResRoomModel {

    @SerializedName("user_state")
    public UserState userState;

    public static class UserState {
        @SerializedName("forbid_send_message")
        public ForbidSendMessage forbidSendMessage;
    }

    public static class ForbidSendMessage {
        /** Seconds left. */
        @SerializedName("duration")
        public long duration;
    }
}
