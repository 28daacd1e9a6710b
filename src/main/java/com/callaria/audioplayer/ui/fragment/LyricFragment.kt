/*
 * Shows the lyric lines of the playing audio in a list, driven by the playing state of the view
 * model shared with the activity. Each state emission either shows the no-content text and hides
 * the lyric group, or submits the lines to a list adapter and, once the diff is applied,
 * smooth-scrolls back to the first line. The adapter builds centred text views in code, with text
 * size and side margins chosen once by whether the device is a tablet. Lines are matched only by
 * string equality.
 */
package com.callaria.audioplayer.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callaria.audioplayer.R
import com.callaria.audioplayer.databinding.FragmentAudioLyricBinding
import com.callaria.audioplayer.repository.EmptyMusicDataRepository
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.utils.DisplayUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class LyricFragment : BaseFragment(R.layout.fragment_audio_lyric) {
    private val binding by fragmentViewBinding(FragmentAudioLyricBinding::bind)

    /**
     * The factory with an empty repository and an empty list is used only if the activity has not
     * already created this view model.
     */
    private val audioViewModel: AudioPlayerViewModel by activityViewModels {
        AudioPlayerViewModelFactory(
            EmptyMusicDataRepository(),
            emptyList()
        )
    }

    /**
     * Lazy so the context is read on first use in onViewCreated, when the fragment is attached;
     * the tablet check is fixed for the adapter's lifetime.
     */
    private val mAdapter: AudioLyricListAdapter by lazy {
        AudioLyricListAdapter(DisplayUtils.isTablet(context))
    }

    private fun scroll2Top() {
        // Returns without scrolling if the fragment is detached.
        val context = context ?: return
        val smoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START puts item 0 at the top of the list, not just anywhere in view.
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = 0
        // A null binding or layout manager skips the scroll.
        binding?.recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.adapter = mAdapter
        // Collecting in the view lifecycle scope stops when the view is destroyed, so the binding
        // is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            audioViewModel.playingAudioState.collectLatest { state ->
                binding?.apply {
                    if (state.lyricList.isEmpty()) {
                        tvNoContent.visible()
                        gpLyric.gone()
                    } else {
                        tvNoContent.gone()
                        gpLyric.visible()
                        // The callback runs after the diff is committed, so the scroll targets the
                        // new items; it runs on every non-empty emission, even when the lines are
                        // unchanged.
                        mAdapter.submitList(state.lyricList) {
                            scroll2Top()
                        }
                    }
                }
            }
        }
    }

    class AudioLyricListAdapter constructor(isTable: Boolean = false) :
        ListAdapter<String, AudioLyricListAdapter.AudioLyricVH>(LyricDiff()) {
        /**
         * Lines get 12 dp above and below. The lazies below use no locking, since only
         * onCreateViewHolder reads them.
         */
        private val itemVerticalMargin = getDp(12)
        private val lyricHMargin by lazy(LazyThreadSafetyMode.NONE) {
            // Tablets get no side margin; phones get 32 dp on each side.
            if (isTable) {
                0
            } else {
                getDp(32)
            }
        }
        /**
         * Tablets use 20 sp text and phones use 16 sp.
         */
        private val lyricTextSize by lazy(LazyThreadSafetyMode.NONE) { if (isTable) 20f else 16f }

        override fun onBindViewHolder(holder: AudioLyricVH, position: Int) {
            holder.view.text = getItem(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioLyricVH {
            return AudioLyricVH(
                AppCompatTextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = lyricHMargin
                            marginEnd = lyricHMargin
                            topMargin = itemVerticalMargin
                            bottomMargin = itemVerticalMargin
                        }
                    textSize = lyricTextSize
                    setTextColor(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.color_525461
                        )
                    )
                }
            )
        }

        inner class AudioLyricVH(val view: TextView) :
            RecyclerView.ViewHolder(view)

        /**
         * Identity and content are the same test, so an edited line counts as a removal and an
         * insertion rather than a change.
         */
        class LyricDiff : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
