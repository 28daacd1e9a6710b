package com.valdenix.cmstemplate.ui.activity

import androidx.activity.ComponentActivity

/**
 * Supplies CreationExtras for building a ViewModel, using the given producer when one is set and
 * the activity's defaults otherwise.
 */
private class ViewModelExtrasProducer(private val extrasProducer: kotlin.Function0<androidx.lifecycle.viewmodel.CreationExtras>?,
        private val activity: ComponentActivity): kotlin.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    public override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // The fallback applies only when no producer was given, because a producer's result is
        // non-null and is never replaced.
        return extrasProducer?.invoke() ?: activity.getDefaultViewModelCreationExtras()
    }
}
