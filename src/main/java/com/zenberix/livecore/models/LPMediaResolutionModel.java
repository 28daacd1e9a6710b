/*
 * A width and height pair in pixels, parsed from the JSON keys width and height.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * Video resolution in pixels.
 */
public class LPMediaResolutionModel extends LPDataModel {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    /**
     * Leaves both sides at 0 until they are set.
     */
    public LPMediaResolutionModel() {
    }

    public LPMediaResolutionModel(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
