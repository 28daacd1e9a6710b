/*
 * Callback that advances from the nickname step: with an empty nickname it only logs; otherwise it
 * detaches the given watcher and calls showTwo.
 */
package com.ixtavan.login

import android.text.TextWatcher
import android.view.View
import com.ixtavan.common_library.utils.XLog

internal class NickNameAfterTextChanged constructor(private val activity: FillBabyInfoActivity,private val watcher: TextWatcher)  :
        (View) -> Unit {

    override fun invoke(p1: View) {
        var currentNikeName = activity.fillBabyInfoBinding.nikeNameEditView.text
        if (currentNikeName.isEmpty()) {
            XLog.d(activity.TAG, "昵称为空")
        } else{
            // Detaching first stops later edits from triggering showTwo again.
            activity.fillBabyInfoBinding.nikeNameEditView.removeTextChangedListener(watcher)
            activity.showTwo()
        }

    }
}
