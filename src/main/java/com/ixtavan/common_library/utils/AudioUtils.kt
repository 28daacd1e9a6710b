/*
 * Reads an audio file's length through MediaMetadataRetriever, returning 0 for a null, empty or
 * missing path.
 */
package com.ixtavan.common_library.utils

import android.media.MediaMetadataRetriever
import java.io.File

class AudioUtils {
    companion object{

        fun getSecondLengthForWav(wavFilePath: String?) :Long{
            if (wavFilePath.isNullOrEmpty()) {
                return 0
            }
            if (!File(wavFilePath).exists()) {
                return 0
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(wavFilePath)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The duration string is in milliseconds, so "3500" gives 3500, and a missing
                // value gives 0.
                return duration?.toLong() ?: 0
            } finally {
                retriever.release()
            }
        }
    }
}
