/*
 * Creates FileBrowseViewModel with the given FileReaderConfig, whatever class is requested.
 */
package com.valdenix.filereader.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valdenix.filereader.logic.FileReaderConfig

class FileBrowseViewModelFactory(
    private val fileReaderConfig: FileReaderConfig = FileReaderConfig()
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An unchecked cast, so callers must request FileBrowseViewModel.
        return FileBrowseViewModel(fileReaderConfig) as T
    }
}
