/*
 * Keeps the options for the next address dialog in a singleton and then shows that dialog. The
 * chained setters only write shared flags and names. display builds an AddressDialog, shows it,
 * and applies those flags afterwards. resetState runs when the dialog reports a selection and
 * inside the lambda passed to show, so options must be set again before each display call. If
 * display is called while a dialog is already showing, that dialog is dismissed and null is
 * returned instead of a new one.
 */
package com.callaria.superclass.common.address.logic

import android.content.Context
import android.text.TextUtils
import com.callaria.superclass.common.address.bean.AddressDialogDisplayParams
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.address.ui.dialog.AddressDialog
import java.lang.ref.WeakReference

object AddressDialogManager {

    private var communityEnabled = false
    private var autoPositionHidden = false
    private var defaultAddressEnabled = false
    private var defaultCommunityName: String? = null
    private var defaultCityName: String? = null
    private var defaultProvinceName: String? = null
    private var pageId: String = ""
    /**
     * Held weakly so this singleton does not keep a closed dialog reachable; get() may return null
     * at any time.
     */
    private var dialogRef: WeakReference<AddressDialog>? = null

    private fun resetState() {
        defaultAddressEnabled = false
        defaultProvinceName = null
        defaultCityName = null
        defaultCommunityName = null
        communityEnabled = false
        autoPositionHidden = false
        pageId = ""
    }

    /**
     * 展示地址弹窗
     *
     * @param context
     * @param displayParams 弹窗暴露成员变量
     * @param addressExecute 回调
     */
    fun display(
        context: Context,
        displayParams: AddressDialogDisplayParams? = null,
        addressExecute: ((ProvinceInfo?, ProvinceInfo.CityInfo?, AddressItemUiState?) -> Unit)? = null,
    ): AddressDialog? {
        // Works as a toggle: a second call while the dialog is visible closes it, clears the
        // stored options and returns null.
        if (dialogRef?.get()?.dialog?.isShowing == true) {
            dialogRef?.get()?.dismiss()
            resetState()
            dialogRef?.clear()
            return null
        }
        // The selection callback clears the stored options before passing the result on, so any
        // later display starts from defaults.
        val addressDialog = AddressDialog { provinceInfo, cityInfo, communityInfo ->
            resetState()
            addressExecute?.invoke(provinceInfo, cityInfo, communityInfo)
        }
        addressDialog.displayParams = displayParams
        dialogRef = WeakReference(addressDialog)
        // The flags below are applied only after show has been called on the dialog.
        addressDialog.show(context) {
            resetState()
        }
        if (defaultAddressEnabled) {
            addressDialog.useDefaultAddress()
        }
        if (communityEnabled) {
            addressDialog.displayCommunity()
        }
        if (autoPositionHidden) {
            addressDialog.hideAutoPositionButton()
        }
        // Only a non-null province and city together trigger preselection; a null community is
        // passed through and allowed.
        if (defaultProvinceName != null && defaultCityName != null) {
            addressDialog.initDefaultAddress(
                defaultProvinceName!!,
                defaultCityName!!,
                defaultCommunityName
            )
        }
        // TextUtils.isEmpty skips an empty page id, which is the value resetState restores.
        if (!TextUtils.isEmpty(pageId)) {
            addressDialog.setPageId(pageId)
        }
        return addressDialog
    }

    /**
     * 展示社区 Tab
     */
    fun displayCommunity(): AddressDialogManager {
        communityEnabled = true
        return this
    }

    /**
     * 隐藏定位按钮
     */
    fun hideAutoPositionButton(): AddressDialogManager {
        autoPositionHidden = true
        return this
    }


    /**
     * 初始化地址
     *
     * @param provinceName
     * @param cityName
     * @param communityName
     */
    fun initDefaultAddress(
        provinceName: String?,
        cityName: String?,
        communityName: String? = null
    ): AddressDialogManager {
        // If either the province or the city is null, display skips preselection altogether.
        defaultProvinceName = provinceName
        defaultCityName = cityName
        defaultCommunityName = communityName
        return this
    }

    fun setPageId(pageId: String): AddressDialogManager {
        this.pageId = pageId
        return this
    }

    /**
     * 使用已设置的地址
     */
    fun userDefaultAddress(): AddressDialogManager {
        defaultAddressEnabled = true
        return this
    }
}
