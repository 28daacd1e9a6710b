/*
 * LayoutInflater whose clones keep this subclass: cloneInContext wraps itself again for the new
 * context. from() wraps the system inflater for a given context. onCreateView just delegates to
 * the base class.
 */
package com.callaria.audioplayer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

class MutableContextLayoutInflater(
    original: LayoutInflater,
    newContext: Context
) : LayoutInflater(original, newContext) {

    override fun cloneInContext(newContext: Context): LayoutInflater {
        return MutableContextLayoutInflater(this, newContext)
    }

    @Throws(ClassNotFoundException::class)
    override fun onCreateView(name: String?, attrs: AttributeSet?): View? {
        return super.onCreateView(name, attrs)
    }

    companion object {
        fun from(context: Context): LayoutInflater {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return MutableContextLayoutInflater(inflater, context)
        }
    }
}
