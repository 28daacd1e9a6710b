/*
 * Click helpers that drop a repeat click on the same view within 500 ms, some adding a press-scale
 * animation or a ClickSoundPool sound after an accepted click, plus Lottie helpers. Every click
 * variant shares one debounce state held in two file-level variables. The Lottie helpers read the
 * system animator duration scale and call LottieReflectUtils first when it is 0, and the suspend
 * forms wait for an animation to end or a composition to load.
 */
package com.ixtavan.common_library.ext

import android.animation.Animator
import android.content.Context
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.ixtavan.common_library.utils.ClickSoundPool
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

/**
 * Set only by isFastDoubleClick, and only on accepted clicks.
 */
private var mLastClickTime = 0L
private var mLastClickViewId = 0

fun View.addClickScale(
    scale: Float = 1.1f,
    duration: Long = 150L
) {
    // This replaces any touch listener already on the view. Down scales up, while up and cancel
    // both return to 1, so a press that slides off and is cancelled still shrinks back; moves are
    // ignored.
    setOnTouchListener { _, event ->
         when (event.action) {
             MotionEvent.ACTION_DOWN -> {
                 animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
             }
             MotionEvent.ACTION_UP -> {
                 animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
             }
             MotionEvent.ACTION_CANCEL -> {
                 animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
             }
         }
        //交给view自身处理触摸事件，onclick仍可触发
        return@setOnTouchListener this.onTouchEvent(event)
    }
}

/**
 * The listener runs first, and the sound plays only after a click passes the debounce.
 */
fun View.setOnClickListenerWithEffect(listener: View.OnClickListener) {
    addClickScale()
    setOnClickListener {

        if (isNotFastFastDoubleClick(it)) {
            listener.onClick(it)
            ClickSoundPool.getInstance().play()
        }
    }
}


fun View.setOnClickListenerWithEffect(function: (View) -> Unit){
    addClickScale()
    setOnClickListener {
        if (isNotFastFastDoubleClick(it)) {
            function.invoke(it)
            ClickSoundPool.getInstance().play()
        }
    }
}

/**
 * No scale and no sound, only the debounce.
 */
fun View.setOnClickListenerWithoutEffectAndSound(listener: View.OnClickListener) {
    setOnClickListener {
        if (isNotFastFastDoubleClick(it)) {
            listener.onClick(it)
        }
    }
}

fun View.setOnClickListenerWithoutEffect(listener: View.OnClickListener) {
    setOnClickListener {
        if (isNotFastFastDoubleClick(it)) {
            listener.onClick(it)
            ClickSoundPool.getInstance().play()
        }
    }
}


// Callers use both forms: the extension and a plain call naming the view first.
@JvmName("setOnClickListenerWithoutEffectAndSoundOf")
fun setOnClickListenerWithoutEffectAndSound(view: View, listener: View.OnClickListener) =
    view.setOnClickListenerWithoutEffectAndSound(listener)

@JvmName("setOnClickListenerWithoutEffectOf")
fun setOnClickListenerWithoutEffect(view: View, function: (View) -> Unit) =
    view.setOnClickListenerWithoutEffect(function)

fun View.setOnClickListenerWithoutEffect(function: (View) -> Unit) {
    setOnClickListener {
        if (isNotFastFastDoubleClick(it)) {
            function.invoke(it)
            ClickSoundPool.getInstance().play()
        } else {
            XLog.d("ViewExit","false")
        }
    }
}

fun isNotFastFastDoubleClick(v: View): Boolean {
    return !isFastDoubleClick(v, 500)
}

fun isFastDoubleClick(v: View, intervalMillis: Long): Boolean {
    val viewId = v.id
    val time = System.currentTimeMillis()
    val timeInterval: Long = abs(time - mLastClickTime)
    XLog.d("ViewExit",
        "viewId:$viewId time:$time timeInterval:$timeInterval mLastClickTime:$mLastClickTime"
    )
    // Example: view 5 clicked at 1000 ms is accepted; at 1300 the gap is 300 < 500 with the same
    // id, so it is rejected and the state stays; at 1600 the gap from 1000 is 600, so it is
    // accepted. A click on another id is always accepted. Views without an id all share
    // View.NO_ID.
    return if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
        true
    } else {
        mLastClickTime = time
        mLastClickViewId = viewId
        false
    }
}

fun LottieAnimationView.playAnimWithoutSystemScaleValue(v : LottieAnimationView?){
    // Only v is played; the receiver only supplies the context for reading the setting.
    if(v == null) return
    // Falls back to 1 when the setting is absent, so LottieReflectUtils is called only for an
    // explicit scale of 0.
    val value: Float =
        Settings.Global.getFloat(this.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    XLog.d("ViewExt", "value:$value")
    if(value == 0f){
        LottieReflectUtils.modifySystemScaleValue(v)
    }
    v.playAnimation()
}

/**
 * 系统关闭动画时，修改其动画执行的系统配置，使其开启动画
 */
fun LottieAnimationView.playAnimWithoutSystemScaleValue(){
    val value: Float =
        Settings.Global.getFloat(this.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    XLog.d("ViewExt", "value:$value")
    if(value == 0f){
        LottieReflectUtils.modifySystemScaleValue(this)
    }
    playAnimation()
}

suspend fun LottieAnimationView.playAnimWithoutSystemScaleValueSync():Boolean{
    // Resumes true on end and false on cancel. The listener is added before playing so a quick end
    // is not missed, and it is removed on either outcome. Repeats do not resume, so a looping
    // animation waits until it is cancelled.
    return suspendCoroutine { continuation ->
        addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationEnd(animation: Animator) {
                removeAnimatorListener(this)
                continuation.resume(true)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
                removeAnimatorListener(this)
                continuation.resume(false)
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        playAnimWithoutSystemScaleValue()
    }
}


suspend fun LottieAnimationView.loadLottieComposition(context: Context,path : String,cacheKey : String):LottieComposition?{
    return suspendCoroutine { continuation ->
        var listener : LottieListener<LottieComposition> = object : LottieListener<LottieComposition>{
            val isResumed = AtomicBoolean(false)
            override fun onResult(result: LottieComposition?) {
                // compareAndSet lets only the first result resume the continuation, since resuming
                // twice throws.
                if(isResumed.compareAndSet(false,true)) {
                    continuation.resume(result)
                }
            }

        }
        LottieCompositionFactory.fromAsset(context,path,cacheKey).addListener(listener)
    }

}
