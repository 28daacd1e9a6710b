/*
 * Holds the process-wide table that maps slot names to BannerPosition. initGlobalBanners must fill
 * it before lookups return real slots; until then, every lookup yields the default unknown
 * position.
 */
package com.callaria.superclass.common.banner.utils

import com.callaria.superclass.common.banner.bean.BannerPosition
import com.callaria.superclass.common.banner.utils.BannerNames.APP_DIALOG
import com.callaria.superclass.common.banner.utils.BannerNames.APP_NEW_DIALOG
import com.callaria.superclass.common.banner.utils.BannerNames.APP_NEW_FIX_DIALOG
import com.callaria.superclass.common.banner.utils.BannerNames.APP_RETURN_BANNER
import com.callaria.superclass.common.banner.utils.BannerNames.PAY_SUCCESS_DIALOG

object BannerUtilsV2 {
    /**
     * Replaced as a whole by initGlobalBanners, which stores the passed map by reference.
     */
    var globalBanners: Map<String, BannerPosition> = mutableMapOf()

    @JvmStatic
    fun getBannerPosition(name: String) = globalBanners[name] ?: BannerPosition()

    @JvmStatic
    fun getBannerPositionList() = globalBanners.map { it.value }

    fun initGlobalBanners(banners: Map<String, BannerPosition>) {
        globalBanners = banners
    }

    /**
     * 判断banner对应的是弹框类型还是其他类型，弹框类全局可以根据这个标志位进行判断
     */
    @JvmStatic
    fun isDialogBanner(position: Int): Boolean {
        // Each comparison looks up its name in the table, and an unknown name gives Int.MIN_VALUE,
        // so a position of Int.MIN_VALUE matches whenever any of these five slots is missing.
        return position == APP_DIALOG.getPosition() ||
                position == APP_NEW_FIX_DIALOG.getPosition() ||
                position == APP_NEW_DIALOG.getPosition() ||
                position == APP_RETURN_BANNER.getPosition() ||
                position == PAY_SUCCESS_DIALOG.getPosition()
    }
}
