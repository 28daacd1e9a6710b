package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A shape a student with brush rights draws, sent with its author.
 */
public class LPGraffitiShapeModel extends LPDataModel {

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_number")
    public String userNumber;
}
