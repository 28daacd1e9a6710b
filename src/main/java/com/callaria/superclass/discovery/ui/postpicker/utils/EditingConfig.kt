/*
 * Editor page settings, stored as JSON by CommunityStorageHelper.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import androidx.annotation.Keep

@Keep
data class EditingConfig (
    val jumUrl:String = "",
    val needShow:Boolean = true
)
