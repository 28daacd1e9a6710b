/*
 * Defines the contract a study fragment uses to delegate tab handling, subject refreshing, UI
 * state observation and reminder dialogs. Because it extends DefaultLifecycleObserver, an
 * implementation is added to the fragment's lifecycle so it can set itself up in onCreate. Tab
 * callbacks come from a TabLayout, and the configuration strategy builds each tab's view.
 */
package com.valdenix.study2.logic

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.DefaultLifecycleObserver

import com.valdenix.study2.data.StudyUiState
import com.valdenix.study2.ui.fragment.StudySubjectsViewModel
import com.valdenix.ui.data.UiStatusLite
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.flow.StateFlow

interface StudyFragmentDiffer : DefaultLifecycleObserver {

    /**
     * The default parses the hex color again on every read, and implementations may override it.
     */
    val backgroundColor: Int
        get() = Color.parseColor("#F5F6FD")

    /****************************** view interface *******************************/

    val studyUiStateFlow: StateFlow<StudyUiState>


    /****************************** fragment interface *******************************/

    fun onTabSelected(tab: TabLayout.Tab)

    fun onTabUnSelected(tab: TabLayout.Tab)

    fun refreshSubjects(loadingStatus: UiStatusLite)

    /****************************** view ui create interface *******************************/

    fun createTabConfigStrategy(context: Context, subjects: StudySubjectsViewModel): TabLayoutMediator.TabConfigurationStrategy

    fun requestLivingRemindDialog(context: Context)
}
