/*
 * Reads the grid view's paddings, radius, colours, icon size, spacings, column counts and row
 * limit from the GTUIGridView styleable through the base reader. Every property is a getter, so
 * each access reads the attribute again instead of returning a stored value. The three column
 * counts share one tablet override: on a tablet, a non-zero gtui_single_line_column_tablet wins
 * over the column attribute for that layout mode. multiLineFixedItemSize is derived from maxRow
 * and the fixed column count.
 */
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

    override val paddingTop: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_top
    )

    override val paddingBottom: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_bottom
    )

    override val paddingLeft: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_left
    )

    override val paddingRight: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_padding_right
    )

    override val backgroundEnableColor: Int get() = getColor(
        R.styleable.GTUIGridView_gtui_background_enable_color
    )

    override val radius: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_radius
    )

    override val textEnableColor: Int get() = getColor(
        R.styleable.GTUIGridView_gtui_text_enable_color
    )

     val iconSize: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_icon_size
    )

     val verticalSpacing: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_vertical_spacing
    )

     val iconTitleSpacing: Int get() = getDimensionPixelSize(
        R.styleable.GTUIGridView_gtui_icon_title_spacing
    )

     /**
      * On a tablet whose tablet column is 6, this returns 6. If the tablet attribute is 0, or the
      * device is not a tablet, it falls through to gtui_single_line_column.
      */
     val singleLineColumn: Int get() {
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
     * All three column getters use this value, so setting the tablet attribute changes the
     * single-line, fixed and slither layouts together.
     */
    private fun getTabletColumn() = getInt(
        R.styleable.GTUIGridView_gtui_single_line_column_tablet
    )

     val itemFontStyle: Int get() = getInt(
        R.styleable.GTUIGridView_gtui_textview_style
    )

     val maxRow: Int get() = getInt(
        R.styleable.GTUIGridView_gtui_max_row
    )

     val displayCircleImage: Boolean get() = getBoolean(
         R.styleable.GTUIGridView_gtui_grid_display_circle_image)

     /**
      * Gives the capacity of the fixed multi-line grid: for example, maxRow 2 with 4 columns gives
      * 8. It goes through multiLineFixedColumn, so it follows the tablet override, and it is 0
      * when either value is 0.
      */
     val multiLineFixedItemSize: Int get() = maxRow * multiLineFixedColumn

     val multiLineFixedColumn: Int get() {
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

     val multiLineSlitherColumn: Int get() {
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
