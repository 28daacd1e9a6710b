/*
 * Shows a bottom-anchored dialog that lists class cards, seeded from a DialogUiState passed in the
 * arguments and paged further through the activity-scoped ClazzListViewModel. onCreateView
 * inflates the binding, restores the state, sets up the window, wires the list and its load-more
 * footer, then submits the first items. The uiState field is shared state: each successful
 * load-more appends to its clazzItems, and its size is the offset for the next request. Tapping a
 * card item either shows a toast or routes to a URL.
 */
package com.valdenix.study2.homepage.courselist2.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist2.ClazzItemUiState
import com.valdenix.study2.homepage.courselist2.ClazzListAdapter
import com.valdenix.study2.homepage.courselist2.ClazzListViewModel
import com.valdenix.study2.homepage.courselist2.DialogUiState
import com.valdenix.study2.homepage.courselist2.log.trackClazzCardClick
import com.valdenix.ui.dialog.BaseDialogFragment
import com.valdenix.ui.util.AppWindowCompat
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.Router
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutClazzListCardListDialogBinding
import com.callaria.superclass.ui.toast.ToastManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.launch

class ClazzListCardListDialog : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so this dialog shares the view model instance with the activity
     * and its other fragments.
     */
    private val dialogViewModel: ClazzListViewModel by activityViewModels()

    /**
     * Built on first use; the adapter reports taps back through onItemClick.
     */
    private val dialogAdapter: ClazzListAdapter by lazy {
        ClazzListAdapter(::onItemClick)
    }

    /**
     * Kept as a FAILED state with defaults unless the arguments carry a DialogUiState; load-more
     * later appends to its item list.
     */
    private var uiState: DialogUiState = DialogUiState(UiStatus.FAILED)

    /**
     * Null before onCreateView and after onDestroyView; every use goes through binding?. so late
     * callbacks do nothing once the view is gone.
     */
    private var binding: LayoutClazzListCardListDialogBinding? = null

    companion object {
        const val TAG: String = "GGGGG"

        const val KEY_DIALOG_UI_STATE = "extraDialogUiState"
        fun newInstance(uiState: DialogUiState): ClazzListCardListDialog {
            val args = Bundle()
            // putSerializable requires DialogUiState to be Serializable; onCreateView reads it
            // back under the same key.
            args.putSerializable(KEY_DIALOG_UI_STATE, uiState)
            return ClazzListCardListDialog().apply {
                arguments = args
            }
        }
    }

    private fun initView() {
        binding?.apply {
            tvTitle.fakeBold()
            closeDialog.setOnClickListener {
                dismiss()
            }

            this.rvClazzCardList.apply {
                adapter = dialogAdapter
                // Removing the animator means list resubmissions after paging are applied without
                // item animations.
                itemAnimator = null
            }

            this.loadMoreLayout.apply {
                val classicsFooter = ClassicsFooter(requireContext())
                classicsFooter.setTextSizeTitle(11f)
                classicsFooter.setAccentColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_b3b9c7
                    )
                )
                setRefreshFooter(
                    classicsFooter,
                )
                // The footer starts from the seeded hasMore: when it is false, load-more is
                // switched off entirely and the listener below never fires.
                if (uiState.hasMore) {
                    this.finishLoadMore()
                    this.resetNoMoreData()
                } else {
                    this.finishLoadMoreWithNoMoreData()
                    this.setEnableLoadMore(false)
                }
                // The request offset is the number of items already held, e.g. 20 loaded items
                // asks for data after those 20; the coroutine runs in the fragment's lifecycle
                // scope and is cancelled when that scope ends.
                this.setOnLoadMoreListener { refreshlayout ->
                    lifecycle.coroutineScope.launch {
                        val state = dialogViewModel.getDialogData(
                            uiState.type,
                            isLoadMore = true,
                            uiState.clazzItems.size
                        )
                        when (state.uiStatus) {
                            // A failed page keeps load-more enabled and finishes with false, so
                            // pulling up again retries with the same offset.
                            UiStatus.FAILED -> {
                                this@apply.setEnableLoadMore(true)
                                this@apply.finishLoadMore(false)
                            }
                            UiStatus.SUCCESS -> {
                                // New items are appended to the shared list before submitting, so
                                // the adapter receives the full accumulated list.
                                uiState.clazzItems.addAll(state.clazzItems)
                                dialogAdapter.submitList(uiState.clazzItems)

                                if (state.hasMore) {
                                    this@apply.finishLoadMore()
                                    this@apply.resetNoMoreData()
                                } else {
                                    this@apply.finishLoadMoreWithNoMoreData()
                                    this@apply.setEnableLoadMore(false)
                                }

                            }
                            else -> {}
                        }

                    }
                }
            }
        }
    }

    /**
     * 点击 card
     */
    private fun onClazzCardClick(uiState: ClazzItemUiState) {
        // Card items without cardData are ignored, and no tracking is sent for them.
        val cardData = uiState.cardData ?: return

        MyLogger.d(TAG, "clazz card click")

        trackClazzCardClick(
            clazzNumber = cardData.clazzNumber,
            index = uiState.index,
            moduleTitle = uiState.moduleTitle,
            clazzPatternCode = cardData.clazzPatternCode,
        )

        // A jumpType of 1 only shows toastDesc centered; any other value tries to navigate.
        if (cardData.jumpType == 1) {
            ToastManager.getInstance().showToast(context, cardData.toastDesc, Gravity.CENTER)
        } else {
            // An empty or null jumpUrl is reported to the tracker and nothing is opened.
            if (TextUtils.isEmpty(cardData.jumpUrl)) {
                Tracker.d("jump url 为空，无法跳转").trackToBizTable()
            } else {
                // Navigation is skipped when the fragment has no context.
                context?.let { Router.navigation(it, cardData.jumpUrl, 5) }
            }
        }
    }

    private fun onItemClick(uiState: ClazzItemUiState) {
        // Only TYPE_CLAZZ_CARD items react to taps; other item types fall through silently.
        when (uiState.itemType) {
            ClazzItemUiState.TYPE_CLAZZ_CARD -> {
                onClazzCardClick(uiState)
            }
        }
    }

    /**
     * The parameter shadows the field; onCreateView passes the field itself.
     */
    private fun setData(uiState: DialogUiState) {
        binding?.apply {
            this.tvTitle.text = uiState.title
            dialogAdapter.submitList(uiState.clazzItems)
        }
    }

    private fun setupWindow() {

        // The window height is read once here and reused every time the insets listener below
        // runs.
        val currentWindowSize = AppWindowCompat.getCurrentWindowHeight(requireActivity())
        dialog?.let {
            val resultWindow = it.window
            resultWindow?.apply {
                val lp = attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM

                // On each insets pass the root gets bottom padding equal to the navigation bar
                // height, and the list container is capped at the window height minus 156dp, e.g.
                // a 2000px window at 3x density gives 2000 - 468 = 1532px; the insets are returned
                // unconsumed.
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, windowInsets ->
                    binding?.let { binding ->
                        val insets: Insets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        binding.root.setPadding(0, 0, 0, insets.bottom)

                        val constraintSet = ConstraintSet()
                        constraintSet.clone(binding.root)
                        constraintSet.constrainMaxHeight(binding.loadMoreLayout.id, currentWindowSize - 156.getDp())
                        constraintSet.applyTo(binding.root)

                    }
                    // Return CONSUMED if you don't want the window insets to keep passing
                    // down to descendant views.
                    windowInsets
                }
                // With decor fitting turned off the dialog draws under the system bars, so the
                // padding from the listener is what keeps content above the navigation bar.
                WindowCompat.setDecorFitsSystemWindows(this, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutClazzListCardListDialogBinding.inflate(inflater, container, false)
        // A missing argument or one of another type leaves the default FAILED state in place.
        arguments?.getSerializable(KEY_DIALOG_UI_STATE)?.also {
            if (it is DialogUiState) {
                uiState = it
            }
        }

        // initView reads uiState.hasMore, so it must run after the arguments are restored above.
        setupWindow()
        initView()

        setData(uiState)

        return binding?.root
    }

    override fun getTheme(): Int {
        return R.style.CourseFilterDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }
}
