/*
 * Single hook through which the dialog hands back the chosen major.
 */
package com.valdenix.guide.ui.dialog

import com.valdenix.guide.data.LearnGuideMajor

interface LearnGuideMajorDialogCallback {
    fun onMajorSelect(major: LearnGuideMajor)
}
