/*
 * Shows a practice chapter catalog as an expandable list, with a settings button and a tip
 * overlay. Binding stores the configs and, through a lifecycle observer added on attach, starts
 * bindData once the owner reaches onCreate. bindData turns the bound catalog into a UI-state tree
 * and hands it to the ExpandableController. It also copies the controller's expanded list into
 * uiState, and a collector pushes that state to the adapter. Each later resume, except the first,
 * reloads the catalog from the repository through the same controller path.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.ExerciseCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.api.model.ExerciseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.CatalogDepth
import com.valdenix.cmstemplate.data.ExerciseCatalogRepository
import com.valdenix.cmstemplate.data.ExerciseCatalogUiState
import com.valdenix.cmstemplate.data.ExerciseUiState
import com.valdenix.cmstemplate.data.ExerciseUiState.ExerciseInitialUiState
import com.valdenix.cmstemplate.data.ExerciseUiState.HasCatalogUiState
import com.valdenix.cmstemplate.databinding.LayoutExerciseGongkaoTempateBinding
import com.valdenix.cmstemplate.logic.ExpandableController
import com.valdenix.cmstemplate.statistic.trackChapterClick
import com.valdenix.cmstemplate.statistic.trackExerciseSettingClick
import com.valdenix.cmstemplate.ui.adapter.ExerciseCatalogAdapter
import com.valdenix.cmstemplate.util.CMSQuestionDialogManager
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.statistical.Tracker
import com.valdenix.ui.extension.toastCenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class ExerciseGongkaoTemplateView(
    context: Context,
    override val pageInfo: CMSPageInfo
) : CMSBaseTemplateView<ExerciseTemplateData>(context, pageInfo) {

    private val binding = LayoutExerciseGongkaoTempateBinding.inflate(LayoutInflater.from(context), this, true)
    private val catalogController = ExpandableController<ExerciseCatalogUiState>(emptyList())
    private var exerciseConfigs = listOf<ExerciseConfigData>()

    private val catalogRepository = ExerciseCatalogRepository(pageInfo.subjects)

    private val mutableUiState = MutableStateFlow<ExerciseUiState>(ExerciseInitialUiState)
    private val uiState = mutableUiState.asStateFlow()

    private var lifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: LifecycleObserver? = null
    private var bindJob: Job? = null

    private var skipResume = false

    /**
     * The first argument toggles a node's expansion. On a chapter click, a finished chapter only
     * shows its toast; otherwise the URL opens with landscape=2 changed to landscape=3, so
     * "x?landscape=2" becomes "x?landscape=3". The click is tracked in both cases.
     */
    private val catalogAdapter = ExerciseCatalogAdapter(catalogController::toggleExpand) { uiState ->
        if (uiState.isFinished) {
            uiState.finishedToastStr.toastCenter()
        } else {
            context.openWebOrScheme(uiState.url.replace("landscape=2", "landscape=3"))
        }

        trackChapterClick(catalogRepository.getTrackCommonParam(), 1)
    }

    init {
        initLayoutParams()
        // Stores the repository under this tag id so code holding the view can reach it.
        setTag(R.id.exercise_catalog_repo, catalogRepository)

        binding.rvExerciseCatalog.apply {
            adapter = catalogAdapter
        }

        binding.exerciseSetting.setOnClickListener {
            // Takes the last config. With 3 configs the index is 2; with none it is -1, which
            // fails the range check, so a default ExerciseConfigData is used.
            val index = exerciseConfigs.size - 1
            val nowConfig =
                if (index in exerciseConfigs.indices) exerciseConfigs[index] else ExerciseConfigData()
            val accountService =
                ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
            accountService.needLoginAction(context) {
                CMSQuestionDialogManager.tryToDisplayQuestionDialog(
                    context,
                    lifecycleOwner ?: return@needLoginAction,
                    trackCommonParam,
                    pageInfo.subjects[0].subjectId,
                    nowConfig.exerciseType
                )
            }
            // Tracked on every click, whether or not the login action goes on to run.
            trackExerciseSettingClick(trackCommonParam, nowConfig.exerciseType)
        }

        binding.tipIv.setOnClickListener {
            Tracker.d("点击专项刷题-问号").track("15734430295943168")
            // Does nothing until an owner is stored. The tip views fade in, stay for 5 seconds,
            // then fade out to GONE; the coroutine ends with the owner's scope.
            lifecycleOwner?.lifecycleScope?.launch {
                fadeInGroup(binding.tipGroup.referencedIds.map { id -> findViewById<View>(id) })
                delay(5000L)
                fadeOutGroup(binding.tipGroup.referencedIds.map { id -> findViewById<View>(id) })
            }
        }
        // The first onResume is skipped because bindData already fills the list from the bound
        // data, so an immediate refresh would repeat that load.
        skipResume = true
    }

    private fun initLayoutParams() {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 0.dp
            marginEnd = 0.dp
        }
    }

    /**
     * Builds the tree from the top depth. The controller's expandableList then carries it into
     * uiState through bindData's collector.
     */
    private suspend fun updateCatalog(catalogs: List<ExerciseCatalogData>) {
        val catalogTree = transformNewCatalogDataToUiState(CatalogDepth.D1, catalogs)
        catalogController.submitList(catalogTree)
    }

    /**
     * Recursive: each level maps its children at getNextDepth(), and an empty list returns at once
     * without switching dispatcher. A chapter with proceedMark gets the "继续练习" label, counts 12
     * and 50 give "12 / 50", a right rate of 80 gives "80%", and a null jumpUrl becomes "". Nodes
     * start with the false flag, and the other text fields stay empty.
     */
    private suspend fun transformNewCatalogDataToUiState(
        currentCatalogDepth: CatalogDepth,
        catalogs: List<ExerciseCatalogData>
    ): List<ExerciseCatalogUiState> {
        if (catalogs.isEmpty()) return emptyList()
        return withContext(Dispatchers.Default) {
            catalogs.map { data ->
                ExerciseCatalogUiState(
                    data.chapterName,
                    if (data.proceedMark) "继续练习" else "",
                    "${data.actualAnswerCount} / ${data.targetQuestionCount}",
                    "",
                    0f,
                    "",
                    currentCatalogDepth,
                    data.jumpUrl ?: "",
                    data.chapterId,
                    transformNewCatalogDataToUiState(
                        currentCatalogDepth.getNextDepth(),
                        data.childChapterList
                    ),
                    false,
                    "",
                    "${data.actualAnswerRightRate}%",
                    data.targetRightRate,
                    data.knowledgePointsCount
                )
            }
        }
    }

    /**
     * collectLatest drops work on an older state when a newer one arrives. Only HasCatalogUiState
     * reaches the adapter; any other state is just logged.
     */
    private suspend fun observeCatalogTree() {
        uiState.collectLatest { uiState ->
            trackD(
                "CatalogFragment observerCatalogTree: ${if (uiState is HasCatalogUiState) uiState.catalogTree.size else uiState.toString()}",
                "ExerciseLog"
            )
            if (uiState is HasCatalogUiState) {
                showCatalog(uiState)
            } else {
                Log.e("swc123", "observerCatalogTree: $uiState")
            }
        }
    }

    private fun showCatalog(catalog: HasCatalogUiState) {
        // Makes the list visible before its first submit.
        binding.rvExerciseCatalog.visible()
        catalogAdapter.submitList(catalog.catalogTree)
    }

    /**
     * 练习目录的 UI 状态
     */
    val exerciseCatalogState: StateFlow<ExerciseUiState>
        get() = uiState

    override fun bind(data: ExerciseTemplateData) {
        super.bind(data)
        exerciseConfigs = data.moduleConfig.exercisesConfigs
        // With no owner yet, the real binding waits for the owner's onCreate and uses currentData
        // if set, else this call's data. Once an owner is stored, later binds rebind at once.
        if (lifecycleOwner == null) {
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    bindData(currentData ?: data, owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    if (skipResume) {
                        skipResume = false
                        return
                    }

                    // Reloads the catalog and updates the tree in a child coroutine for each
                    // callback result, so the list follows changes made while the page was hidden.
                    owner.lifecycleScope.launch {
                        catalogRepository.refreshCatalogTreeWithCallback { catalogs ->
                            launch { updateCatalog(catalogs) }
                        }
                    }
                }
            }
        } else {
            bindData(data, lifecycleOwner)
        }
    }

    private fun bindData(data: ExerciseTemplateData, lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner

        // Cancelling the old job stops its collectors, so only one set feeds uiState after a
        // rebind.
        bindJob?.cancel()
        // Order matters: the controller gets the bound tree first, then the state collector
        // starts, then the controller's list is mirrored into uiState. The last collect suspends
        // until the job is cancelled.
        bindJob = lifecycleOwner?.lifecycleScope?.launch {
            updateCatalog(data.exerciseCatalogTree)
            launch { observeCatalogTree() }
            catalogController.expandableList.collectLatest { newList ->
                mutableUiState.getAndUpdate { HasCatalogUiState(newList) }
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An observer added to an owner that has already passed onCreate still receives onCreate
        // and onResume, so a view attached late still binds and hits the skipped first resume.
        lifecycleObserver?.let { findViewTreeLifecycleOwner()?.lifecycle?.addObserver(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer stops resume refreshes while the view is off screen.
        lifecycleObserver?.let { findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(it) }
    }

    private fun fadeInGroup(views: List<View>) {
        for (view in views) {
            view.visibility = View.VISIBLE
            // Fades from transparent to opaque over 500 ms; fillAfter keeps the final alpha after
            // the animation ends.
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 500
            alphaAnimation.fillAfter = true
            view.startAnimation(alphaAnimation)
        }
    }

    private fun fadeOutGroup(views: List<View>) {
        for (view in views) {
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 500
            alphaAnimation.fillAfter = true

            // Makes the view GONE only after the 500 ms fade ends, so the tip fades out before it
            // leaves the layout.
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    //no op
                }

                override fun onAnimationStart(animation: Animation?) {
                    //no op
                }

            })
            view.startAnimation(alphaAnimation)
        }
    }
}
