/*
 * The callback the span calls with the tapped view once it accepts a click.
 */
package com.ixtavan.commonview

import android.view.View

interface OnUrlClickListener {
    fun onClick(view: View)
}
