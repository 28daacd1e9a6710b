/*
 * Holds an image to share either as a path or URL or as a Bitmap; each one-argument constructor
 * sets one field, and getType reports 2.
 */
package com.callaria.superclass.common.share.manager.platform.model;

import android.graphics.Bitmap;

public class ShareImageObject implements IShareObject {

    public String imagePath;

    public Bitmap bitmap;

    public ShareImageObject(String imagePath) {
        this.imagePath = imagePath;
    }

    public ShareImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImageObject() {
    }

    @Override
    public int getType() {
        return 2;
    }
}
