/*
 * Reports home tofu block exposure events through Tracker, and keeps two sets of already reported
 * positions so each position is sent once until resetExposureTracking clears them. Template
 * exposures are keyed by the item's positionIndex and cover only the items that the chosen
 * displayStyle puts in the static slots. Carousel exposures are keyed by the carousel page index
 * the caller passes in. Both paths end in reportExposure, which sends the same event shape for
 * either source.
 */
package com.valdenix.course.ui.view

import com.valdenix.cmstemplate.api.model.TofuBlockPositionData
import com.callaria.superclass.base.statistical.Tracker

/**
 * @note: 豆腐块暴光逻辑
 */
class HomeTofuBlockExposureManager {
    /**
     * 模板曝光触发过曝光埋点的豆腐块
     *
     * key: 位置
     */
    private val templateExposedPositions = mutableSetOf<Int>()

    /**
     * 轮播豆腐块中已曝光过的位置
     */
    private val carouselExposedPositions = mutableSetOf<Int>()

    /**
     * 豆腐块曝光埋点上报
     */
    private fun reportExposure(
        tofuBlockIndex: Int,
        adName: String?,
        jumpUrl: String?,
        uploadBaseMapUrl: String?,
        adId: String?,
        source: String?
    ) {
        // Every field comes from the caller except page_source, which is fixed, so template and
        // carousel exposures produce events that differ only in their data.
        Tracker.d("首页豆腐块曝光")
            .withString("gt_adsolt_name", adName)
            .withString("url", jumpUrl)
            .withString("adId", adId)
            .withString("source", source)
            .withInt("gz_position", tofuBlockIndex)
            .withString("page_source", "home_tofu_block")
            .withString("upload_base_map_url", uploadBaseMapUrl)
            .track("15614646679332864")
    }

    /**
     * 轮播豆腐块曝光埋点，每个位置只上报一次
     */
    fun handleCarouselExposure(position: Int, data: TofuBlockPositionData) {
        // Deduplication uses the carousel page index, not data.positionIndex, so each page is
        // reported once even when two pages share a positionIndex.
        if (carouselExposedPositions.contains(position)) return
        carouselExposedPositions.add(position)
        reportExposure(
            tofuBlockIndex = data.positionIndex,
            adName = data.mainTitle,
            jumpUrl = data.realJumpUrl,
            uploadBaseMapUrl = data.uploadBaseMapUrl,
            adId = (data.adId),
            source = (data.source)
        )
    }

    /**
     * 模板被展示时，计算该模块下首页豆腐块的曝光埋点
     */
    fun handleTemplateShowExposure(items: List<TofuBlockPositionData>, displayStyle: Int) {
        if (items.isEmpty()) return
        val displayItems = mutableListOf<TofuBlockPositionData>()
        when (displayStyle) {
            // Style 2 counts only the first two items, matching the two visible slots.
            2 -> items.take(2).forEach { displayItems.add(it) }
            // For style 3, more than three items counts only the last two (five items give indices
            // 3 and 4), exactly three counts all three, and fewer than three reports nothing.
            3 -> {
                if (items.size > 3) {
                    items.subList(items.size - 2, items.size).forEach { displayItems.add(it) }
                } else if (items.size == 3) {
                    displayItems.addAll(items)
                }
            }
            else -> items.take(3).forEach { displayItems.add(it) }
        }
        // The set is keyed by positionIndex, so an item already reported by an earlier template
        // show is skipped until the next reset.
        displayItems.forEach { item ->
            if (!templateExposedPositions.contains(item.positionIndex)) {
                templateExposedPositions.add(item.positionIndex)
                reportExposure(
                    tofuBlockIndex = item.positionIndex,
                    adName = item.mainTitle,
                    jumpUrl = item.realJumpUrl,
                    uploadBaseMapUrl = item.uploadBaseMapUrl,
                    adId = (item.adId),
                    source = (item.source)
                )
            }
        }
    }

    /**
     * 重置暴光埋点记录
     */
    fun resetExposureTracking() {
        // Clearing both sets lets the next template show or carousel page report again.
        templateExposedPositions.clear()
        carouselExposedPositions.clear()
    }
}
