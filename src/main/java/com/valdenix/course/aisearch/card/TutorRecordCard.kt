/*
 * Renders a tutoring-record card from a module whose moduleData is JSON parsed into
 * TutorCardModel. The card shows a title, jump text, a cleaned description and a three-column
 * label grid, and a tap opens the chat history screen for the model's roomId. bind first installs
 * long-press handling on the container, title, description and label list, then parses the data,
 * and both steps use the same moduleInfo. currentModuleInfo is set during parsing and lets
 * onAttachedToWindow report a show event, while detaching destroys the long-press handler. Any
 * parse failure hides the whole card instead of showing partial content.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.graphics.Point
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.aisearch.adapter.RoomLabelItemAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.TutorCardModel
import com.valdenix.course.aisearch.card.longpress.LongPressHandler
import com.valdenix.course.aisearch.card.longpress.LongPressOperationManager
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.databinding.CardAiSearchTutorRecordLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

class TutorRecordCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding: CardAiSearchTutorRecordLayoutBinding =
        CardAiSearchTutorRecordLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    
    // 长按事件处理器
    private val longPressManager = LongPressOperationManager(context)
    /**
     * Both this handler and the label-grid gesture detector end up in the same longPressManager
     * instance.
     */
    private val longPressHandler = LongPressHandler(context, longPressManager)
    private var currentModuleInfo: AISearchModuleInfo? = null
    /**
     * Remembers the touch listener added to labelList so the next bind can remove it before adding
     * a new one; without that each rebind would stack another listener holding an older
     * moduleInfo.
     */
    private var labelTouchListener: RecyclerView.OnItemTouchListener? = null

    init {
        setupLabelList()
    }

    private fun setupLabelList() {
        binding.labelList.apply {
            // Three columns; the decoration is given the same span count plus two 8dp spacings, so
            // changing one count means changing both.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, 8.getDp(), 8.getDp()))
        }
    }

    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            // Made visible first because an earlier bind on this reused view may have hidden it.
            binding.root.visible()
            currentModuleInfo = moduleInfo
            val model = GsonFactory.getGson().fromJson(moduleInfo.moduleData, TutorCardModel::class.java)
            if(model != null) {
                binding.tvTitle.text = model.cardTitle
                binding.tvJump.text = model.roomMessageRecordJumpTitle
                val cardDesc = try {
                    // Each {$name$}&&&...&&& block is reduced to $name$: for "{$abc$}&&&x&&&" the
                    // group captures abc and the result is "$abc$". The lazy .*? stops at the
                    // first closing &&&, so two blocks in one text are handled separately; any
                    // failure here falls back to the raw description.
                    model.cardDesc.replace("""\{\$([^$]*)\$\}&&&.*?&&&""".toRegex()){
                        "$".plus(it.groupValues[1]).plus("$")
                    }
                }catch (e: Exception) {
                    model.cardDesc
                }
                binding.tvDesc.text = cardDesc
                binding.labelList.adapter = RoomLabelItemAdapter(context, model.roomLabelList)
                binding.llParent.setOnClickListener {
                    // Debounce: the view's tag stores the last accepted tap time, missing on the
                    // first tap and treated as 0. With a last tap at 10,000 ms, a tap at 10,400 ms
                    // gives 400, not above 600, and is ignored; the tag is only updated when a tap
                    // goes through.
                    if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                        eventAISearchCardClick(
                            moduleInfo.cardType,
                            moduleInfo.ishistorical
                        )
                        ARouter.getInstance()
                            .build("/course/ui/activity/TutorChatHistoryActivity")
                            .withString("roomId",model.roomId)
                            .navigation(context)
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }else{
                // A null model hides the card rather than leaving content from an earlier bind on
                // screen.
                binding.root.gone()
            }
        } catch (e: Exception) {
            // Malformed JSON lands here; the questionId is logged so the failing answer can be
            // traced, and the card is hidden.
            Tracker.d("命中了辅导记录卡片，但是返回的数据不是json字符串，解析失败,questionId:${moduleInfo.questionId}").track()
            binding.root.gone()
            e.printStackTrace()
        }
    }

    /**
     * 设置长按监听
     */
    private fun setupLongPressListener(moduleInfo: AISearchModuleInfo) {
        longPressHandler.setLongPressListener(binding.llParent, moduleInfo)
        longPressHandler.setLongPressListener(binding.tvTitle, moduleInfo)
        longPressHandler.setLongPressListener(binding.tvDesc, moduleInfo)
        
        // 为RecyclerView添加长按支持
        setupRecyclerViewLongPress(moduleInfo)
    }
    
    /**
     * 为RecyclerView设置长按支持
     */
    private fun setupRecyclerViewLongPress(moduleInfo: AISearchModuleInfo) {
        // 自定义GestureDetector来区分长按和滑动
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                val touchPoint = Point(e.rawX.toInt(), e.rawY.toInt())
                // Screen-relative raw coordinates are passed, together with the list view itself,
                // rather than coordinates local to labelList.
                longPressManager.handleLongPress(moduleInfo, touchPoint, binding.labelList)
            }
        })
        
        // 为RecyclerView添加触摸监听
        labelTouchListener?.let { binding.labelList.removeOnItemTouchListener(it) }
        binding.labelList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Every event reaching the intercept hook is fed to the detector; because this
                // listener never intercepts, RecyclerView keeps routing the gesture here, which is
                // how a long press on a label is noticed.
                gestureDetector.onTouchEvent(e)
                return false // 不拦截，让RecyclerView正常处理滑动
            }
            
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // 不处理触摸事件，保持原生滑动功能
            }
            
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }.also { labelTouchListener = it })
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        // 设置长按监听
        setupLongPressListener(moduleInfo)
        // Parsing runs after the listeners are attached; it is also what sets currentModuleInfo
        // for the show event.
        parseData(moduleInfo)
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null until the first bind, so a card attached before binding reports nothing; each later
        // attach, such as when the list re-attaches this view, reports another show.
        currentModuleInfo?.let {
            eventAISearchCardShow(it.cardType, it.ishistorical)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理长按处理器
        longPressHandler.destroy()
    }
}
