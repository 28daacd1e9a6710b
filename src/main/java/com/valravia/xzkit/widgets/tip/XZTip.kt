/*
 * Shows centered toasts built from a string, a string resource or a custom view, each in a short
 * or long version. Each public overload only fixes the duration and delegates to a private show.
 * That show builds the toast inside runInMainThread, centers it, passes it to
 * XZToastSafeHandlerHook and then shows it.
 */
package com.valravia.xzkit.widgets.tip

import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.valravia.xzkit.core.application.getApplication
import com.valravia.xzkit.extensions.kotlinstdlib.runInMainThread

/**
 *  在主线程居中弹出 Toast，展示前通过 XZToastSafeHandlerHook 截获 Toast 的 handler，
 *  捕获展示时可能抛出的 BadTokenException
 * */
class XZTip private constructor(){
    companion object {
        private const val TAG = "XZTip"

        fun show(message: String) {
            show(message, Toast.LENGTH_SHORT)
        }

        fun showLong(message: String) {
            show(message, Toast.LENGTH_LONG)
        }

        fun show(messageRes: Int) {
            show(messageRes, Toast.LENGTH_SHORT)
        }

        fun showLong(messageRes: Int) {
            show(messageRes, Toast.LENGTH_LONG)
        }

        fun show(view: View) {
            show(view, Toast.LENGTH_SHORT)
        }

        fun showLong(view: View) {
            show(view, Toast.LENGTH_LONG)
        }

        private fun show(message: String, duration: Int) {
            // Creation, hooking and showing all happen inside this block, using the application
            // context returned by getApplication rather than a context from the caller.
            Thread.currentThread().runInMainThread {
                Toast.makeText(getApplication(), null, duration).apply {
                    setText(message)
                    setGravity(Gravity.CENTER, 0, 0)

                    //Handler hook
                    XZToastSafeHandlerHook.safeHookNougatToastHandler(this)

                    this.show()
                }
            }
        }

        private fun show(messageRes: Int, duration: Int) {
            Thread.currentThread().runInMainThread {
                Toast.makeText(getApplication(), null, duration).apply {
                    setText(messageRes)
                    setGravity(Gravity.CENTER, 0, 0)

                    //Handler hook
                    XZToastSafeHandlerHook.safeHookNougatToastHandler(this)

                    this.show()
                }
            }
        }

        private fun show(view: View, duration: Int) {
            Thread.currentThread().runInMainThread {
                // A view toast has no text, so it is built with the plain constructor and given
                // the caller's view directly.
                Toast(getApplication()).apply {
                    this.view = view
                    setGravity(Gravity.CENTER, 0, 0)

                    //Handler hook
                    XZToastSafeHandlerHook.safeHookNougatToastHandler(this)

                    this.show()
                }
            }
        }
    }
}
