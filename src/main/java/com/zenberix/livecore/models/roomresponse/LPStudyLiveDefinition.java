package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPDataModel;

/**
 * The video definition of a room kind (the partner config's study room configs): size, bitrate, frame rate,
 * spatial layers (0: default) and the engine's extra JSON config.
 */
public class LPStudyLiveDefinition extends LPDataModel {

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("bitrate")
    public int bitrate;

    @SerializedName("max_fps")
    public int max_fps;

    @SerializedName("spatial_layers")
    public int spatialLayers;

    @SerializedName("xstream_configs")
    public String xstreamConfigs;
}
