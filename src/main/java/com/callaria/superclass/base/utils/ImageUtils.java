package com.callaria.superclass.base.utils;

/**
 * The image helpers under the base package name its callers import: the bitmap reading, sizing,
 * compressing and storing of {@link com.callaria.superclass.util.ImageUtils}, reached through this
 * class.
 */
public class ImageUtils extends com.callaria.superclass.util.ImageUtils {
}
