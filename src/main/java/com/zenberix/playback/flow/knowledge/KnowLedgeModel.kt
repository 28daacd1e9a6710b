/*
 * Gson-parsed knowledge point data: a mission id and a point list, either possibly null.
 */
package com.zenberix.playback.flow.knowledge

import com.google.gson.annotations.SerializedName

data class KnowLedgeModel(
    @SerializedName("missionId")
    var missionId: String? = null,

    @SerializedName("pointInfoDTOList")
    var pointInfoDTOList: List<PointInfoDTO?>? = null
) {


}
