/*
 * Hosts interactive child views and tags each one with its InteractiveType name, so they can later
 * be found or removed by type. Types marked stick go into an inner ConstraintLayout that is
 * attached lazily and sized either to an exact rectangle or to a 16:9 region. Other types become
 * direct children. Adding any view shows the layout, and removing everything hides it with GONE.
 * The sticker area's id comes from stickerViewId, so set it before the area is first attached.
 */
package com.valravia.android.zenberix_basesdk.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.InteractiveType

class InteractiveContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 贴纸区
    private val pptStickContainer = ConstraintLayout(context)

    /**
     * Defaults to this layout's hash code; it is copied onto the sticker area because
     * ConstraintSet addresses views by id.
     */
    private var stickerViewId: Int = this.hashCode()
    fun setStickerViewId(stickerViewId: Int) {
        this.stickerViewId = stickerViewId
    }

    /**
     * Returns the last rectangle given to adjustStickerExact, or null, in which case the sticker
     * area uses the 16:9 layout.
     */
    fun getPptRectExact(): Rect? {
        return _pptRectExact
    }

    // 精确调整贴纸区
    private var _pptRectExact: Rect? = null // 精确贴纸区间

    /**
     * Called only when the sticker area has no parent. With a rectangle, the area takes its size
     * and sits at its left/top offset from the parent's start and top. Without one, it is
     * constrained on all four sides at 0x0 with a 16:9 ratio.
     */
    private fun addSticker() {
        pptStickContainer.id = stickerViewId
        if (_pptRectExact != null) {
            // 有精确贴纸区间
            addView(pptStickContainer, LayoutParams(
                _pptRectExact?.width() ?: LayoutParams.MATCH_PARENT,
                _pptRectExact?.height() ?: LayoutParams.MATCH_PARENT).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                leftMargin = _pptRectExact?.left ?: 0
                topMargin = _pptRectExact?.top ?: 0
            })
        } else {
            // 按16:9处理
            addView(pptStickContainer, LayoutParams(0, 0).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                dimensionRatio = "WH,16:9" // 比例为16:9的贴纸区间
            })
        }
    }

    /**
     * A bottom type is inserted at index 0, so it draws beneath the existing children of its
     * parent; other types are appended on top.
     */
    fun addViewToContainer(
        child: View,
        type: InteractiveType,
        params: LayoutParams? = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    ) {
        child.setTag(R.id.flavour_type, type.name)
        if (type.stick) {
            // 作为贴纸区
            if (pptStickContainer.parent == null) {
                addSticker()
            }
            visibility = View.VISIBLE
            pptStickContainer.visibility = View.VISIBLE
            pptStickContainer.bringToFront()
            if (type.bottom) {
                pptStickContainer.addView(child, 0, params)
            } else {
                pptStickContainer.addView(child, params)
            }
        } else {
            visibility = View.VISIBLE
            if (type.bottom) {
                addView(child, 0, params)
            } else {
                addView(child, params)
            }
        }
    }

    /**
     * Before the area is attached, addSticker applies the rectangle; afterwards a ConstraintSet
     * rewrites it. Example: rect (100, 50, 500, 275) gives a 400x225 area, offset 100 from the
     * start and 50 from the top.
     */
    fun adjustStickerExact(rect: Rect) {
        _pptRectExact = rect
        if (pptStickContainer.parent == null) {
            addSticker()
        } else {
            // 内部已有贴纸区
            if (pptStickContainer.id != stickerViewId) {
                pptStickContainer.id = stickerViewId
            }
            // 调整固定区位置
            val id = pptStickContainer.id
            ConstraintSet().apply {
                // 取消可能会修改的属性
                clear(id, ConstraintSet.START)
                clear(id, ConstraintSet.END)
                clear(id, ConstraintSet.TOP)
                clear(id, ConstraintSet.BOTTOM)
                // 精确调整贴纸区间
                connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, rect.left)
                connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, rect.top)
                constrainHeight(id, rect.height())
                constrainWidth(id, rect.width())
                applyTo(this@InteractiveContainerLayout)
            }
        }
    }

    /**
     * The sticker area is emptied but stays attached, so later sticker views reuse it.
     */
    fun removeAllInteractive() {
        // 贴纸区
        if (pptStickContainer.parent != null) {
            if (pptStickContainer.childCount != 0) {
                pptStickContainer.removeAllViews()
            }
        }
        // 其余区域
        val views = ArrayList<View>()
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (childAt != null && childAt != pptStickContainer) {
                views.add(childAt)
            }
        }
        for (childAt in views) {
            removeView(childAt)
        }
        // 最后隐藏
        visibility = View.GONE

    }

    fun removeViewByType(type: InteractiveType) {
        val removeViews = ArrayList<View>()
        if (type.stick) {
            // 如果需要被移除的是贴纸
            for (index in 0 until pptStickContainer.childCount) {
                val childAt = pptStickContainer.getChildAt(index)
                if (childAt != null && childAt.getTag(R.id.flavour_type) == type.name) {
                    removeViews.add(childAt)
                }
            }
            // Failures are reported through Tracker instead of being thrown.
            try {
                for (view in removeViews) {
                    if (view.parent != null) {
                        pptStickContainer.removeView(view)
                    }
                }
            } catch (e: Exception) {
                Tracker.d("remove fail").trackToBizTable()
            }
            // Only the sticker area is hidden here; the outer layout keeps its visibility.
            if (pptStickContainer.childCount == 0) {
                pptStickContainer.visibility = View.GONE
            }
        } else {
            // 需要被移除的不是贴纸
            for (index in 0 until childCount) {
                val childAt = getChildAt(index)
                if (childAt != null && childAt.getTag(R.id.flavour_type) == type.name) {
                    removeViews.add(childAt)
                }
            }
            try {
                for (view in removeViews) {
                    if (view.parent != null) {
                        removeView(view)
                    }
                }
            } catch (e: Exception) {
                Tracker.d("remove fail").trackToBizTable()
            }
            // Hides the layout once only the empty sticker area is left, if it is attached. For
            // example, with the area attached and empty, childCount 1 means no other views remain.
            if (pptStickContainer.childCount == 0 && childCount == (if (pptStickContainer.parent != null) 1 else 0)) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Searches in child order, so a bottom view inserted at index 0 is found before views of the
     * same type added earlier.
     */
    fun findFirstViewByType(type: InteractiveType): View? {
        if (type.stick) {
            // 贴纸区
            for (index in 0 until pptStickContainer.childCount) {
                val childAt = pptStickContainer.getChildAt(index)
                if (childAt != null) {
                    if (childAt.getTag(R.id.flavour_type) == type.name) {
                        return childAt
                    }
                }
            }
        } else {
            // 其余区域
            for (index in 0 until childCount) {
                val childAt = getChildAt(index)
                if (childAt != null) {
                    if (childAt.getTag(R.id.flavour_type) == type.name) {
                        return childAt
                    }
                }
            }
        }
        return null
    }

}
