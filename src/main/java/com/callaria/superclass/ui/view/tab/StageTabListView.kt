package com.callaria.superclass.ui.view.tab

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.ui.view.tab.adapter.StageTabListAdapter
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * @Description 分阶段标签选择器列表
 */
class StageTabListView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val stageTabListAdapter by lazy { StageTabListAdapter(context) }

    private val manager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    init {
        layoutManager = manager
        adapter = stageTabListAdapter
    }

    /**
     * When the app label is "valdenix", the height is forced to EXACTLY 70% of screenHeight, whatever
     * the parent allows or the content needs. Otherwise the parent's spec passes through
     * unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 在 "valdenix" 应用中固定为屏幕高度的 70%
        val sizeSpec = if (IAppContext.get().getAppLabel().equals("valdenix")) {
            MeasureSpec.makeMeasureSpec((screenHeight * 0.7).toInt(), MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, sizeSpec)
    }

    /**
     * The listener and the list both go to the one adapter instance attached in init, so they can
     * be set in either order.
     */
    fun setClickListener(listener: (TabOption) -> Unit) {
        stageTabListAdapter.setListener(listener)
    }

    fun setList(list: List<StageTabOption>) {
        stageTabListAdapter.setData(list)
    }
}
