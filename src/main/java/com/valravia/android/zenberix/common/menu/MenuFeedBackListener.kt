/*
 * Interface through which a caller is asked to show feedback for a context.
 */
package com.valravia.android.zenberix.common.menu

import android.content.Context

interface MenuFeedBackListener {
    fun showFeedback(context: Context)
}
