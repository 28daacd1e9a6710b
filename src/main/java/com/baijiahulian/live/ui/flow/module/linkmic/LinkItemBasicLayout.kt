/*
 * Base tile view for one link-mic participant. It finds FlowLinkMicViewModel in the hosting
 * FragmentActivity, forwards volume updates for its own userId to updateAudioChange, and sizes its
 * container to 160 by 120 dp.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.view.StreamBasicLayout
import com.baijiahulian.live.ui.flow.utils.ext.getDp

open class LinkItemBasicLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StreamBasicLayout(context, attrs, defStyleAttr) {

    var linkViewModel: FlowLinkMicViewModel? = null

    private fun touchViewModel() {
        (context as? FragmentActivity)?.also { vContext ->
            ViewModelProviders.of(vContext).get(FlowLinkMicViewModel::class.java).also { viewModel ->
                viewModel.userVolume.observe(vContext, { volume ->
                    if (volume.userId == userId && userId.isNotBlank()) {
                        updateAudioChange(volume.volume)
                    }
                })

                linkViewModel = viewModel
            }
        }
    }

    /**
     * Returns the current user's userId, or an empty string before touchViewModel has set
     * linkViewModel or when the context is not a FragmentActivity.
     */
    override fun selfUserName(): String = linkViewModel?.currentUser?.userId ?: ""

    override fun initConfig() {
        // The view model has to be attached here so that volume observing and selfUserName work.
        touchViewModel()
        changeContainerSize(160.getDp(), 120.getDp())
    }
}
