/*
 * Inflates the card layout with cardView as parent and attachToParent set to true. Each invoke
 * therefore adds another copy of the layout to cardView.
 */
package com.valdenix.course.ui.view.bff.care

import android.content.Context
import android.view.LayoutInflater

import com.valdenix.course.databinding.ViewHomePagePostCardBinding

internal class HomePagePostCardBindingProvider(
    private val context: Context,
    private val cardView: HomePagePostBaseCardView
) : () -> ViewHomePagePostCardBinding {
    override fun invoke(): ViewHomePagePostCardBinding {
        return ViewHomePagePostCardBinding.inflate(LayoutInflater.from(context), cardView, true)
    }
}
