/*
 * Extends the card page info with room for one album-course response, which stays null until
 * something assigns it.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment

import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.fragment
 */
class PictureHomeFragmentCardPageWrapper : CardPageInfo() {

    var coursePageInfo: ExpansionAlbumCourseResponseDto? = null

}
