/*
 * Shows a two-button dialog offering to download a font, skipping it when the font file already
 * exists and after it has been shown five times for the same pageIdentifier. The right button
 * starts GTFontDownloadHelper.downloadFont before notifying the optional listener, while the left
 * button only notifies it.
 */
package com.callaria.superclass.common.util

import androidx.fragment.app.FragmentManager
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog

class FontDownloadManager {
    companion object {
        fun showFontDownloadDialog(
            fragmentManager: FragmentManager,
            pageIdentifier: String = "",
            title: String = "",
            message: String = "",
            leftBtnText: String = "",
            rightBtnText: String = "",
            font: GTFontEnum,
            btnClickListener:DialogButtonClickListener? = null
        ) {
            if (GTFontDownloadHelper.isFileExists(font)) return

            // pageIdentifier doubles as the prefs key counting how often the dialog was shown
            val showCount = Storage.commonPrefs.getInt(pageIdentifier, 0)
            if (showCount < 5) {
                GTUIDialog.showDoubleAction(fragmentManager,
                    title,
                    message,
                    leftText = leftBtnText,
                    onLeftClick = {
                        btnClickListener?.onLeftButtonClick()
                    }, rightText = rightBtnText, onRightClick = {
                        GTFontDownloadHelper.downloadFont(font)
                        btnClickListener?.onRightButtonClick()
                })
                // The count rises when the dialog is shown, not when a button is clicked, so
                // stored values 0 through 4 allow a showing and the fifth showing stores 5, which
                // stops further prompts.
                Storage.commonPrefs.putInt(pageIdentifier, showCount + 1)
            }
        }
    }
    interface DialogButtonClickListener {
        fun onLeftButtonClick()
        fun onRightButtonClick()
    }
}
