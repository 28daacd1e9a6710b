/*
 * Shows one row per StageTabOption, each with its stage name and a nested tab list view that
 * reports single picks back here. A pick in any row leaves only the matching option selected
 * across all stages, rebinds every row and forwards the option to the listener set with
 * setListener. All rows read and write the shared stageOptions state.
 */
package com.callaria.superclass.ui.view.tab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.ui.databinding.ItemSelectStageViewBinding
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * 阶段Tab的RecyclerView
 */
class StageTabListAdapter(val context: Context) :
    RecyclerView.Adapter<StageTabListAdapter.StageTabViewHolder>() {

    //可内嵌多个StageTabOption,也自带回调，直接复用已有组件
    private var stageOptions: ArrayList<StageTabOption> = arrayListOf()
    private var listener: ((option: TabOption) -> Unit)? = null

    override fun getItemCount(): Int {
        return stageOptions.size
    }

    /**
     * The adapter copies the references into its own list, so later changes to anyList itself are
     * not seen, while the StageTabOption objects stay shared.
     */
    fun setData(anyList: List<StageTabOption>) {
        stageOptions.clear()
        stageOptions.addAll(anyList)
        notifyDataSetChanged()
    }

    fun setListener(listener: ((option: TabOption) -> Unit)) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: StageTabViewHolder, position: Int) {
        if (stageOptions.isEmpty()) {
            return
        }
        val item = stageOptions[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageTabViewHolder {
        return StageTabViewHolder(
            context,
            ItemSelectStageViewBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    inner class StageTabViewHolder(val context: Context, val binding: ItemSelectStageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(option: StageTabOption) {
            binding.tvStageName.text = option.stageName
            // A new TabConfig is built on each bind. Only a non-null single option is handled, and
            // a callback without one shows an error toast.
            binding.tabListView.initLayout(TabConfig(listener = { optionList, tabOption, isSubTabList, tabIndex ->
                if (tabOption != null) {
                    //单选
                    selectOption(tabOption)
                } else {
                    ToastManager.getInstance().showToastCenter(context, "option数据异常")
                }
            }))
            binding.tabListView.setList(option.tabOptionList)
        }

        private fun selectOption(option: TabOption) {
            for (value in stageOptions) {
                for (tabOption in value.tabOptionList) {
                    // An option counts as the picked one only when both display and optionId
                    // match, so equal pairs in different stages are all selected.
                    tabOption.isSelect =
                        tabOption.display == option.display && tabOption.optionId == option.optionId
                }
            }
            // Rebinding all rows rebuilds each nested list from the updated isSelect flags.
            notifyDataSetChanged()
            listener?.invoke(option)
        }
    }

}
