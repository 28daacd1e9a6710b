/*
 * Keeps the nickname step's next button in line with the nickname field: gray and disabled while
 * the field is empty, yellow and enabled once it has text, and a click then moves on through
 * showTwo.
 */
package com.ixtavan.login

import android.text.Editable
import android.text.TextWatcher

import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog

class NickNameTextWatcher (private val activity: FillBabyInfoActivity): TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable?) {
    // A null Editable counts as length 0 and so takes the disabling branch.
    if (s?.length?:0 > 0) {
      activity.fillBabyInfoBinding.nickNextBtn.setImageResource(R.drawable.fill_baby_next_btn_yellow)
      activity.fillBabyInfoBinding.nickNextBtn.isClickable = true
      activity.fillBabyInfoBinding.nickNextBtn.isEnabled = true
      activity.fillBabyInfoBinding.nickNextBtn.setOnClickListenerWithEffect {
        // The field is read again at click time, and an empty nickname is only logged.
        if (activity.fillBabyInfoBinding.nikeNameEditView.text.isEmpty()) {
          XLog.d(activity.TAG, "昵称为空")
          return@setOnClickListenerWithEffect
        }

        // Detaching this watcher before showTwo stops later edits of the field from toggling the
        // button again.
        activity.fillBabyInfoBinding.nikeNameEditView.removeTextChangedListener(this)
        activity.showTwo()
      }
    } else {
      activity.fillBabyInfoBinding.nickNextBtn.setImageResource(R.drawable.fill_baby_next_btn_gray)
      activity.fillBabyInfoBinding.nickNextBtn.isClickable = false
      activity.fillBabyInfoBinding.nickNextBtn.isEnabled = false
    }
  }

}
