/*
 * Serializable entry of a share menu: an icon resource, a title and a share type.
 */
package com.callaria.superclass.common.share.bean;

import java.io.Serializable;

public class OptionalShareMenu implements Serializable {

    public int iconResId;
    public int shareType;
    public String title;

    /**
     * The parameters come in the order icon, title, type, which is not the field declaration
     * order.
     */
    public OptionalShareMenu(
            int iconResId, String title, int shareType) {
        this.iconResId = iconResId;
        this.title = title;
        this.shareType = shareType;
    }
}
