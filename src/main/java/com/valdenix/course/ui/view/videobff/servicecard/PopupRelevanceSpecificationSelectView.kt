/*
 * A flow layout of selectable specification chips for one row of a multi-row picker. Rows share
 * state through SpecificationSelectManager.selectedMap, which maps a row index to the SKU numbers
 * selected there. setData must be called first: it stores the row and values and rebuilds the
 * chips. Clicking a chip publishes its SKU list, or an empty list when it is deselected, into the
 * shared map. The click then notifies subscribers, restyles the chips so that at most one is
 * selected, and fires the item click callback. Each instance subscribes in init. On notification
 * it re-enables its unselected chips and then disables those that cannot combine with other rows'
 * selections.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.valdenix.course.R
import com.valdenix.course.data.NormValueModel
import com.valdenix.course.ui.view.CourseSpecificationItemView
import com.valdenix.course.util.SpecificationSelectManager
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ui.widget.MarginFlowLayout

class PopupRelevanceSpecificationSelectView : MarginFlowLayout {
    /**
     * Key of this row in selectedMap. It stays -1 until setData.
     */
    private var rowIndex: Int = -1

    private var normValues = listOf<NormValueModel>()

    private val itemViews = mutableListOf<CourseSpecificationItemView>()
    /**
     * Index into itemViews of the selected chip, or -1 when none is selected.
     */
    private var selectedIndex = -1

    private var itemClickCallback: (() -> Unit)? = null


    constructor(context: Context) : super(context)

    private fun createItemView(text: String): CourseSpecificationItemView {
        return CourseSpecificationItemView(context).apply {
            val mLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(text)
            setStyle(GTUITextviewStyleEnum.Body2)
            setTextColor(context.getCompatColor(R.color.gtui_color_font_gy_2))
            setBackground(AppCompatResources.getDrawable(context, R.drawable.course_specification_unselected_item_bg))
            setPadding(16.getDp(), 6.getDp(), 16.getDp(), 7.getDp())
            mLayoutParams.setMargins(0, 0, 12.getDp(), 12.getDp())
            layoutParams = mLayoutParams
        }
    }

    /**
     * isSelect is read before updateSelection flips it, so a selected chip clears its row's entry
     * and an unselected one publishes its skuList. A chip with a null skuList leaves the map as it
     * is but is still toggled and still triggers a notification.
     */
    private fun selectItem(itemView: CourseSpecificationItemView) {
        itemView.skuList?.also {
            SpecificationSelectManager.selectedMap[rowIndex] = if (itemView.isSelect) {
                listOf()
            } else {
                it
            }
        }
        SpecificationSelectManager.notifySubscriber()
        updateSelection(itemView)

        itemClickCallback?.invoke()
    }

    /**
     * Drops all chips and the selection. Each new chip carries its value's skuNormNumbers as
     * skuList, which the selection and filtering logic reads.
     */
    private fun rebuildItems() {
        removeAllViews()
        this.itemViews.clear()
        selectedIndex = -1

        for (item in normValues) {
            val itemView = createItemView(item.normValueName)
            itemView.skuList = item.skuNormNumbers

            itemView.setOnClickListener {
                selectItem(itemView)
            }

            addView(itemView)
            itemViews.add(itemView)
        }

        // Only the first default value is preselected
        val defaultIndex = normValues.indexOfFirst { it.defaultNorm }
        // The default goes through selectItem just like a click, so it writes to the shared map,
        // notifies the other rows and fires any callback already set.
        if (defaultIndex != -1) {
            selectItem(itemViews[defaultIndex])
            selectedIndex = defaultIndex
        }

    }

    /**
     * The style is chosen from the current flag, and the flag is flipped afterwards.
     */
    private fun toggleSelectStatus(itemView: CourseSpecificationItemView) {
        if (itemView.isSelect) {
            setUnslectedStatus(itemView)
        } else {
            setSelectedStatus(itemView)
        }
        itemView.isSelect = !itemView.isSelect
    }

    /**
     * Starting with selectedIndex 1, clicking chip 3 selects it, unstyles chip 1 and sets
     * selectedIndex to 3. Clicking chip 3 again unselects it and sets selectedIndex back to -1.
     */
    private fun updateSelection(itemView: CourseSpecificationItemView) {
        toggleSelectStatus(itemView)

        if (selectedIndex != -1 && selectedIndex != itemViews.indexOf(itemView)) {
            toggleSelectStatus(itemViews[selectedIndex])
        }


        if (selectedIndex == itemViews.indexOf(itemView)) {
            selectedIndex = -1
        } else {
            selectedIndex = itemViews.indexOf(itemView)
        }
    }

    private fun setItemSelectable(itemView: CourseSpecificationItemView){
        itemView.setTextColor(context.getCompatColor(R.color.gtui_color_font_gy_2))
        itemView.setOnClickListener{
            selectItem(itemView)
        }
    }

    /**
     * The no-op listener keeps a greyed chip from being picked until setItemSelectable restores
     * selectItem.
     */
    private fun setItemUnselectable(itemView: CourseSpecificationItemView) {
        itemView.setTextColor(context.getCompatColor(R.color.gtui_color_font_gy_4))
        itemView.setOnClickListener{

        }
    }

    private fun setSelectedStatus(itemView: CourseSpecificationItemView) {
        itemView.setStyle(GTUITextviewStyleEnum.Title4)
        itemView.setTextColor(itemView.context.getCompatColor(R.color.gtui_color_brand_500))
        itemView.setBackground(AppCompatResources.getDrawable(itemView.context, R.drawable.course_specification_selected_item_bg))
    }

    private fun setUnslectedStatus(itemView: CourseSpecificationItemView) {
        itemView.setStyle(GTUITextviewStyleEnum.Body2)
        itemView.setTextColor(itemView.context.getCompatColor(R.color.gtui_color_font_gy_2))
        itemView.setBackground(AppCompatResources.getDrawable(itemView.context, R.drawable.course_specification_unselected_item_bg))
    }

    /**
     * Combines the selections of every row except this one. The first entry is taken as is. Two
     * non-empty lists are intersected, while an empty list is merged by union, which leaves the
     * other list unchanged. For example, {0:[a,b], 1:[b,c]} gives [b], and {0:[a,b], 1:[]} gives
     * [a,b]. With no other rows the result is empty.
     */
    fun getIntersectSkuNormNumber(): List<String> {
        var skuNormNumbers: List<String>? = null
        SpecificationSelectManager.selectedMap.entries.forEach {
            val rowIndex = it.key
            val rowSkuNormNumbers = it.value

            if (rowIndex == this.rowIndex) {
                return@forEach
            }

            if (skuNormNumbers == null) {
                skuNormNumbers = rowSkuNormNumbers
            } else {
                skuNormNumbers = if (skuNormNumbers!!.isNotEmpty() && rowSkuNormNumbers.isNotEmpty()) {
                    skuNormNumbers!!.intersect(rowSkuNormNumbers.toSet()).toList()
                } else {
                    skuNormNumbers!!.union(rowSkuNormNumbers).toList()
                }
            }
        }

        return skuNormNumbers ?: listOf()
    }

    fun setData(rowIndex: Int, normValues: List<NormValueModel>) {
        this.rowIndex = rowIndex
        this.normValues = normValues
        rebuildItems()
    }

    fun setItemClickCallback(listener: () -> Unit) {
        itemClickCallback = listener
    }

    /**
     * Runs on every notification, including those raised by this view's own clicks.
     */
    init {
        SpecificationSelectManager.addSubscriber(object : SpecificationSelectManager.Subscriber {
            override fun execute() {
                val selectedMap = SpecificationSelectManager.selectedMap
                // An empty shared map leaves every chip's state unchanged.
                if (selectedMap.isEmpty()) {
                    return
                }

                // Unselected chips are reset to selectable first, so a chip disabled by an earlier
                // selection can come back.
                itemViews.filter { !it.isSelect }.forEach { itemView ->
                    setItemSelectable(itemView)

                }

                // For example, if the other rows hold [a,b] and [b,c], the candidates are {b}, and
                // a chip whose SKUs are only [a] is disabled by skipOtherRow.
                val otherRowSpecCandidates = getIntersectSkuNormNumber().toSet()

                selectedMap.entries.forEach {
                    val rowIndex = it.key
                    val rowSkuNormNumbers = it.value

                    // Rows with no selection and this view's own row never disable chips.
                    if (rowSkuNormNumbers.isEmpty() || rowIndex == this@PopupRelevanceSpecificationSelectView.rowIndex) {
                        return@forEach
                    }

                    itemViews.filter { !it.isSelect }.forEach { itemView ->
                        val skipCurRow = itemView.skuList?.intersect(rowSkuNormNumbers.toSet())?.isEmpty() ?: false
                        val skipOtherRow = itemView.skuList?.intersect(otherRowSpecCandidates)?.isEmpty() ?: false
                        if (skipCurRow || skipOtherRow) {
                            setItemUnselectable(itemView)
                        }
                    }
                }
            }
        })
    }
}
