/*
 * Reports whether an EditText can scroll vertically, checking direction -1 and direction 0.
 */
package com.valravia.xzkit.extensions.uikit

import android.widget.EditText

fun EditText.isCanScrollVertically(): Boolean {
    return !(!this.canScrollVertically(-1) && !this.canScrollVertically(0))
}
