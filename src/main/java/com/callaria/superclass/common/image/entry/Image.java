package com.callaria.superclass.common.image.entry;

import java.io.Serializable;

/**
 * One picture on the device, by its file path (what ThumbnailItemView decodes).
 */
public class Image implements Serializable {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
