/*
 * Lets ViewModelProvider build a MaterialCatalogViewModel from the material id and preselected
 * chapter id, which a no-argument factory cannot supply.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MaterialCatalogViewModelFactory(
    private val materialId: String,
    private val selectedChapterId: String
) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The modelClass argument is ignored, so every request gets a MaterialCatalogViewModel,
        // and the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return MaterialCatalogViewModel(materialId, selectedChapterId) as T
    }
}
