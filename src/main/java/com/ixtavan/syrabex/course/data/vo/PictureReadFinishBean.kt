package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 绘本任务精读完成句子
 * */
data class PictureReadFinishBean(
    @SerializedName("finishedCount")
    var finishedCount : Int = 0   //服务端返回finishedCount=上一个句子id   = 当前句子id-1
) : Serializable
