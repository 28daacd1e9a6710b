/*
 * Shows the finished-read count from a server response in the result view, showing 1 when data or
 * the count is null.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.syrabex.course.data.vo.PictureReadFinishBean
import com.ixtavan.network.http.respone.HttpResponse

class ReadResultCountUpdater(
    private val activity: PictureReadActivity,
    private val res: HttpResponse<PictureReadFinishBean>
) {
    fun run() {
        activity.resultBinding.alreadyReadNum.text =
            (res.data?.finishedCount ?: 1).toString()
    }
}
