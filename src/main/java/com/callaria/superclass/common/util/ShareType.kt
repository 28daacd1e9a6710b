/*
 * Lists the share-panel entries, each pairing a display label with an icon drawable. The two block
 * entries use the same icon and differ only in their label.
 */
package com.callaria.superclass.common.util

import com.callaria.superclass.share.R

enum class ShareType(
    val itemName: String,
    val iconRes: Int
) {
    WECHAT("微信好友", R.drawable.video_share_wechat),
    WECHAT_CIRCLE("微信朋友圈", R.drawable.video_share_circle_friends),
    COPY_LINK("复制链接", R.drawable.video_copylink),
    QQ("QQ好友", R.drawable.ic_share_qq),
    QZONE("QQ空间", R.drawable.ic_share_qzone),
    SHARE_CHANNEL_COMMUNITY_POSTER("海报分享", R.drawable.share_poster_icon),
    SHARE_CHANNEL_AGAINST("举报", R.drawable.share_against_icon),
    SHARE_CHANNEL_REPORT("拉黑", R.drawable.ic_share_block),
    SHARE_CHANNEL_CANCEL_REPORT("取消拉黑", R.drawable.ic_share_block)
}
