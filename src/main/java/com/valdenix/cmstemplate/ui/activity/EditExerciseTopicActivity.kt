/*
 * Shows an editable, drag-reorderable list of exercise topics and saves the user's followed
 * selection. onCreate must look up the repository before anything touches viewModel, because the
 * lazy factory passes that repository into EditExerciseTopicViewModel when it first builds it. The
 * activity renders the view model's Loading, NoData and HasData states and turns its loading,
 * toast and finish events into dialogs, toasts or finish(). Closing by the back key or the close
 * icon goes through the view model, which answers on finishEvent. A sticky header copies the
 * followable-topic title row once that row has scrolled past the top.
 */
package com.valdenix.cmstemplate.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.EditExerciseTopicUiState
import com.valdenix.cmstemplate.data.FollowableExerciseTopicTitleUiState
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepoManager
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepository
import com.valdenix.cmstemplate.databinding.CmsActivityEditExerciseTopicBinding
import com.valdenix.cmstemplate.logic.ExerciseTopicItemDragCallback
import com.valdenix.cmstemplate.statistic.trackSaveExerciseTopics
import com.valdenix.cmstemplate.ui.adapter.EditExerciseTopicAdapter
import com.valdenix.cmstemplate.viewmodel.EditExerciseTopicViewModel
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.LoadingDialog
import com.valdenix.ui.itemdecoration.MiddleOffsetItemDecoration
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch

