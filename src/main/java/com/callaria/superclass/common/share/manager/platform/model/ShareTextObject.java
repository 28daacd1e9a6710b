/*
 * Holds plain text to share; getType reports 1 for this kind.
 */
package com.callaria.superclass.common.share.manager.platform.model;

public class ShareTextObject implements IShareObject {

    public String text;

    public ShareTextObject(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 1;
    }
}
