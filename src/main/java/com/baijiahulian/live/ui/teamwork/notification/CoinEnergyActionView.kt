/*
 * A reward popup that shows coin and energy icons flying into their counters. bindData rebuilds
 * the icons around baseLineView, starts the auto-close countdown and primes both counters.
 * startAnim then scales in the background, the icons and the coin text. A main-looper handler
 * later triggers the fly step, which moves each icon onto its counter icon, shakes it and hides
 * it, and a fade of the coin text. Every animation is registered with animDetector, which is
 * released on detach along with any pending messages. Call bindData before startAnim, because the
 * handler and the icon lists are set up there.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutCoinEnergyActionBinding
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.flow.widget.CountChangeModel
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.baijiahulian.live.ui.teamwork.util.enterScaleAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.shakeAnim
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import java.lang.ref.WeakReference
import kotlin.math.abs

class CoinEnergyActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent, so the layout's children are children of this
     * FrameLayout.
     */
    private val binding = LayoutCoinEnergyActionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on the first bindData and cleared on detach; while it is null, the delayed posts in
     * startAnim do nothing.
     */
    private var coinActionHandler: CoinActionHandler? = null

    /**
     * Filled as a side effect of generateIV, in the order icons are added; that order sets each
     * icon's fly delay.
     */
    private val coinViews = mutableListOf<View>()
    private val energyViews = mutableListOf<View>()
    /**
     * Set on detach and never reset; fly end actions check it and skip the shake.
     */
    private var isDetachWindow = false
    /**
     * Invoked when the close countdown started in bindData runs out.
     */
    var closeListener: (() -> Unit)? = null
    /**
     * Holds the last model from bindData; startAnim reads showCoinTV from it.
     */
    private var coinEnergyModel = CoinEnergyModel()

    private val animDetector by lazy {
        LiveAnimDetector()
    }

    /**
     * Adds seven icons around baseLineView, four energy (the false calls) and three coins. Energy
     * icons are 24dp and coins 18dp.
     */
    private fun addMultipleView() {
        binding.actionContainer.addView(generateIV(false), generateLayoutParam(false).apply {
            startToStart = binding.baseLineView.id
            endToEnd = binding.baseLineView.id
            bottomToTop = binding.baseLineView.id
        })
        binding.actionContainer.addView(generateIV(false), generateLayoutParam(false).apply {
            topToTop = binding.baseLineView.id
            bottomToBottom = binding.baseLineView.id
            endToStart = binding.baseLineView.id
            verticalBias = 0.7f
        })
        binding.actionContainer.addView(generateIV(true), generateLayoutParam(true).apply {
            startToStart = binding.baseLineView.id
            bottomToTop = binding.baseLineView.id
            leftMargin = getDp(5)
            bottomMargin = getDp(2)
        })
        binding.actionContainer.addView(generateIV(false), generateLayoutParam(false).apply {
            topToTop = binding.baseLineView.id
            bottomToBottom = binding.baseLineView.id
            startToEnd = binding.baseLineView.id
            verticalBias = 0.7f
        })
        binding.actionContainer.addView(generateIV(true), generateLayoutParam(true).apply {
            topToBottom = binding.baseLineView.id
            endToStart = binding.baseLineView.id
        })
        binding.actionContainer.addView(generateIV(false), generateLayoutParam(false).apply {
            topToTop = binding.baseLineView.id
            startToStart = binding.baseLineView.id
            endToEnd = binding.baseLineView.id
        })
        binding.actionContainer.addView(generateIV(true), generateLayoutParam(true).apply {
            topToTop = binding.baseLineView.id
            startToStart = binding.baseLineView.id
            topMargin = getDp(7)
            leftMargin = getDp(8)
        })
    }

    /**
     * Adds five icons of one kind around baseLineView, at five different constrained spots.
     */
    private fun addPureView(isCoin: Boolean) {
        binding.actionContainer.addView(generateIV(isCoin), generateLayoutParam(isCoin).apply {
            startToStart = binding.baseLineView.id
            endToEnd = binding.baseLineView.id
            bottomToTop = binding.baseLineView.id
        })
        binding.actionContainer.addView(generateIV(isCoin), generateLayoutParam(isCoin).apply {
            topToTop = binding.baseLineView.id
            bottomToBottom = binding.baseLineView.id
            endToStart = binding.baseLineView.id
            verticalBias = 0.7f
        })
        binding.actionContainer.addView(generateIV(isCoin), generateLayoutParam(isCoin).apply {
            topToTop = binding.baseLineView.id
            bottomToBottom = binding.baseLineView.id
            startToEnd = binding.baseLineView.id
            verticalBias = 0.7f
        })
        binding.actionContainer.addView(generateIV(isCoin), generateLayoutParam(isCoin).apply {
            topToTop = binding.baseLineView.id
            endToEnd = binding.baseLineView.id
            topMargin = getDp(7)
        })
        binding.actionContainer.addView(generateIV(isCoin), generateLayoutParam(isCoin).apply {
            topToTop = binding.baseLineView.id
            startToStart = binding.baseLineView.id
            topMargin = getDp(5)
        })
    }

    /**
     * Each icon gets a fresh generated id and starts INVISIBLE until startAnim shows it. Creating
     * an icon also adds it to coinViews or energyViews.
     */
    private fun generateIV(isCoin: Boolean): AppCompatImageView {
        return AppCompatImageView(context).also { iv ->
            iv.id = ViewCompat.generateViewId()
            iv.visibility = View.INVISIBLE
            if (isCoin) {
                iv.setImageResource(R.drawable.flow_ic_coin_team)
                coinViews.add(iv)
            } else {
                iv.setImageResource(R.drawable.flow_ic_energy)
                energyViews.add(iv)
            }
        }
    }

    /**
     * Coins are 18dp squares and energy icons 24dp squares, matching the sizes used in
     * generateIV's lists.
     */
    private fun generateLayoutParam(isCoin: Boolean): ConstraintLayout.LayoutParams {
        return if (isCoin) {
            ConstraintLayout.LayoutParams(getDp(18), getDp(18))
        } else {
            ConstraintLayout.LayoutParams(getDp(24), getDp(24))
        }
    }

    /**
     * Gets the destination by subtracting the icon parent's x/y from the target's position. It
     * then subtracts half the size difference, using integer division. Example: a 24dp icon and a
     * 40dp target give abs(24-40)/2 = 8, so the icon stops 8 units left of and above target.x/y.
     */
    private fun itemFlyAnim(view: View, target: View, duration: Long, startDelay: Long) {
        val targetX = (target.x - (view.parent as ViewGroup).x - (abs(view.width - target.width) / 2))
        val targetY = target.y - (view.parent as ViewGroup).y - (abs(view.height - target.height) / 2)
        view.animate().setStartDelay(startDelay).x(targetX).y(targetY)
                .setDuration(duration).withEndAction {
                    // After detach the shake is skipped and the icon stays where it landed.
                    if (isDetachWindow) return@withEndAction
                    // A 100ms shake, after which the icon is removed from layout with GONE.
                    val shakeAnim = shakeAnim(view, 100L) {
                        view.visibility = View.GONE
                    }
                    animDetector.addAnim(shakeAnim)
                }
                .start()

    }

    /**
     * Splits the 1200ms span over the icons and stretches each by 1.2, with starts pulled 40%
     * earlier so they overlap. Example: 4 icons give 1200/4*1.2 = 360ms each, with delays 0 (from
     * -144, clamped), 216, 576 and 936. An empty list returns early, which avoids dividing by
     * zero.
     */
    private fun setupFlyAnim(viewList: List<View>, sideView: View) {
        if (viewList.isEmpty()) return
        val iteratorDuration = (toucheFlayTotalDuration() / viewList.size * 1.2f).toLong()
        viewList.forEachIndexed { index, view ->
            itemFlyAnim(view, sideView, iteratorDuration, ((index * iteratorDuration) - (iteratorDuration * 0.4f).toLong()).coerceAtLeast(0L))
        }
    }

    /**
     * Runs when the handler gets 1073. It hides the background, flies coins to interactCoinIv and
     * energy to interactEnergyIv, and starts both counter changes.
     */
    private fun startCoinFlyAnim() {
        binding.coinBgIv.visibility = View.INVISIBLE
        setupFlyAnim(coinViews, binding.interactCoinIv)
        setupFlyAnim(energyViews, binding.interactEnergyIv)
        binding.interactCoinTv.startChange()
        binding.interactEnergyTv.startChange()
    }

    /**
     * Runs when the handler gets 1075 and fades the coin text over 300ms.
     */
    private fun startCoinTextDismiss() {
        animDetector.addAnim(exitAlphaAnim(binding.actionCoinTv, 300L))
    }

    /**
     * The same 1200ms feeds both the fly pacing and the CountChangeModel, so the counters and the
     * icons share one base span.
     */
    private fun toucheFlayTotalDuration(): Long {
        return 1200L
    }

    /**
     * Old icons must be removed from the container before the lists are cleared, since the removal
     * walks those lists. Both counts above zero give the mixed seven-icon layout, and one count
     * alone gives five icons of that kind. If both counts are zero, no icons are added.
     */
    fun bindData(model: CoinEnergyModel) {
        this.coinEnergyModel = model
        if (coinActionHandler == null) {
            coinActionHandler = CoinActionHandler(WeakReference(this))
        }
        // 重置
        coinViews.forEach { binding.actionContainer.removeView(it) }
        energyViews.forEach { binding.actionContainer.removeView(it) }
        coinViews.clear()
        energyViews.clear()

        if (model.coinCount > 0 && model.energyCount > 0) {
            addMultipleView()
        } else if (model.energyCount > 0) {
            addPureView(false)
        } else if (model.coinCount > 0) {
            addPureView(true)
        }
        // The countdown runs for model.autoCloseTime and then calls closeListener, if one is set.
        binding.interactCloseTv.startCountDown(model.autoCloseTime) {
            closeListener?.invoke()
        }
        // Counters are bound with the running total and the amount to add; they only animate when
        // startCoinFlyAnim calls startChange.
        binding.interactCoinTv.bindData(CountChangeModel(model.totalCoinCount, model.coinCount, toucheFlayTotalDuration()))
        binding.interactEnergyTv.bindData(CountChangeModel(model.totalEnergyCount, model.energyCount, toucheFlayTotalDuration()))
        // Each group is hidden when its count is not positive, so a coin-only reward shows no
        // energy row.
        binding.actionCoinGroup.visibility = if (model.coinCount > 0) View.VISIBLE else View.GONE
        binding.actionEnergyGroup.visibility = if (model.energyCount > 0) View.VISIBLE else View.GONE

        // When showCoinTV is false the text is left unchanged and keeps any earlier value.
        if (model.showCoinTV) {
            binding.actionCoinTv.text = "学币+${model.coinCount}" // NON-NLS
        }
    }

    /**
     * Drops any pending 1073/1075 messages and nulls the handler so later posts are ignored. It
     * then releases every animation registered with animDetector.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetachWindow = true
        coinActionHandler?.removeCallbacksAndMessages(null)
        coinActionHandler = null
        animDetector.releaseAnim()
    }

    /**
     * Plays the fly sound and scales the background in over 200ms. Then the fly step is posted
     * 100ms later (about 300ms in) and, if showCoinTV, the text fade 600ms later (about 800ms in).
     * Coin icons, the coin text and energy icons each scale in for 200ms and then shake for 100ms.
     */
    fun startAnim() {
        binding.coinBgIv.visibility = View.VISIBLE
        MediaPlayerHelper.playRaw(context, R.raw.flow_team_coin_energy_fly_audio)
        animDetector.addAnim(enterScaleAnim(binding.coinBgIv, 200L) {
            // 飞行动画
            coinActionHandler?.sendEmptyMessageDelayed(1073, 100L)
            if (coinEnergyModel.showCoinTV) {
                // 隐藏学币文字
                coinActionHandler?.sendEmptyMessageDelayed(1075, 600L)
            }
        })
        coinViews.forEach {
            it.visibility = View.VISIBLE
            animDetector.addAnim(enterScaleAnim(it, 200L) {
                animDetector.addAnim(shakeAnim(it, 100L))
            })
        }

        if (coinEnergyModel.showCoinTV) {
            binding.actionCoinTv.visibility = View.VISIBLE
            animDetector.addAnim(enterScaleAnim(binding.actionCoinTv, 200L) {
                animDetector.addAnim(shakeAnim(binding.actionCoinTv, 100L))
            })
        }

        energyViews.forEach {
            it.visibility = View.VISIBLE
            animDetector.addAnim(enterScaleAnim(it, 200L) {
                animDetector.addAnim(shakeAnim(it, 100L))
            })
        }
    }

    /**
     * 主要为了防止handler内存泄露
     */
    private class CoinActionHandler(val weakView: WeakReference<CoinEnergyActionView>) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the view only weakly, so pending messages don't keep it alive. If the view is
         * already collected, get() returns null and the message is ignored. Codes other than 1073
         * and 1075 are ignored.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1073 -> {
                    weakView.get()?.startCoinFlyAnim()
                }
                1075 -> {
                    weakView.get()?.startCoinTextDismiss()
                }
            }
        }
    }

}
