/*
 * Shows one banner inside the given FrameLayout, driven by the view model's banner state, and
 * reports show and click events once a subject id is known. After onCreate runs, each STARTED
 * period launches a data refresh for the class number and collects the state flow. Every emission
 * clears the container and either hides it or builds an ad, study-report or questionnaire view.
 * Tracking is deferred: each show or click launches a coroutine on the owner's lifecycle scope.
 * That coroutine waits for subjectId and then calls the tracking function with the class number,
 * the id and an item type.
 */
package com.callaria.superclass.coursesectionlist.ui.activity

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valdenix.ui.view.WRatioImageView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.coursesectionlist.data.AdUiState
import com.callaria.superclass.coursesectionlist.data.HideBannerUiState
import com.callaria.superclass.coursesectionlist.data.NoReportUiState
import com.callaria.superclass.coursesectionlist.data.StudyReportUiState
import com.callaria.superclass.coursesectionlist.model.QuestionnaireData
import com.callaria.superclass.coursesectionlist.model.StudyReportDetailData
import com.callaria.superclass.coursesectionlist.statistic.trackCourseSectionBannerClick
import com.callaria.superclass.coursesectionlist.statistic.trackCourseSectionBannerShow
import com.callaria.superclass.coursesectionlist.ui.view.StudyCenterBannerView
import com.callaria.superclass.coursesectionlist.ui.view.StudyReportView
import com.callaria.superclass.coursesectionlist.viewmodel.CourseSectionListViewModel
import com.callaria.superclass.router.Router
import com.callaria.superclass.study.R
import com.callaria.superclass.ui.render.ImageLoader

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The instance must be added as an observer of a lifecycle. Until onCreate stores a scope, every
 * tracking launch below is skipped.
 */
class CourseSectionBannerRender(
    targetActivity: ComponentActivity,
    private val container: FrameLayout,
    private val clazzNumber: String,
) : DefaultLifecycleObserver {
    // Only the first value is kept; it releases the tracking calls waiting on subjectIdDeferred.
    var subjectId = -1
        set(value) {
            // Example: setting 12 and then 30 keeps 12, because the deferred is already completed
            // when 30 arrives. Before any set, the getter returns -1.
            if (!subjectIdDeferred.isCompleted) {
                field = value
                subjectIdDeferred.complete(value)
            }
        }
    /**
     * Null until onCreate, so the `?.launch` calls before that point do nothing.
     */
    private var lifecycleScope: CoroutineScope? = null
    private val viewModel by targetActivity.viewModels<CourseSectionListViewModel>()
    private val subjectIdDeferred = CompletableDeferred<Int>()
    /**
     * Full width with 16dp side margins; the questionnaire card and the report view use it, while
     * the ad view is added without margins.
     */
    private fun generateMarginLayoutParam(height: Int) =
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        ).apply {
            marginStart = getDp(16)
            marginEnd = getDp(16)
        }

    /**
     * Suspends while collecting and is cancelled when repeatOnLifecycle leaves STARTED. Clearing
     * first keeps at most one banner view, and a hide state leaves the container empty and gone.
     */
    private suspend fun observerUiState() {
        viewModel.sectionBannerState.collect { uiState ->
            container.removeAllViews()
            when (uiState) {
                is HideBannerUiState -> {
                    container.gone()
                    trackD("课节列表Banner区数据更新-隐藏Banner区")
                }

                is AdUiState -> {
                    renderAd(uiState.adData)
                }

                is StudyReportUiState -> {
                    renderReport(uiState.reportDetailData)
                }

                is NoReportUiState -> {
                    renderNoReport(uiState.questionnaireData)
                }
            }
        }
    }

    private fun renderAd(valdeNixBanner: ValdeNixBanner) {
        trackD("课节列表Banner区数据更新-展示广告：${valdeNixBanner.material.extra?.url}")
        // A previous HideBannerUiState may have set the container gone, so each render path makes
        // it visible again.
        container.visible()
        val studyCenterBannerView = StudyCenterBannerView(container.context)
        studyCenterBannerView.setData(valdeNixBanner)
        container.addView(
            studyCenterBannerView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun renderNoReport(questionnaireData: QuestionnaireData) {
        trackD("课节列表Banner区数据更新-展示问卷：$questionnaireData")
        container.visible()
        val imageView = WRatioImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            isClickable = true
            setOnClickListener {
                Router.navigation(this.context, questionnaireData.targetUrl, 5)
                // A click before subjectId is set is reported once the id arrives; if it is never
                // set, the coroutine waits until the scope is cancelled.
                lifecycleScope?.launch {
                    val subjectId = subjectIdDeferred.await()
                    trackCourseSectionBannerClick(clazzNumber, subjectId, 1)
                }
            }
        }
        // The card clips the image to 8dp corners with no shadow and is added with the shared
        // margin params.
        CardView(container.context).apply {
            cardElevation = 0f
            radius = getDp(8).toFloat()
            addView(
                imageView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }.also { cardView ->
            container.addView(
                cardView, generateMarginLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        // The placeholder shows until the cover image at coverUrl has loaded.
        ImageLoader.getInstance().display(
            container.context,
            questionnaireData.coverUrl, imageView,
            R.drawable.ui_ic_placeholder
        )
        // The questionnaire banner reports item type 1, both on show and on click.
        lifecycleScope?.launch {
            val subjectId = subjectIdDeferred.await()
            trackCourseSectionBannerShow(clazzNumber, subjectId, 1)
        }
    }

    private fun renderReport(studyReportDetailData: StudyReportDetailData) {
        trackD("课节列表Banner区数据更新-展示外化数据：${studyReportDetailData.learnDataList.size}")
        container.visible()
        val studyReportView = StudyReportView(container.context).apply {
            isClickable = true
            setOnClickListener {
                Router.navigation(this.context, studyReportDetailData.targetUrl)
                // This does the same deferred tracking as the questionnaire path, through
                // trackEvent with item type 2.
                trackEvent(2, ::trackCourseSectionBannerClick)
            }
        }
        container.addView(
            studyReportView,
            generateMarginLayoutParam(
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The report data is bound after the view has been added to the container.
        studyReportView.invalidateReport(studyReportDetailData)
        trackEvent(2, ::trackCourseSectionBannerShow)
    }

    /**
     * trackBlock gets (class number, subject id, item type), which matches both tracking
     * functions, so they can be passed by reference.
     */
    private fun trackEvent(itemType: Int, trackBlock: (String, Int, Int) -> Unit) {
        lifecycleScope?.launch {
            val subjectId = subjectIdDeferred.await()
            trackBlock(clazzNumber, subjectId, itemType)
        }
    }

    /**
     * The scope is stored before anything launches, so tracking works from the first render
     * onward. Each return to STARTED reruns the refresh and restarts collection, and leaving
     * STARTED cancels both.
     */
    override fun onCreate(owner: LifecycleOwner) {
        lifecycleScope = owner.lifecycleScope
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.refreshAdOrStudyData(clazzNumber)
                }
                launch {
                    observerUiState()
                }
            }
        }
    }
}
