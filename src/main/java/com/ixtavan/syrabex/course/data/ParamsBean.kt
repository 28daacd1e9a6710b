/*
 * Holds a bundle's type, name and list of bundle entries, read by Gson and Serializable so it can
 * be passed whole.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ParamsBean (
        @SerializedName("bundleType")
        val bundleType: String = "game",
        @SerializedName("bundleName")
        val bundleName: String = "wlspb",
        @SerializedName("bundleUrl")
        val bundleUrl: MutableList<BundleBean> = arrayListOf()
): Serializable
