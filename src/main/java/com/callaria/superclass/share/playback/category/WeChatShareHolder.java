/*
 * Menu entry that shares the playback's link to a WeChat chat.
 */
package com.callaria.superclass.share.playback.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.live.R;

public class WeChatShareHolder extends BaseShareHolder {


    WeChatShareHolder(@NonNull ShareWrapper shareWrapper) {
        super(shareWrapper);
    }

    @Override
    public String getCornerText() {
        return "微信好友";
    }

    @Override
    public int getShareIconRes() {
        return R.drawable.share_wechat;
    }

    @Override
    public String getShareIconText() {
        return "微信好友";
    }

    @Override
    public int getShareType() {
        return TYPE_SHARE_WECHAT;
    }

    /**
     * Called by LivePlayBackShareListenerImpl when the type is 273. It differs from the Moments
     * holder only in the platform it uses.
     */
    @Override
    public void onShare(Context mContext, Context sContext) {
        super.onShare(mContext, sContext);

        if (mShareWrapper == null) {
            return;
        }

        // The message fields are null when the wrapper had no share data.
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage shareMessage = factory.create(mShareWrapper.getTitle(), mShareWrapper.getContent(), mShareWrapper.getShareUrl(), mShareWrapper.getIconUrl());

        Sharer.getWeChatPlatform().share(shareMessage);
    }
}
