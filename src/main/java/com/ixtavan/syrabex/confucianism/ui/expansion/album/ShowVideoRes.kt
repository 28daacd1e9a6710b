/*
 * Hands a resolved video source to the small player, preferring VOD authorization over a URL
 * source; when both are null nothing is loaded.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.expansion.album.vm.ExpansionAlbumPlayViewModel

suspend fun ExpansionAlbumPlayActivity.showVideoRes(res: ExpansionAlbumPlayViewModel.VideoRes) {
    XLog.d(TAG, "videoRes ${res.vidAuth == null}  ${res.urlSource == null}")
    res.vidAuth?.let {
        isStartChangeHighestDefinition = true
        binding.expansionAlbumSmallPlayer.setAuthInfo(it)
        // The early return keeps the URL branch from also running once vidAuth was applied.
        return
    }
    res.urlSource?.let {
        isStartChangeHighestDefinition = true
        binding.expansionAlbumSmallPlayer.setLocalSource(it)
        return
    }

}
