/*
 * Gives a resolved video resource to the small player and sets isStartChangeHighestDefinition. Vid
 * auth is used before the URL source when both are present.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.expansion.album.vm.ExpansionAlbumPlayViewModel

/**
 * @Desc 播放video资源
 */
internal suspend fun ExpansionAlbumPlayActivity.playVideoRes(res: ExpansionAlbumPlayViewModel.VideoRes) {
    XLog.d(TAG, "videoRes ${res.vidAuth == null}  ${res.urlSource == null}")
    // When both fields are null, nothing is set and the flag keeps its previous value.
    when {
        res.vidAuth != null -> {
            isStartChangeHighestDefinition = true
            binding.expansionAlbumSmallPlayer.setAuthInfo(res.vidAuth)

        }

        res.urlSource != null -> {
            isStartChangeHighestDefinition = true
            binding.expansionAlbumSmallPlayer.setLocalSource(res.urlSource)
        }
    }
}
