/*
 * Interface for menu actions that show share or AirPlay for a context.
 */
package com.valravia.android.zenberix.common.menu

import android.content.Context

interface MenuListener {
    fun showShare(context: Context)
    fun showAirPlay(context: Context)
}
