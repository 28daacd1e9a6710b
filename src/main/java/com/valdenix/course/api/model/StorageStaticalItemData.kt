/*
 * Records a module code and position, plus a mutable first-exposure result that starts at None.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.ui.expose.FirstExposeEnum

data class StorageStaticalItemData(
        val moduleCode: String,
        val position: Int,
        // 是否曝光
        var firstExposeResult: FirstExposeEnum = FirstExposeEnum.None
)
