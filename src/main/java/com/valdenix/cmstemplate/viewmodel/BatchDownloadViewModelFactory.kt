package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the batch-download view model for one material folder.
 */
class BatchDownloadViewModelFactory(private val folderNumber: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BatchDownloadViewModel(folderNumber) as T
    }
}
