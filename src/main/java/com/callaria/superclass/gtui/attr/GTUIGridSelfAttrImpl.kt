package com.callaria.superclass.gtui.attr

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.utils.DisplayUtils

class GTUIGridSelfAttrImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
): AbstractGTUIComponentSelfDefineAttrs(context, attrs, defStyleAttr) {

    override val styleable: IntArray = R.styleable.GTUIGridView

    override fun getPaddingTop(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_top
    )

    override fun getPaddingBottom(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_bottom
    )

    override fun getPaddingLeft(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_left
    )

    override fun getPaddingRight(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_right
    )

    override fun getBackgroundEnableColor(): Int = getColor(
        R.styleable.GTUIGridView_gtui_background_enable_color
    )

    override fun getRadius(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_radius
    )

    override fun getTextEnableColor(): Int = getColor(
        R.styleable.GTUIGridView_gtui_text_enable_color
    )

     fun getIconSize(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_icon_size
    )

     fun getVerticalSpacing(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_vertical_spacing
    )

     fun getIconTitleSpacing(): Int = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_icon_title_spacing
    )

     /**
      * On a tablet, a nonzero tablet column count overrides the single-line column count. A zero
      * tablet value counts as unset and falls through to the phone attribute.
      */
     fun getSingleLineColumn(): Int {
        if (DisplayUtils.isTablet(context)) {
            val tabletColumn = getTabletColumn()
            if (tabletColumn != 0) {
                return tabletColumn
            }
        }
        return getInt(
            R.styleable.GTUIGridView_gtui_single_line_column
        )
    }

    /**
     * One tablet value is shared by all three column getters, so setting it changes every layout
     * mode on tablets.
     */
    private fun getTabletColumn() = getInt(
        R.styleable.GTUIGridView_gtui_single_line_column_tablet
    )

     fun getItemFontStyle(): Int = getInt(
        R.styleable.GTUIGridView_gtui_textview_style
    )

     fun getMaxRow(): Int = getInt(
        R.styleable.GTUIGridView_gtui_max_row
    )

     fun getDisplayCircleImage(): Boolean = getBoolean(
         R.styleable.GTUIGridView_gtui_grid_display_circle_image)

     /**
      * Follows whichever column count applies to the device, so a tablet column override also
      * changes the item total. For example, 2 max rows × 4 columns gives 8 items.
      */
     fun getMultiLineFixedItemSize(): Int = getMaxRow() * getMultiLineFixedColumn()

     /**
      * Uses the same tablet override as the single-line layout: a nonzero tablet column count
      * replaces the fixed-grid column count.
      */
     fun getMultiLineFixedColumn(): Int {
        if (DisplayUtils.isTablet(context)) {
            val tabletColumn = getTabletColumn()
            if (tabletColumn != 0) {
                return tabletColumn
            }
        }
        return getInt(
            R.styleable.GTUIGridView_gtui_multi_line_fixed_column
        )
    }

     /**
      * Same tablet rule again: a nonzero tablet column count takes precedence, and zero falls back
      * to the slither column attribute.
      */
     fun getMultiLineSlitherColumn(): Int {
        if (DisplayUtils.isTablet(context)) {
            val tabletColumn = getTabletColumn()
            if (tabletColumn != 0) {
                return tabletColumn
            }
        }
        return getInt(
            R.styleable.GTUIGridView_gtui_multi_line_slither_column
        )
    }
}
