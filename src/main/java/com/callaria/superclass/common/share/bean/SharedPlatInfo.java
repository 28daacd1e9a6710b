/*
 * Plain holder pairing a title with two int image values and an enable flag.
 */
package com.callaria.superclass.common.share.bean;

public class SharedPlatInfo {
    public String sharedTitle;
    public int sharedImage;
    public int disenableImage;
    public boolean enable;
}
