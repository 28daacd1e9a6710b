/*
 * Holds a file to share as a path plus optional raw bytes; getType reports 5.
 */
package com.callaria.superclass.common.share.manager.platform.model;

public class ShareFileObject implements IShareObject {

    public String filePath;

    public byte[] fileData;

    public ShareFileObject(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int getType() {
        return 5;
    }
}
