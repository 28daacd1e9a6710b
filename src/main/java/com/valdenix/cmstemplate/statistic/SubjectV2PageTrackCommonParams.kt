/*
 * Holds shared page-tracking fields as mutable values, where empty strings and a listOrder of -1
 * are the unset defaults.
 */
package com.valdenix.cmstemplate.statistic

data class SubjectV2PageTrackCommonParams(
    //频道id
    var  channelId:String = "",

    var module:String ="",

    var pageId:String = "",

    var page :String = "",

    var listOrder:Int = -1,
    // 资源类型
    var source:String  = "",

    var labelName:String = "",
)
