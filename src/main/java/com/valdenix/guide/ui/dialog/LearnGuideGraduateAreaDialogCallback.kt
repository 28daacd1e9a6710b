/*
 * Single-method callback that hands a mutable list of LearnGuideGraduateArea to onAreaSelect.
 */
package com.valdenix.guide.ui.dialog

import com.valdenix.guide.data.LearnGuideGraduateArea

interface LearnGuideGraduateAreaDialogCallback {
    fun onAreaSelect(list: MutableList<LearnGuideGraduateArea>)
}
