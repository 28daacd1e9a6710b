/*
 * Lets ViewModelProvider construct VideoMaterialViewModel with a material id and a list of
 * category ids.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoMaterialViewModelFactory(
    private val materialId: String,
    private val cmsCategoryIds: List<Int>
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is not checked, and the constructed view model is cast unchecked to
        // T.
        @Suppress("UNCHECKED_CAST")
        return VideoMaterialViewModel(materialId, cmsCategoryIds) as T
    }
}
