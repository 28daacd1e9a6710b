/*
 * A shared callback that does nothing when invoked.
 */
package com.valdenix.course.ui.view.bff.care

internal object MorePopupEmptyAction : () -> Unit {
    override fun invoke() {}
}
