// Stand-in for GalleryFinal's picked photo (cn.finalteam.galleryfinal.model.PhotoInfo), which no
// registry serves.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * Fields are stored and read back unchecked; unset values stay 0 or null.
 */
public class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;
    private int width;
    private int height;

    public int getPhotoId() { return photoId; }
    public void setPhotoId(int photoId) { this.photoId = photoId; }
    public String getPhotoPath() { return photoPath; }
    public void setPhotoPath(String photoPath) { this.photoPath = photoPath; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
