// Stand-in for the Rive Android runtime (app.rive), not usable here (needs core-ktx 1.17, Compose and a
// native library): a view that plays a .riv file. It draws the file's placeholder, one filled circle coloured by
// the file; playing a file reports play and, on the next frame, stop (a one-shot of no length), so callers
// waiting for the end go on.
package app.rive.runtime.kotlin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.PlayableInstance

open class RiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val listeners = mutableListOf<RiveFileController.Listener>()
    private var resId: Int = 0
    private var playing: PlayableInstance? = null
    private val placeholder = Paint(Paint.ANTI_ALIAS_FLAG)

    fun registerListener(listener: RiveFileController.Listener) {
        listeners.add(listener)
    }

    fun setRiveResource(resId: Int, autoplay: Boolean = true, loop: Loop = Loop.ONESHOT) {
        this.resId = resId
        placeholder.color = Color.HSVToColor(floatArrayOf((resId and 0x7fffffff) % 360f, 0.55f, 0.85f))
        invalidate()
        if (autoplay) play()
    }

    fun play() {
        if (resId == 0) return
        val instance = object : PlayableInstance {
            override val name: String = runCatching { resources.getResourceEntryName(resId) }.getOrDefault(resId.toString())
        }
        playing = instance
        listeners.toList().forEach { it.notifyPlay(instance) }
        post {
            if (playing === instance) {
                playing = null
                listeners.toList().forEach { it.notifyStop(instance) }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (resId != 0) canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) * 0.45f, placeholder)
    }

    override fun clearAnimation() {
        super.clearAnimation()
        playing = null
    }
}
