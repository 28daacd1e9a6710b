/*
 * Page state shared by every bound card: list size and parameters.
 */
package com.ixtavan.common_library.card

open class CardPageInfo {
    var pageListSize = 0
    var pageParams: MutableMap<String, Any> = mutableMapOf()
}
