/*
 * Callback that receives the grade code confirmed in the bottom sheet.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade

interface GradeListener {

    fun refreshGrade(garde: Int)
}
