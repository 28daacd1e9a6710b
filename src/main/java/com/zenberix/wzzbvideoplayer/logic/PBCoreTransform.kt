/*
 * Returns the url of the first non-null note whose type equals defaultType. It returns "" for a
 * null list, a blank type, no match or a null url.
 */
package com.zenberix.wzzbvideoplayer.logic

import com.zenberix.wzzbvideoplayer.bean.VideoItem

fun List<VideoItem.AiNoteInfo?>?.getAiNoteUrl(defaultType:String?):String{
    return this?.firstOrNull{
        it?.type == defaultType && !defaultType.isNullOrBlank()
    }?.url ?: ""
}
