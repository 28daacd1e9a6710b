/*
 * Menu entry that shares the playback's link to WeChat Moments, using the title, content, short
 * URL and icon from the wrapper.
 */
package com.callaria.superclass.share.playback.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.live.R;

public class CircleOfFriendsShareHolder extends BaseShareHolder {

    CircleOfFriendsShareHolder(@NonNull ShareWrapper shareWrapper) {
        super(shareWrapper);
    }

    @Override
    public String getCornerText() {
        return "朋友圈";
    }

    @Override
    public int getShareIconRes() {
        return R.drawable.share_circle_of_friends;
    }

    @Override
    public String getShareIconText() {
        return "朋友圈";
    }

    @Override
    public int getShareType() {
        return TYPE_SHARE_FRIENDS;
    }

    /**
     * Called by LivePlayBackShareListenerImpl when the type is 274. The second context is not
     * used.
     */
    @Override
    public void onShare(Context mContext, Context sContext) {
        super.onShare(mContext, sContext);

        if (mShareWrapper == null) {
            return;
        }

        // If the wrapper was built from incomplete data, all four values are null and are passed
        // on as null.
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage shareMessage = factory.create(mShareWrapper.getTitle(), mShareWrapper.getContent(), mShareWrapper.getShareUrl(), mShareWrapper.getIconUrl());

        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }
}
