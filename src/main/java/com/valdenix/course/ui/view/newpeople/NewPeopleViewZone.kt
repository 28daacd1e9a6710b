/*
 * A home-page cell that shows a tabbed zone in which each tab makes one of five stacked child
 * views visible inside a content container, with a countdown and a "more" link. bind() takes
 * module info, skips identical or empty data, rebuilds the tabs, passes each entry to its matching
 * child view and selects the first clickable tab. While attached, the cell repeats the home-page
 * request each time the hosting FragmentActivity reaches RESUMED and rebinds from the response.
 * The bindFinished flag is false during bind, so tab selections made by the code do not log click
 * events.
 */
package com.valdenix.course.ui.view.newpeople

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.NewPeopleBaseData
import com.valdenix.course.api.model.NewPeopleCode
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.api.newPeoplePolymorphicFactory
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.databinding.HomeNewPeopleItemZoneBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.checkChallengeClick
import com.valdenix.course.statistic.dailyUpdateClick
import com.valdenix.course.statistic.limitedOfferClick
import com.valdenix.course.statistic.moduleExposure
import com.valdenix.course.statistic.moreExcitingClick
import com.valdenix.course.statistic.recommendCourseClick
import com.valdenix.course.statistic.signRewardClick
import com.valdenix.course.ui.view.newpeople.fragment.CheckChallengeView
import com.valdenix.course.ui.view.newpeople.fragment.DailyUpdateView
import com.valdenix.course.ui.view.newpeople.fragment.INewPeopleView
import com.valdenix.course.ui.view.newpeople.fragment.LimitedOfferView
import com.valdenix.course.ui.view.newpeople.fragment.RecommendCourseView
import com.valdenix.course.ui.view.newpeople.fragment.SignRewardView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.Router
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.callaria.superclass.ktx.R as KtxR

