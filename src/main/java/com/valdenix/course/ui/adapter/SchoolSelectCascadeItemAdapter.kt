/*
 * Shows school cascade items in one of two row layouts, one of which has a letter index column,
 * and keeps each item's isSelected flag in step with taps and with id lists passed in from
 * outside. Each row's click listener in BaseViewHolder ignores taps within 600 ms of the last one,
 * asks the adapter to update the selection for that position, and then reports the position and
 * item to the click callback. updateSelection follows the select type and unselect flag set
 * earlier, and every selection change redraws the whole list.
 */
package com.valdenix.course.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.data.SchoolSelectCascadeItemUiState
import com.valdenix.course.databinding.ViewSchoolSelectCascadeAcronymItemBinding
import com.valdenix.course.databinding.ViewSchoolSelectCascadeNormalItemBinding
import com.valdenix.course.logic.SchoolSelectInfoManager
import com.callaria.superclass.ktx.R

class SchoolSelectCascadeItemAdapter(
    private val itemClickCallback: (Int, SchoolSelectCascadeItemUiState) -> Unit,
) : RecyclerView.Adapter<SchoolSelectCascadeItemAdapter.BaseViewHolder>() {
    /**
     * Chooses the branch in updateSelection; it starts as single select until setSelectType
     * changes it.
     */
    private var selectType: SelectType = SelectType.SINGLE
    /**
     * Used only in multi select, where it lets a tap on a selected row clear it.
     */
    private var unselectEnable: Boolean = false
    private val items = mutableListOf<SchoolSelectCascadeItemUiState>()

    /**
     * The list holds the caller's item objects themselves, so later isSelected writes change the
     * caller's ui states too.
     */
    fun setData(list: List<SchoolSelectCascadeItemUiState>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Selects every item whose id matches, so duplicate ids are all selected; an id that matches
     * nothing clears all selections.
     */
    fun selectItem(id: String) {
        items.forEach {
            it.isSelected = it.id == id
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole selection: items whose id is in the list are selected and all others are
     * cleared.
     */
    fun selectItems(list: List<String>) {
        items.forEach {
            it.isSelected = list.contains(it.id)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout comes from needIndex, so items that need an index get the layout with the letter
     * column.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!items[position].needIndex) { //不带字母索引
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_ACRONYM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACRONYM -> {
                val binding = ViewSchoolSelectCascadeAcronymItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                WithAcronymViewHolder(binding, itemClickCallback)
            }
            VIEW_TYPE_NORMAL -> {
                val binding =
                    ViewSchoolSelectCascadeNormalItemBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                NormalViewHolder(binding, itemClickCallback)
            }
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }

        }

    }

    /**
     * Has the same effect as selectItems.
     */
    fun refreshListSelectedItem(selectedItemIdList: List<String>) {
        items.forEach {
            it.isSelected = selectedItemIdList.contains(it.id)
        }
        notifyDataSetChanged()
    }

    fun setSelectType(selectType: SelectType) {
        this.selectType = selectType
    }

    fun setUnselectEnable(unselectEnable: Boolean){
        this.unselectEnable = unselectEnable
    }

    /**
     * Returns the first row whose letter is shown and matches, or -1 when no row matches, for
     * example when the letter exists only on rows with displayIndex false.
     */
    fun obtainIndexPosition(index: String): Int {
        items.forEachIndexed { i, uiState ->
            if (uiState.displayIndex && uiState.index == index) {
                return i
            }
        }
        return -1
    }

    fun updateSelection(position: Int) {
        when (selectType) {
            // Marks only the tapped row as selected; a position outside the list clears every row.
            SelectType.SINGLE -> {
                items.forEachIndexed { index, school ->
                    school.isSelected = index == position
                }
                notifyDataSetChanged()
            }
            SelectType.MULTI -> {
                // The position comes from the last bind, so this check skips a tap on a row that
                // is no longer in the list.
                if (position < items.size) {
                    val item = items[position]
                    // With unselectEnable false, tapping a selected row runs the else branch and
                    // leaves it selected.
                    if (unselectEnable && item.isSelected){
                        item.isSelected = false
                    } else {
                        // Adds the row only while the shared target cache holds at most 3 entries,
                        // so with 4 entries a tap on an unselected row does nothing.
                        if (SchoolSelectInfoManager.targetSchoolSelectedCache.size <= 3) {
                            item.isSelected = true
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    class WithAcronymViewHolder(
        private val binding: ViewSchoolSelectCascadeAcronymItemBinding,
        changeAddress: (Int, SchoolSelectCascadeItemUiState) -> Unit,
    ) : BaseViewHolder(binding.root, changeAddress) {
        override fun bind(uiState: SchoolSelectCascadeItemUiState, position: Int) {
            super.bind(uiState, position)
            binding.tvName.text = uiState.name
            // INVISIBLE keeps the letter's space, so rows without a shown letter keep the same
            // layout as rows with one.
            binding.tvLetter.visibility = if (uiState.displayIndex) View.VISIBLE else View.INVISIBLE
            binding.tvLetter.text = uiState.index
            binding.ivSelected.visibility = if (uiState.isSelected) View.VISIBLE else View.GONE
        }
    }

    class NormalViewHolder(
        private val binding: ViewSchoolSelectCascadeNormalItemBinding,
        changeAddress: (Int, SchoolSelectCascadeItemUiState) -> Unit,
    ) : BaseViewHolder(
        binding.root,
        changeAddress
    ) {
        override fun bind(uiState: SchoolSelectCascadeItemUiState, position: Int) {
            super.bind(uiState, position)
            binding.tvName.text = uiState.name
            binding.ivSelected.visibility = if (uiState.isSelected) View.VISIBLE else View.GONE
        }
    }

    abstract class BaseViewHolder(
        itemView: View,
        private val itemClickCallback: (Int, SchoolSelectCascadeItemUiState) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind and read by the click listener; before the first bind it is null and the
         * callback is skipped.
         */
        private var uiState: SchoolSelectCascadeItemUiState? = null
        private var position: Int = 0

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The tag holds the time of the last handled click; when no tag exists it
                    // counts as 0, so the first tap always passes.
                    val lastClickTime = (view!!.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        // The adapter is found through the row's parent, so a row that is not
                        // attached to a RecyclerView skips the selection update.
                        val recyclerView = itemView.parent as? RecyclerView
                        recyclerView?.adapter?.let {
                            (it as? SchoolSelectCascadeItemAdapter)?.updateSelection(position)
                        }
                        // Runs after updateSelection, so the callback sees the item's updated
                        // isSelected.
                        uiState?.let { itemClickCallback(position, it) }
                        // The time is stored only for handled taps, so ignored taps do not extend
                        // the 600 ms window.
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }

        open fun bind(uiState: SchoolSelectCascadeItemUiState, position: Int) {
            this.uiState = uiState
            this.position = position
        }
    }

    enum class SelectType(val value: Int) {
        SINGLE(1), //单选
        MULTI(2); //多选
    }

    companion object {
        /**
         * Keys returned by getItemViewType and matched in onCreateViewHolder; any other value
         * throws.
         */
        private const val VIEW_TYPE_ACRONYM = 0
        private const val VIEW_TYPE_NORMAL = 1
    }

}
