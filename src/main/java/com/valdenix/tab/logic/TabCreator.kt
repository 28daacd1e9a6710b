/*
 * Builds the app's bottom-tab descriptors as lazily created singletons, one TabEntity per
 * destination. Each property fills a fresh TabEntity inside apply: it sets the tab flag first,
 * resolves the title from application resources, then derives text colour, icon and animation file
 * from helpers keyed by that flag, and records the target page as a fully qualified class name
 * string. Nothing is built until a property is first read, and every later read returns the same
 * instance, so the application context must be ready before first access.
 */
package com.valdenix.tab.logic

import com.valdenix.tab.R
import com.valdenix.tab.data.TabEntity
import com.valdenix.tab.data.TabFlag
import com.callaria.superclass.base.IAppContext

/**
 * Holds no mutable state of its own; the only shared state is the cached result of each lazy
 * delegate.
 */
object TabCreator {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still create one
     * instance; the title is read in whatever locale the resources hold at that moment and stays
     * fixed afterwards.
     */
    val courseTab: TabEntity by lazy {
        // apply returns the configured TabEntity itself, which lazy then caches, so a caller that
        // changes fields on it alters what every later reader of courseTab sees.
        TabEntity().apply {
            // The flag must be assigned before the icon and animation lines, because
            // getSelectDrawable and getTabAnimation receive tabFlag from this same receiver;
            // moving it below them would pass the value a new TabEntity starts with.
            tabFlag = TabFlag.NewHomeFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_new_home_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            // Stored as a plain string, so the compiler does not check that this class exists or
            // follow a rename of it; the same holds for every tabPage below.
            tabPage = "com.valdenix.course.ui.fragment.NewHomeFragment"
        }
    }

    val studyTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.StudyCenterFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_study_center_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.study2.newhomepage.StudyCenterFragment3"
        }
    }

    val discoveryTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.DiscoveryFragment
            // Unlike the other tabs, this title comes from IAppContext.get().getDiscoverTabName()
            // rather than a string resource. It is copied at first access and not read again.
            tabTitle = IAppContext.get().getDiscoverTabName()
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.callaria.superclass.discovery.ui.fragment.DiscoveryFragment"
        }
    }

    val messageTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.MessageFragment
            tabTitle =
                IAppContext.application.resources.getString(R.string.home_tab_message_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.callaria.superclass.user.ui.MessageFragment"
        }
    }

    val passExamTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.PassExamFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_pass_exam_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.callaria.superclass.discovery.ui.fragment.PassExamFragment"
        }
    }

    val mineTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.MySuperHighFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_my_super_high_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.callaria.superclass.user.ui.fragment.RNMineFragment"
        }
    }

    val studyFragmentTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.StudyFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_study_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.study2.ui.fragment.StudyFragment"
        }
    }

    val exerciseTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.ExerciseFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_exercise_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.exercise.ui.fragment.ExerciseFragment"
        }
    }

    val monoHomeTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.MonoHomeFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_mono_home_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.home.mono.ui.MonoHomeFragment"
        }
    }

    val consultTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.ConsultFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_consult_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.consult.ui.ConsultWebFragment"
        }
    }

    /**
     * Uses TabFlag.StudyCenterFragment like studyTab, so its icon and animation come out the same
     * as studyTab's. Its title reuses the string that studyFragmentTab shows, so only its page
     * class sets it apart from both.
     */
    val tempZhiXueStudyTab: TabEntity by lazy {
        TabEntity().apply {
            tabFlag = TabFlag.StudyCenterFragment
            tabTitle =
                IAppContext
                    .application.resources.getString(R.string.home_tab_study_fragment_title)
            tabNameColor = getSelectTextColor()
            tabDisplayIcon = getSelectDrawable(tabFlag)
            tabDisplayAnimFile = getTabAnimation(tabFlag)
            tabPage = "com.valdenix.study2.temp.StudyCenterZhiXueTempFragment"
        }
    }

}
