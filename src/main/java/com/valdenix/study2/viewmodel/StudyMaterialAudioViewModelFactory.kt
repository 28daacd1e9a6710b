/*
 * Lets a ViewModelProvider create StudyMaterialAudioViewModel around the repository given here;
 * every other class is built by the inherited no-arg factory.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valdenix.study2.repository.audio.IStudyMusicDataRepository

/**
 * Builds a StudyMaterialAudioViewModel on the screen's material repository.
 */
class StudyMaterialAudioViewModelFactory(
    private val musicDataRepository: IStudyMusicDataRepository,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(StudyMaterialAudioViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StudyMaterialAudioViewModel(musicDataRepository) as T
        }
        return super.create(modelClass)
    }
}
