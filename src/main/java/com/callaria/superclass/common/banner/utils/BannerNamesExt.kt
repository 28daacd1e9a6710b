/*
 * String extensions that resolve a slot name to its BannerPosition and its release id, exposed to
 * Java as BannerNamesKt.
 */
@file:JvmName("BannerNamesKt")

package com.callaria.superclass.common.banner.utils

import com.callaria.superclass.common.banner.bean.position

fun String.getBanner() = BannerUtilsV2.getBannerPosition(this)

fun String.getPosition() = getBanner().position
