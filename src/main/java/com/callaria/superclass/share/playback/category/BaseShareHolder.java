/*
 * Base for the playback share menu entries. It keeps the ShareWrapper that all three entries
 * share, while each subclass supplies its own label, icon, type code and share action.
 */
package com.callaria.superclass.share.playback.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenberix.playback.model.PBShareModel;

public abstract class BaseShareHolder extends PBShareModel {
    /**
     * 272, 273 and 274 are the keys of the map built by LiveBackShareConfig and the values each
     * holder returns from getShareType.
     */
    public static final int TYPE_SHARE_CARD = 272;
    public static final int TYPE_SHARE_WECHAT = TYPE_SHARE_CARD + 1;
    public static final int TYPE_SHARE_FRIENDS = TYPE_SHARE_CARD + 2;

    ShareWrapper mShareWrapper;

    BaseShareHolder(@NonNull ShareWrapper shareWrapper) {
        this.mShareWrapper = shareWrapper;
    }

    @Override
    public boolean hasCorner() {
        return false;
    }

    public void init(Context shellContext) {

    }

    /**
     * Runs init with the first context; each subclass calls this before its own share step.
     */
    public void onShare(Context mContext, Context sContext) {
        init(mContext);
    }
}
