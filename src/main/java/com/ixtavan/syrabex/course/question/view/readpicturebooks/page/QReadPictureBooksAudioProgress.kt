/*
 * Polls the shared media player every 100 ms on the IO dispatcher. It finds the lyric item whose
 * time range contains the playback position and reports that item's index to the listener on the
 * main thread, but only when it changes. bindData supplies the items, startAudioProgress starts or
 * restarts polling, and cancel stops it. Polling also ends on its own as soon as the player is not
 * playing.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.LrcItem

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QReadPictureBooksAudioProgress {

    private var job: Job? = null
    private var currentItemIndex = 0
    private var returnIndex = -1
    private val handler = CoroutineExceptionHandler { _, exception ->
        XLog.d("ReadPictureBooks","QReadPictureBooksAudioProgress:${exception.message}")
    }

    private var mItems = mutableListOf<LrcItem>()

    fun startAudioProgress() {
        // -1 is raised to 0 by coerceAtLeast, so a fresh run scans from the first item.
        currentItemIndex = -1
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO + handler).launch {
            repeat(Int.MAX_VALUE) {
                delay(100)
                // Returns from launch, which ends the job, so polling resumes only after another
                // startAudioProgress call.
                if (MediaUtil.mediaPlayer?.isPlaying != true) return@launch
                // The scan starts at the last matched item, so earlier items are not checked. An
                // empty list gives the empty range 0..-1.
                for (index in currentItemIndex.coerceAtLeast(0)..mItems.size.minus(1)) {
                    val currentPosition =  MediaUtil.mediaPlayer?.currentPosition ?: 0
                    val item = mItems[index]
                    // start and end are scaled by 1000 to compare with the millisecond position.
                    // Example: start 1.5 and end 3.0 match position 2000, but not exactly 1500 or
                    // 3000.
                    if (item.start.times(1000) < currentPosition
                        && item.end.times(1000) > currentPosition
                    ) {
                        currentItemIndex = index
                        // Skips the callback while the same item keeps playing.
                        if (returnIndex != item.index) {
                            withContext(Dispatchers.Main) {
                                listener?.onProgress(item.index)
                            }
                        }
                        returnIndex = item.index
                        break
                    }
                    if (index == mItems.size.minus(1)) {
                        break
                    }
                }
            }
        }

    }

    fun bindData(items: List<LrcItem>?) {
        if (items == null) return
        mItems.clear()
        mItems.addAll(items)
    }

    var listener: ReadPictureBooksAudioProgressListener? = null

    fun cancel() {
        job?.cancel()
    }

}
