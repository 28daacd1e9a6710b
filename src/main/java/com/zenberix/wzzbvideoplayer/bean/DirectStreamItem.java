package com.zenberix.wzzbvideoplayer.bean;

import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;

import java.io.Serializable;

/**
 * A stream the app hands to the player directly: its address and its definition.
 */
public class DirectStreamItem implements Serializable {
    public String path;
    public VideoDefinition definition;

    public DirectStreamItem() {
    }

    public DirectStreamItem(String path, VideoDefinition definition) {
        this.path = path;
        this.definition = definition;
    }
}