class EditExerciseTopicActivity : BaseActivity() {
    /**
     * Set in onCreate from the intent extra; the factory reads it when viewModel is first
     * accessed, so it must be assigned before that first access.
     */
    var followedExerciseTopicRepo: FollowedExerciseTopicRepository? = null
    private val viewModel: EditExerciseTopicViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return EditExerciseTopicViewModel(followedExerciseTopicRepo) as T
            }
        }
    }

    private lateinit var binding: CmsActivityEditExerciseTopicBinding

    companion object {
        /**
         * Intent extra key whose Int value selects the repository through
         * FollowedExerciseTopicRepoManager; it defaults to -1 when the extra is absent.
         */
        const val KEY_EXERCISE_TOPIC_TEMPLATE_HASH_CODE = "com.valdenix.cmstemplate.ExerciseTopic"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars, which is why setWindowInsets applies the bar sizes as
        // padding and margins by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = CmsActivityEditExerciseTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val repoHashCode = intent.getIntExtra(KEY_EXERCISE_TOPIC_TEMPLATE_HASH_CODE, -1)

        followedExerciseTopicRepo = FollowedExerciseTopicRepoManager.getRepoForView(repoHashCode)

        // initView is the first place that touches viewModel, through the drag callback, so the
        // repository lookup above must stay ahead of it.
        registerBackPressedCallback()
        initView()
        setWindowInsets()
        observerUiState()
    }

    /**
     * Created with the activity instance, so it already exists when initView attaches it and when
     * renderData submits lists.
     */
    private val editExerciseTopicAdapter = EditExerciseTopicAdapter()
    private fun initView() {
        binding.cmsRvExerciseTopic.apply {
            adapter = editExerciseTopicAdapter
            addItemDecoration(MiddleOffsetItemDecoration(8.getDp(), false))
            // Drag-and-drop reordering is handled by ExerciseTopicItemDragCallback, which is
            // handed the view model rather than the adapter.
            ItemTouchHelper(
                ExerciseTopicItemDragCallback(
                    viewModel = viewModel,
                )
            ).attachToRecyclerView(this)


            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The header state is recomputed on every scroll callback, including small
                    // scrolls that stay within one row.
                    updateStickyHeader()
                }
            })
        }

        binding.cmsTvSave.setOnClickListener {
            saveTopics(1)
        }

        binding.cmsIvClose.setOnClickListener {
            closeEdit()
        }
    }

    /**
     * Either early return leaves the header as it was, for example when no view holder is bound
     * yet for the first visible position. With a title index of 3: first visible 2 hides the
     * header; first visible 3 with a top of 5 also hides it; 3 with a top of -10, or any later
     * row, shows it if that row is a title.
     */
    private fun updateStickyHeader() {
        val layoutManager = binding.cmsRvExerciseTopic.layoutManager as? LinearLayoutManager
            ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleViewHolder =
            binding.cmsRvExerciseTopic.findViewHolderForAdapterPosition(firstVisiblePosition)
                ?: return
        val followableTitleIndex = viewModel.getFollowableTitleIndex()

        // 如果可追踪标题不可见，则看头部title不可见，否则显示
        if (firstVisiblePosition < followableTitleIndex
            || firstVisiblePosition == followableTitleIndex && firstVisibleViewHolder.itemView.top > 0
        ) {
            binding.cmsExerciseTopicStickyHeader.gone()
        } else {

            val adapter = (firstVisibleViewHolder.bindingAdapter as? EditExerciseTopicAdapter)
                ?: return
            val uiState = adapter.currentList[firstVisiblePosition]
            // A non-title row at the top leaves the header showing its last bound title.
            if (uiState !is FollowableExerciseTopicTitleUiState) return
            binding.cmsExerciseTopicStickyHeader.apply {
                bindData(uiState, true)
                visible()
            }
        }
    }


    /**
     * Runs four child coroutines in parallel inside lifecycleScope, so one collector never waits
     * on another and all of them stop when the activity is destroyed.
     */
    private fun observerUiState() {
        lifecycleScope.launch {
            launch {
                viewModel.editEditExerciseTopicState.collect {
                    when (it) {
                        EditExerciseTopicUiState.Loading -> {
                            renderLoading()
                        }

                        EditExerciseTopicUiState.NoData -> {
                            renderRetry()
                        }

                        is EditExerciseTopicUiState.HasData -> {
                            renderData(it)
                        }
                    }
                }

            }
            launch {
                viewModel.finishEvent.collect(::handleFinishEvent)
            }

            launch {
                observerLoadingDialogEvent()
            }

            launch {
                observerToastEvent()
            }
        }
    }

    /**
     * Hides the state view before showing content. submitList lets the adapter diff the new list
     * against the one shown.
     */
    private fun renderData(it: EditExerciseTopicUiState.HasData) {
        binding.cmsUiStateView.gone()
        binding.cmsGroupContent.visible()
        editExerciseTopicAdapter.submitList(it.editExerciseTopicData)
    }

    private fun renderLoading() {
        binding.cmsGroupContent.gone()
        binding.cmsUiStateView.visible()
        binding.cmsUiStateView.loading(getString(R.string.ui_v2_loading))
    }

    private fun renderRetry() {
        binding.cmsGroupContent.gone()
        binding.cmsUiStateView.visible()
        // The lambda is the retry action, which asks the view model to load every topic again.
        binding.cmsUiStateView.state(1005) {
            viewModel.getAllTopics()
        }
    }

    private suspend fun observerLoadingDialogEvent() {
        // true shows the saving dialog and false hides it, so the view model must emit false after
        // each true.
        viewModel.loadingDialogEvent.collect { show ->
            if (show) {
                LoadingDialog.show(this, "正在保存")
            } else {
                LoadingDialog.hide()
            }
        }
    }

    private suspend fun observerToastEvent() {
        viewModel.toastEvent.collect { message ->
            showToast(message, ToastManager.TOAST_TYPE.DEFAULT)
        }
    }

    /**
     * Top padding is the larger of the status bar and the display cutout. The save button's bottom
     * margin becomes the navigation bar height plus 10dp. The list then gets enough bottom padding
     * for its last rows to scroll above the button.
     */
    private fun setWindowInsets() {

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val maxOfStatusBarAndDisplayCutout = windowInsets.maxOfStatusBarAndDisplayCutout()

            binding.root.setPadding(
                binding.root.paddingLeft,
                maxOfStatusBarAndDisplayCutout,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )

            binding.cmsTvSave.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMargins(bottom = insets.bottom + 10.getDp())
                }


                // Reads bottomMargin after updateLayoutParams has set it, so the new margin is
                // included. If the params are not margin params, 0 is used.
                val fontHeight = binding.cmsTvSave.paint.fontMetrics
                    .run {
                        bottom - top + paddingTop + paddingBottom + (layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin
                            ?: 0)
                    }
                // Example: 48px nav bar, 30px for 10dp, text 40px, paddings 12+12 gives 40+24+78 =
                // 142, so padding 142px; toInt drops any fraction.
                val itemDecorationHeight = fontHeight
                binding.cmsRvExerciseTopic.updatePadding(bottom = itemDecorationHeight.toInt())

            }


            // Returned without being consumed, so child views still receive the insets.
            windowInsets
        }
    }


    private fun closeEdit() {
        viewModel.closeEdit()
    }

    private fun registerBackPressedCallback() {
        // The callback is enabled from the start, so back never finishes the activity directly;
        // the view model decides through finishEvent.
        onBackPressedDispatcher.addCallback {
            closeEdit()
        }
    }

    /**
     * true finishes at once. false asks first, offering to close immediately or to save, and
     * saving goes through saveTopics(2).
     */
    private fun handleFinishEvent(finishWithDataChanged: Boolean) {
        if (finishWithDataChanged) {
            finish()
        } else {
            AlertDialog.show(
                supportFragmentManager,
                getString(R.string.course_v2_alert),
                getString(R.string.course_v2_alert_content_for_not_save),
                getString(R.string.course_v2_close_immediately),
                {
                    finish()
                },
                getString(R.string.course_v2_save),
                {
                    saveTopics(2)
                },
                null,
                true
            )
        }
    }

    /**
     * type records where the save came from: 1 for the save button and 2 for the save choice in
     * the unsaved-changes dialog. With no repository, an empty map is sent as the common tracking
     * parameters.
     */
    private fun saveTopics(type: Int) {
        viewModel.saveTopics()
        val questionGroupId = followedExerciseTopicRepo?.trackCommonParam ?: emptyMap()
        trackSaveExerciseTopics(questionGroupId, viewModel.followedIds, type)
    }
}
