/*
 * Holds one album bucket, with its display name, images and image count, as filled by AlbumHelper.
 */
package com.callaria.superclass.common.image.widget;

import com.callaria.superclass.common.image.model.ImageItem;

import java.util.List;

/**
 * 相簿信息实体类，关联一个<b>相簿(Bucket)</b>下的所有<b>照片文件(ImageItem)</b>
 */
public class ImageBucket {

    public int count = 0;

    public String bucketName;

    public List<ImageItem> imageList;
}
