/*
 * Shows one level of an address list (province, city or the remaining level) as a sliding panel,
 * with a RecyclerView beside a letter index bar. The level is kept as an integer, and it decides
 * which list and which index letters AddressManager supplies. Touching a letter scrolls the
 * matching item to the top of the list. setCurrentLevel only stores the new level, so callers must
 * then call updateLetterList and updateListData. rvTranslate slides the panel in or out by
 * animating its left margin, while onMeasure ties its width to the screen width minus both
 * margins.
 */
package com.callaria.superclass.common.address.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.logic.AddressLevel
import com.callaria.superclass.common.address.logic.AddressManager
import com.callaria.superclass.common.address.logic.AnimationListenerImpl
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.address.ui.adapter.AddressItemAdapter
import com.callaria.superclass.common.databinding.ViewAddressBottomListBinding

class AddressBottomListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ViewAddressBottomListBinding.inflate(LayoutInflater.from(context), this)

    val duration: Long = 300
    /**
     * Kept as the raw int so the XML addressLevel attribute can be stored directly.
     * getAddressLevelByValue maps it back, and any value other than the province or city value
     * becomes COMMUNITY.
     */
    private var currentAddressLevel: Int = AddressLevel.PROVINCE.value
    private var marginStart = getDp(16).toFloat()
    private var marginEnd = getDp(16).toFloat()

    private var itemClick: ((position: Int, uiState: AddressItemUiState) -> Unit)? = null

    init {
        binding.chineseAcronymIndexBar.setOnTouchLetterListener { str: String, isTouch: Boolean ->
            if (isTouch) {
                // A result of -1 means the letter has no position, and the list is left where it
                // is.
                val position = AddressManager.obtainIndexPosition(getAddressLevelByValue(), str)
                if (position != -1) {
                    scrollItemToTop(binding.recyclerview, position)
                }
            }
        }
        val layoutManager = LinearLayoutManager(binding.recyclerview.context)
        binding.recyclerview.layoutManager = layoutManager
        // The lambda reads itemClick at click time, so a callback set later still takes effect.
        // Clicks before any callback is set are dropped.
        val adapter = AddressItemAdapter {
                position, uiState ->
            itemClick?.invoke(position, uiState)
        }
        binding.recyclerview.adapter = adapter

        // This runs before initAttr, so the index bar is first filled for the default PROVINCE
        // level, whatever the XML sets.
        updateLetterList()
        initAttr(context, attrs)
    }

    internal fun getAddressLevelByValue(): AddressLevel {
        return when (currentAddressLevel) {
            AddressLevel.PROVINCE.value -> AddressLevel.PROVINCE
            AddressLevel.CITY.value -> AddressLevel.CITY
            else -> AddressLevel.COMMUNITY
        }
    }

    private fun getCurScreenWidth(): Int {
        return getScreenWidth()
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressBottomListView)
            currentAddressLevel = typedArray.getInt(R.styleable.AddressBottomListView_addressLevel, AddressLevel.PROVINCE.value)
            marginStart = typedArray.getDimension(R.styleable.AddressBottomListView_marginStart, getDp(16).toFloat())
            marginEnd = typedArray.getDimension(R.styleable.AddressBottomListView_marginEnd, getDp(16).toFloat())
            typedArray.recycle()
        }
    }

    // 在下一帧按当前测量尺寸强制重新测量字母索引栏
    fun forceRefresh() {
        // Posting defers the call to the next frame, after layout has filled measuredWidth and
        // measuredHeight.
        post {
            binding.chineseAcronymIndexBar.forceMeasure(measuredWidth, measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Example: on a 1080 px screen at density 3, the default 16dp margins give 48 px each, so
        // the width is 1080 - 96 = 984. The height is taken from the spec unchanged.
        val mWidth = (getCurScreenWidth() - marginStart - marginEnd).toInt()
        setMeasuredDimension(mWidth, mHeight)
    }

    // 将指定位置的条目滚动到列表顶部
    private fun scrollItemToTop(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
        if (recyclerView.layoutManager != null && recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // scrollToPosition alone only brings the item into view. An offset of 0 pins its top
            // to the list's top edge.
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    fun rvTranslate(display: Boolean, turnLeft: Boolean) {
        visibility = View.VISIBLE
        // The values are left margins. With turnLeft, showing runs from the screen width to 0 and
        // hiding runs from 0 to minus the width. Without it, the directions are mirrored.
        val anim: ValueAnimator = if (turnLeft) {
            if (display) {
                ValueAnimator.ofInt(getCurScreenWidth(), 0)
            } else {
                ValueAnimator.ofInt(0, -getCurScreenWidth())
            }
        } else {
            if (display) {
                ValueAnimator.ofInt(-getCurScreenWidth(), 0)
            } else {
                ValueAnimator.ofInt(0, getCurScreenWidth())
            }
        }
        anim.addUpdateListener { animation ->
            val mLayoutParams = layoutParams as LayoutParams
            val margin = animation.animatedValue as Int
            mLayoutParams.leftMargin = margin
            requestLayout()
        }
        anim.duration = duration
        anim.addListener(object : AnimationListenerImpl() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Only hiding ends in GONE. VISIBLE is set at the start so the panel stays seen
                // while it slides out.
                if (!display) {
                    visibility = View.GONE
                }
            }
        })
        anim.start()
    }

    fun scrollItemToTop(name: String) {
        // This is a linear search for the first exact name match, and no match scrolls nothing.
        // Its index matches the adapter position only while the adapter holds this same list from
        // updateListData.
        val list = AddressManager.obtainAddressUiStateList(getAddressLevelByValue())
        for (i in list.indices) {
            val item = list[i]
            if (item.name == name) {
                scrollItemToTop(binding.recyclerview, i)
                break
            }
        }
    }

    fun setCurrentLevel(level: AddressLevel) {
        currentAddressLevel = level.value
    }

    /**
     * 设置RecyclerView Item的点击回调
     */
    fun setRecyclerViewItemClick(itemClick: (position: Int, uiState: AddressItemUiState) -> Unit) {
        this.itemClick = itemClick
    }

    /**
     * 更新字母索引列表数据
     */
    fun updateLetterList() {
        binding.chineseAcronymIndexBar.setLetterList(AddressManager.obtainAddressIndexList(getAddressLevelByValue()))
    }

    /**
     * listview 数据更新
     */
    fun updateListData() {
        val list = AddressManager.obtainAddressUiStateList(getAddressLevelByValue())
        // The cast holds because init installs an AddressItemAdapter.
        val adapter = binding.recyclerview.adapter as AddressItemAdapter
        adapter.setData(list)
    }
}
