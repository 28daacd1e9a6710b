/*
 * Restyles the home fragment's root background and search bar container on each Boolean emission,
 * choosing the colors from TutuSubjectTabABTestManger.newHome() rather than from the emitted
 * value.
 */
package com.valdenix.course.ui.fragment

import android.graphics.Color
import com.valdenix.course.R
import com.valdenix.subject.util.TutuSubjectTabABTestManger
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeCollector(
    private val fragment: NewHomeFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateTheme(value)
    }

    private fun updateTheme(value: Boolean) {
        // When newHome() returns true, the root uses R.color.white with one search container
        // color; otherwise it uses colorMainBackground with the other.
        if (TutuSubjectTabABTestManger.newHome()) {
            fragment.binding.root.setBackgroundResource(R.color.white)
            val colorInt = Color.parseColor("#F7F8FE")
            fragment.binding.labelSearchBar.setSearchContainerBg(colorInt)
        } else {
            fragment.binding.root.setBackgroundResource(R.color.colorMainBackground)
            val colorInt = Color.parseColor("#FFFFFF")
            fragment.binding.labelSearchBar.setSearchContainerBg(colorInt)
        }
    }
}
