/*
 * Shows a countdown alarm clock inside a BaseCustomView. startCountTime makes the root visible,
 * starts the SVGA clock animation from assets and ticks once per second on the main thread to
 * update the label. Near the end it runs a bounce-and-wobble animation and turns the text red.
 * After zero, cancelCountTime disposes the ticker, stops the SVGA animation and hides the root.
 * The single disposeOfTimeCount subscription is disposed before each new countdown, so only one
 * ticker writes the label.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.valravia.android.zenberix_basesdk.util.DisplayUtils
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit

class AlarmClockView(context : Context) : BaseCustomView(context){

	private lateinit var alarmClock : SVGAImageView
	private lateinit var alarmClockText : TextView
	/**
	 * The running one-second ticker, replaced on each startCountTime and disposed by resetData and
	 * cancelCountTime.
	 */
	private var disposeOfTimeCount : Disposable? = null

	override fun initViews(){
		alarmClock = findViewById(R.id.live_room_alarm_clock)
		alarmClockText = findViewById(R.id.live_room_alarm_clock_text)
	}

	override fun getViewTag() : String {
		return tag
	}

	override fun getLayoutId() : Int {
		return R.layout.layout_live_room_alarm_clcok
	}

	private fun loadSVGA(resourceName: String, view: SVGAImageView) {
		val parser = SVGAParser(getContext())
		try {
			// An IOException when opening the asset is only printed, and the clock image is left
			// without animation.
			val byteArrays = getContext().resources!!.assets!!.open(resourceName)
			parser.parse(byteArrays, "svga", object : SVGAParser.ParseCompletion {
				override fun onError() {}

				// The drawable is set and started only after parsing completes.
				override fun onComplete(videoItem: SVGAVideoEntity) {
					val drawable = SVGADrawable(videoItem)
					view.setImageDrawable(drawable)
					view.startAnimation()
				}
			}, true)
		} catch (e: IOException) {
			e.printStackTrace()
		}

	}


	private fun resetData(time : Int){
		view.visibility = View.VISIBLE
		alarmClockText.text = TimeUtils.sec2Time(time)
		// Disposes any earlier countdown before the new ticker is assigned in startCountTime.
		RxUtils.unSubscribe(disposeOfTimeCount)
		loadSVGA("live_room_alarm_clock.svga", alarmClock)
	}

	fun startCountTime(totalTime : Int){
		resetData(totalTime)
		// interval emits 0 after the first second. observeOn moves each tick to the main thread
		// because the callback touches views.
		disposeOfTimeCount = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : LPErrorPrintSubscriber<Long>(){
			override fun call(t : Long?) {
				// Remaining seconds after this tick. With totalTime 10, t=0 gives 9, the animation
				// starts at t=4 (5 left), the text turns red at t=6 (3 left), and t=10 gives -1
				// and stops. A totalTime below 6 never reaches the animation branch.
				val cTime = (totalTime - t!! - 1).toInt()
				when(cTime){
					3 -> alarmClockText.setTextColor(ContextCompat.getColor(getContext() , R.color.live_room_alarm_clock_red))
					5 -> startObjectAnimator()
					-1 ->{
						// Restoring brown here means the next countdown starts in the normal
						// color. The return skips the text update, so the label keeps showing
						// zero.
						cancelCountTime()
						alarmClockText.setTextColor(ContextCompat.getColor(getContext() , R.color.live_room_alarm_clock_brown))
						return
					}
				}
				alarmClockText.text = TimeUtils.sec2Time(totalTime - t - 1)
			}
		})
	}

	/**
	 * Three phases play in sequence for 2100 ms in total. First the clock overshoots to scale 1.2
	 * and rises 3.5dp over 400 ms. Then it wobbles ±10 degrees over 1200 ms. Finally it returns to
	 * scale 1 and its original position over 500 ms.
	 */
	internal fun startObjectAnimator(){
		val alarmClockAnimatorX1 = ObjectAnimator.ofFloat(alarmClock , "ScaleX" , 1f , 0.8f , 1.3f , 1.2f)
		val alarmClockAnimatorY1 = ObjectAnimator.ofFloat(alarmClock , "ScaleY" , 1f , 0.8f , 1.3f , 1.2f)
		val alarmClockAnimatorTX1 = ObjectAnimator.ofFloat(alarmClock , "translationY" , 0f , -DisplayUtils.dip2px(getContext() , 3.5f).toFloat())
		val alarmClockAnimatorSet1 = AnimatorSet()
		alarmClockAnimatorSet1.duration = 400
		alarmClockAnimatorSet1.play(alarmClockAnimatorX1).with(alarmClockAnimatorY1).with(alarmClockAnimatorTX1)

		val alarmClockAnimation2 = ObjectAnimator.ofFloat(alarmClock , "rotation" , 0f  , 10f , -10f , 10f , -10f , 10f , -10f , 10f , -10f , 0f)
		alarmClockAnimation2.duration = 1200

		val alarmClockAnimatorX3 = ObjectAnimator.ofFloat(alarmClock , "ScaleX" , 1.2f , 1.3f , 0.8f , 1f)
		val alarmClockAnimatorY3 = ObjectAnimator.ofFloat(alarmClock , "ScaleY" , 1.2f , 1.3f , 0.8f , 1f)
		val alarmClockAnimatorTX3 = ObjectAnimator.ofFloat(alarmClock , "translationY" , -DisplayUtils.dip2px(getContext() , 3.5f).toFloat()  , 0f)
		val alarmClockAnimatorSet2 = AnimatorSet()
		alarmClockAnimatorSet2.play(alarmClockAnimatorX3).with(alarmClockAnimatorY3).with(alarmClockAnimatorTX3)
		alarmClockAnimatorSet2.duration = 500

		val alarmClockAnimationSet = AnimatorSet()
		alarmClockAnimationSet.playSequentially(alarmClockAnimatorSet1 , alarmClockAnimation2 , alarmClockAnimatorSet2)
		alarmClockAnimationSet.start()
	}

	/**
	 * Called from the ticker at -1 and also callable from outside to end the countdown early.
	 */
	fun cancelCountTime(){
		RxUtils.unSubscribe(disposeOfTimeCount)
		alarmClock.stopAnimation()
		view.visibility = View.GONE
	}

	companion object {

		const val tag = "live_room_alarm_clock"
	}
}
