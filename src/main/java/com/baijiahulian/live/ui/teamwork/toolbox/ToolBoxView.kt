/*
 * A toolbar with two toggle icons, one for a send-message box and one for a quick-reply box, which
 * reports each toggle to callers through two nullable lambdas. It inflates its layout into itself,
 * finds both icons, gives each a press animation, and uses each icon's selected state as its open
 * or closed flag. When built from an AppCompatActivity it observes that activity's lifecycle; on
 * pause it tells the quick-reply callback false and clears both selections. setEnable dims or
 * restores both icons, and setHotKeySelectStatus lets outside code set the quick-reply selection.
 */
package com.baijiahulian.live.ui.teamwork.toolbox

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.utils.QueryPlus

class ToolBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val queryPlus: QueryPlus
    private var messageIcon: ImageView? = null
    private var quickReplyIcon: ImageView? = null

    /**
     * Receives the state the icon is entering, true for open. While null, a click only flips the
     * icon's selection.
     */
    var sendMessageBoxOption: ((show: Boolean) -> Unit)? = null
    var quickReplyBoxOption: ((show: Boolean) -> Unit)? = null

    init {
        // Only an AppCompatActivity context is observed. With any other context the lifecycle
        // methods never run, and the pause reset does not happen.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(this)
        }
        // Passing this as the root attaches the layout to this FrameLayout and returns this view,
        // so queryPlus searches within the toolbox.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_view_teamwork_tool_box, this)
        queryPlus = QueryPlus.with(view)
        initViews()
    }

    private fun initViews() {
        messageIcon = queryPlus.id(R.id.view_toolbox_message_icon).viewT()
        quickReplyIcon = queryPlus.id(R.id.view_toolbox_quick_reply_icon).viewT()

        messageIcon?.let {
            it.clickScale()
        }

        quickReplyIcon?.let {
            it.clickScale()
        }

        messageIcon?.setOnClickListener {
            // The negated state is reported before the flip, whereas the quick-reply handler flips
            // first and then reports. Both pass the new state: an unselected icon reports true and
            // then becomes selected.
            sendMessageBoxOption?.invoke(!messageIcon?.isSelected!!)
            messageIcon?.isSelected = !messageIcon?.isSelected!!
        }

        quickReplyIcon?.setOnClickListener {
            quickReplyIcon?.isSelected = !quickReplyIcon?.isSelected!!
            quickReplyBoxOption?.invoke(quickReplyIcon!!.isSelected)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun View.clickScale(duration: Long = 50) {
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    animate().scaleX(0.9f).scaleY(0.9f).setDuration(duration).start()
                    animate().alpha(0.5f).setDuration(duration).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start()
                    animate().alpha(1.0f).setDuration(duration).start()

                }
            }
            onTouchEvent(event)
        }
    }

    fun getQuickReplyIconLeft(): Int {
        // Returns the icon's horizontal centre in parent coordinates, for example left 200 and
        // width 40 give 220. It throws if the icon was not found.
        return quickReplyIcon?.left!! + quickReplyIcon?.width!! / 2
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Only the quick-reply callback is told to close. The message callback is not invoked,
        // though its icon is deselected.
        quickReplyBoxOption?.invoke(false)
        messageIcon?.isSelected = false
        quickReplyIcon?.isSelected = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {

    }

    /**
     * Disabled icons ignore clicks and are drawn at 0.55 alpha; enabling restores full alpha.
     */
    fun setEnable(isEnable: Boolean) {
        quickReplyIcon?.isEnabled = isEnable
        messageIcon?.isEnabled = isEnable
        if (!isEnable) {
            quickReplyIcon?.alpha = 0.55f
            messageIcon?.alpha = 0.55f
        } else {
            quickReplyIcon?.alpha = 1.0f
            messageIcon?.alpha = 1.0f
        }
    }

    /**
     * 设置快捷回复款状态
     * @param isSelected true 显示 false 不显示
     */
    fun setHotKeySelectStatus(isSelected: Boolean) {
        // Changes only the selection; no callback is invoked.
        quickReplyIcon?.isSelected = isSelected
    }


}
