/*
 * Connects a study fragment's lifecycle and tabs to a StudyViewModel and to subject-selection
 * tracking. onCreate must run first: it stores the owner, gets the view model when the owner is a
 * Fragment, and schedules a one-time report for when the owner is resumed. Tab selections made
 * before the owner is resumed are held in firstSelectData and reported then, while later
 * selections are tracked at once. Until the view model exists, state reads fall back to a fresh
 * NoData flow in FirstLoading.
 */
package com.valdenix.study2.logic

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.valdenix.cmstemplate.data.CMSPageType
import com.valdenix.study2.R
import com.valdenix.study2.api.model.StudySubjectData
import com.valdenix.study2.data.StudyUiState
import com.valdenix.study2.statistic.trackSubjectSelected
import com.valdenix.study2.ui.fragment.StudySubjectsViewModel
import com.valdenix.study2.viewmodel.StudyViewModel
import com.valdenix.study2.viewmodel.StudyViewModelFactory
import com.valdenix.subject.ui.view.CustomHomeTabView
import com.valdenix.ui.data.UiStatusLite
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest
import com.callaria.superclass.taskremind.TaskRemindManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StudyFragmentDifferImpl(
    private val onlyRelatedSubjects: Boolean
) : StudyFragmentDiffer {

    /**
     * Null until onCreate runs with a Fragment owner. Until then refreshSubjects does nothing and
     * studyUiStateFlow returns a new fallback flow on each read.
     */
    private var viewModel: StudyViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds at most one pending selection. A later pre-resume selection overwrites an earlier one,
     * so only the last is reported.
     */
    private var firstSelectData: StudySubjectData? = null

    /****************************** view ui create interface *******************************/

    override fun createTabConfigStrategy(context: Context, subjects: StudySubjectsViewModel): TabLayoutMediator.TabConfigurationStrategy =
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            setupTabView(context, subjects, tab, position)
        }


    /****************************** view ui interface *******************************/

    override val studyUiStateFlow: StateFlow<StudyUiState>
        get() = viewModel?.studyUiStateFlow ?: MutableStateFlow(StudyUiState.NoData(UiStatusLite.FirstLoading)).asStateFlow()


    /**
     * Read-only view of the constructor flag, which onCreate also passes to StudyViewModelFactory.
     */
    val isOnlyRelatedSubjects get() = onlyRelatedSubjects
    /****************************** fragment ui interface *******************************/

    enum class TabIconDrawable(val pageType: Int, @DrawableRes val drawableRes: Int) {
        /**
         * The only entry: tabs whose subject pageType equals this page type get the selector icon.
         */
        FLASH_LEARN_AI(pageType = CMSPageType.FLASH_LEARN_AI_PAGE.type, drawableRes = R.drawable.flash_learn_study_fragment_tab_selector)
    }

    private fun setupTabView(context: Context, subjects: StudySubjectsViewModel, tab: TabLayout.Tab, position: Int) {
        val title = subjects.getSubjectByPosition(position).subjectName

        // Subjects with no matching pageType get 0 as the icon resource.
        val iconRes = TabIconDrawable.values().find { it.pageType == subjects.getSubjectByPosition(position).pageType }?.drawableRes ?: 0

        CustomHomeTabView(context = context, title = title, tabIconDrawable = iconRes).apply {
            // Every new tab view starts unselected, and onTabSelected switches it later.
            unSelect()
            tab.customView = this
            // onTabSelected reads the subject stored here to decide what to track.
            tab.tag = subjects.getSubjectByPosition(position)
        }

    }

    override fun onTabSelected(tab: TabLayout.Tab) {

        (tab.customView as? CustomHomeTabView)?.select()

        (tab.tag as? StudySubjectData)?.let {
            // Selections that arrive before the owner reaches RESUMED, or before onCreate has set
            // lifecycleOwner, are deferred instead of tracked.
            if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                trackD("differ onResume", "teststudy")
                trackSubjectSelected(it)
            } else {
                trackD("differ init $firstSelectData---$it", "teststudy")
                firstSelectData = it
            }
        }

    }

    override fun onTabUnSelected(tab: TabLayout.Tab) {
        (tab.customView as? CustomHomeTabView)?.unSelect()
    }


    override fun onCreate(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
        // Owners that are not Fragments get no view model, so the UI state stays at the fallback.
        if (owner is Fragment) {
            val viewModelFactory = StudyViewModelFactory(onlyRelatedSubjects)
            viewModel = ViewModelProvider(owner, viewModelFactory).get(StudyViewModel::class.java)
        }
        // launchWhenResumed suspends until RESUMED, so a selection stored during setup is reported
        // once the fragment is shown.
        owner.lifecycleScope.launchWhenResumed {
            reportFirstSelectData()
        }
    }

    private fun reportFirstSelectData() {
        trackD("reportFirstSelectData: $firstSelectData", "teststudy")
        firstSelectData?.let {
            trackSubjectSelected(it)
            // Clearing the field prevents a second report for the same pending selection.
            firstSelectData = null
        }
    }

    /****************************** fragment function *******************************/

    override fun refreshSubjects(loadingStatus: UiStatusLite) {
        // Does nothing while viewModel is null.
        viewModel?.refreshSubjects(loadingStatus)
    }


    override fun requestLivingRemindDialog(context: Context) {
        // The app-wide flag chooses between the task remind flow and the living reminder request.
        if (IAppContext.get().enableNewTaskRemind()) {
            TaskRemindManager.instance.requestTaskRemindData(context = context)
        } else {
            LivingReminderRequest().requestLivingWindowCourseData(context)
        }
    }
}
