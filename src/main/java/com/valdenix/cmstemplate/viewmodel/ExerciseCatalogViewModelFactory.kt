/*
 * Supplies ExerciseCatalogViewModel instances built from one catalog config and an optional
 * repository. create ignores the requested class and casts the result to T, hence the suppressed
 * unchecked-cast warning.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.data.ExerciseCatalogRepository

@Suppress("UNCHECKED_CAST")
class ExerciseCatalogViewModelFactory(
    private val catalogConfig: ExerciseConfigData,
    private val repository: ExerciseCatalogRepository?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExerciseCatalogViewModel(
            catalogConfig,
            repository
        ) as T
    }
}
