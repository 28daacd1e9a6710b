/*
 * Shows suggestion words in a PopupWindow placed directly above an anchor view, with a height cap
 * based on the anchor's screen position and a search bar's bottom edge supplied by the context.
 * Callers set the suggestions and a click listener through chaining setters, then call show. show
 * builds the popup if there is none, fades the list in, and adds a global layout listener that
 * re-places the popup as the keyboard opens or closes. updateSuggestions swaps the list and
 * re-measures on the next frame. hide fades out and then dismisses; every dismissal runs reset,
 * which clears the click listener, so it must be set again before the next show.
 */
package com.valdenix.course.aisearch.card.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.statistic.eventSugListItemShow
import com.valdenix.course.aisearch.statistic.eventSugListShow
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.api.model.SuggestionWord
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.ktx.R

import java.lang.ref.WeakReference

import unnamed.MaxHeightRecycleView

class SuggestionPopup(
    private val context: Context,
    private val anchorView: View,
    private val isTablet: Boolean
) {
    companion object {
        const val DEBOUNCE_DELAY = 300L
    }

    /**
     * Null until the first show and again after each dismissal, so the next show builds a fresh
     * popup and list.
     */
    private var popupWindow: PopupWindow? = null
    private var recyclerView: MaxHeightRecycleView? = null
    private val anchorRef = WeakReference(anchorView)
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Removed from the handler and cleared by both reset and destroy.
     */
    private var pendingTask: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set true by show and false by finishHide, onPopupDismissed and destroy; it stays true during
     * the 200 ms hide fade.
     */
    var isShowing = false
    private var itemClickListener: ((Int, String) -> Unit)? = null
    /**
     * Read by the adapter at bind and click time. Replacing it does not refresh rows until
     * relayoutAfterUpdate calls notifyDataSetChanged.
     */
    internal var suggestions: List<SuggestionWord> = emptyList()

    private inner class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {
        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // On tablets the side padding is a tenth of the screen width, e.g. 1200 px gives
                // 120 px each side. The divider decoration insets its lines by the same amount so
                // they line up with the text.
                val p = 0.1 * screenWidth
                val padding = p.toInt()
                if (isTablet) {
                    setPadding(padding, getDp(12), padding, getDp(12))
                } else {
                    setPadding(getDp(0), getDp(12), getDp(0), getDp(12))
                }
                textSize = 16f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(Color.parseColor("#333333"))
            })
        }

        // The HTML form is parsed so its markup shows styled, while a click reports the plain
        // suggestionWord.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val spanned: Spanned =
                Html.fromHtml(
                    suggestions[position].htmlSuggestionWord,
                    Html.FROM_HTML_MODE_LEGACY
                )
            holder.textView.text = spanned

            holder.textView.setOnClickListener { v ->
                val key = R.id.fastClickKey
                // The view tag under fastClickKey holds the time of the last accepted click. A
                // missing tag reads as 0, so the first click passes. A click within 600 ms of an
                // accepted one is ignored, e.g. clicks at 1000 and 1400 ms fire only once.
                val last = (v.getTag(key) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - last > 600) {
                    itemClickListener?.invoke(position, suggestions[position].suggestionWord)
                    hide()
                    v.setTag(key, SystemClock.elapsedRealtime())
                }
            }
        }

        override fun getItemCount() = suggestions.size
    }

    /**
     * Clears references but does not dismiss; it runs from the dismiss listener and after
     * finishHide's dismiss. Every step null-checks, so running it twice in a row does nothing
     * more.
     */
    private fun reset() {
        popupWindow = null
        layoutListener?.let {
            anchorRef.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
        val localPendingTask = pendingTask
        if (localPendingTask != null) {
            handler.removeCallbacks(localPendingTask)
            pendingTask = null
        }
        itemClickListener = null
    }

    private fun finishHide() {
        popupWindow?.dismiss()
        reset()
        isShowing = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopup() {
        val anchor = anchorRef.get() ?: return
        recyclerView = MaxHeightRecycleView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SuggestionAdapter()
            setPadding(getDp(16), getDp(0), getDp(16), getDp(0))
            overScrollMode = View.OVER_SCROLL_NEVER

            // 计算弹窗的最大高度
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // The cap is the anchor's top Y minus the search bar's bottom Y, plus 2dp. For
            // example, an anchor at 1500, a bar bottom at 300 and 2dp = 6 px give 1206 px. If the
            // context is not an IFunction, the bar bottom counts as 0.
            val maxHeight =
                location[1] - ((context as? IFunction)?.getAISearchBarBottomY()
                    ?: 0) + getDp(2)
            setMaxHeight(maxHeight)

            // 添加分割线装饰器
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val paint = Paint().apply {
                    color = Color.parseColor("#E5E5E5")
                    strokeWidth = 1f
                }

                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Only rows before the last item get the 1dp bottom gap, so nothing hangs
                    // below the final row. With no adapter, lastIndex is 0.
                    val lastIndex = parent.adapter?.let { it.itemCount - 1 } ?: 0
                    if (parent.getChildAdapterPosition(view) < lastIndex) {
                        outRect.bottom = getDp(1)
                    }
                }

                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    var startX = parent.paddingLeft
                    var endX = parent.width - parent.paddingRight

                    if (isTablet) {
                        val padding = (0.1 * screenWidth).toInt()
                        startX += padding
                        endX -= padding
                    }

                    // Draws a line in each 1dp gap under every attached child except the last one,
                    // at the child's bottom plus its margin.
                    for (i in 0 until parent.childCount - 1) {
                        val child = parent.getChildAt(i)
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val y = child.bottom + params.bottomMargin
                        c.drawLine(startX.toFloat(), y.toFloat(), endX.toFloat(), (y + 1).toFloat(), paint)
                    }
                }
            })

            // 背景：白色底 + 黑色描边层 + 白色覆盖层
            val whiteBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(android.graphics.Color.WHITE)
            }

            val strokeBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(getDp(1), android.graphics.Color.BLACK)
                setColor(android.graphics.Color.TRANSPARENT)
            }

            val solidBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(android.graphics.Color.WHITE)
            }

            // 创建 LayerDrawable
            val layers = arrayOf(whiteBg, strokeBg, solidBg)
            // Layers draw in array order, so index 2 (solidBg) paints over the stroke layer. Its
            // negative bottom inset stretches it 1dp past the bottom bound.
            val layerDrawable = LayerDrawable(layers).apply {
                // solidBg 覆盖层底部向外延伸 1dp
                setLayerInset(2, 0, 0, 0, -getDp(1))
            }

            background = layerDrawable
        }

        // 创建弹窗
        popupWindow = PopupWindow(
            recyclerView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The interceptor returns true for an outside touch that lands inside the anchor's
            // on-screen bounds. That consumes the event, so tapping the anchor does not close the
            // popup; touches elsewhere return false and the popup is dismissed.
            isOutsideTouchable = true
            elevation = 0f
            setBackgroundDrawable(null)

            // Lets the popup sit alongside the soft keyboard instead of covering it.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            setTouchInterceptor { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_OUTSIDE -> {
                        val x = event.rawX.toInt()
                        val y = event.rawY.toInt()

                        // 检查点击是否在anchorView区域内
                        val anchorLocation = IntArray(2)
                        anchor.getLocationOnScreen(anchorLocation)

                        val inside =
                            x >= anchorLocation[0] && x <= anchorLocation[0] + anchor.width &&
                                    y >= anchorLocation[1] && y <= anchorLocation[1] + anchor.height

                        inside
                    }

                    else -> false
                }
            }

            // Any dismissal, including an outside tap, goes through here so the listener and
            // pending task are released.
            setOnDismissListener {
                this@SuggestionPopup.onPopupDismissed()
            }
        }
    }

    private fun onPopupDismissed() {
        reset()
        isShowing = false
    }

    /**
     * Runs on every global layout of the anchor's tree and returns early unless the popup is
     * showing. On API 30+ the keyboard height comes from the IME window insets. Otherwise it is
     * the root height minus the visible frame bottom, e.g. 2400 − 1500 = 900. A result of 0 means
     * the keyboard is hidden.
     */
    private fun repositionPopup(contentView: View?) {
        if (popupWindow?.isShowing != true) return
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)

        val imeBottom =
            if (Build.VERSION.SDK_INT >= 30) {
                val inset = context.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets
                inset.getInsets(WindowInsets.Type.ime()).bottom
            } else {
                val r = Rect()
                anchorView.rootView.getWindowVisibleDisplayFrame(r)
                anchorView.rootView.height - r.bottom
            }

        // 检测键盘收起
        val keyboardHidden = imeBottom == 0
        if (!keyboardHidden) {
            // 计算弹窗的最大高度
            val maxHeight =
                location[1] - ((context as? IFunction)?.getAISearchBarBottomY()
                    ?: 0) + getDp(2)
            recyclerView?.setMaxHeight(maxHeight)
            contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredHeight = contentView?.measuredHeight ?: 0
            // With the keyboard up, the height is capped. Content measuring 1500 against a cap of
            // 1206 gets 1206; shorter content wraps.
            val newHeight = if (measuredHeight > maxHeight) {
                maxHeight
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            popupWindow?.update(anchorView, 0, 0, popupWindow?.width ?: -1, newHeight)
        }

        contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = contentView?.measuredHeight ?: 0
        val xOff = 0
        // showAsDropDown puts the popup's top at the anchor's bottom, so shifting up by the anchor
        // height plus the popup height puts the popup's bottom at the anchor's top. For example,
        // 120 + 400 gives −520.
        val yOff = -(anchorView.height + popupHeight)
        // When the keyboard is hidden the height goes back to wrap. Otherwise the height set by
        // the update above is kept.
        popupWindow?.update(
            anchorView, xOff, yOff, popupWindow?.width ?: -1,
            if (keyboardHidden) WindowManager.LayoutParams.WRAP_CONTENT else (popupWindow?.height
                ?: WindowManager.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Reports each position from first to last visible that is a valid index. When nothing is laid
     * out, both finders return −1, and the indices check filters that out.
     */
    private fun reportVisibleItems() {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (i in suggestions.indices) {
                eventSugListItemShow(i)
            }
        }
    }

    /**
     * Forces a measure at the current exact width and unbounded height, then a layout, so
     * measuredHeight matches the new list before the upward offset is computed. After the popup is
     * moved, the visible rows are reported.
     */
    private fun relayoutAfterUpdate() {
        recyclerView?.adapter?.notifyDataSetChanged()
        recyclerView?.requestLayout()
        recyclerView?.apply {
            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            layout(left, top, right, top + measuredHeight)
        }

        val wrapH = (recyclerView?.measuredHeight) ?: 0
        val xOff = 0
        val yOff = -(anchorView.height + wrapH)
        popupWindow?.update(anchorView, xOff, yOff, popupWindow?.width ?: -1, ViewGroup.LayoutParams.WRAP_CONTENT)
        reportVisibleItems()
    }

    /**
     * A fuller teardown than reset: it also detaches the adapter and layout manager, empties the
     * suggestions, and prints any exception instead of throwing it.
     */
    fun destroy() {
        try {
            layoutListener?.let {
                anchorRef.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
                layoutListener = null
            }
            val localPendingTask = pendingTask
            if (localPendingTask != null) {
                handler.removeCallbacks(localPendingTask)
                pendingTask = null
            }
            recyclerView?.apply {
                adapter = null
                layoutManager = null
                clearOnScrollListeners()
                removeAllViews()
            }
            recyclerView = null
            try {
                // Dismissing here also fires the dismiss listener, which runs reset.
                if (popupWindow?.isShowing == true) popupWindow?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popupWindow = null
            itemClickListener = null
            suggestions = emptyList()
            isShowing = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if the list was never created. Otherwise finishHide runs only when the 200 ms
     * fade ends.
     */
    fun hide() {
        recyclerView?.animate()?.alpha(0f)?.setDuration(200)
            ?.setInterpolator(DecelerateInterpolator())
            ?.withEndAction { finishHide() }?.start()
    }

    fun setOnItemClickListener(listener: (Int, String) -> Unit): SuggestionPopup {
        itemClickListener = listener
        return this
    }

    /**
     * Only stores the list. For a popup that is already showing, updateSuggestions also refreshes
     * and re-measures it.
     */
    fun setSuggestions(suggestions: List<SuggestionWord>): SuggestionPopup {
        this.suggestions = suggestions
        return this
    }

    /**
     * Returns without showing when there are no suggestions. The content is measured with
     * unbounded specs so its height can feed the upward offset.
     */
    fun show(suggestionWord: String) {
        if (suggestions.isEmpty()) return
        if (popupWindow == null) createPopup()
        val contentView = popupWindow?.contentView
        contentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = contentView?.measuredHeight ?: 0

        // 精确位置计算
        val xOff = 0
        val yOff = -(anchorView.height + popupHeight)

        popupWindow?.showAsDropDown(anchorView, xOff, yOff)

        // 添加布局监听器以处理键盘隐藏情况
        layoutListener?.let { anchorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { repositionPopup(contentView) }
        anchorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)

        // 动画效果
        recyclerView?.apply {
            // Visible rows are reported only after the fade-in ends, once layout has placed them.
            alpha = 0f
            animate().alpha(1f).setDuration(200).setInterpolator(DecelerateInterpolator())
                .withEndAction { reportVisibleItems() }.start()
        }

        isShowing = true
        eventSugListShow(suggestionWord)
    }

    fun updateSuggestions(curSuggestions: List<SuggestionWord>) {
        val location = IntArray(2)
        recyclerView?.getLocationOnScreen(location)
        // The relayout is posted so it runs after the list's pending layout pass, not during the
        // caller's frame.
        recyclerView?.layoutAnimation = null
        suggestions = curSuggestions
        recyclerView?.post { relayoutAfterUpdate() }
    }
}
