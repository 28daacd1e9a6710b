/*
 * Holds a page URL, thumbnail URL and extra info; getType reports 4.
 */
package com.callaria.superclass.common.share.manager.platform.model;

public class ShareWebPageObject implements IShareObject {

    public String webPageUrl;

    public String thumb;

    public String extInfo;

    @Override
    public int getType() {
        return 4;
    }
}
