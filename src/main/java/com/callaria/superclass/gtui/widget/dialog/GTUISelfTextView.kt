package com.callaria.superclass.gtui.widget.dialog

import android.content.Context
import android.util.AttributeSet

import com.callaria.superclass.gtui.widget.textview.GTUITextView

/**
 * The dialog's content text: a GTUITextView whose colours and link spans the dialog view sets.
 */
open class GTUISelfTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GTUITextView(context, attrs, defStyleAttr)
