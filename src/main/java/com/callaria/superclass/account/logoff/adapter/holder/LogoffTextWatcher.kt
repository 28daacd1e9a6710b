/*
 * Text watcher that, after each edit, posts an InputValueChangeEvent with the row position read
 * from the holder's input tag and the full current text.
 */
package com.callaria.superclass.account.logoff.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import com.callaria.superclass.account.logoff.InputValueChangeEvent
import org.greenrobot.eventbus.EventBus

class LogoffTextWatcher(holder: LogoffReasonItemHolder) : TextWatcher {

    private var holder: LogoffReasonItemHolder? = holder
    private var position: Int = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // The tag is written in LogoffReasonItemHolder.bind, so this reflects the latest bound
            // row.
            val position = holder?.mEtOtherReason?.tag as Int
            EventBus.getDefault().post(InputValueChangeEvent(position, s.toString()))
        }
    }
}
