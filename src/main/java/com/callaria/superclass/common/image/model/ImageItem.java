package com.callaria.superclass.common.image.model;

import java.io.Serializable;

/**
 * One photo of the device's albums (AlbumHelper fills it from the media store) or one picked picture: its media id,
 * file path, thumbnail path (null when the store has none) and whether it is selected. Passed between the album,
 * browser and feedback screens in intents, hence Serializable.
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected;
}
