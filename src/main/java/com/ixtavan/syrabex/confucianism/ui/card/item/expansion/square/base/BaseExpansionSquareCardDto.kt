/*
 * Base for square expansion cards, holding a layout config and the line size that config was built
 * from.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base

import com.ixtavan.app_resource.dto.CardDto

/**
 * 拓展区域 正方形样式
 */
abstract class BaseExpansionSquareCardDto : CardDto {

    var config: ExpansionSquareCardConfig =
        ExpansionSquareCardConfig.Builder(2F, 0).build()

    /**
     * Rebuilds config from the given size, index and text lines so that lineSize and config stay
     * in step; lineSize can only change through this method, and both start from size 2F.
     */
    fun setLineSize(size: Float, index: Int, textLines: Int = 1): ExpansionSquareCardConfig {
        lineSize = size
        config = ExpansionSquareCardConfig.Builder(size, index).contentLines(textLines).build()
        return config
    }

    var lineSize: Float = 2F
        private set
}
