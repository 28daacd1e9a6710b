package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

/**
 * The answer of PhotoEditor.saveAsFile: the picture was written, or why not.
 */
sealed class SaveFileResult {
    object Success : SaveFileResult()

    class Failure(val exception: Exception) : SaveFileResult()
}
