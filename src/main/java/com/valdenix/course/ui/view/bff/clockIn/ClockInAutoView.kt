/*
 * Shows a clock-in card with two rows of record chips that scroll sideways without end, plus a "my
 * card" image that opens punchUrl. bind splits the records by index parity into two LineAdapters
 * whose item count is Int.MAX_VALUE. startAutoScroll adds an idle handler; once the main queue is
 * idle, it posts a frame callback that moves both rows 8 px and posts itself again each frame.
 * stopAutoScroll removes both the idle handler and any pending frame callback. It runs before
 * every start, from the visibility logic's gone callback, and on detach.
 */
package com.valdenix.course.ui.view.bff.clockIn

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.ClockInRecordCard
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewClockInAutoLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.myCardClick
import com.valdenix.course.statistic.myCardShow
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClockInAutoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    companion object {
        // 每一帧移动的像素值
        private const val SCROLL_STEP_PX = 8
    }

    private val binding = ViewClockInAutoLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A single instance is kept so that removeIdleHandler in stopAutoScroll can remove the same
     * object that addIdleHandler registered.
     */
    private val idleHandler: IdleFrameStarter = IdleFrameStarter()

    private inner class IdleFrameStarter : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            mainHandler.post {
                choreographer.postFrameCallback(frameCallback)
            }

            // 返回 false 表示只执行一次，之后由 Choreographer 逐帧驱动滚动。
            return false
        }
    }

    /**
     * The last list passed to bind, kept so that an equal list can skip the rebind.
     */
    private var records: List<ClockInRecordCard> = emptyList()

    // 是否等待登录完成
    internal var pendingSignIn = false

    /**
     * Set from the module config in bind and read by both the click listener and the sign-in
     * handler.
     */
    internal var punchUrl: String = ""

    // 1. Choreographer：系统用来协调绘图（渲染）的“总指挥”。
    // 通过它的 postFrameCallback 方法，可以在下一次屏幕刷新时得到回调。
    // 2. FrameCallback 回调
    // 这是一个回调接口，doFrame 方法会在系统发出 VSync 信号时被调用。
    // 适合做动画逻辑。
    // 3. MessageQueue.IdleHandler  主线程空闲时才开始滚动
    private val choreographer: Choreographer = Choreographer.getInstance()
    /**
     * Because doFrame posts itself again, scrolling continues on every frame until stopAutoScroll
     * removes the callback.
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // 在每一个 VSync 信号触发时，平移一段微小的像素
            binding.rvTop.smoothScrollBy(SCROLL_STEP_PX, 0)
            binding.rvBottom.smoothScrollBy(SCROLL_STEP_PX, 0)

            // 递归注册下一帧，形成循环平移
            choreographer.postFrameCallback(this)
        }
    }

    /**
     * The flag selects the background pair in ClockInItemView: orange/blue for the top row,
     * green/yellow for the bottom row.
     */
    private val topAdapter = LineAdapter(isFirstLine = true)
    private val bottomAdapter = LineAdapter(isFirstLine = false)

    init {
        // 上下间隔
        setPadding(0, 8.dp, 0, 0.dp)

        // 初始化 LayoutManager，设置为水平方向
        binding.rvTop.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBottom.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.rvTop.adapter = topAdapter
        binding.rvBottom.adapter = bottomAdapter

        // The time of the last accepted click is stored in the view tag. On the first click the
        // tag is null, so 0L is used and the click passes. Example: with a click accepted at 1000
        // ms, a click at 1400 ms gives 400, which is not above 600, so it is ignored.
        binding.ivMyCardBg.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                myCardClick()
                // 未登录则先去登录，登录成功后再跳转
                if (SignInUser.getInstance().isSignIn) {
                    Router.navigation(context, punchUrl)
                } else {
                    // onEvent(SignInEvent) reads this flag to finish the navigation once login
                    // succeeds.
                    pendingSignIn = true
                    Router.navigationToLogin(context)
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    // 恢复滚动
    private fun startAutoScroll() {
        // 1. 先移除可能存在的旧请求，防止堆砌
        stopAutoScroll()
        // 2. 通过将 IdleHandler 加入消息队列，当 UI 线程空闲时，会触发 queueIdle
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    // 暂停滚动
    private fun stopAutoScroll() {
        // 1. 移除 IdleHandler，不再请求新的渲染
        Looper.myQueue().removeIdleHandler(idleHandler)
        // 2. 即使移除了申请，如果已经提交了本帧的 callback，也要显式移除
        choreographer.removeFrameCallback(frameCallback)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // When the new list equals the old one, bind returns before reading the module config, so
        // the title, URL and image are also left unchanged.
        if (records == moduleInfo.moduleData.clockInRecordList) {
            return
        }
        records = moduleInfo.moduleData.clockInRecordList
        // 拆分奇偶位索引的任务
        val topRecords = records.filterIndexed { index, _ -> index % 2 == 1 }
        val bottomRecords = records.filterIndexed { index, _ -> index % 2 == 0 }
        topAdapter.submitList(topRecords)
        bottomAdapter.submitList(bottomRecords)

        val moduleConfig = moduleInfo.moduleConfig
        binding.tvMyCardTitle.text = moduleConfig.minePunchName
        punchUrl = moduleConfig.minePunchUrl
        // A null drawable leaves the image that is already set.
        moduleConfig.minePunchPic.loadImageDrawable(context) { drawable ->
            drawable?.let {
                binding.ivMyCardBg.setImageDrawable(it)
            }
        }

        // 数据更新后开始自动滚动
        startAutoScroll()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // 初始化曝光对象
        HomePageExposeLogic(
            binding.ivMyCardBg,
            subjectId,
            { 0 },
            moduleCode
        ) { myCardShow() }

        // Together with the start at the end of bind, these callbacks start and stop scrolling as
        // visibility changes. Neither this object nor the exposure object is kept in a field.
        ClockInPlayCalculateLogic(
            // 处于完全可见的状态再启动
            this, goneCallback = {
                stopAutoScroll()
            },
            exposeCallback = {
                startAutoScroll()
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are received only between attach and detach. A login that completes while the
        // view is detached leaves pendingSignIn set.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        // 停止渲染引擎
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    /**
     * 内部类：单行适配器
     * 模拟无限滚动效果
     */
    private inner class LineAdapter(private val isFirstLine: Boolean) : RecyclerView.Adapter<LineViewHolder>() {
        /**
         * The adapter's own copy of the row's records, replaced as a whole by submitList.
         */
        private val items = mutableListOf<ClockInRecordCard>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
            val itemView = ClockInItemView(parent.context)
            return LineViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
            // 模拟无限循环的核心：使用取模获取数据偏移
            val realPosition = position % items.size
            if (realPosition >= 0 && realPosition < items.size) {
                holder.bindItem(items[realPosition], realPosition, isFirstLine)
            }
            // 对第二行第一个设置左边距
            holder.applyExtraMargin(!isFirstLine && position == 0)
        }

        /**
         * Rows start at position 0 and the frame callback scrolls by a positive step, so the rows
         * only move forward through this range.
         */
        override fun getItemCount(): Int {
            // 设置一个极大的数，用于填充 Item，防止滚动到尽头；没有数据时不展示
            return if (items.isEmpty()) 0 else Int.MAX_VALUE
        }

        /**
         * The previous contents are cleared before the copy, so a shorter list leaves no stale
         * records.
         */
        fun submitList(list: List<ClockInRecordCard>) {
            items.clear()
            items.addAll(list)
            // 全量刷新
            notifyDataSetChanged()
        }
    }

    private inner class LineViewHolder(private val itemLineView: ClockInItemView) :
        RecyclerView.ViewHolder(itemLineView) {
        fun bindItem(data: ClockInRecordCard, position: Int, isFirstLine: Boolean) {
            itemLineView.bindData(data, position, isFirstLine)
        }

        /**
         * This is called on every bind so that a recycled holder that last showed position 0 gets
         * its normal padding back.
         */
        fun applyExtraMargin(display: Boolean) {
            itemLineView.updatePaddingLeft(display)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Both conditions are required: the flag ties the event to a login started from this card,
        // and isSignIn confirms that the login actually succeeded.
        if (pendingSignIn && SignInUser.getInstance().isSignIn) {
            pendingSignIn = false
            Router.navigation(context, punchUrl)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        pendingSignIn = false
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        // When the login page closes without a sign-in, this clears the flag so that a later
        // sign-in does not open punchUrl.
        if ("login_page_close" == event.eventKey) {
            pendingSignIn = false
        }
    }

}
