/*
 * Holds one album photo and defines identity by photo_id alone, so list lookups such as contains
 * treat repeated photos as duplicates.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;

/**
 * 课程相册照片数据
 *
 */
public class AlbumPhotoData {

    public int photo_id;//案例：12      照片ID，一般数字递增，用于比较照片顺序
    public ImageInfo photo;//照片图片信息
    public String note;//案例：这是课程0中的第3节课
    public int praised;
    public boolean has_praised;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof AlbumPhotoData)) {
            return false;
        }

        AlbumPhotoData otherPhoto = (AlbumPhotoData) obj;
        // The note, praise count and image are ignored, so two photos with photo_id 12 are equal
        // even when their notes differ.
        boolean result = photo_id == otherPhoto.photo_id;

        return result;
    }

    @Override
    public int hashCode() {
        return photo_id;
    }

    @Override
    public String toString() {
        // super.toString() is Object's, which ends in '@' plus the hex of hashCode(), so photo_id
        // 12 prints '@c'.
        return "AlbumPhotoData [photo_id=" + photo_id + ", note=" + note + "]" + super.toString();
    }
}
