/*
 * Holds one picture-book or poem entry as parsed from JSON by Gson, together with local download
 * and reading state in the same object. It is Serializable so an entry can be passed whole, nests
 * a PoemInfo, and sorts by bookOrder; the companion constants give meanings for downloadState,
 * hasRead and hasRecite.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson keeps these defaults
 * for keys missing from the JSON; generated equals and hashCode compare every field, position and
 * downloadProgress included.
 */
data class PictureModel(
        @SerializedName("picBookId")
        var picBookId: Int = -1, //绘本ID
        @SerializedName("bookName")
        var bookName: String = "", //绘本名称

        @SerializedName ("bookEnName")
        var bookEnName: String = "", //绘本英文名称

        @SerializedName("coverImg")
        var coverImg: String = "", //封面图URL

        @SerializedName ("bookOrder")
        var bookOrder: Int = 0, //绘本顺序

        @SerializedName ("state")
        var state: Int = 0, //绘本状态

        @SerializedName ("isOpen")
        var isOpen: Int = 0, //是否有权限, 当且仅当0时无权限， 其他论有权限

        @SerializedName ("levelId")
        var levelId: Int = 0, //所属难度ID

        @SerializedName ("levelName")
        var levelName: String = "", //所属难度名称

        @SerializedName ("resourceVersion")
        var resourceVersion: Long = 0L, //绘本资源版本号

        @SerializedName ("resourceUrl")
        var resourceUrl: String = "", //绘本图片资源URL

        @SerializedName ("resourceMd5")
        var resourceMd5: String = "", //绘本图片MD5

        @SerializedName ("resourceH5")
        var resourceH5: String = "", //资源H5路径

        @SerializedName ("hasRead")
        var hasRead: Int = 0, //是否已阅读

        @SerializedName ("hasRecite")
        var hasRecite: Int = 0, //是否已背诵

        @SerializedName ("downloadState")
        var downloadState: Int = 0, //是否下载

        @SerializedName ("downloadProgress")
        var downloadProgress: Int = 0, //下载进度

        @SerializedName ("starVal")
        var starVal: Int = 0, //当前绘本评分


        @SerializedName("poem_info")
        var poem_info: PoemInfo = PoemInfo(), //古诗信息

        @SerializedName ("score")
        var score: Int = 0, //已获得积分

        @SerializedName ("charge")
        var charge: Int = 0, //是否有权限

        @SerializedName("picbookType")
        var picbookType: Int =1,   //条目类型  1> 绘本/ 2> 古诗词

        @SerializedName("fileName")
        var fileName: String = "", //绘本文件夹名称

        var position: Int = 0, //绘本位置,为绘本ID缓存使用

        @SerializedName ("resourceKey")
        var resourceKey: String = "" //绘本测评使用key
) : Serializable, Comparable<PictureModel> {

    companion object {
        //下载状态
        const val NO_DOWNLOAD = 0
        /**
         * Further downloadState values; the field's default of 0 equals NO_DOWNLOAD.
         */
        const val DOWNLOADING = 1
        const val DOWNLOADED = 2
        const val DOWNLINE = 3

        /**
         * Compared against hasRead and hasRecite, whose default of 0 means neither.
         */
        const val ALREADY_READ = 1
        const val ALREADY_RECITE = 1
    }


    // Orders only by bookOrder: orders 3 and 5 give a negative result, so 3 sorts first; equal
    // orders give 0, and a stable sort keeps their input order.
    override fun compareTo(other: PictureModel): Int {
        return bookOrder.compareTo(other.bookOrder) //return -1 0 1
    }

    override fun toString(): String {
        // Leaves out downloadProgress, picbookType, fileName, position and resourceKey.
        return "PictureModel(picBookId=$picBookId, bookName='$bookName', bookEnName='$bookEnName', coverImg='$coverImg', bookOrder=$bookOrder, state=$state, isOpen=$isOpen, levelId=$levelId, levelName='$levelName', resourceVersion=$resourceVersion, resourceUrl='$resourceUrl', resourceMd5='$resourceMd5', resourceH5='$resourceH5', hasRead=$hasRead, hasRecite=$hasRecite, downloadState=$downloadState, starVal=$starVal, poem_info=$poem_info, score=$score, charge=$charge)"
    }

    // For bookName "Moon" and picBookId 12 this gives "Moon_12".
    fun getKey() = "${bookName}_${picBookId}"



}
