package com.callaria.superclass.discovery.ui.postpicker.photoediting.basic

import android.view.MotionEvent
import android.view.View

/**
 * What the photo editor tells its screen: a text over the photo was tapped for editing (its view,
 * text and style), views were added or removed (with how many are left), a drag of one started or
 * ended, and a touch on the photo itself.
 */
interface OnPhotoEditorListener {
    fun onEditTextChangeListener(rootView: View, text: String, styleBuilder: TextStyleBuilder?)

    fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int)

    fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int)

    fun onStartViewChangeListener(viewType: ViewType)

    fun onStopViewChangeListener(viewType: ViewType)

    fun onTouchSourceImage(event: MotionEvent)
}
