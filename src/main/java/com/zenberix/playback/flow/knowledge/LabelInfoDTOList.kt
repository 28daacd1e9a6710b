/*
 * Holds one label's name and id, mapped from JSON through Gson serialized names.
 */
package com.zenberix.playback.flow.knowledge

import com.google.gson.annotations.SerializedName

data class LabelInfoDTOList(@SerializedName("labelName") var labelName: String? = null,
                            @SerializedName("labelId") var labelId: String? = null)
