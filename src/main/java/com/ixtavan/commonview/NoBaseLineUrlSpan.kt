/*
 * Draws a run of text in a fixed color with no underline and passes taps to a listener, ignoring
 * any tap that isNotFastFastDoubleClick rejects for the tapped widget. updateDrawState styles the
 * paint at draw time, and onClick handles taps.
 */
package com.ixtavan.commonview

import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixtavan.common_library.ext.isNotFastFastDoubleClick

class NoBaseLineUrlSpan :ClickableSpan,Parcelable{

    private var listener: OnUrlClickListener
    /**
     * An ARGB int that is written straight onto the paint, so 0 would draw the text fully
     * transparent.
     */
    private var color=0

    constructor(color: Int, listener: OnUrlClickListener) : super() {
        this.color = color
        this.listener = listener
    }

    constructor(parcel: Parcel) : this(TODO("color"), TODO("listener"))

    override fun describeContents(): Int {
        return 0
    }

    override fun onClick(widget: View) {
        if (isNotFastFastDoubleClick(widget)) {
            listener?.onClick(widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the link color and an underline first, so the two lines below must come after
        // it to take effect.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeInt(color)
    }

    companion object CREATOR : Parcelable.Creator<NoBaseLineUrlSpan> {
        override fun createFromParcel(parcel: Parcel): NoBaseLineUrlSpan {
            return NoBaseLineUrlSpan(parcel)
        }

        override fun newArray(size: Int): Array<NoBaseLineUrlSpan?> {
            return arrayOfNulls(size)
        }
    }

}
