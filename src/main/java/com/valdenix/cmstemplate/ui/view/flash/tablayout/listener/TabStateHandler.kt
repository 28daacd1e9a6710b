package com.valdenix.cmstemplate.ui.view.flash.tablayout.listener

import androidx.annotation.ColorInt

/**
 * Contract for custom tab views. Selected and unselected colors are stored and applied on
 * selection changes, while setTextColor applies a color at once.
 */
interface TabStateHandler {
    /**
     * Called when the user selects this tab.
     */
    fun onUserTabSelected()

    /**
     * Called when the user unselects this tab.
     */
    fun onUserTabUnselected()

    /**
     * Sets the color of the tab's text when it is in the selected state.
     *
     * @param color the color of the tab's text when it is selected.
     */
    fun setSelectedTextColor(@ColorInt color: Int)

    /**
     * Sets the text of the tab.
     *
     * @param text the text to set.
     */
    fun setText(text: CharSequence)

    /**
     * Sets whether this view's text is bold.
     *
     * @param bold set the text to this.
     */
    fun setTextBold(bold: Boolean)

    /**
     * Sets the text color of the tab.
     *
     * @param color the color of the tab's text.
     */
    fun setTextColor(@ColorInt color: Int)

    /**
     * Sets the text size of the tab.
     *
     * @param unit  the text size's unit type.
     * @param size the size of the text.
     */
    fun setTextSize(unit: Int, size: Float)

    /**
     * Sets the color of the tab's text when it is in the unselected state.
     *
     * @param color the color of the tab's text when it is unselected.
     */
    fun setUnselectedTextColor(@ColorInt color: Int)

    /**
     * Update the tab's selected state.
     *
     * @param isSelected if we are currently selected.
     */
    fun updateTabSelectionState(isSelected: Boolean)
}
