/*
 * List-type codes that tell each catalogue child fragment which list to show.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third

object CatalogueConstants {

    const val CATALOGUE_LIST_TYPE_ALL: Int = 1
    const val CATALOGUE_LIST_TYPE_UN_FINISH: Int = 2
}
