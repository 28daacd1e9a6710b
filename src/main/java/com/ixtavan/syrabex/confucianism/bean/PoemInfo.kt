/*
 * Holds one poem's id, name, author, dynasty and text, parsed by Gson and nested as
 * PictureModel.poem_info; missing keys leave id at -1 and strings empty.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoemInfo (
    @SerializedName("id")
    var id: Int = -1,  //古诗 ID

    @SerializedName ("poem_name")
    var poem_name: String = "", //诗名

    @SerializedName ("author")
    var author: String = "", //作者

    @SerializedName ("dynasty")
    var dynasty: String = "", //朝代

    @SerializedName ("content")
    var content: String = "" //内容

) :Serializable {
    /**
     * Lists all five fields in constructor order.
     */
    override fun toString(): String {
        return "PoemInfo(id=$id, poem_name='$poem_name', author='$author', dynasty='$dynasty', content='$content')"
    }

}
