/*
 * Web adapter that always loads the URL given at construction and reports an empty local resource
 * tag.
 */
package com.callaria.superclass.interactive.business

import com.valdenix.superclass.zwebview.BaseWebAdapter

class BusinessInteractiveWebAdapter(private val webUrl: String) : BaseWebAdapter() {

    override fun getLoadUrl(): String = webUrl

    override fun getLocalResTag(): String {
        return ""
    }

}
