/*
 * Feeds a horizontal RecyclerView with rounded student avatars and repeats the icon list
 * Round_Count times, so the row can be scrolled through many times like a carousel.
 * initIconUrlList fills the backing list, getItemCount multiplies its size, and each bind maps its
 * position back onto the list with a modulo. Binding loads the image through Glide, wires the
 * click callback and installs a touch listener that swallows tiny moves.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.tutorial.model.StudentIconInfo
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.lang.ref.WeakReference

import kotlin.math.abs

/**
 * 横向头像列表适配器类
 * 实现类似轮播图效果
 *
 * @param
 * [context] 上下文信息
 */
class CheckInIconAdapter (context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** 轮播次数 */
        const val Round_Count = 20
    }

    /** 单个头像点击监听 */
    var itemClickListener: ((Int, StudentIconInfo) -> Unit)? = null

    /** 上下文信息 */
    private val mContext:WeakReference<Context> = WeakReference(context)
    /** iconUrlList表示头像Url列表 */
    private val iconUrlList : ArrayList<StudentIconInfo> = ArrayList()

    /**
     * 获取头像数量
     * @return 头像总数：头像列表数 * 轮播次数
     */
    override fun getItemCount(): Int {
        // With 5 icons this reports 100 items; an empty list gives 0, so onBindViewHolder never
        // runs with a zero divisor.
        return (iconUrlList.size * Round_Count )
    }

    /**
     * 初始化头像列表
     * @param
     * [list] 头像信息列表
     */
    fun initIconUrlList(list:List<StudentIconInfo>) {
        // The list is replaced in place without notifying the RecyclerView, so the caller must
        // refresh the view afterwards.
        iconUrlList.clear()
        iconUrlList.addAll(list)
    }

    /**
     * holder绑定头像
     * @param
     * [holder] 单个头像相关视图holder
     * [position] holder位置
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The context is held weakly; once it is gone the holder is left as it was, with no image
        // request, click or touch listener set.
        val context = mContext.get() ?: return
        Glide
            .with(context)
            .load(iconUrlList[position%iconUrlList.size].iconUrl)
            .apply(
                RequestOptions()
                    .transform(MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(DisplayUtils.dip2px(context, 14f))
                    ))
                    .placeholder(R.drawable.live_avatar_default_icon)
            )
            .into((holder as CheckInIconViewHolder).avatarIcon)

        // The callback gets the repeated-list position as bound, plus the icon it maps to; e.g.
        // position 37 with 5 icons passes icon 2.
        holder.avatarIcon.setOnClickListener {
            itemClickListener?.invoke(position,iconUrlList[position%iconUrlList.size])
        }

        // Each bind installs a new listener with its own last coordinates, replacing the one a
        // recycled view had before.
        holder.avatarIcon.setOnTouchListener(object : View.OnTouchListener {
            var lastY: Float = 0F
            var lastX: Float = 0F
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val oldX: Float = lastX
                        val oldY: Float = lastY
                        // Deltas are measured from the previous event, not from ACTION_DOWN, so a
                        // slow drag is consumed step by step as long as each step stays under 5 px
                        // on both axes.
                        val dy: Float = event.rawY - oldY
                        val dx: Float = event.rawX - oldX
                        lastX = event.rawX
                        lastY = event.rawY
                        // 移动距离很小时消费事件
                        if (abs(dy) < 5f && abs(dx) < 5f) return true
                    }
                }
                // Returning false lets the view's own touch handling, including the click
                // listener, process DOWN, UP and larger moves.
                return false
            }
        })
    }

    /**
     * 创建ViewHolder
     * @param
     * [parent] 父类视图
     * [viewType] 视图类型
     * @return 相关视图holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflate: LayoutInflater = LayoutInflater.from(mContext.get())
        val parentView: View = layoutInflate.inflate(R.layout.item_avatar_icon,parent,false)

        return CheckInIconViewHolder(parentView)
    }
}
