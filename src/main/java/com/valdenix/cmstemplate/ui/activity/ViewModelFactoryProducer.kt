package com.valdenix.cmstemplate.ui.activity

import androidx.activity.ComponentActivity

/**
 * Returns the activity's default ViewModelProvider.Factory on each call, for places that need a
 * factory producer function.
 */
private class ViewModelFactoryProducer(private val activity: ComponentActivity): kotlin.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    public override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.getDefaultViewModelProviderFactory()
    }
}
