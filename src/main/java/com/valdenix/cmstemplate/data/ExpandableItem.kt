/*
 * Base for tree nodes with a mutable expansion flag; a node can expand only when subItems is
 * non-empty.
 */
package com.valdenix.cmstemplate.data

abstract class ExpandableItem<T> {
    var isExpanded = false
    open val uniqueId: String = NO_UNIQUE_ID
    val canExpand: Boolean
        get() = subItems.isNotEmpty()

    abstract val subItems: List<T>

    companion object {
        const val NO_UNIQUE_ID = "NO_UNIQUE_ID"
    }
}
