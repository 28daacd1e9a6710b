/*
 * Host callback receiving rendered files, publish type and optional completion.
 */
package com.callaria.superclass.discovery.ui.postpicker

import java.io.File

interface OnSubmitButtonClickListener {
    fun onSubmitButtonClick(files: List<File>, publishType: String, submitFinishCallback: (() -> Unit)? = null)
}
