/*
 * Adapts a flash lesson view into a RecyclerView holder: bind hands the state to the view, then
 * copies the holder's adapter position onto it.
 */
package com.valdenix.study2.ui.view.flash

import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.FlashLessonBaseUIState

class BaseFlashLessonViewHolder(
    private val templateView: FlashLessonBaseView<in FlashLessonBaseUIState>
) : RecyclerView.ViewHolder(templateView) {
    fun bind(templateData: FlashLessonBaseUIState) {
        templateView.bind(templateData)
        templateView.bindingAdapterPosition = bindingAdapterPosition
    }
}
