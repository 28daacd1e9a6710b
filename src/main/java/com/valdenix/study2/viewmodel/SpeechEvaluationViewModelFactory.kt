package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds SpeechEvaluationViewModel with the page's qrcodeId (the view model has no no-arg constructor).
 */
class SpeechEvaluationViewModelFactory(
    private val qrcodeId: String,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SpeechEvaluationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SpeechEvaluationViewModel(qrcodeId) as T
        }
        return super.create(modelClass)
    }
}
