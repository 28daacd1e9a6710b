/*
 * Host callback for clicks on the text-image entrance button.
 */
package com.callaria.superclass.discovery.ui.postpicker

interface OnTextImageEntranceButtonClickListener {
    fun onTextImageEntranceButtonClick()
}
