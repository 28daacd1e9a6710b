/*
 * Builds a bottom share panel as a vertical LinearLayout: a row of icon-and-label tiles for share
 * targets, playback speed, clear screen and report, plus a cancel button. getTopSVList decides
 * which tiles appear from installed apps and the current speed. populateItems turns each entry
 * into a tile inside binding.llTop and routes each tile's click to one SharePanCallback method.
 * Tile clicks and cancel clicks both use a 600 ms debounce keyed on the view tag
 * KtxR.id.fastClickKey.
 */
package com.callaria.shortvideo.view.dialog

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.shortvideo.R
import com.callaria.shortvideo.databinding.DialogSharePanBinding
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.speed.PlaySpeed
import com.callaria.superclass.ktx.R as KtxR

class SVSharePanView(context: Context, val currentSpeed: PlaySpeed, private val callback: SharePanCallback) : LinearLayout(context) {
    private val iconSize = 48.dp
    /**
     * Inflating with this as parent attaches the layout to the panel. It must happen before init,
     * which fills binding.llTop and wires binding.tvCancel.
     */
    private val binding: DialogSharePanBinding = DialogSharePanBinding.inflate(LayoutInflater.from(context),this)

    /**
     * Computed once at construction from currentSpeed and the installed apps, so the panel does
     * not rebuild if either changes later.
     */
    private var shareItems = getTopSVList()

    init {

        this.orientation = VERTICAL
        populateItems(binding.llTop, shareItems)

        // 600ms click debounce, last click time stored in the view tag
        binding.tvCancel.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click and defaults to 0L, so
            // the first click passes. For example, after a click accepted at 1000 ms, a tap at
            // 1400 ms is dropped (400 ≤ 600) and one at 1700 ms goes through.
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600
            ) {
                callback.cancelPan()
                // The time is stored only after an accepted click, so dropped taps do not push the
                // window forward.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Each triple is (label, drawable resource, kind). For non-speed tiles the drawable is both
     * the tile icon and the key that picks the callback.
     */
    private fun populateItems(
        scrollInnerView: LinearLayout,
        svList: List<Triple<String, Int, Int>>
    ) {
        svList.forEach { triple ->
            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = 18.dp
                    marginEnd = 18.dp
                }
                gravity = Gravity.CENTER
            }
            //图标
            linearLayout.addView(AppCompatImageView(context).apply {
                setBackgroundResource(triple.second)
                layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            }
            )
            //标题
            linearLayout.addView(AppCompatTextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 8.dp, 0, 0)
                }
                textSize = 12f
                setTextColor(context.getCompatColor(R.color.gtui_color_font_gy_2))
                text = triple.first
            }
            )
            scrollInnerView.addView(linearLayout)
            // Same 600 ms tag debounce as the cancel button, but kept per tile, so a tap on one
            // tile does not block a tap on another.
            linearLayout.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600) {
                    // Only kind 1 (speed) is matched by number, since its icon varies with
                    // currentSpeed. Every other tile is matched by its fixed drawable id.
                    when (triple.third) {
                        1 -> callback.onSpeedClick()
                        else -> {
                            when (triple.second) {
                                R.drawable.sv_pan_clear_screen -> {
                                    callback.onClearScreenClick()
                                }

                                R.drawable.sv_share_report -> {
                                    callback.onReportClick()
                                }

                                R.drawable.share_wechat -> {
                                    callback.onShareWechatClick()
                                }

                                R.drawable.share_circle_of_friends -> {
                                    callback.onSharePyqClick()
                                }

                                R.drawable.forward_copylink -> {
                                    callback.onShareLinkClick()
                                }

                                R.drawable.ic_share_qq -> {
                                    callback.onShareQQ()
                                }

                                R.drawable.ic_share_qzone -> {
                                    callback.onShareQZone()
                                }
                            }
                        }
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

    }
    /**
     * Order is the WeChat pair and the QQ pair, each only when that app is installed, then copy
     * link, speed, clear screen and report. For example, with only QQ installed the row has six
     * tiles.
     */
    private fun getTopSVList(): List<Triple<String, Int, Int>> {
        val topListData = mutableListOf<Triple<String, Int, Int>>()
        if (PackageUtils.isWechatInstalled(context)) {
            topListData.add(
                Triple(
                    "微信",
                    R.drawable.share_wechat,
                    4
                )
            )
            topListData.add(
                Triple(
                    "朋友圈",
                    R.drawable.share_circle_of_friends,
                    5
                )
            )
        }

        if (PackageUtils.isQQInstalled(context)) {
            topListData.add(
                Triple(
                    "QQ好友",
                    R.drawable.ic_share_qq,
                    7
                )
            )
            topListData.add(
                Triple(
                    "QQ空间",
                    R.drawable.ic_share_qzone,
                    8
                )
            )
        }
        topListData.add(
            Triple(
                "复制链接",
                R.drawable.forward_copylink,
                6
            )
        )
        // The speed tile's icon reflects currentSpeed, so the row shows the speed in effect when
        // the panel was built.
        topListData.add(Triple(
            "倍速播放",
            when (currentSpeed) {
                PlaySpeed.SPEED_2 -> R.drawable.sv_pan_speed_2_0
                PlaySpeed.SPEED_1_8 -> R.drawable.sv_pan_speed_1_8
                PlaySpeed.SPEED_1_5 -> R.drawable.sv_pan_speed_1_5
                PlaySpeed.SPEED_1_2 -> R.drawable.sv_pan_speed_1_2
                PlaySpeed.SPEED_1 -> R.drawable.sv_pan_speed_1_0
                PlaySpeed.SPEED_0_8 -> R.drawable.sv_pan_speed_0_8
            },
            1
        ))
        topListData.add(Triple("清屏播放", R.drawable.sv_pan_clear_screen, 2))
        topListData.add(Triple("举报", R.drawable.sv_share_report, 3))
        return topListData
    }
    interface SharePanCallback{
        fun onSpeedClick()
        fun onShareWechatClick()
        fun onSharePyqClick()
        fun onShareLinkClick()
        fun onClearScreenClick()
        fun onReportClick()
        fun cancelPan()
        /**
         * These two have empty default bodies, so implementers that do not handle QQ sharing may
         * leave them out, and those taps then do nothing.
         */
        fun onShareQQ(){}
        fun onShareQZone(){}
    }
}
