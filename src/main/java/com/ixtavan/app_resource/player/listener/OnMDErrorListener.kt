/*
 * Callback a player uses to report a failure as an ErrorInfo.
 */
package com.ixtavan.app_resource.player.listener

import com.ixtavan.app_resource.player.data.ErrorInfo

interface OnMDErrorListener {

    fun onError(errorInfo: ErrorInfo)

}
