/*
 * Holds the list of course-table cards for one second-level catalogue page.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto

class CatalogueSecondPageDto {

    var list: List<CatalogueSecondCourseTableCardDto> = ArrayList()

}
