/*
 * Handles the share and screen-cast menu actions, registered as a MenuListener via @AutoService.
 * Each action records a tracking event, removes any dialog already shown under the same tag, then
 * shows a new one. Share info comes from the playback holder when the context is the flow playback
 * activity, and otherwise from the live room model in LiveListenerHelper's saved map. On both
 * paths, link-share content, title and icon replace the defaults.
 */
package com.callaria.superclass.live.listenerimpl

import android.content.Context
import android.os.Bundle

import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.valravia.android.zenberix.common.menu.MenuListener
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.callaria.superclass.airplaytips.AirPlayDialogFragment4Flow
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.playback.PlaybackHolder
import com.callaria.superclass.live.playback.flow.GTFlowPlaybackActivity
import com.callaria.superclass.share.MenuShareDialog
import com.google.auto.service.AutoService

/**
 * @Description 分享和投屏的回调接口
 */
@AutoService(MenuListener::class)
class ShareAndAirplayImp : MenuListener {

    /**
     * 展示投屏弹框
     */
    override fun showAirPlay(context: Context) {

        Tracker4Flow.clickAirPlay()

        // Removing the dialog tagged with the simple class name first keeps repeated taps from
        // stacking two cast dialogs.
        context.removeFragment(AirPlayDialogFragment4Flow::class.java.simpleName)

        val fragment = AirPlayDialogFragment4Flow()
        context.showDialogFragment(
                fragment,
                AirPlayDialogFragment4Flow::class.java.simpleName
        )
    }

    /**
     * 展示分享信息
     */
    override fun showShare(context: Context) {
        val shareInfo = getShareInfo(context)
        // A null result is still tracked, with a fixed message in place of the info.
        val shareInfoTrackStr = shareInfo?.toString() ?: "分享异常，shareInfo is null"
        Tracker4Flow.clickShare(shareInfoTrackStr)

        val linkShare = shareInfo?.link_share
        // The live path gets its link_share overrides here, while the playback path had its link
        // share applied in getShareInfo.
        if (shareInfo != null && linkShare != null) {
            shareInfo.content = linkShare.content
            shareInfo.title =linkShare.title
            shareInfo.cover_url = linkShare.icon_url
        }

        val menuShareDialog = MenuShareDialog()
        // The dialog still opens when shareInfo is null, and the extra is then null.
        menuShareDialog.arguments = Bundle().apply { putSerializable("EXTRA_SHARE_INFO", shareInfo) }
        context.removeFragment(MenuShareDialog::class.java.simpleName)
        context.showDialogFragment(menuShareDialog, MenuShareDialog::class.java.simpleName)
    }

    private fun getShareInfo(context: Context): LiveRoomInfoModel.ShareInfo? {

        if (context is GTFlowPlaybackActivity) {
            val liveShareInfo = PlaybackHolder.getInstance().mLiveBackData?.liveShareInfo
            // With no playback share info there is nothing to share, and null is returned.
            val info = liveShareInfo ?: return null

            val shareInfo = LiveRoomInfoModel.ShareInfo()
            shareInfo.course_id = info.courseId
            shareInfo.content = info.content
            shareInfo.cover_url = info.coverUrl
            shareInfo.title = info.title
            shareInfo.url = info.url
            //优先使用 link_share 数据
            val linkShare = PlaybackHolder.getInstance().mLiveBackData?.liveShareInfo?.linkShare

            if (linkShare != null) {
                shareInfo.content = linkShare.content
                shareInfo.title = linkShare.title
                shareInfo.cover_url = linkShare.iconUrl
            }
            return shareInfo
        } else {
            // live
            val liveRoomInfoModel = LiveListenerHelper.getSaveMap()["liveRoomInfoModel"]
            return if (liveRoomInfoModel is LiveRoomInfoModel) {
                liveRoomInfoModel.valdenix_share_info
            } else {
                null
            }
        }
    }
}
