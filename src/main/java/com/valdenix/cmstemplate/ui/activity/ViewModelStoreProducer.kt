package com.valdenix.cmstemplate.ui.activity

import androidx.activity.ComponentActivity

/**
 * Returns the activity's ViewModelStore each time it is called, so the store is only fetched when
 * a ViewModel lookup needs it.
 */
private class ViewModelStoreProducer(private val activity: ComponentActivity): kotlin.Function0<androidx.lifecycle.ViewModelStore> {
    public override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.getViewModelStore()
    }
}
