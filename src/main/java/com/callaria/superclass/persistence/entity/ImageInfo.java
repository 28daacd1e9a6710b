/*
 * Describes an image by url and dimensions, stored by ORMLite in image_info with a generated
 * image_id. Equality and hash code depend only on url, and toString serializes just the @Expose
 * fields (width, height, url and thumbnail) as JSON.
 */
package com.callaria.superclass.persistence.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "image_info")
public class ImageInfo implements Serializable {

    @DatabaseField(generatedId = true)
    public int image_id;

    @Expose
    @DatabaseField
    public int width;

    @Expose
    @DatabaseField
    public int height;

    @Expose
    @DatabaseField
    public String url;

    @Expose
    public ImageInfo thumbnail;

    public String checksum;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !(o instanceof ImageInfo)) {
            return false;
        } else {
            // An ImageInfo with a null url equals only itself, never another instance.
            return this.url == null || !this.url.equals(((ImageInfo) o).url) ? false : true;
        }

    }

    public int getByteSize() {
        int byteSize = 0;
        // url
        byteSize += url == null ? 0 : url.getBytes().length + 64;
        return byteSize;
    }

    @Override
    public int hashCode() {
        return this.url == null ? 0 : this.url.hashCode();
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }
}
