/*
 * Builds a new map for each call, with one holder per type code. All three holders share the same
 * ShareWrapper instance.
 */
package com.callaria.superclass.share.playback.category;

import java.util.HashMap;
import java.util.Map;

public class LiveBackShareConfig {
    public static Map<Integer, BaseShareHolder> getLiveBackSharesHolder(ShareWrapper shareWrapper) {
        Map<Integer, BaseShareHolder> baseShareHolders = new HashMap<>();
        baseShareHolders.put(BaseShareHolder.TYPE_SHARE_CARD, new CourseCardShareHolder(shareWrapper));
        baseShareHolders.put(BaseShareHolder.TYPE_SHARE_WECHAT, new WeChatShareHolder(shareWrapper));
        baseShareHolders.put(BaseShareHolder.TYPE_SHARE_FRIENDS, new CircleOfFriendsShareHolder(shareWrapper));
        return baseShareHolders;
    }
}
