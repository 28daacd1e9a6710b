/*
 * Shows a dialog of fixed width that lists the on-shelf videos of one material, taken from a view
 * model shared with the host activity. getDisplayView builds the list and stores its adapter.
 * onViewCreated then collects the view model's feed state while the view is started, filters it,
 * and scrolls to the video that is playing. Taps go straight to the caller's listener. show builds
 * the dialog and adds it at once.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.valdenix.cmstemplate.data.VideoFeedsUiState
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.valdenix.cmstemplate.databinding.CmsMaterialVideoCategoryBinding
import com.valdenix.cmstemplate.ui.adapter.VideoCategoryAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.CMSCommonDecoration
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModel
import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModelFactory
import com.callaria.superclass.base.VideoMenuDialog
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.videoplayer.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MaterialVideoCategoryDialog(
    val materialId: String,
    val cmsCategoryIds: List<Int>,
    private val itemClickListener: (VideoFileItemUiState) -> Unit,
) : VideoMenuDialog() {

    override val dialogWith: Int = getDp(345)

    override val dialogBgColor: Int = R.color.video_black_85

    private lateinit var binding: CmsMaterialVideoCategoryBinding

    /**
     * Scoped to the activity, so the dialog reuses an instance that is already there. The factory
     * with materialId and cmsCategoryIds runs only when none exists.
     */
    private val viewModel by viewModels<VideoMaterialViewModel>({ requireActivity() }) {
        VideoMaterialViewModelFactory(
            materialId,
            cmsCategoryIds
        )
    }

    private lateinit var adapter: VideoCategoryAdapter

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): LinearLayout {
        binding = CmsMaterialVideoCategoryBinding.inflate(inflater)

        binding.recyclerView.apply {
            hasFixedSize()
            itemAnimator = null
            addItemDecoration(CMSCommonDecoration(horizontalOffset = getDp(12)))

            // The same adapter is set on the RecyclerView and kept in the dialog's field, because
            // onViewCreated submits lists through that field.
            this@MaterialVideoCategoryDialog.adapter = VideoCategoryAdapter { itemClickListener.invoke(it) }.also {
                this.adapter = it
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest abandons work on an older state when a newer one arrives. States
                // other than Success leave the list as it was.
                viewModel.videoFeedsState.collectLatest {
                    if (it is VideoFeedsUiState.Success) {
                        val data = mutableListOf<VideoFileItemUiState>()
                        var scrollToPosition = 0
                        it.videos.forEach { video ->
                            if (video.videoStatus == MaterialStatusType.ON_SHELF) {
                                if (video.videoIsPlaying) {
                                    // data.size before the add is the index this video takes in
                                    // the filtered list. For example, on-shelf, off-shelf, then a
                                    // playing on-shelf video gives 1. If several are playing, the
                                    // last one wins, and if none is, the scroll stays at 0.
                                    scrollToPosition = data.size
                                }
                                data.add(video)
                            }
                        }
                        adapter.submitList(data)
                        binding.recyclerView.scrollToPosition(scrollToPosition)
                    }
                }
            }
        }
    }

    companion object {
        fun show(
            fm: FragmentManager,
            materialId: String,
            cmsCategoryIds: List<Int>,
            itemClickListener: (VideoFileItemUiState) -> Unit
        ) {
            // showNow runs the transaction right away, so the dialog is added before show returns.
            MaterialVideoCategoryDialog(
                materialId = materialId,
                cmsCategoryIds = cmsCategoryIds,
                itemClickListener = itemClickListener
            ).showNow(
                fm,
                "MaterialCategoryDialog"
            )
        }

    }
}
