/*
 * A vertical container holding two RecyclerViews from an inflated layout, one for counselor tags
 * and one for counselor cards. Each list has its own adapter, built with a private click handler
 * that forwards the clicked item to the matching public callback. When that callback is null, the
 * click is dropped. Callers push data through submitCounselors and submitTags. Only
 * submitCounselors also makes the card list visible.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.valdenix.ui.adapter.CounselorCardAdapter
import com.valdenix.ui.adapter.CounselorTagAdapter
import com.valdenix.ui.data.CounselorCardUiState
import com.valdenix.ui.data.CounselorTagUiState
import com.valdenix.ui.itemdecoration.MiddleOffsetItemDecoration
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.databinding.UiLayoutCounselorListBinding

class CounselorListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {

    var onCounselorClickCallback: ((CounselorCardUiState) -> Unit)? = null

    var onTagClickCallback: ((CounselorTagUiState) -> Unit)? = null

    /**
     * The two-argument inflate adds the layout's views directly to this container.
     */
    private val binding = UiLayoutCounselorListBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Method references send adapter clicks to the private forwarders below.
     */
    private val tagAdapter = CounselorTagAdapter(::onCounselorTagClick)

    private val cardAdapter = CounselorCardAdapter(::onCounselorCardClick)

    private fun onCounselorCardClick(cardUiState: CounselorCardUiState) {
        onCounselorClickCallback?.invoke(cardUiState)
    }

    private fun onCounselorTagClick(tagUiState: CounselorTagUiState) {
        onTagClickCallback?.invoke(tagUiState)
    }

    init {
        orientation = VERTICAL
        // Children may draw beyond this view's bounds and padding.
        clipChildren = false
        clipToPadding = false

        binding.uiRvCounselorTag.let {
            it.adapter = tagAdapter

            // Adds spacing between tags using a 12 dp value; the card list below uses 10 dp.
            it.addItemDecoration(
                MiddleOffsetItemDecoration(
                    12.getDp()
                )
            )
            // With no item animator, list updates appear without change animations.
            it.itemAnimator = null
        }

        binding.uiRvCounselorCard.let {
            it.adapter = cardAdapter

            it.addItemDecoration(
                MiddleOffsetItemDecoration(
                    10.getDp()
                )
            )
            it.itemAnimator = null
        }
    }

    fun submitCounselors(counselors: List<CounselorCardUiState>) {
        cardAdapter.submitList(counselors)
        // The card list is shown whenever counselors are submitted, even when the list is empty.
        binding.uiRvCounselorCard.visible()
    }

    fun submitTags(tags: List<CounselorTagUiState>) {
        tagAdapter.submitList(tags)
    }
}
