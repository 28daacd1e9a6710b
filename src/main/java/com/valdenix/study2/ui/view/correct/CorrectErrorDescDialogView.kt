/*
 * A full-screen overlay that shows an image loaded from a URL. Its container slides up on show and
 * down on hide, and the overlay hides on a tap, on a top-bar click or down gesture, or on back.
 * show and hide share isHiding, so a show during the hide animation stops the pending gone(). The
 * back callback is registered only while attached and enabled only between show and hide.
 */
package com.valdenix.study2.ui.view.correct

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.valdenix.study2.R
import com.valdenix.study2.databinding.CorrectErrorDescViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.render.listener.ImageLoadListener
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class CorrectErrorDescDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: CorrectErrorDescViewBinding

    /**
     * Set on both the show and hide animations, replacing whatever duration the anim resources
     * declare.
     */
    private val animationDuration: Long = 500

    /**
     * Called by the retry button; the default does nothing.
     */
    var retryCallback: (() -> Unit) = {}

    /**
     * Created disabled, so back presses pass to other handlers until show enables it.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hide()
        }
    }

    /**
     * True from the start of a hide animation until it ends or show runs; the end listener reads
     * it so an interrupted hide does not make the view gone.
     */
    private var isHiding = false

    init {
        binding = CorrectErrorDescViewBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.color.cardview_shadow_start_color)
        // 处理需要兼容底部虚拟栏的屏幕
        post { adjustNavBarBarrier() }

        initListener()

        // 防止快速重复点击：600ms 内的再次点击被忽略
        setOnClickListener { view ->
            val lastClickTime = view.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
            // Example: a click accepted at 1000 ms stamps the tag, a click at 1500 ms is ignored,
            // and one at 1700 ms hides again. Ignored clicks leave the stamp unchanged.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                hide()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = context as? FragmentActivity
        // The back callback is registered only when the context is a FragmentActivity; otherwise
        // back presses are never intercepted. It stays registered only while the view is attached.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    override fun onDetachedFromWindow() {
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    /**
     * 按底部导航栏高度设置占位视图的高度，至少为 1
     */
    private fun adjustNavBarBarrier() {
        val barrierLayoutParams = binding.vNavBarBarrier.layoutParams
        val navBarHeight =
            ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 1
        barrierLayoutParams.height = navBarHeight.coerceAtLeast(1)
        binding.vNavBarBarrier.layoutParams = barrierLayoutParams
    }

    private fun initListener() {
        binding.llTopBar.onDownGestureActive = {
            hide()
        }

        binding.llTopBar.onClickActive = {
            hide()
        }

        binding.btnRetry.setClickActionListener(clickLeftBtnAction = {
            retryCallback.invoke()
        })
    }

    fun bindData(url: String) {
        val imageRender = ImageRender.getInstance()
        // On success the status view is removed; on failure it shows its no-network state.
        imageRender.load(context, url, binding.ivContent, object : ImageLoadListener {
            override fun onCompleted(s: String?, imageView: ImageView?, bitmap: Bitmap?) {
                binding.statusView.gone()
            }

            override fun onFailure(s: String?, imageView: ImageView?, e: Exception?) {
                binding.statusView.showNoNet(false)
            }
        })
    }


    fun hide() {
        // isShown is also false when detached or when an ancestor is hidden, and then the back
        // callback is left as it was.
        if (!isShown) {
            return
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out)
        animation.duration = animationDuration
        val animationImp: CorrectAnalysisDialogView.AnimationImp = object : CorrectAnalysisDialogView.AnimationImp() {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                if (!isHiding) return
                isHiding = false
                gone()
            }
        }
        animation.setAnimationListener(animationImp)
        // Drops any running show animation so the slide-out starts from the container's resting
        // position.
        binding.clContainer.clearAnimation()
        isHiding = true
        binding.clContainer.startAnimation(animation)

        backPressedCallback.isEnabled = false
    }

    fun show() {
        // A show during a hide animation goes ahead: clearing isHiding makes the pending end
        // callback skip gone().
        if (isShown && !isHiding) {
            return
        }
        isHiding = false
        visible()
        binding.clContainer.clearAnimation()
        val animation = AnimationUtils.loadAnimation(binding.clContainer.context, R.anim.push_up_in)
        animation.duration = animationDuration
        binding.clContainer.startAnimation(animation)

        // Enabled only after the view is visible, so back while shown calls hide.
        backPressedCallback.isEnabled = true
    }
}
