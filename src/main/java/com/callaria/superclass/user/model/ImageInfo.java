/*
 * Describes a server image by id, url, size and checksum, with an optional nested thumbnail, and
 * equality and hashing use only the url.
 */
package com.callaria.superclass.user.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public ImageInfo thumbnail;

    /**
     * 在服务器上唯一标示
     */
    public int image_id;

    /**
     * 完整路径
     */
    public String url;

    public int width;

    public int height;

    /**
     * 校验和
     */
    public String checksum;

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if ((o == null) || !(o instanceof ImageInfo)) {
            return false;
        }

        ImageInfo other = (ImageInfo) o;
        // A null url equals nothing but the same instance, and it hashes to 0.
        return this.url != null && this.url.equals(other.url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    /**
     * Counts a fixed 64 bytes plus the url's length in the platform default charset, so url
     * "a.png" gives 69 and a null url gives 0.
     */
    public int getByteSize() {
        int size = 0;
        if (url != null) {
            size += 16 * 4;
            size += url.getBytes().length;
        }
        return size;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

}
