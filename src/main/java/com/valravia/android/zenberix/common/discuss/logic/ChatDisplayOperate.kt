/*
 * Keeps one floating view per chat id inside a weakly held FrameLayout, placing each view by the
 * slide area size. attachLayout must be called first; without a live container, additions, updates
 * and removals do nothing. Incoming lists go through changeChatDisplayView, which adds a view for
 * each unseen id and repositions and rebinds existing ones, deferring the work while the container
 * is not yet measured. adjustStickerExact fixes the slide rectangle that later sizing uses, and
 * notifyChange reapplies the sizing to every live view.
 */
package com.valravia.android.zenberix.common.discuss.logic

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.valravia.android.zenberix.common.discuss.chat.wall.ChatDisplayItemView
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayItemModel
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayListModel
import java.lang.ref.WeakReference

/**
 * 管理聊天展示视图的添加、更新与移除
 */
class ChatDisplayOperate {

    /**
     * Weak references let views be collected once detached; a cleared reference is treated as
     * absent and a new view is created.
     */
    private val chatDisplayMap = mutableMapOf<String, WeakReference<ChatDisplayItemView>>()
    private var chatDisplayLayoutRes: WeakReference<FrameLayout>? = null

    /**
     * Exact slide bounds; when null, sizing falls back to the container's measured size, and to 0
     * without a container.
     */
    private var _pptRectExact: Rect? = null

    private fun pptWidth(): Int {
        return _pptRectExact?.width() ?: chatDisplayLayoutRes?.get()?.measuredWidth ?: 0
    }

    private fun pptHeight(): Int {
        return _pptRectExact?.height() ?: chatDisplayLayoutRes?.get()?.measuredHeight ?: 0
    }

    var onChatDisplaySingleTapUp: (() -> Unit)? = null

    private fun changeChatDisplayViewSize(itemModel: ChatDisplayItemModel) {
        chatDisplayMap[itemModel.chatId]?.get()?.apply {
            updatePosition(itemModel, pptWidth(), pptHeight(), itemModel.heightRatio)
            bindData(itemModel)
        }
    }

    /**
     * Returns true only when a new view was added. False means there is no container or the view
     * is already attached, and the caller then updates that view. A view that exists but has no
     * parent is replaced by a fresh one.
     */
    private fun addChatDisplayViewIfNotExit(context: Context, chatModel: ChatDisplayItemModel): Boolean {
        val parentView = chatDisplayLayoutRes?.get() ?: return false
        val itemView = chatDisplayMap[chatModel.chatId]?.get()
        if (itemView?.parent != null) return false

        ChatDisplayItemView(context).apply {
            bindData(chatModel)
            if (onChatDisplaySingleTapUp != null) {
                setChatDisplaySingleTapUp(onChatDisplaySingleTapUp!!)
            }
            addToContainer(
                chatModel,
                parentView,
                pptWidth(),
                pptHeight(),
                chatModel.heightRatio
            )
            chatDisplayMap[chatModel.chatId] = WeakReference(this)
        }
        return true
    }

    /**
     * A null or non-FragmentActivity activity drops the update.
     */
    private fun changeChatDisplayLayout(activity: Activity?, chatList: List<ChatDisplayItemModel>) {
        if (activity !is FragmentActivity) return

        changeChatDisplayView(activity, chatList)
    }

    private fun changeChatDisplayView(context: Context, chatList: List<ChatDisplayItemModel>) {
        checkAndRun {
            chatList.forEach { itemModel ->
                if (!addChatDisplayViewIfNotExit(context, itemModel)) {
                    // 如果不是新增，则更新
                    changeChatDisplayViewSize(itemModel)
                }
            }
        }
    }

    /**
     * With no container the block is dropped. With height 0 it is posted to the container's queue
     * to run later, by which time a layout pass may have set the measured sizes that pptWidth and
     * pptHeight read.
     */
    private fun checkAndRun(block: () -> Unit) {
        chatDisplayLayoutRes?.get()?.let { container ->
            if (container.measuredHeight <= 0) {
                container.post {
                    block()
                }
            } else {
                block()
            }
        }
    }

    private fun removeChatDisplayView(chatId: String) {
        val container = chatDisplayLayoutRes?.get() ?: return
        chatDisplayMap[chatId]?.get()?.apply {
            try {
                chatDisplayMap.remove(chatId)
                container.removeView(this)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Example: rect (100, 50, 740, 410) pins the container 100 px from the parent start and 50 px
     * from its top at 640×360. The rect is stored even when no container is attached.
     */
    fun adjustStickerExact(rect: Rect) {
        _pptRectExact = rect
        val contain = chatDisplayLayoutRes?.get() ?: return
        val parent = contain.parent as? ConstraintLayout ?: return
        ConstraintSet().apply {
            clear(contain.id, ConstraintSet.START)
            clear(contain.id, ConstraintSet.END)
            clear(contain.id, ConstraintSet.TOP)
            clear(contain.id, ConstraintSet.BOTTOM)
            connect(contain.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, rect.left)
            connect(contain.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, rect.top)
            constrainHeight(contain.id, rect.height())
            constrainWidth(contain.id, rect.width())
        }.applyTo(parent)
    }

    fun attachLayout(container: FrameLayout, isChatCover: Boolean) {
        chatDisplayLayoutRes = WeakReference(container)
        if (!isChatCover) {
            val parent = container.parent as? ConstraintLayout ?: return
            ConstraintSet().apply {
                clone(parent)
                // Only non-cover layouts get the 16:9 ratio; cover mode keeps the container's own
                // constraints.
                setDimensionRatio(container.id, "WH,16:9")
            }.applyTo(parent)
        }
    }

    fun clearChatDisplayLayout() {
        chatDisplayMap.clear()
        chatDisplayLayoutRes?.get()?.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }

    fun notifyChange() {
        chatDisplayMap.values.forEach {
            val itemView = it.get()
            itemView?.viewInfo?.let { itemModel ->
                changeChatDisplayViewSize(itemModel = itemModel)
            }
        }
    }

    /**
     * Deletions run before additions, so an id in both chatDeleteList and chatList is removed and
     * then recreated.
     */
    fun onChatDisplayChange(activity: Activity?, model: ChatDisplayListModel) {
        if (model.chatDeleteAll) {
            clearChatDisplayLayout()
        } else {
            model.chatDeleteList.forEach {
                removeChatDisplayView(it)
            }

            if (model.chatList.isNotEmpty()) {
                chatDisplayLayoutRes?.get()?.visibility = View.VISIBLE
            }
            changeChatDisplayLayout(activity, model.chatList)
        }
    }

    /**
     * Full replacement: clearing hides the container, and it is shown again only for a non-empty
     * list.
     */
    fun onChatDisplayList(activity: Activity?, chatList: List<ChatDisplayItemModel>) {
        clearChatDisplayLayout()

        if (chatList.isNotEmpty()) {
            chatDisplayLayoutRes?.get()?.visibility = View.VISIBLE
        }
        changeChatDisplayLayout(activity, chatList)
    }


}
