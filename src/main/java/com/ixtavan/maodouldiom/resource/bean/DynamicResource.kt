package com.ixtavan.maodouldiom.resource.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 动态资源信息
 * uid:资源uid
 * resource:资源名字
 * version:资源版本
 * url：下载链接
 * typeName:资源对应的分类
 * time:更新时间
 * md5:文件md5校验
 * uploadType:升级类型
 * upgradeTitle:升级标题
 * upgradeContent:升级描述
 */
@Entity
data class DynamicResource(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("uid")
    var uid: String? = "0",
    @SerializedName("resource")
    var resource: String? = "resource",
    @SerializedName("version")
    var version: String = "0",
    @SerializedName("downloadUrl")
    var url: String = "url",
    @SerializedName("appId")
    var typeName: String = "typeName",
    @SerializedName("time")
    var time: String? = "",
    @SerializedName("fileMd5")
    var md5: String? = "",
    @SerializedName("upgradeType")
    var uploadType: Int = 0,
    @SerializedName("upgradeTitle")
    var upgradeTitle: String? = "",
    @SerializedName("upgradeContent")
    var upgradeContent: String? = "",
) : Serializable
