/*
 * Makes React Native modal hosts use GTReactModalHostView, and keeps the rest of the
 * ReactModalHostManager behaviour.
 */
package com.callaria.superclass.components.modal

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.modal.ReactModalHostManager
import com.facebook.react.views.modal.ReactModalHostView

class GTReactModalHostManager : ReactModalHostManager() {
    override fun createViewInstance(reactContext: ThemedReactContext): ReactModalHostView {
        return GTReactModalHostView(reactContext)
    }
}
