/*
 * Album course response holding a course list and its area info, both non-null by default.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import com.ixtavan.syrabex.confucianism.ui.expansion.dto.ExpansionAreaInfo

class ExpansionAlbumCourseResponseDto {

    var list: MutableList<ExpansionCourseDto> = mutableListOf()
    var areaInfo: ExpansionAreaInfo? = ExpansionAreaInfo()

}
