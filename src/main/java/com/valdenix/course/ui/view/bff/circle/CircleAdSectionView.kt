/*
 * Hosts a horizontal RecyclerView of ad tiles as one homepage module. initView wires the list, the
 * adapter, the spacing and a touch listener. bind then hands the module's index, ad slot id and ad
 * list to the shared adapter. The touch listener decides from the drag direction whether the
 * parent may take over the gesture. Horizontal swipes stay in the list, and vertical ones can go
 * to the parent scroll.
 */
package com.valdenix.course.ui.view.bff.circle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewCircleAdSectionBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.ui.adapter.circle.CircleAdAdapter
import com.valdenix.ui.itemdecoration.ConfigurableSpacingDecoration
import com.callaria.superclass.base.extensions.dp

class CircleAdSectionView : ConstraintLayout, HomepageViewProxy {

    /**
     * The binding is inflated lazily, on first access; in the code shown, that first access
     * happens in initView.
     */
    private val binding: ViewCircleAdSectionBinding by lazy {
        ViewCircleAdSectionBinding.inflate(LayoutInflater.from(context), this, true)
    }


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Hold the coordinates of the last ACTION_DOWN. They are shared across events so that later
     * moves can be measured from that point.
     */
    private var downX = 0f
    private var downY = 0f

    private val adapter: CircleAdAdapter = CircleAdAdapter()

    /**
     * The adapter fields are set before submitList, so the items bound from this list see the new
     * position and slot id.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        adapter.position = moduleInfo.idx
        adapter.adsoltId = moduleInfo.moduleConfig.adsenseId.toString()
        adapter.submitList(moduleInfo.moduleData.adList)
    }

    /**
     * Each call adds another item decoration and another touch listener, so this is expected to
     * run once per view. The qualified this is needed because inside run, adapter refers to the
     * RecyclerView's property.
     */
    override fun initView(subjectId: Int, moduleCode: String) = binding.recyclerView.run {
        this@CircleAdSectionView.adapter.subjectId = subjectId
        this.adapter = this@CircleAdSectionView.adapter
        this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(ConfigurableSpacingDecoration(15.dp, 8.dp, 15.dp))
        this.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 记录按下时的坐标
                        downX = e.x
                        downY = e.y
                        // 禁止父容器拦截事件
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 计算 x 和 y 的位移距离
                        val dx = e.x - downX
                        val dy = e.y - downY
                        // 如果水平位移大于垂直位移，则禁止父容器拦截事件
                        if (Math.abs(dx) > Math.abs(dy)) {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // 允许父容器重新拦截事件
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false means the RecyclerView still receives and handles every event
                // itself; this listener only toggles the parent's interception.
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        })
    }
}
