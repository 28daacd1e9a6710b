/*
 * Pairs an Android Surface with an integer id and a float position and size, the type that
 * FFNPlayer.addSurface and addSurfaces accept. No setters exist, so every value stays as the
 * constructor set it.
 */
package com.ixtavan.dov.media;

import android.view.Surface;

public class DovSurface {
    private final Surface mSurface;
    private int mId;
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;
    
    public DovSurface(Surface surface, int id, float x, float y, float width, float height) {
        mSurface = surface;
        mId = id;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }
    
    public float getHeight() {
        return mHeight;
    }
    
    public int getSid() {
        return mId;
    }
    
    public Surface getSurface() {
        return mSurface;
    }
    
    public float getWidth() {
        return mWidth;
    }
    
    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
    

}
