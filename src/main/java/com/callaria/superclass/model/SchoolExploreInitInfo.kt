/*
 * Gson model with two titles and a list of SchoolExploreDesc entries.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SchoolExploreInitInfo : Serializable{
    @SerializedName("topTitle")
    var topTitle:String = ""

    @SerializedName("secondTitle")
    var secondTitle:String = ""

    /**
     * Stays an empty list until Gson fills it from the descList array.
     */
    @SerializedName("descList")
    var descList = emptyList<SchoolExploreDesc>()
}
