/*
 * One entry in the live-room share menu, holding an icon resource, a label and a type code. The
 * LPShareModel getters return these values, and getCornerText reuses the label.
 */
package com.callaria.superclass.share.live;

import com.baijiahulian.live.ui.utils.LPShareModel;

public class ShareModel extends LPShareModel {
    /**
     * Type codes compared in LiveRoomShareListenerImpl.onShareClicked; only 1, 3 and 4 have a case
     * there.
     */
    public static final int TYPE_KECHENGKA = 1;
    public static final int TYPE_DANGMIANSAOMA = 2;
    public static final int TYPE_WEIXINHAOYOU = 3;
    public static final int TYPE_WEIXINPENGYOUQUAN = 4;
    public static final int TYPE_QQHAOYOU = 5;
    public static final int TYPE_QQKONGJIAN = 6;

    public int shareType;
    public String shareText;
    public int resourceId;

    public ShareModel(int resourceId, int shareType, String shareText) {
        this.resourceId = resourceId;
        this.shareType = shareType;
        this.shareText = shareText;
    }

    /**
     * Returning false turns the corner off, even though getCornerText still returns the label.
     */
    @Override
    public boolean hasCorner() {
        return false;
    }

    @Override
    public String getCornerText() {
        return this.shareText;
    }

    @Override
    public int getShareIconRes() {
        return this.resourceId;
    }

    @Override
    public String getShareIconText() {
        return this.shareText;
    }

    @Override
    public int getShareType() {
        return this.shareType;
    }
}
