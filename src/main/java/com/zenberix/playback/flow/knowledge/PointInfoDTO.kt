package com.zenberix.playback.flow.knowledge

import com.google.gson.annotations.SerializedName

//知识点弹窗节点信息
data class PointInfoDTO(@SerializedName("missionPointId")var missionPointId:String? = null,
                        @SerializedName("pointSort")var pointSort:Int = 0,
                        @SerializedName("time")var startTime:Int = 0,
                        @SerializedName("labelInfoDTOList")var labelInfoDTOList:List<LabelInfoDTOList>? = null,
                        @SerializedName("difficulty")var difficulty:String? = "",
                        @SerializedName("importance")var importance:String? = "",
                        var endTime: Int = 0, //无需从后台获取的内容
                        var isSelect: Boolean = false,
                        var name: String,
                        var pureName: String = ""
)
