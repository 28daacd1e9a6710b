package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * Position and size of a stage window as ratios of the stage.
 */
public class LPWindowPositionModel extends LPDataModel {
    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;
    @SerializedName("width")
    public float width;
    @SerializedName("height")
    public float height;
}
