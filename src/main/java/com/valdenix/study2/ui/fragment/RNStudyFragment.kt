/*
 * Hosts a React Native page inside the study tab and links the tab's red dot to the view model and
 * EventBus. onCreate adds the child page once and registers for events, and onDestroy unregisters.
 * While the view is at least started, each red-dot value is posted as a tab-bar event. A tab click
 * naming this page clears the dot.
 */
package com.valdenix.study2.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valdenix.study2.R
import com.valdenix.study2.statistic.trackAddLearnTab
import com.valdenix.study2.statistic.trackStudyRedDotShow
import com.valdenix.study2.viewmodel.Study2ViewModel
import com.valdenix.tab.data.TabFlag
import com.valdenix.tab.data.UserClickTabEvent
import com.callaria.superclass.RNMainFragment
import com.callaria.superclass.common.home.event.TabbarRedDotEvent
import com.callaria.superclass.ui.base.fragment.BaseFragment

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 学习Tab fragment
 */
class RNStudyFragment : BaseFragment(R.layout.rn_study_fragment_layout) {
    internal val study2ViewModel: Study2ViewModel by viewModels()

    /**
     * Set when the fragment is constructed, so the startTime given to the child is the fragment's
     * creation time, not the time the child is built.
     */
    private val initTime = System.currentTimeMillis();

    /**
     * Lazy, so one instance is built on first access and reused, and the isAdded check tests that
     * same object.
     */
    private val mRNMainFragment by lazy {
        val bundle = Bundle()
        bundle.putString(
            "targetName",
            "LearnMainPage"
        )
        bundle.putLong(
            "startTime",
            initTime
        )
        bundle.putString("from", "Native")
        RNMainFragment.newInstance("MyReactNativeApp", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Children restored from saved state are present after super.onCreate; the container
        // check keeps the child from being added twice.
        if (childFragmentManager.findFragmentById(R.id.study_framelayout) == null && !mRNMainFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.study_framelayout, mRNMainFragment)
                .commitNowAllowingStateLoss()
        }
        // Must be registered before click events can reach onUserClickStudy.
        EventBus.getDefault().register(this)
        trackAddLearnTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserClickStudy(tabStudyEvent: UserClickTabEvent) {
        // Only clicks that name this page act; all others are ignored.
        if ("LearnMainPage" == tabStudyEvent.tabRefreshFragment) {
            lifecycleScope.launch {
                // Reads the value before clearing it, so "1" is tracked only if the dot was
                // showing at click time.
                if (study2ViewModel.redDotFlow.value) {
                    trackStudyRedDotShow("1")
                }
                study2ViewModel.clearRedDot()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val minState = Lifecycle.State.STARTED
        // repeatOnLifecycle does not accept INITIALIZED, and STARTED passes this check.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // Both true and false are posted, so the tab bar can hide the dot as well as
                    // show it.
                    study2ViewModel.redDotFlow.collectLatest {
                        if (it) {
                            trackStudyRedDotShow("0")
                        }
                        EventBus.getDefault()
                            .post(TabbarRedDotEvent(tabFlag = TabFlag.StudyFragment.value, isShow = it))
                    }
                }
            }
        }
    }
}
