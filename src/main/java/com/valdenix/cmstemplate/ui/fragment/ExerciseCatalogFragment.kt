/*
 * Shows a catalog of exercises in a RecyclerView, or a prompt to finish an evaluation instead,
 * depending on which state the view model emits. In onStart the repository is found through a view
 * tag on the fragment's view or an ancestor, and a catalog refresh is launched. While the view is
 * STARTED, observerCatalogTree renders each state, switching visibility between the list and the
 * prompt. The prompt click sets needExerciseGuide, and the prompt state sets lastEvaluatedStatus.
 * After a later list is submitted, tryShowExerciseGuide reads both to decide whether to attach a
 * one-time guide overlay.
 */
package com.valdenix.cmstemplate.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewParent
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.EvaluateStatus
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.data.ExerciseCatalogRepository
import com.valdenix.cmstemplate.data.ExerciseCatalogUiState
import com.valdenix.cmstemplate.data.ExerciseUiState
import com.valdenix.cmstemplate.databinding.FragmentExerciseCatalogBinding
import com.valdenix.cmstemplate.databinding.LayoutExerciseNotEvaluatedBinding
import com.valdenix.cmstemplate.statistic.trackChapterClick
import com.valdenix.cmstemplate.statistic.trackEvaluateClick
import com.valdenix.cmstemplate.ui.adapter.ExerciseCatalogAdapter
import com.valdenix.cmstemplate.ui.view.ExerciseGongkaoTemplateView
import com.valdenix.cmstemplate.ui.view.ExerciseGuideView
import com.valdenix.cmstemplate.ui.view.ExercisePromotionProgress
import com.valdenix.cmstemplate.ui.view.ExerciseTemplateView
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.cmstemplate.viewmodel.ExerciseCatalogViewModel
import com.valdenix.cmstemplate.viewmodel.ExerciseCatalogViewModelFactory
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.ui.base.fragment.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// 目录列表
class ExerciseCatalogFragment : BaseFragment(R.layout.fragment_exercise_catalog) {

    companion object {

        /**
         * Preference key for the one-time guide. It reads true until the overlay is first
         * attached, then is stored as false.
         */
        const val KEY_NEED_EXERCISE_GUIDE = "exercise.catalogGuide"

        fun newInstance(exerciseConfig: ExerciseConfigData) = ExerciseCatalogFragment().apply {
            configData = exerciseConfig
        }
    }

    private var configData: ExerciseConfigData by argument(ExerciseConfigData())

    /**
     * The prompt view and its binding belong to the destroyed view. Clearing them makes the next
     * view inflate its own stub.
     */
    private val binding by fragmentViewBinding(FragmentExerciseCatalogBinding::bind) {
        // The prompt view and binding are dropped together with the view binding.
        notCompleteBinding = null
        evaluateNotCompleteView = null
    }

    private var notCompleteBinding: LayoutExerciseNotEvaluatedBinding? = null
    var lastEvaluatedStatus = EvaluateStatus.EVALUATED
    var needExerciseGuide = false

    /**
     * The factory reads catalogRepo when the view model is first created, so the repository it
     * receives is whatever onStart has stored by then.
     */
    private val catalogViewModel by viewModels<ExerciseCatalogViewModel>(factoryProducer = {
        ExerciseCatalogViewModelFactory(configData, catalogRepo,)
    })

    private val catalogAdapter = ExerciseCatalogAdapter(onExpandableCLick = {
        catalogViewModel.toggle(it)
    }) { catalog ->
        if (catalog.isFinished) {
            catalog.finishedToastStr.toastCenter()
        } else {
            requireContext().openWebOrScheme(catalog.url)
        }
        // Tracked for finished and unfinished chapters alike. An empty map is sent when no
        // repository was found.
        trackChapterClick(catalogRepo?.getTrackCommonParam() ?: mapOf(), 1)
    }

