/*
 * One record per moduleCode and position, holding its first-screen result, which is updated in
 * place.
 */
package com.callaria.superclass.ui.expose.commonscrollview

import com.callaria.superclass.ui.expose.FirstExposeEnum

data class StorageStaticalItemData(
    val moduleCode: String, //item所属的moduleCode
    val position: Int,
    var firstExposeResult: FirstExposeEnum = FirstExposeEnum.None //首屏曝光结果
)
