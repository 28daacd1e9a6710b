/*
 * Navigation header that shows a title, or, when the title is empty, a tab row built from the
 * host's category list. The host is looked up on each use by scanning the activity's fragments for
 * one that implements NaviModuleInterface, and every click and tab change is forwarded there.
 * Nothing is forwarded if no such fragment exists. bind keeps a copy of the list it last built
 * tabs from, so binding an equal list only reselects the default tab instead of rebuilding the
 * row. The three buttons share a 600 ms guard against repeated taps.
 */
package com.valdenix.study2.newhomepage.view.navi

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ktx.R
import com.callaria.superclass.study.databinding.LayoutNaviWidgetBinding
import com.valdenix.study2.newhomepage.bean.NaviModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewProxy
import kotlin.math.max

class NaviModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StudyCenterModuleViewProxy {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view.
     */
    private val binding = LayoutNaviWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Categories the current tabs were built from. It is compared with each new list and cleared
     * whenever the tabs are hidden, so the next non-empty list always rebuilds.
     */
    private val tabList: MutableList<StudyCenterPageCategoryData> = mutableListOf()

    init {
        // tvRemindSummary字体加粗
        binding.tvRemindSummary.fakeBold(500)
        // 以下点击均做 600ms 防连点处理，上次点击时间记录在 view 的 tag 中
        binding.courseMore.setOnClickListener {
            // With no tag yet the last time is 0L. A tap at 10000 ms followed by one at 10400 ms
            // gives 400, which is not over 600, so the second is ignored; the time is stored only
            // when the action runs.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                moduleInterface?.showMenuDialog(binding.courseMore)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.courseCalendar.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                moduleInterface?.tryOpenCourseCalendar()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.courseWrongBook.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                moduleInterface?.tryOpenWrongBook()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun bind(moduleInfo: StudyCenterBaseModuleInfo) {
        // Module infos of any other type leave the view unchanged.
        if (moduleInfo !is NaviModuleInfo) return
        binding.tvRemindSummary.text = moduleInfo.moduleConfig.title
        val newTabList = moduleInterface?.getCategoryList()
        if (moduleInfo.moduleConfig.title.isNullOrEmpty() && !newTabList.isNullOrEmpty()) {
            MyLogger.d("GGGGGG", "newTabList = $newTabList, tabList = $tabList, isEquals = ${tabList == newTabList}")
            // List equality compares element by element, so an equal list skips rebuilding and
            // only restores the selection.
            if (tabList == newTabList) {
                val tabSelectIndex: Int = tabList.indexOfFirst { it.isDefault }
                // indexOfFirst returns -1 when no category is default, which max turns into the
                // first tab.
                val selectIndex = max(tabSelectIndex, 0)
                binding.tabLayoutBigWithNav.getMTabLayout().getTabAt(selectIndex)?.select()
            } else {
                tabList.clear()
                tabList.addAll(newTabList)
                val tabSelectIndex: Int = tabList.indexOfFirst { it.isDefault }
                val selectIndex = max(tabSelectIndex, 0)
                binding.tabLayoutBigWithNav.visible()
                binding.ivCategoryRight.visible()
                val tabs: List<String> = tabList.map { it.categoryName }
                binding.tabLayoutBigWithNav.initTabs(tabs, selectIndex, {
                    // The default is re-read from tabList at tap time. Example: if the default is
                    // 2, tapping 2 returns early. Tapping 0 sends category 0 to the host and
                    // leaves only index 0 flagged as default.
                    val tabSelectIndex: Int = tabList.indexOfFirst { it.isDefault }
                    val tabSelectIndex2 = max(tabSelectIndex, 0)
                    MyLogger.d("GGGGGG", "tabSelectIndex = $tabSelectIndex2, it = $it")
                    if (it == tabSelectIndex2) return@initTabs
                    moduleInterface?.run {
                        // Uses the list captured when the tabs were built. An index past its end
                        // returns before any flags change.
                        val data = newTabList.getOrNull(it) ?: return@initTabs
                        setCategorySelected(data)
                    }
                    // Runs even when no host is found, so the flags still follow the tap.
                    tabList.forEachIndexed { index, studyCenterPageCategoryData ->
                        studyCenterPageCategoryData.isDefault = index == it
                    }
                })
                MyLogger.d("GGGGGG", "selectIndex: $selectIndex")
            }
        } else {
            binding.tabLayoutBigWithNav.gone()
            binding.ivCategoryRight.gone()
            tabList.clear()
        }
    }

    /**
     * Evaluated on every access and never cached. Returns null unless the context is a
     * FragmentActivity whose fragment manager holds a fragment implementing the interface.
     */
    private val moduleInterface: NaviModuleInterface?
        get() {
            val context = binding.root.context
            if (context is FragmentActivity) {
                val fragments = context.supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is NaviModuleInterface) {
                        return fragment
                    }
                }
            }
            return null
        }

}
