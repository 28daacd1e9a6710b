/*
 * Pairs a share object with a title and description; each constructor sets only one part, so the
 * other stays null until assigned through the fields or setShareObject.
 */
package com.callaria.superclass.common.share.manager.platform.model;

public final class ShareMessage {
    private IShareObject shareObject;

    public String title;

    public String description;



    public ShareMessage(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public IShareObject getShareObject() {
        return shareObject;
    }

    public void setShareObject(IShareObject shareObject) {
        this.shareObject = shareObject;
    }
    public ShareMessage(IShareObject shareObject) {
        this.shareObject = shareObject;
    }
}
