/*
 * Renders a list of TabOption entries as RecyclerView tab labels, styled by one shared TabConfig.
 * setData replaces the backing list and the autoSelect flag, then redraws every row.
 * onBindViewHolder first lets TabViewHolder.bind apply text, alignment, colour, weight and
 * background, then passes the same holder and option to the subclass hook onBindTab. Vertical
 * padding and badge hiding are set once, when a holder is created. The per-option styling is
 * recomputed on every bind because holders are reused for different options.
 */
package com.callaria.superclass.ui.view.tab.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

abstract class TabListBaseAdapter(val context: Context, open val tabConfig: TabConfig) :
    RecyclerView.Adapter<TabListBaseAdapter.TabViewHolder>() {

    /**
     * Replaced as a whole by setData; adapter positions index straight into it.
     */
    protected var list = arrayListOf<TabOption>()

    /**
     * Only written here, by setData; kept for subclasses to read in onBindTab.
     */
    protected var autoSelect = false

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list do not
     * show until setData is called again.
     */
    fun setData(anyList: List<TabOption>, autoSelect: Boolean) {
        list.clear()
        list.addAll(anyList)
        this.autoSelect = autoSelect
        notifyDataSetChanged()
    }

    /**
     * The base styling runs before onBindTab, so a subclass can override anything that bind sets.
     */
    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        if (list.isEmpty()) {
            return
        }
        holder.bind(list[position])
        onBindTab(holder, list[position])
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches item views
     * itself; every holder gets the adapter's tabConfig.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView: View = LayoutInflater.from(context)
            .inflate(R.layout.view_tab_list_item_layout, parent, false)
        return TabViewHolder(context, itemView, tabConfig)
    }

    /**
     * Subclass hook, called after bind for each bound position.
     */
    protected abstract fun onBindTab(holder: TabViewHolder, bean: TabOption)

    open class TabViewHolder(
        val context: Context,
        itemView: View,
        val tabConfig: TabConfig
    ) : RecyclerView.ViewHolder(itemView) {
        private var tvTabName: TextView? = itemView.findViewById<TextView>(R.id.tv_tab_name)
        var tvTargetOrder: TextView? = itemView.findViewById<TextView>(R.id.tv_target_order)
        var rlTargetOrder: RelativeLayout? = itemView.findViewById<RelativeLayout>(R.id.rl_target_order)

        // Runs once per holder. Vertical padding is 8dp when learnPlanNew and 12dp otherwise, and
        // the layout's horizontal padding is kept. Single-select mode hides the order badge and
        // removes the name's top margin.
        init {
            if (tabConfig.learnPlanNew) {
                tvTabName?.setPadding(
                    tvTabName?.paddingLeft ?: 0,
                    getDp(8),
                    tvTabName?.paddingRight ?: 0,
                    getDp(8)
                )
            } else {
                tvTabName?.setPadding(
                    tvTabName?.paddingLeft ?: 0,
                    getDp(12),
                    tvTabName?.paddingRight ?: 0,
                    getDp(12)
                )
            }
            if (tabConfig.isSingleSelect) {
                rlTargetOrder?.visibility = View.GONE
                tvTabName?.updateMargin(top = 0)
            }
        }

        fun bind(option: TabOption) {
            tvTabName?.text  = option.display
            //应用标识为 xinli 且只有一列时文字居左
            if (IAppContext.get().getAppLabel() == "xinli" && tabConfig.spanCount == 1) {
                // Only in the xinli single-column case is the horizontal padding replaced with
                // 17dp. Gravity is set on both branches because a recycled holder may still hold
                // the other value.
                tvTabName?.setPadding(
                    getDp(17),
                    tvTabName?.paddingTop ?: 0,
                    getDp(17),
                    tvTabName?.paddingBottom ?: 0
                )
                tvTabName?.gravity = Gravity.START
            } else {
                tvTabName?.gravity = Gravity.CENTER
            }
            //存在自定义的字体颜色时，使用自定义的字体颜色
            val customTextColor = when {
                option.isSelect -> tabConfig.selectedTextColor
                option.forbidClick -> tabConfig.forbidTextColor
                else -> tabConfig.normalTextColor
            }

            val defaultBgDrawableSelected =
                ContextCompat.getDrawable(context, R.drawable.view_tab_text_selsect_bg)
            val defaultBgDrawableNormal =
                ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_bg)
            var bgDrawable = ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_bg)
            // The checks run selected, then forbidden, then normal, so an option that is both
            // selected and forbidden uses the selected colour. A null config colour leaves the
            // current text colour unchanged.
            if (customTextColor != null) {
                tvTabName?.setTextColor(customTextColor)
            }

            //字体加粗处理
            if (option.isSelect) {
                // A selected tab is set to weight 500 only when selectStrokeEnable is on;
                // otherwise it keeps its previous weight. Unselected tabs are always set to 400.
                if (tabConfig.selectStrokeEnable) {
                    tvTabName?.fakeBold(500)
                }
            } else {
                tvTabName?.fakeBold(400)
            }

            //字体的背景颜色处理
            bgDrawable = when {
                // Uses the same priority as the colour. With no forbidTextBg, a forbidden tab
                // falls back to the normal background drawable.
                option.isSelect -> tabConfig.selectTextBg ?: defaultBgDrawableSelected
                option.forbidClick -> tabConfig.forbidTextBg ?: bgDrawable
                else -> tabConfig.normalTextBg ?: defaultBgDrawableNormal
            }

            //兜底先处理 全部设置此drawable
            tvTabName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            //当传入单行的样式的drawable时 处理单行模式
            if (tabConfig.singleLineDrawable != null && tabConfig.spanCount == 1) {
                // Single-select, single column: the pair's first drawable is for unselected tabs
                // and its second for selected ones, each falling back to the default drawables.
                if (tabConfig.isSingleSelect) {
                    //单选模式
                    tvTabName?.apply {
                        val drawable = if (!option.isSelect) {
                            tabConfig.singleLineDrawable?.first ?: defaultBgDrawableNormal
                        } else {
                            tabConfig.singleLineDrawable?.second ?: defaultBgDrawableSelected
                        }
                        background = drawable
                    }
                } else {
                    // Multi-select, single column: the background is removed and a left check or
                    // uncheck icon is shown with a 10dp gap. Compound drawables are cleared just
                    // before this on every bind, so no other branch keeps a stale icon.
                    val unCheckIcon: Drawable? =
                        ContextCompat.getDrawable(tvTabName!!.context, R.drawable.ic_guide_multi_uncheck)
                    val checkIcon: Drawable? =
                        ContextCompat.getDrawable(tvTabName!!.context, R.drawable.ic_guide_multi_check)
                    //多选模式
                    tvTabName?.background = null
                    tvTabName?.setCompoundDrawablesWithIntrinsicBounds(
                        if (option.isSelect) {
                            checkIcon
                        } else {
                            unCheckIcon
                        }, null, null, null
                    )
                    tvTabName?.compoundDrawablePadding = getDp(10)
                }
            } else {
                // Every other layout uses the priority-based background chosen above.
                tvTabName?.background = bgDrawable
            }
        }
    }


}
