/*
 * Shared base for dialog tasks that fetch a banner for a named slot and show it through a
 * router-provided service. Subclasses call one of the loaders, usually from run(). The loader
 * fills the single banner or the banner list through listener callbacks. show() later reads these
 * with getBanner or getBanners and passes one to showBannerDialog. The loaders set fields only on
 * success, so a failed or unmatched request leaves the earlier value, initially null, in place.
 */
package com.callaria.superclass.ui.home.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.banner.utils.BannerUtilsV2
import com.callaria.superclass.common.banner.utils.FilterBannerUtilNew
import com.callaria.superclass.common.banner.utils.FilterBannerUtils
import com.callaria.superclass.common.banner.utils.getPosition
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.router.service.CourserRouterService

abstract class BaseBannerDialogTask(name: String, showType: Int) : DialogTask(name, showType) {

    /**
     * Set only by the single-banner loaders, and only with a banner whose adsenseId matched the
     * slot position.
     */
    private var banner: ValdeNixBanner? = null
    /**
     * Set only by loadBannerListNew, and only with a non-empty list.
     */
    private var banners: List<ValdeNixBanner>? = null

    companion object {
        private const val CLIENT_CODE = "302"
    }

    protected fun getBanner(): ValdeNixBanner? = banner

    /**
     * Adds the device id, the client code and the stored ad channel to the slot's default request
     * parameters. The ad channel is an empty string when none is saved.
     */
    protected fun loadBanner(context: Context, bannerName: String) {
        val bannerRequestMaps =
            BannerUtils.getBannerRequestMaps(IAppContext.application, bannerName)
        bannerRequestMaps["dId"] = DeviceUtils.getDeviceId(Env.getApplication())
        bannerRequestMaps["clientCode"] = CLIENT_CODE
        bannerRequestMaps["sourceChannel"] = Storage.commonPrefs.getString(
            "adChannel", ""
        )
        FilterBannerUtils.requestFilterBanner(
            context,
            bannerRequestMaps,
            BannerUtilsV2.getBannerPosition(bannerName),
            object : ValdeNixBannerDataModel.LoadBannerAbsListener() {
                override fun onFirstIconUrlSuccess(url: String?, valdeNixBanner: ValdeNixBanner?) {
                    super.onFirstIconUrlSuccess(url, valdeNixBanner)
                    valdeNixBanner?.let {
                        if (!it.adsenseId.isNullOrBlank()) {
                            // A non-numeric adsenseId is logged and mapped to -1 rather than
                            // aborting the callback.
                            val p = try {
                                it.adsenseId.toInt()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                                -1
                            }
                            val checkPosition = bannerName.getPosition()
                            // A banner is kept only if its numeric adsenseId equals the slot's
                            // position; a mismatch is ignored and does not clear an earlier
                            // banner.
                            if (p == checkPosition) {
                                setBanner(it)
                            }
                        }
                    }
                }
            })
    }

    protected fun getBanners(): List<ValdeNixBanner>? = banners

    /**
     * Same parameters and position check as loadBanner, but it goes through the suspending
     * FilterBannerUtilNew client and needs no Context.
     */
    protected suspend fun loadFirstBannerNew(bannerName: String) {
        val bannerRequestMaps =
            BannerUtils.getBannerRequestMaps(IAppContext.application, bannerName)
        bannerRequestMaps["dId"] = DeviceUtils.getDeviceId(Env.getApplication())
        bannerRequestMaps["clientCode"] = CLIENT_CODE
        bannerRequestMaps["sourceChannel"] = Storage.commonPrefs.getString(
            "adChannel", ""
        )
        FilterBannerUtilNew.requestFilterBanner(bannerRequestMaps,
            BannerUtilsV2.getBannerPosition(bannerName),
            listener = object : ValdeNixBannerDataModel.LoadBannerAbsListener() {
                override fun onFirstIconUrlSuccess(url: String?, valdeNixBanner: ValdeNixBanner?) {
                    super.onFirstIconUrlSuccess(url, valdeNixBanner)
                    valdeNixBanner?.let {
                        if (!it.adsenseId.isNullOrBlank()) {
                            val p = try {
                                it.adsenseId.toInt()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                                -1
                            }
                            val checkPosition = bannerName.getPosition()
                            if (p == checkPosition) {
                                setBanner(it)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Requests the same slot but listens for the whole list instead of the first icon, so its
     * entries get no adsenseId position check.
     */
    protected suspend fun loadBannerListNew(bannerName: String) {
        val bannerRequestMaps =
            BannerUtils.getBannerRequestMaps(IAppContext.application, bannerName)
        bannerRequestMaps["dId"] = DeviceUtils.getDeviceId(Env.getApplication())
        bannerRequestMaps["clientCode"] = CLIENT_CODE
        bannerRequestMaps["sourceChannel"] = Storage.commonPrefs.getString(
            "adChannel", ""
        )
        FilterBannerUtilNew.requestFilterBanner(bannerRequestMaps,
            BannerUtilsV2.getBannerPosition(bannerName),
            listener = object : ValdeNixBannerDataModel.LoadBannerAbsListener() {
                override fun onBannerListLoadSuccess(list: List<ValdeNixBanner>?) {
                    super.onBannerListLoadSuccess(list)
                    MyLogger.d("getBannerNewList", "list size ${list?.size}")
                    // A null or empty list leaves banners unchanged.
                    if (!list.isNullOrEmpty()) {
                        setBanners(list)
                    }
                }
            })

    }

    protected fun setBanner(banner: ValdeNixBanner?) {
        this.banner = banner
    }

    protected fun setBanners(banners: List<ValdeNixBanner>?) {
        this.banners = banners
    }

    protected fun showBannerDialog(
        activity: FragmentActivity,
        banner: ValdeNixBanner,
        dialogType: Int,
    ): Boolean {
        // The banner is serialized to JSON for the service call. The result depends only on
        // material being non-null, not on whether the router resolved a CourserRouterService;
        // without material nothing is attempted and false is returned.
        return if (banner.material != null) {
            (ARouter.getInstance().build("/courser/provider")
                .navigation(activity) as? CourserRouterService)?.showAppBannerDialog(
                activity,
                CommonDataUtils.getJsonStringByObject(banner),
                dialogType
            )
            true
        } else {
            false
        }
    }

}