    private var catalogRepo: ExerciseCatalogRepository? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvExerciseCatalog?.adapter = catalogAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observerCatalogTree() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The lookup and refresh run on every start, and the refresh is cancelled with the view's
        // lifecycle scope.
        val repo = findExerciseCatalogRepo(requireView())
        repo?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                it.refreshCatalogTree(1)
            }
        }
        this.catalogRepo = repo
    }

    private fun findExerciseCatalogRepo(view: View): ExerciseCatalogRepository? {
        // A tag on the fragment's own view wins. Otherwise ancestors are walked up until a
        // repository is found or the parent is no longer a View. Only ExerciseTemplateView or
        // ExerciseGongkaoTemplateView ancestors are checked, and null is returned when none
        // carries the tag.
        var repo = view.getTag(R.id.exercise_catalog_repo) as ExerciseCatalogRepository?
        if (repo != null) {
            return repo
        }
        var parent: ViewParent? = view.parent
        while (repo == null && parent is View) {
            if (parent is ExerciseTemplateView || parent is ExerciseGongkaoTemplateView) {
                repo = (parent as View).getTag(R.id.exercise_catalog_repo) as ExerciseCatalogRepository?
            }
            parent = (parent as View).parent
        }
        return repo
    }

    suspend fun observerCatalogTree() {
        catalogViewModel.exerciseCatalogState.collectLatest {
            // Logs the tree size for list states and the state's string form for any other state.
            trackD("CatalogFragment observerCatalogTree: ${if(it is ExerciseUiState.HasCatalogUiState) it.catalogTree.size else it.toString()}", "ExerciseLog")
            when (it) {
                is ExerciseUiState.HasCatalogUiState -> {
                    renderHasCatalog(it)
                }
                is ExerciseUiState.EvaluateNotCompleteUiState -> {
                    renderEvaluateNoComplete(it)
                    // Marks that the prompt was shown, which later allows tryShowExerciseGuide to
                    // pass its last check.
                    this@ExerciseCatalogFragment.lastEvaluatedStatus = EvaluateStatus.UN_START
                }
                ExerciseUiState.ExerciseInitialUiState -> {
                }
                else -> {}
            }
        }
    }

    private var evaluateNotCompleteView: View? = null
    private lateinit var evaluateNotCompleteState: ExerciseUiState.EvaluateNotCompleteUiState
    private fun renderEvaluateNoComplete(evaluateNotComplete: ExerciseUiState.EvaluateNotCompleteUiState) {
        // If either text is blank, the prompt is hidden and the list's visibility is left
        // unchanged. For example, title "A" with a blank description hides it.
        val isShow = evaluateNotComplete.evaluateTitle.isBlank() or evaluateNotComplete.evaluateDesc.isBlank()
        if (isShow) {
            evaluateNotCompleteView?.gone()
            return
        }
        binding?.rvExerciseCatalog?.gone()
        // Stored in a field because the click listener is created only once, on first inflate. It
        // must open the URL of the latest prompt state, not the first one.
        evaluateNotCompleteState = evaluateNotComplete
        if (evaluateNotCompleteView != null) {
            evaluateNotCompleteView?.visible()
        } else {
            // A ViewStub can be inflated only once, so later prompt states reuse
            // evaluateNotCompleteView.
            evaluateNotCompleteView = binding?.stubNotEvaluated?.inflate()?.also { inflated ->
                LayoutExerciseNotEvaluatedBinding.bind(inflated).also {
                    it.tvExecEvaluate.setOnClickListener {
                        requireContext().openWebOrScheme(evaluateNotCompleteState.evaluateUrl)
                        // Opening the evaluation arms the guide for the next catalog list.
                        this@ExerciseCatalogFragment.needExerciseGuide = true
                        trackEvaluateClick(catalogRepo?.getTrackCommonParam() ?: mapOf(), configData.exerciseType, evaluateNotCompleteState.evaluateStatus.status)
                    }
                    notCompleteBinding = it
                }
            }
        }
        notCompleteBinding?.apply {
            tvEvaluateTitle.text = evaluateNotComplete.evaluateTitle
            tvEvaluateDesc.text = evaluateNotComplete.evaluateDesc
            tvExecEvaluate.text =  evaluateNotComplete.execEvaluateStr
        }
    }

    private fun renderHasCatalog(catalog: ExerciseUiState.HasCatalogUiState) {
        evaluateNotCompleteView?.gone()
        binding?.rvExerciseCatalog?.visible()
        // The commit callback runs after the adapter has applied the new list, so the guide looks
        // at the new rows.
        catalogAdapter.submitList(catalog.catalogTree) {
            tryShowExerciseGuide(catalog.catalogTree)
        }
    }

    private fun tryShowExerciseGuide(catalogTree: List<ExerciseCatalogUiState>) {
        // Every check must pass: exercise type 2, a non-empty tree, the stored flag still true,
        // the prompt clicked, and a prompt state seen since the last attempt.
        if (configData.exerciseType != 2) {
            return
        }
        if (catalogTree.isEmpty()) {
            return
        }
        if (!Storage.commonPrefs.getBoolean(KEY_NEED_EXERCISE_GUIDE, true)) {
            return
        }
        if (!needExerciseGuide) {
            return
        }
        if (this.lastEvaluatedStatus == EvaluateStatus.EVALUATED) {
            return
        }
        // Waits for the next draw so the RecyclerView has laid out its children. getChildAt(0) is
        // the first visible row, and its progress bar's window position anchors the overlay.
        binding?.rvExerciseCatalog?.doOnPreDraw { rv ->
            val firstItem = (rv as RecyclerView).getChildAt(0)
            val progressBar = firstItem?.findViewById<ExercisePromotionProgress>(R.id.promotion_progress)
            if (progressBar != null) {
                val guideView = ExerciseGuideView(requireContext()).apply {
                    val location = IntArray(2)
                    progressBar.getLocationInWindow(location)
                    requireActivity().window?.let {
                        attachToWindow(it, location)
                    }
                }
                // The stored flag is cleared only when the overlay was actually attached. If no
                // progress bar was found, a later prompt-and-list sequence can try again.
                Storage.commonPrefs.putBoolean(KEY_NEED_EXERCISE_GUIDE, false)
                needExerciseGuide = false
            }
            // Reset on every attempt, so further list states skip the guide until another prompt
            // state arrives.
            this.lastEvaluatedStatus = EvaluateStatus.EVALUATED
        }
    }
}