@SuppressLint("ViewConstructor")
class NewPeopleViewZone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val subjectId: Int
) : ConstraintLayout(context, attrs, defStyleAttr),
    HomepageViewProxy {

    /**
     * Pixel paddings converted from dp and applied to every tab text view in addModuleTab.
     */
    private val tabHorizontalPadding = getDp(10)
    private val tabVerticalPadding = getDp(3)
    /**
     * Each of the five child views is created once and reused; bind only passes new data to them.
     */
    private val dailyUpdateView = DailyUpdateView(context)
    private val limitedOfferView = LimitedOfferView(context)
    private val recommendCourseView = RecommendCourseView(context)
    private val checkChallengeView = CheckChallengeView(context, subjectId = subjectId)
    private val signRewardView = SignRewardView(context)
    /**
     * Set in onAttachedToWindow and cancelled in onDetachedFromWindow.
     */
    private var resumeJob: Job? = null
    /**
     * Stays null until a bind gets past its early returns; while it is null, the resume loop sends
     * no request.
     */
    private var requestParams: HomeRequestParam? = null
    /**
     * The last bound data: bind compares against it, tab positions index into its newPeopleModule
     * list, and both "more" paths read its URL from it.
     */
    private var moduleData: HomeModuleData? = null
    private var trackingParams: Map<String, String> = emptyMap()
    /**
     * True outside bind; bind clears it while it adds and selects tabs, so onTabSelected shows
     * content but skips trackModuleClick.
     */
    private var bindFinished = true

    /**
     * The API service is built at most once, on the first getHomeApi call from the resume loop.
     */
    private val homeApiLazy = lazy {
        APIFactory.getMoshiApiService(
            NewHomeApi::class.java,
            arrayOf(newPeoplePolymorphicFactory)
        )
    }

    /**
     * Inflating with this as parent attaches the layout directly to this view.
     */
    private val binding = HomeNewPeopleItemZoneBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        // Tab position maps to the same index in newPeopleModule because bind adds tabs in list
        // order. With no entry at that index, the code is "", which shows the daily update view
        // and logs nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // isActivated drives the tab's text color state list and background.
                    customView?.isActivated = true
                    val moduleCode =
                        moduleData?.newPeopleModule?.getOrNull(position)?.moduleCode ?: ""
                    showModuleContent(moduleCode)
                    if (bindFinished) {
                        trackModuleClick(moduleCode)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.isActivated = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.isActivated = true
            }
        })
        setBackgroundResource(R.drawable.course_new_people_cell_bg)
        // Every child fills the container and they overlap; showModuleContent decides which one is
        // visible.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.newPeopleContentContainer.apply {
            addView(dailyUpdateView, params)
            addView(limitedOfferView, params)
            addView(recommendCourseView, params)
            addView(checkChallengeView, params)
            addView(signRewardView, params)
        }
        binding.tvMore.setOnClickListener { view ->
            // Ignore repeated clicks within 600 ms
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                moreExcitingClick(trackingParams)
                Router.navigation(context, moduleData?.moreBrilliantUrl, 5)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addModuleTab(moduleCode: String, title: String, click: Boolean) {
        binding.tabLayout.newTab().apply {
            val tabTextView = GTUITextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setStyle(GTUITextviewStyleEnum.Caption1)
                setPadding(tabHorizontalPadding, tabVerticalPadding, tabHorizontalPadding, tabVerticalPadding)
                setTextColor(resources.getColorStateList(R.color.course_new_people_zone_tab_text_color))
                setBackgroundResource(R.drawable.course_new_people_zone_tab_bg)
                text = title
                tag = moduleCode
                if(!click){
                    setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            Router.navigation(context, moduleData?.moreBrilliantUrl, 5)
                        }
                        return@setOnTouchListener true
                    }
                }
            }
            // Tabs start deactivated; onTabSelected activates the selected one.
            tabTextView.isActivated = false

            setCustomView(tabTextView)
            binding.tabLayout.addTab(this)

        }
    }

    /**
     * Any unrecognised code, including "", falls back to the daily update view.
     */
    private fun getModuleView(moduleCode: String): INewPeopleView<*> {
        return when (moduleCode) {
            NewPeopleCode.DailyUpdate.code -> dailyUpdateView
            NewPeopleCode.LimitedOffer.code -> limitedOfferView
            NewPeopleCode.RecommendCourse.code -> recommendCourseView
            NewPeopleCode.CheckChallenge.code -> checkChallengeView
            NewPeopleCode.SignReward.code -> signRewardView
            else -> dailyUpdateView
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity. repeatOnLifecycle runs the block on
     * every entry into RESUMED and cancels it when the state drops below. A failed call leaves the
     * view unchanged. Exposure is logged whenever the zone is in the response, even if bind then
     * returns early because the data is the same.
     */
    private fun startResumeListener() {
        (context as? FragmentActivity)?.lifecycle?.let { lifecycle ->
            resumeJob = lifecycle.coroutineScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    val param = requestParams ?: return@repeatOnLifecycle
                    val homeResp = async {
                        apiCall {
                            getHomeApi().getHomePageDataV2(param)
                        }
                    }.await()
                    if (homeResp is Success) {
                        homeResp.data?.moduleList?.find { it.moduleCode == ModuleCodeEnum.NEWBORN_ZONE.moduleCode }
                            ?.let {
                                this@NewPeopleViewZone.bind(it, false, false)
                                moduleExposure(trackingParams)
                            }
                    }

                }
            }
        }
    }

    private fun bindModuleView(
        view: INewPeopleView<in NewPeopleBaseData>,
        newPeopleBaseData: NewPeopleBaseData,
        moduleConfig: NewPeopleZoneConfig
    ) {
        view.onBindData(newPeopleBaseData, moduleConfig)
    }

    /**
     * INVISIBLE rather than GONE keeps hidden children in layout, so switching tabs does not
     * change the container's size.
     */
    private fun showModuleContent(moduleCode: String) {
        val moduleView = getModuleView(moduleCode)
        binding.newPeopleContentContainer.children.forEach { child ->
            child.visibility = if (child == moduleView) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun getHomeApi(): NewHomeApi {
        return homeApiLazy.value
    }

    /**
     * Codes outside the five known ones log nothing.
     */
    private fun trackModuleClick(moduleCode: String) {
        when (moduleCode) {
            NewPeopleCode.DailyUpdate.code ->
                dailyUpdateClick(trackingParams)

            NewPeopleCode.LimitedOffer.code ->
                limitedOfferClick(trackingParams)

            NewPeopleCode.RecommendCourse.code ->
                recommendCourseClick(trackingParams)

            NewPeopleCode.CheckChallenge.code ->
                checkChallengeClick(trackingParams)

            NewPeopleCode.SignReward.code ->
                signRewardClick(trackingParams)
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    /**
     * The tracking params are rebuilt before the early returns, so they update even when the data
     * is unchanged or empty.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        trackingParams = mapOf(
            "page_type" to moduleInfo.moduleData.pageType.toString(),
            "activity_id" to moduleInfo.moduleData.activityId,
            "newuser_apptype" to IAppContext.get().getPClient()
        )
        val moduleData = moduleInfo.moduleData
        if (this.moduleData == moduleData) {
            return
        }
        if (moduleData.newPeopleModule.isEmpty()) {
            return
        }
        requestParams = moduleInfo.homeReqParams
        // moduleData must be set before tabs are added. TabLayout auto-selects the first tab added
        // to an empty layout, and onTabSelected then reads moduleData for that position.
        this.moduleData = moduleData
        val binding = binding
        // If remainingTime is not numeric, the countdown keeps its previous end time.
        moduleData.remainingTime.toLongOrNull()?.let {
            binding.countDownView.endTimeMillis = it
        }
        bindFinished = false
        binding.tabLayout.apply {
            removeAllTabs()
            moduleData.newPeopleModule.forEach {
                addModuleTab(
                    moduleCode = it.moduleCode,
                    title = it.moduleName,
                    click = it.isClick
                )
            }
            moduleData.newPeopleModule.forEach {
                val view = getModuleView(it.moduleCode)
                // The cast is unchecked because getModuleView returns a star-projected view; each
                // child receives its own list entry.
                bindModuleView(
                    view = view as INewPeopleView<in NewPeopleBaseData>,
                    newPeopleBaseData = it,
                    moduleConfig = NewPeopleZoneConfig(
                        adsenseId = moduleInfo.moduleConfig.adsenseId.toString(),
                        title = moduleInfo.moduleConfig.title,
                        commonParams = trackingParams
                    )
                )
            }
            // Selects the first clickable entry, e.g. clicks [false, true, false] give index 1.
            // With none clickable, -1 becomes 0. If index 0 is chosen, it is already selected from
            // the auto-selection, so only onTabReselected fires.
            val index = moduleData.newPeopleModule.indexOfFirst {
                it.isClick
            }
            getTabAt(maxOf(index, 0))?.select()
        }
        bindFinished = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a new resume loop, and the matching detach cancels it.
        startResumeListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resumeJob?.cancel()
    }
}
