/*
 * Fragment with no view of its own that passes every activity result on to an attached file
 * selector.
 */
package com.callaria.superclass.interactive.common

import android.content.Intent

import androidx.fragment.app.Fragment

import com.callaria.superclass.common.file.FileSelector

class InteractiveEmptyFragment : Fragment() {

    private var selector: FileSelector? = null

    fun attachFileSelector(selector: FileSelector?) {
        this.selector = selector
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no selector attached, the result only reaches the base Fragment handling.
        selector?.onActivityResult(requestCode, resultCode, data)
    }

}
