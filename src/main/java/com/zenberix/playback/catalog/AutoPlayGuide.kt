/*
 * Offers a one-time dialog inviting the user to turn on auto-play. It returns true when the guide
 * is skipped, either because auto-play is already on or because the guide was seen before. It
 * returns false when the guide is offered. Accepting runs the caller's callback and enables
 * auto-play through FlowHelper.
 */
package com.zenberix.playback.catalog

import android.content.Context
import com.baijiahulian.live.ui.flow.utils.ext.adjustSystemUiVisibility
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.zenberix.playback.statistic.Tracker4Catalog
import com.zenberix.playback.ui.R

object AutoPlayGuide {

    /**
     * 开启自动播放引导
     */
    fun showGuideDialog(context: Context, callback: (() -> Unit)?): Boolean {
        if (FlowHelper.isOpenAutoPlay(context)) return true

        // 非第一次观看的，不显示此功能的降落页
        if (SharedPreferencesUtil.getInstance().getBoolean(context, "playback_auto_play_guide", false)) {
            return true
        }

        val dialog = CommonDialog.show(context, "", context.getString(R.string.str_auto_play_guide_title),
                R.string.str_auto_play_guide_btn_start_now, R.string.str_auto_play_guide_btn_know) {

            // Accepting runs the callback first, then tracks the change and enables auto-play.
            // Declining only records the cancel event.
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                callback?.invoke()
                Tracker4Catalog.trackAutoPlayStateChange("guide", true)
                FlowHelper.updateAutoPlayState(context, true)
            } else if (it == CommonDialog.CommonDialogClickType.Cancel) {
                Tracker4Catalog.trackAutoPlayGuideCancel()
            }
        }
        dialog?.apply {
            window?.adjustSystemUiVisibility()
            // Outside touches cannot close the dialog, so a button choice ends it.
            setCanceledOnTouchOutside(false)
            show()
            Tracker4Catalog.trackAutoPlayGuideShow()
            // The seen flag is written on dismissal whichever button closed it, so later calls
            // return true early.
            setOnDismissListener {
                SharedPreferencesUtil.getInstance().putData(context, "playback_auto_play_guide", true)
            }
        }

        // False means the guide was offered, and the callback, if any, runs only after a later
        // accept.
        return false
    }
}
