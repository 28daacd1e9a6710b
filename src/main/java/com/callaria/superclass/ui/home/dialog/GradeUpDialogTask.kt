/*
 * In run(), asks GradeUpHelper whether the grade-up dialog should appear and stores the answer. In
 * show(), has the same helper display the dialog and returns that stored answer.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.logic.GradeUpHelper

class GradeUpDialogTask (private val activity: FragmentActivity) : DialogTask("gradeUp", 0) {

    private var shouldShow: Boolean = false

    /**
     * One lazily created helper serves both run() and show().
     */
    private val gradeUpHelper: GradeUpHelper by lazy {
        GradeUpHelper()
    }

    override fun release() {

    }

    override suspend fun run() {
        shouldShow = gradeUpHelper.judgeDisplayGradeUpDialog()
    }

    override fun show(): Boolean {
        if (shouldShow) {
            gradeUpHelper.showDialog(activity.supportFragmentManager)
        }
        return shouldShow
    }

}
