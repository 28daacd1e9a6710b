/*
 * Shows a survey dialog whose layout depends on npsSyncToggle. When it equals the NEW_UI group
 * name, the new question view is used, the background and description are re-anchored to it
 * through a ConstraintSet, and a different illustration and close-button margin are set. Otherwise
 * the older question view is used and the new one is hidden. onCreate inflates the binding before
 * initView and updateLayout use it, and show and dismiss wrap the base behaviour with
 * npsShowDialog and npsCloseDialog.
 */
package com.valdenix.nps.dialog

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valdenix.nps.R
import com.valdenix.nps.abtest.NpsGroup
import com.valdenix.nps.abtest.npsSyncToggle
import com.valdenix.nps.data.NpsData
import com.valdenix.nps.databinding.DialogNpsV2Binding
import com.valdenix.nps.utils.npsAnonymousClick
import com.valdenix.nps.utils.npsCloseDialog
import com.valdenix.nps.utils.npsShowDialog
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ktx.R as ktxR
import com.callaria.superclass.ui.dialog.BasePopDialog

/**
 * @description：新版弹窗
 */
class NpsPopV2Dialog(val mContext: Context, private val npsData: NpsData, private val npsFrom: Int) :
  BasePopDialog(mContext, R.style.BaseDialog) {
  /**
   * Assigned only in onCreate, so touching it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: DialogNpsV2Binding

  private fun updateLayout() {
    val ipSize = 172.dp
    var bottomMargin = 120.dp
    // The branch yields the drawable resource id used below, and sets bottomMargin to 121 dp for
    // the new UI while the other path keeps 120 dp.
    val drawable = if (npsSyncToggle == NpsGroup.NEW_UI.groupName) {
      bottomMargin = 121.dp
      binding.npsQuestionView.visibility = View.GONE
      val constraintSet = ConstraintSet()
      // Cloning captures the root's current constraints, so applyTo changes only the connections
      // made below.
      constraintSet.clone(binding.root)
      // With the top and bottom connections together, content_bg spans exactly the new question
      // view's vertical extent.
      constraintSet.connect(
        R.id.content_bg,
        ConstraintSet.BOTTOM,
        R.id.nps_question_new_view,
        ConstraintSet.BOTTOM
      )
      constraintSet.connect(
        R.id.content_bg,
        ConstraintSet.TOP,
        R.id.nps_question_new_view,
        ConstraintSet.TOP
      )
      // Keeps the description 24 dp above the new question view.
      constraintSet.connect(
        R.id.tv_des,
        ConstraintSet.BOTTOM,
        R.id.nps_question_new_view,
        ConstraintSet.TOP,
        24.dp
      )
      constraintSet.applyTo(binding.root)

      binding.npsQuestionNewView.updateView(npsData, npsFrom)
      R.drawable.ip_new_coin
    } else {
      binding.npsQuestionNewView.visibility = View.GONE
      binding.npsQuestionView.updateView(npsData, npsFrom)
      R.drawable.ip_coin
    }
    binding.ivIpBg.setImageDrawable(ContextCompat.getDrawable(context, drawable))

    // Only the height is forced to 172 dp, and the width stays as the layout defines it.
    binding.ivIpBg.apply {
      layoutParams = layoutParams.apply {
        height = ipSize
      }
    }
    binding.dialogNpsClose.updateMargin(bottom = bottomMargin)
  }

  private fun initView() {
    binding.dialogTitle.fakeBold(700)
    // Ignore clicks that follow the previous one within 600 ms
    binding.dialogNpsClose.setOnClickListener {
      // The tag is absent before the first tap and defaults to 0, so the first tap passes. For
      // example, an accepted tap at 10,000 ms means a tap at 10,400 is ignored and a tap at 10,700
      // is accepted.
      val lastClickTime = (it.getTag(ktxR.id.fastClickKey) ?: 0L) as Long
      if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
        dismiss()
        // The time is stored only for accepted taps, so ignored taps do not extend the 600 ms
        // window.
        it.setTag(ktxR.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
    binding.dialogTitle.text = npsData.npsQuestionnaire.title
    binding.tvDes.text = npsData.npsQuestionnaire.label

    binding.cbAnonymous.setOnCheckedChangeListener { _, _ ->
      npsAnonymousClick()
      // The target is whichever question view is visible, and in NEW_UI mode updateLayout has
      // already set npsQuestionView to GONE.
      if (binding.npsQuestionView.isVisible) {
        binding.npsQuestionView.anonymous = binding.cbAnonymous.isChecked
      } else {
        binding.npsQuestionNewView.anonymous = binding.cbAnonymous.isChecked
      }
    }
    binding.npsQuestionView.updateView(npsData, npsFrom)
    updateLayout()
  }

  override fun show() {
    super.show()
    npsShowDialog()
  }

  override fun dismiss() {
    // The close event fires before the base dismissal, including when dismiss is triggered by the
    // close button.
    npsCloseDialog()
    super.dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DialogNpsV2Binding.inflate(layoutInflater)
    setContentView(binding.root)
    // Tapping outside the dialog does not dismiss it.
    setCanceledOnTouchOutside(false)
    initView()
  }

}
