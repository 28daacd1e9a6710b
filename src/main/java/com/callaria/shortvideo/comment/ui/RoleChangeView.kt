/*
 * A panel that lists poster roles from CommentStorageHelper's config. Tapping a role saves it as
 * the poster info and then calls the close callback. The close icon calls the same callback
 * without saving. The role list is loaded once, at construction. Thin dividers are drawn between
 * rows, and the last row gets extra bottom space.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.databinding.ViewRoleChangeLayoutBinding
import com.callaria.superclass.base.extensions.dp

class RoleChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * This binding inflate attaches the layout's children directly to this ConstraintLayout.
     */
    private val binding = ViewRoleChangeLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The lambda reads onCloseListener only when a row is tapped, so a listener set after
     * construction is still called. The position argument is ignored.
     */
    private val mAdapter by lazy {
        RolesAdapter { pos, roleInfo ->
            CommentStorageHelper.savePosterInfo(roleInfo)
            onCloseListener()
        }
    }
    private var onCloseListener: () -> Unit = {}

    fun setOnCloseListener(onCloseListener: () -> Unit) {
        this.onCloseListener = onCloseListener
    }

    init {
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.rvRoles.adapter = mAdapter
        binding.rvRoles.layoutManager = LinearLayoutManager(context)
        binding.rvRoles.run {
            // itemDecorationCount is read once. Removing index 0 each time clears every existing
            // decoration, so rebuilding never stacks duplicate dividers.
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(DividerItemDecoration(Color.parseColor("#30D7D7DB")))
        }

        // This runs inside init, so the roles reflect the stored config at construction time only.
        loadPosters()
    }

    private fun onCloseClick(v: View) {
        onCloseListener()
    }


    private fun loadPosters() {
        mAdapter.setData(CommentStorageHelper.getPostersConfig())
    }


    /**
     * Reserves space under each row and draws a filled rectangle of the given thickness and color
     * in that space.
     */
    class DividerItemDecoration(
        private val customColor: Int, private val thickness: Int = 1.dp, private val padding: Int = 0
    ) : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint()

        init {
            paint.color = customColor
            paint.style = Paint.Style.FILL
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val itemCount: Int = parent.adapter?.itemCount ?: 0
            if (childAdapterPosition < 0) return
            if (itemCount <= 0) return
            // Example: with 4 items, positions 0 to 2 get thickness + padding of bottom space.
            // Position 3 gets 56dp and no divider space. Views with no adapter position get no
            // offset.
            if (childAdapterPosition == itemCount - 1) {
                outRect.bottom = 56.dp
            } else {
                outRect.right = padding
                outRect.bottom = thickness + padding
            }
        }

        override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.onDraw(canvas, parent, state)
            val left: Int = parent.paddingLeft + padding / 2
            val right: Int = parent.right - parent.paddingRight - padding / 2
            val childCount = parent.childCount
            // The loop stops one short, so there is no line under the last attached child. Each
            // line starts padding/2 below the child's bottom margin and is thickness tall. It
            // spans the parent's padded width, inset by padding/2 on each side.
            for (i in 0 until childCount - 1) {
                val child: View = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top: Int = child.bottom + params.bottomMargin + padding / 2
                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    (top + thickness).toFloat(),
                    paint
                )
            }
        }

    }
}
