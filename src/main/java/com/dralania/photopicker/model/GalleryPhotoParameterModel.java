package com.dralania.photopicker.model;

import java.io.Serializable;

/**
 * Where the gallery opens: the photo shown first, and the place and size on screen of the view it
 * was opened from (all 0 when opened without one).
 */
public class GalleryPhotoParameterModel implements Serializable {
    private int currentPosition;
    private String photoResource;
    private int locOnScreenX;
    private int locOnScreenY;
    private int width;
    private int height;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getPhotoResource() {
        return photoResource;
    }

    public void setPhotoResource(String photoResource) {
        this.photoResource = photoResource;
    }

    public int getLocOnScreenX() {
        return locOnScreenX;
    }

    public void setLocOnScreenX(int locOnScreenX) {
        this.locOnScreenX = locOnScreenX;
    }

    public int getLocOnScreenY() {
        return locOnScreenY;
    }

    public void setLocOnScreenY(int locOnScreenY) {
        this.locOnScreenY = locOnScreenY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
