package com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto

import java.io.Serializable

/**
 * @describe: 全目录三级分组
 */
class CatalogueThirdGroupDto : Serializable {
    /**
     *  第一个月
     */
    var firstMonth = 1

    /**
     *  第一个未完成月
     */
    var firstNotFinishMonth = 13

    /**
     *  未完成数量
     */
    var notFinishCount = 0
}
