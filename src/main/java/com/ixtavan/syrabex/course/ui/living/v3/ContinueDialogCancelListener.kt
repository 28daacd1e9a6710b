/*
 * Closes the owner's current continue dialog when invoked; nothing happens if no dialog is held.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal class ContinueDialogCancelListener(
    private val owner: LiveCourseManagerV3,
) : () -> Unit {

    override fun invoke() {
        owner.continueDialog?.dismiss()
    }
}
