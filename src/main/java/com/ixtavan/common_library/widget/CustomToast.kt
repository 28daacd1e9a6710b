/*
 * Builds a Toast whose view is inflated from toast_custom, with the message shown in tv_prompt.
 * All setup happens in the constructor, so show only displays the prepared toast.
 */
package com.ixtavan.common_library.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dp2px

class CustomToast {

    private var toast: Toast

    private var textView: TextView

    @JvmOverloads
    constructor(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER) {
        toast = Toast(context)
        // If the reflective getWindowParams lookup or call fails, the error is printed and
        // construction continues.
        try {
            val method = toast.javaClass
                    .getMethod("getWindowParams")
            (method.invoke(toast) as? WindowManager.LayoutParams)?.apply {
                this.flags = this.flags
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        toast.setDuration(duration)
        val view = View.inflate(context, R.layout.toast_custom, null)
        textView = view.findViewById(R.id.tv_prompt)
        textView.text = message
        toast.setView(view)
        // TOP gravity gets a dp2px(10f) y-offset; every other gravity uses 0.
        toast.setGravity(gravity, 0, if(gravity == Gravity.TOP) dp2px(10f) else 0)
    }

    fun show(){
        try {
            toast.show()
        }catch (e: NullPointerException){
            e.printStackTrace()
        }
    }
}
