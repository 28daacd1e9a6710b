/*
 * Plain holder of one photo's id, path, pixel size and folder id, filled through setters or the
 * path constructor. As a GalleryPhotoInterface, it gives its path as the photo resource, so the
 * gallery loads whatever the path string names.
 */
package com.dralania.photopicker.model;

import com.dralania.photopicker.photointerface.GalleryPhotoInterface;

/**
 * One photo: of the device's gallery (PhotoUtil), or a url/path to preview.
 */
public class PhotoInfo implements GalleryPhotoInterface {
    private int photoId;
    private String photoPath;
    private int width;
    private int height;
    private int folderId;

    public PhotoInfo() {
    }

    /**
     * Only the path is set; the id, size and folder id stay 0.
     */
    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public Object getPhotoResource() {
        // This stays null after the no-argument constructor until setPhotoPath is called.
        return photoPath;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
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

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
}
