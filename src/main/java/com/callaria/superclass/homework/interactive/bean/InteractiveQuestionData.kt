/*
 * Response payload, where Gson fills the courseware item list from the JSON key coursewareList;
 * the list may be null.
 */
package com.callaria.superclass.homework.interactive.bean

import com.google.gson.annotations.SerializedName

data class InteractiveQuestionData(
        @SerializedName("coursewareList")
        var courseWareList: ArrayList<InteractiveQuestionItemData>?
)
