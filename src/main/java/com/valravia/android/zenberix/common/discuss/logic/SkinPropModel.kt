/*
 * Gson model that pairs a prop id with its ChatSkinModel in resourceInfo; both fields may be null.
 */
package com.valravia.android.zenberix.common.discuss.logic

import com.google.gson.annotations.SerializedName

data class SkinPropModel(
        @SerializedName("propId")
        val propId: String?,
        @SerializedName("resourceInfo")
        val resourceInfo: ChatSkinModel?,
)
