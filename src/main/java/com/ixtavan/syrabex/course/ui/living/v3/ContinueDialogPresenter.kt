/*
 * Puts up the owner's continue dialog for one live record, with cancel closing the dialog and
 * restart rebuilding the session for that record.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper

class ContinueDialogPresenter(
    private val owner: LiveCourseManagerV3,
    private val record: LiveCourseLiveRecordDto,
) {
    fun show() {
        // Closes any earlier dialog first, because the field is overwritten next and the old
        // dialog would otherwise stay on screen with no handle left to close it.
        owner.continueDialog?.dismiss()
        owner.continueDialog = LiveCourseDialogHelper.getContinueDialog(
            owner.mContext,
            ContinueDialogCancelListener(owner),
            ContinueDialogRestartAction(owner, record)
        )
        owner.continueDialog?.show()
    }
}
