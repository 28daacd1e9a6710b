/*
 * Concrete capsule that inflates its binding into itself. In show it copies card data into the
 * tag, title, sub-tag, subtitle, button text and a Glide-loaded button background. Each show posts
 * a RemindCapsuleStatusEvent on EventBus with the current tab flag. Live-type buttons get an SVGA
 * animation decoded from assets, and other types stop and hide it. Detaching from the window also
 * stops the animation.
 */
package com.callaria.superclass.taskremind.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.task_remind.databinding.CapsuleTaskRemindBinding
import com.callaria.superclass.taskremind.data.TaskRemindButtonType
import com.callaria.superclass.taskremind.data.TaskRemindCardData
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.EventBus

class TaskRemindCapsule(context: Context) : BaseTaskRemindCapsule(context) {

  private var binding: CapsuleTaskRemindBinding? = null

  init {
    binding = CapsuleTaskRemindBinding.inflate(LayoutInflater.from(context), this, true)
    binding?.apply {
      // The binding is not a view, so this listener lands on the capsule itself: a tap on the
      // capsule fires onButtonClick, while the close view has its own listener.
      setOnClickListener { onButtonClick?.invoke() }
      capsuleClose.setOnClickListener { onDismissClick?.invoke() }
    }
  }

  private fun showLiveAnimation() {
    val svga = binding?.capsuleButtonSvga ?: return
    // The asset is parsed on every call. On success the drawable is set and played; on error
    // playback is stopped with clearing requested.
    SVGAParser(svga.context).decodeFromAssets("task_remind_live.svga", object : SVGAParser.ParseCompletion {
      override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable = SVGADrawable(videoItem)
        svga.setImageDrawable(drawable)
        svga.startAnimation()
      }
      override fun onError() {
        svga.stopAnimation(true)
      }
    })
  }

  override fun onDetachedFromWindow() {
    MyLogger.d(TAG, "capsule detached")
    // Stops SVGA playback when the view leaves the window, so the animation does not keep running
    // while detached.
    binding?.capsuleButtonSvga?.stopAnimation()
    super.onDetachedFromWindow()
  }

  override fun show(taskRemind: TaskRemindCardData) {
    binding?.apply {
      // Posted on every show call, before any field is filled, with true and the current tab flag.
      EventBus.getDefault().post(RemindCapsuleStatusEvent(true, TabEvent.currentTabFlag))
      capsuleTag.text = taskRemind.tag
      capsuleTitle.text = taskRemind.title
      // TextUtils.isEmpty treats both null and "" as empty, so either hides the sub-tag with GONE
      // and it takes no space.
      if (!TextUtils.isEmpty(taskRemind.subTag)) {
        capsuleSubTag.text = taskRemind.subTag
        capsuleSubTag.visibility = VISIBLE
      } else {
        capsuleSubTag.visibility = GONE
      }
      capsuleSubTitle.text = taskRemind.subTitle
      capsuleButtonTitle.text = taskRemind.buttonDesc
      context?.let { context ->
        Glide.with(context).load(taskRemind.buttonBackgroundIcon).into(capsuleIconBg)
      }
      // Only a buttonType equal to the LIVE entry's value shows the animation; any other value
      // stops it and hides the view.
      if (taskRemind.buttonType == TaskRemindButtonType.LIVE.value) {
        capsuleButtonSvga.visibility = VISIBLE
        showLiveAnimation()
      } else {
        capsuleButtonSvga.stopAnimation()
        capsuleButtonSvga.visibility = GONE
      }
    }
  }
}
