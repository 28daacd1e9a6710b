/*
 * Gson model of one description entry with title, text and icon, all empty strings by default.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SchoolExploreDesc : Serializable{
    @SerializedName("title")
    var title:String = ""

    @SerializedName("desc")
    var desc:String = ""

    @SerializedName("icon")
    var icon:String = ""
}
