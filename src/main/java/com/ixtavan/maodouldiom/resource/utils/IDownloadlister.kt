/*
 * Callback for a finished download, which receives the resulting Uri.
 */
package com.ixtavan.maodouldiom.resource.utils

import android.net.Uri

interface IDownloadlister {

    fun success(currentSet: Uri)
}
