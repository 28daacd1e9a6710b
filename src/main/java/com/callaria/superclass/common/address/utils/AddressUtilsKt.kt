/*
 * Looks up province and city records from AddressManager by name and copies them into ProvinceInfo
 * and CityInfo objects, builds the same types from AddressItemUiState selections, and builds
 * display text from location names. changeAddressForUserConfig asks the server whether to offer
 * syncing a changed address. If the server enables it, a two-button dialog opens; otherwise the
 * default toast is shown. The dialog's show and each button click are reported through
 * addressSynDialog, tagged with the current page. currentDialogRef keeps the latest dialog so that
 * the next one can dismiss it.
 */
@file:JvmName("AddressUtilsKt")

package com.callaria.superclass.common.address.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.address.api.AddressApiService
import com.callaria.superclass.common.address.bean.AddressForUserConfig
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.location.LocationHolder
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.network.utils.ParamsUtil
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

// The sync dialog shown last, so that a newer one can replace it
private var currentDialogRef: WeakReference<GTUIDialog>? = null

/**
 * One trailing 省 or 市 is stripped from the province, and one trailing 市 from the city, before
 * matching, so "X省" and "Y市" are compared as "X" and "Y".
 */
fun getCityInfoByName(provinceName: String, cityName: String): ProvinceInfo.CityInfo? {
    var provinceInfo = provinceName
    var cityInfo = cityName
    if (provinceInfo.endsWith("省") || provinceInfo.endsWith("市")) {
        provinceInfo = provinceInfo.substring(0, provinceInfo.length - 1)
    }
    if (cityInfo.endsWith("市")) {
        cityInfo = cityInfo.substring(0, cityInfo.length - 1)
    }
    // The first matching province is used, but the last city with that name inside it. A new
    // CityInfo copy is returned, or null if either match fails.
    return AddressManager.obtainAddressDaoList().firstOrNull { it.provinceName == provinceInfo }
        ?.subCityList?.lastOrNull { it.cityName == cityInfo }
        ?.let {
            ProvinceInfo.CityInfo().apply {
                cityId = it.cityId
                cityCode = it.cityCode
                this.cityName = it.cityName
            }
        }
}

/**
 * A null state gives null; its id, code and name become cityId, cityCode and cityName.
 */
fun getCityInfoByAddressItemUiState(city: AddressItemUiState?): ProvinceInfo.CityInfo? {
    return city?.let {
        ProvinceInfo.CityInfo().apply {
            cityId = it.id
            cityCode = it.code
            cityName = it.name
        }
    }
}

/**
 * Null when getCityInfoByName finds no city.
 */
fun getCityIdByName(provinceName: String, cityName: String): Int? {
    return getCityInfoByName(provinceName, cityName)?.cityId
}

/**
 * Unlike the city lookup, the name is matched exactly with no suffix stripping, and the last
 * matching province wins.
 */
fun getProvinceInfoByName(provinceName: String): ProvinceInfo? {
    return AddressManager.obtainAddressDaoList().lastOrNull { it.provinceName == provinceName }
        ?.let {
            ProvinceInfo().apply {
                provinceId = it.provinceId
                provinceCode = it.provinceCode
                this.provinceName = it.provinceName
            }
        }
}

fun getProvinceInfoByAddressItemUiState(province: AddressItemUiState?): ProvinceInfo? {
    return province?.let {
        ProvinceInfo().apply {
            provinceId = it.id
            provinceCode = it.code
            provinceName = it.name
        }
    }
}

/**
 * A null context returns at once, so there is no request and no toast. The request runs on the IO
 * scheduler, and the result is delivered through TransformHelper.observableIO2Main bound to the
 * context.
 */
fun changeAddressForUserConfig(context: Context?, defaultToast: String, addressId: Int) {
    MyLogger.d("changeAddressForUserConfig")
    context ?: return
    APIFactory.getApiService(AddressApiService::class.java).changeAddressForUserConfig()
        .subscribeOn(Schedulers.io())
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<AddressForUserConfig>() {
            override fun onSuccess(t: AddressForUserConfig?) {
                super.onSuccess(t)
                // The dialog opens only when the response is non-null and enable is true.
                // Otherwise defaultToast is shown, unless it is blank.
                if (t != null && t.enable) {
                    displayFixAddressDialog(context, t.showText, t.jumpUrl, addressId)
                } else {
                    if (defaultToast.isNotBlank()) {
                        ToastManager.getInstance().showToastCenter(context, defaultToast)
                    }
                }
            }

            // A failed request shows the same fallback toast, then leaves the return value to
            // BaseObserver.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                if (defaultToast.isNotBlank()) {
                    ToastManager.getInstance().showToastCenter(context, defaultToast)
                }
                return super.onFailure(e, msg, code)
            }

        })
}

/**
 * addressId and the current page's id and name are added to the jump URL, so the "选择订单" navigation
 * carries them.
 */
private fun displayFixAddressDialog(context: Context, message: String?, jumpUrl: String, addressId: Int) {
    val params = HashMap<String, String>()
    params["addressId"] = addressId.toString()
    params["eventId"] = getCurrentPage().id()
    params["name"] = getCurrentPage().name()
    val newJumpUrl = ParamsUtil.addUrlParams(jumpUrl, params)

    // The show event is logged before the activity check, so it is recorded even when the dialog
    // never appears.
    addressSynDialog(ADDRESS_SYN_DIALOG_SHOW)
    if (context.isFragmentActivityAvailable().not()) {
        return
    }
    // The cast depends on the availability check above. A null or blank server message falls back
    // to the built-in HTML text.
    val dialog = GTUIDialog.showDoubleAction((context as FragmentActivity).supportFragmentManager,
        title = "修改成功",
        htmlMessage = message.takeIf { it?.isNotBlank() == true } ?: "<span style=\'text-align: center;\'>是否需要将变更的地址同步至您<br><span style=\'color: red;\'>未发货</span>的订单</span>",
        leftText = "不需要",
        onLeftClick = {
            addressSynDialog(ADDRESS_SYN_DIALOG_DISAGREE)
        },
        rightText = "选择订单",
        onRightClick = {
            Router.navigation(context, newJumpUrl)
            addressSynDialog(ADDRESS_SYN_DIALOG_AGREE)
        }
    )
    // The previous dialog is dismissed only after the new one is created. Because the reference is
    // weak, a dialog already collected reads as null and is skipped.
    if (currentDialogRef?.get()?.dialog?.isShowing == true) {
        currentDialogRef?.get()?.dismiss()
        MyLogger.d("displayFixAddressDialog close first dialog")
    }
    currentDialogRef?.clear()
    currentDialogRef = WeakReference(dialog)
}

/**
 * Equal names are shown once: ("A","A") gives "A", and ("A","B") gives "A B".
 */
fun getAutoDisplayText(provinceName: String, cityName: String): String {
    return if (provinceName == cityName) provinceName else "$provinceName $cityName"
}

/**
 * Only one trailing character is removed: "X省" gives "X" and "X市" gives "X".
 */
fun getFilterProvinceName(provinceName: String): String {
    return if (provinceName.endsWith("省") || provinceName.endsWith("市")) {
        provinceName.dropLast(1)
    } else {
        provinceName
    }
}

fun getFilterCityName(cityName: String): String {
    return if (cityName.endsWith("市")) cityName.dropLast(1) else cityName
}

/**
 * Both names are filtered first, so province "X市" with city "X市" collapses to "X".
 */
fun getAutoDisplayText(location: LocationHolder): String {
    return getAutoDisplayText(getFilterProvinceName(location.province), getFilterCityName(location.city))
}
