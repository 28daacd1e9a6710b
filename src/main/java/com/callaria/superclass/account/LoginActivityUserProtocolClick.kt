/*
 * Opens the user protocol URL supplied by the app context in a web view when invoked.
 */
package com.callaria.superclass.account

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.util.NavigationUtils

object LoginActivityUserProtocolClick : () -> Unit {
    override fun invoke() {
        NavigationUtils.navigateToWebView(IAppContext.get().getUserProtocolUrl())
    }
}
