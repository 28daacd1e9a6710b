/*
 * Binds an ExerciseTopicItemUiState into a list row that has a normal mode and an edit mode. In
 * edit mode the action button is shown and the side margins are set to 16dp. Outside edit mode the
 * margins from the inflated layout are put back. The click listeners are set once in init and
 * always read the most recently bound state.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.ExerciseTopicItemUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutExerciseTopicItemBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

class ExerciseTopicItemViewHolder private constructor(
    private val binding: CmsLayoutExerciseTopicItemBinding
) : EditViewHolder(binding.root) {

    /**
     * This is assigned only by a successful bind. Until then it is null, so taps on the row or the
     * action button do nothing.
     */
    private var uiState: ExerciseTopicItemUiState? = null

    /** Side margins from the inflated layout, used outside edit mode. */
    private val defaultLeftMargin =
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
    /**
     * Both margins are read once at construction, before bind changes layoutParams. This lets the
     * original values come back after an edit-mode row is recycled into a normal row.
     */
    private val defaultRightMargin =
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).rightMargin

    init {
        binding.root.setOnClickListener {
            uiState?.let {
                it.onItemClick?.invoke(it)
            }
        }
        binding.cmsActionHandler.setOnClickListener {
            uiState?.let {
                it.onActionClick?.invoke(it)
            }
        }
    }

    @DrawableRes
    private fun actionIconRes(itemUiState: ExerciseTopicItemUiState): Int {
        // There are three cases: edit and followed gives the remove icon, edit and not followed
        // gives the add icon, and any non-edit state gives the more icon.
        return if (itemUiState.isEdit) {
            if (itemUiState.isFollowed) {
                R.drawable.cms_ic_remove_exercise_topic
            } else {
                R.drawable.cms_ic_add_exercise_topic
            }
        } else {
            R.drawable.cms_ic_more
        }
    }

    override fun bind(itemUiState: EditExerciseTopicItem) {
        // Other EditExerciseTopicItem subtypes are ignored. The view and uiState keep whatever the
        // previous bind left.
        if (itemUiState !is ExerciseTopicItemUiState) {
            return
        }
        uiState = itemUiState

        with(binding) {
            cmsActionHandler.visible(itemUiState.isEdit)
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            if (itemUiState.isEdit) {
                // Only the left and right margins change. The top and bottom margins keep their
                // current values.
                params.setMargins(getDp(16), params.topMargin, getDp(16), params.bottomMargin)
            } else {
                params.setMargins(defaultLeftMargin, params.topMargin, defaultRightMargin, params.bottomMargin)
            }
            // The params are assigned back so the view requests a new layout and the margin change
            // takes effect.
            root.layoutParams = params

            cmsTvExerciseTopicItemTitle.text = itemUiState.title
            cmsTvExerciseTopicItemDesc.text = itemUiState.extraDesc

            // If subExtraDesc is empty or only whitespace, both the divider and the
            // sub-description line are hidden.
            if (itemUiState.subExtraDesc.isNotBlank()) {
                cmsSubDescDivider.visible()
                cmsTvExerciseTopicItemSubDesc.apply {
                    visible()
                    text = itemUiState.subExtraDesc
                }
            } else {
                cmsSubDescDivider.gone()
                cmsTvExerciseTopicItemSubDesc.gone()
            }

            cmsIvActionHandler.apply {
                setImageResource(
                    actionIconRes(itemUiState)
                )
                alpha = itemUiState.actionIconAlpha
            }
        }
    }

    companion object {
        /**
         * The layout is inflated with the parent but not attached to it, so its root gets the
         * MarginLayoutParams that bind casts to.
         */
        fun from(parent: ViewGroup) = ExerciseTopicItemViewHolder(
            CmsLayoutExerciseTopicItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
