/*
 * Gson-mapped room state, held as one raw string from the state key.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPRoomStateModel {

    @SerializedName("state")
    public String state;

}
