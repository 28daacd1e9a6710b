/*
 * Banner state variant holding a ValdeNixBanner as its adData payload.
 */
package com.callaria.superclass.coursesectionlist.data

import com.callaria.superclass.common.banner.bean.ValdeNixBanner

data class AdUiState(val adData: ValdeNixBanner) : CourseSectionBannerUiState()
