package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds StudyViewModel with its onlyRelatedSubjects flag (the view model has no no-arg constructor).
 */
class StudyViewModelFactory(
    private val onlyRelatedSubjects: Boolean,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StudyViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StudyViewModel(onlyRelatedSubjects) as T
        }
        return super.create(modelClass)
    }
}
