/*
 * Holds one book-list module parsed from JSON; moduleCode and idx are also passed up to
 * CMSBaseTemplateData, and the transient callback is left out of JSON.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookListTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: BookConfigData = BookConfigData(),
    @Json(name = "moduleData")
    val moduleData: BookDetail = BookDetail(),
    @Transient
    val silenceRefreshCallback: SilenceRefreshCallback = SilenceRefreshCallback.emptyCallback
) : CMSBaseTemplateData(moduleCode, idx, true, true) {

    /**
     * Returns true exactly when the parsed book list is empty.
     */
    override fun showDataFilterPredicate(): Boolean {
        return moduleData.bookDetailList.isEmpty()
    }
}
