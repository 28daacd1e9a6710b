/*
 * Builds and shows a grid action sheet of share channels, then carries out the chosen channel:
 * WeChat, Moments, QQ or QZone messages, copying a link, opening a poster page, following a linked
 * URL, or a block/unblock dialog. showShareDialog stores the page name and the ShareData in
 * companion fields before the sheet opens. The channel handlers and the share-report helpers read
 * those fields later, so the most recent dialog's values apply to every caller.
 * getCustomShareDataAndShowShareDialog first requests the ShareData and then opens the same
 * dialog.
 */
package com.callaria.superclass.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.share.api.OnShareResponseListener
import com.callaria.superclass.common.share.api.ShareRequestHelper
import com.callaria.superclass.common.share.bean.CommunityPosterInfo
import com.callaria.superclass.common.share.bean.ShareData
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory
import com.callaria.superclass.courseapi.ICourseEnrollService
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.ReloadWebFromH5Event
import com.callaria.superclass.ui.toast.ToastManager
import org.greenrobot.eventbus.EventBus

class GTUIShareUtils {

    companion object {

        /**
         * Page name passed to trackShare by every channel handler; only showShareDialog assigns
         * it, and it defaults to empty there.
         */
        var page = ""

        //当前分享信息对象
        var shareInfoModel: ShareData? = null

        /**
         * 分享到微信
         */
        @JvmStatic
        private fun shareToWeChat(context: Context, data: ShareData) {
            trackShare(page, "0")
            // The message is built only from title, content, url and image; other ShareData fields
            // are not used for WeChat.
            val shareMessage = ShareMessageFactory().create(data.title, data.content, data.url, data.image)
            // After sending, reportShareAction runs and decides from shareInfoModel whether to
            // report.
            Sharer.getWeChatPlatform().share(shareMessage)
            //是否需要上报分享
            reportShareAction(context)
        }

        /**
         * 分享到微信朋友圈
         */
        @JvmStatic
        private fun shareToWeChatMoments(context: Context, shareData: ShareData) {
            trackShare(page, "2")
            val shareMessage = ShareMessageFactory().create(shareData.title, shareData.content, shareData.url, shareData.image)
            Sharer.getWeChatMomentsPlatform().share(shareMessage)
            //是否需要上报分享
            reportShareAction(context)
        }

        /**
         * 复制文字
         */
        @JvmStatic
        private fun copyText(context: Context, text: String) {
            trackShare(page, "3")
            GTUIToastManager.showToast("已复制到剪切板")
            // The toast is shown before the clip is set; if the clipboard service is null, nothing
            // is copied.
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val mClipData: ClipData = ClipData.newPlainText("text", text)
            cm?.setPrimaryClip(mClipData)
        }

        /**
         * 分享到qq
         */
        @JvmStatic
        private fun shareToQQ(context: Context, shareData: ShareData) {
            trackShare(page, "9")
            val shareMessage = ShareMessageFactory().create(shareData.title, shareData.content, shareData.url, shareData.image)
            Sharer.getQQPlatform().share(context, shareMessage, null)
        }

        /**
         * 分享到qq空间
         */
        @JvmStatic
        private fun shareToQZone(context: Context, shareData: ShareData) {
            trackShare(page, "10")
            val shareMessage = ShareMessageFactory().create(shareData.title, shareData.content, shareData.url, shareData.image)
            Sharer.getQZonePlatform().share(context, shareMessage, null)
        }

        /**
         * 分享海报
         */
        @JvmStatic
        fun sharePoster(communityPosterInfo: CommunityPosterInfo) {
            trackShare(page, "4")
            // Opens the poster route with the poster info as a parcelable under the key
            // "posterInfo".
            ARouter.getInstance()
                .build("/share/sharePoster")
                .withParcelable("posterInfo", communityPosterInfo)
                .navigation()
        }

        /**
         * 处理举报分享
         */
        @JvmStatic
        fun handleReport(context: Context, model: ShareData) {
            trackShare(page, "8")
            // A user who is not signed in is sent to login, and no dialog is shown.
            if (!SignInUser.getInstance().isSignIn) {
                ARouter.getInstance().build("/account/LoginActivity").navigation()
                return
            }
            // Acts only when block is true and blockStatus is non-empty: "1" opens the block
            // dialog and "2" opens the cancel-block dialog; any other value does nothing. Each
            // dialog gets a callback that posts a web reload event.
            if (model.block && !TextUtils.isEmpty(model.blockStatus)) {
                if ("1" == model.blockStatus) {
                    displayBlockDialog(context, model.blacklistedPosterNumber, model.pageFrom) { reloadWebOnBlock() }
                } else if ("2" == model.blockStatus) {
                    displayCancelBlockDialog(context, model.blacklistedPosterNumber, model.pageFrom) { reloadWebOnCancelBlock() }
                }
            }
        }

        /**
         * 当前是否可以上报分享事件
         */
        fun needUploadShareAction(): Boolean {
            // Returns false when there is no share info, no poster info, or the flag is null.
            return shareInfoModel?.communityPosterInfo?.needUploadShare ?: false
        }

        /**
         * 获取上报分享的帖子号
         */
        fun getMomentNumber(): String {
            // Falls back to an empty string when the share info or poster info is missing.
            return shareInfoModel?.communityPosterInfo?.commitId ?: ""
        }

        /**
         * 获取上报分享的帖子用户id
         */
        fun getMomentPosterUserId(): String {
            // Same empty-string fallback as getMomentNumber.
            return shareInfoModel?.communityPosterInfo?.posterUserId ?: ""
        }

        /**
         * 上报分享
         */
        private fun reportShareAction(context: Context) {
            try {
                // Reports only when the poster info asks for it, using the stored post number and
                // poster user id.
                if (needUploadShareAction()) {
                    val service = ARouter.getInstance().build("/course/enroll").navigation(context)
                    // The routed object is used only if it implements ICourseEnrollService;
                    // otherwise nothing is reported.
                    if (service is ICourseEnrollService) {
                        service.incrementShareCount(context, getMomentNumber(), getMomentPosterUserId())
                    }
                }
            } catch (e: Exception) {
                // Any failure while resolving or reporting is caught here, so the share itself is
                // not interrupted.
                e.printStackTrace()
            }
        }

        /**
         * By default the sheet offers WeChat, Moments and copy link; page defaults to empty and
         * replaces the stored page.
         */
        @JvmStatic
        fun showShareDialog(context: Context, fragmentManager: FragmentManager, data: ShareData, shareTypeList: List<ShareType> = mutableListOf(ShareType.WECHAT, ShareType.WECHAT_CIRCLE, ShareType.COPY_LINK), page: String = "", itemClickInvoke: (shareType: ShareType) -> Unit = {}) {
            // Cells are added in the same order as shareTypeList, so the clicked index maps
            // straight back to its ShareType.
            val dataList = mutableListOf<GTUIGridUiState>()
            shareTypeList.forEach {
                dataList.add(GTUIGridUiState(name = it.itemName, iconRes = it.iconRes))
            }
            // Both fields are stored before the sheet opens because the click handlers and
            // reportShareAction read them later.
            this.page = page
            shareInfoModel = data
            ActionSheetDialogHelper().withGridList(dataList).withItemClickAction {
                // Indexes outside the list are ignored, so neither itemClickInvoke nor any channel
                // runs.
                if (it in 0 until shareTypeList.size) {
                    val shareType = shareTypeList[it]
                    // The caller's callback runs before the channel action, for every listed type,
                    // including ones handled by else.
                    itemClickInvoke(shareType)
                    when (shareType) {
                        ShareType.WECHAT -> {
                            shareToWeChat(context, data)
                        }
                        ShareType.WECHAT_CIRCLE -> {
                            shareToWeChatMoments(context, data)
                        }
                        ShareType.COPY_LINK -> {
                            try {
                                // A null or blank link_content falls back to url. For example,
                                // link_content "   " with url null leads to the empty-content
                                // toast.
                                val shareUrl = data.link_content?.let { if (it.isBlank()) null else it } ?: data.url
                                if (shareUrl.isNullOrBlank()) {
                                    GTUIToastManager.showToast("复制失败，复制内容为空")
                                } else {
                                    copyText(context, shareUrl)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        ShareType.QQ -> {
                            shareToQQ(context, data)
                        }
                        ShareType.QZONE -> {
                            shareToQZone(context, data)
                        }
                        ShareType.SHARE_CHANNEL_COMMUNITY_POSTER -> {
                            sharePoster(data.communityPosterInfo)
                        }
                        ShareType.SHARE_CHANNEL_AGAINST -> {
                            // This is tracked before the checks, so it is recorded even when no
                            // navigation follows.
                            trackShare(this.page, "5")
                            // Navigation requires both the against flag and a non-empty
                            // againstUrl.
                            if (!data.against || TextUtils.isEmpty(data.againstUrl)) {
                                return@withItemClickAction
                            }
                            Router.navigation(context, data.againstUrl)
                        }
                        // Both report types go to handleReport, which picks the dialog from
                        // blockStatus.
                        ShareType.SHARE_CHANNEL_REPORT,
                        ShareType.SHARE_CHANNEL_CANCEL_REPORT -> {
                            handleReport(context, data)
                        }
                        else -> {}
                    }
                }
            }.withDismissAction {}.showGridActionSheet(context, fragmentManager)
        }


        /**
         * 获取自定义分享信息，并弹出分享的dialog
         */
        @JvmStatic
        fun getCustomShareDataAndShowShareDialog(context: Context, clazzNumber: String, courseType: Int, pageSource: String, shareTypeList: List<ShareType> = listOf(
            ShareType.WECHAT, ShareType.WECHAT_CIRCLE, ShareType.COPY_LINK
        ), itemClickInvoke: (shareType: ShareType) -> Unit) {
            // On error, the throwable's message is shown, or a fallback text when the throwable or
            // its message is null.
            ShareRequestHelper.getCustomShareData(context, clazzNumber, courseType, 1, object : OnShareResponseListener {
                override fun onErrorResponse(e: Throwable?) {
                    ToastManager.getInstance().showToast(context, e?.message ?: "获取分享信息失败")
                }

                override fun onResponse(data: ShareData?) {
                    // The dialog opens only if the context is still available and is a
                    // FragmentActivity; null data is ignored.
                    if (context.isActivityAvailable()) {
                        if (context is FragmentActivity) {
                            data?.let {
                                // The share types are copied into a new mutable list before being
                                // passed on.
                                showShareDialog(context, context.supportFragmentManager, it,
                                    shareTypeList = shareTypeList.toMutableList(), page = pageSource, itemClickInvoke = itemClickInvoke)
                            }
                        }
                    }
                }
            })
        }

        /**
         * 重新加载web页面
         */
        private fun reloadWebOnBlock() {
            // Posts the same reload event as reloadWebOnCancelBlock.
            EventBus.getDefault().post(ReloadWebFromH5Event())
        }

        /**
         * 取消拉黑后重新加载web页面
         */
        private fun reloadWebOnCancelBlock() {
            EventBus.getDefault().post(ReloadWebFromH5Event())
        }
    }

}
