/*
 * Editor draft that CommunityStorageHelper stores as JSON. Every field has a default, so
 * InputCacheData() is the empty draft returned on failure.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import androidx.annotation.Keep

@Keep
data class InputCacheData(
    val title:String = "",
    val content:String = "",
    val originalContent:String = "",
    val topicType:Int = 1,
    val isUserChange:Boolean = false,
    val topicList:List<Topic> = emptyList(),
    val circleNumber:String = "",
    val topicNumber:String = "",
    val selectCircleNumber:String = "",
    val source:String = "",
    val publishType:String = "",
    val redirectTopicDetial:String = ""
)
