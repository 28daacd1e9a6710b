/*
 * Keeps a process-wide stack of BaseWebView objects so a page can reuse a built web view instead
 * of making a new one. init fills the stack. getWebView pops a view, or builds one when the stack
 * is empty, then points its MutableContextWrapper at the caller's context and installs fresh
 * chrome and view clients. recycle releases a view, points its wrapper at the application context,
 * and either pushes it back or destroys it once the stack holds maxSize views. getWebView,
 * getNewWebView, recycle and setMaxPoolSize synchronize on lock.
 */
package com.ixtavan.syrabex.course.webview

import android.content.Context
import android.content.MutableContextWrapper
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.growingio.android.sdk.autoburry.VdsAgent
import java.util.Stack

class WebViewPool private constructor() {
    companion object {
        private const val TAG = "WebViewPool"

        @Volatile
        private var instance: WebViewPool? = null

        fun getInstance(): WebViewPool {
            // Double-checked: the unlocked read skips locking once the instance exists, and the
            // second read inside the lock stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: WebViewPool().also { instance = it }
            }
        }
    }

    private val sPool = Stack<BaseWebView>()
    private val lock = ByteArray(0)
    /**
     * Caps only how many views recycle keeps; getWebView and getNewWebView still create views past
     * it.
     */
    private  var maxSize =1

    fun setMaxPoolSize(size:Int){
        synchronized(lock){
            maxSize = size
        }
    }
    /**
     * initSize defaults to maxSize as read at call time, so setMaxPoolSize must run first to
     * change how many views are prebuilt; each view gets its own wrapper so its base context can
     * be swapped later.
     */
    fun init(context: Context, initSize :Int =maxSize) {
        for (index in 0 until  initSize){
            val wrapper = MutableContextWrapper(context)
            BaseWebView(wrapper).apply {
                val baseWebChromeClient = BaseWebChromeClient(context as? ICourseStat)
                setWebChromeClient(baseWebChromeClient)
                VdsAgent.setWebChromeClient(this, baseWebChromeClient)
                setWebViewClient(BaseWebViewClient(context as? ICourseStat))
            }.apply {
                sPool.push(this)
            }

        }
    }


    fun getWebView(context: Context, iStat: ICourseStat? = context as? ICourseStat): BaseWebView {
        synchronized(lock){
            return (if (sPool.size > 0) {
                sPool.pop().also {
                    XLog.d(TAG,"getWebView from pool")
                }
            } else {
                BaseWebView(
                    MutableContextWrapper(context)
                ).also {
                    XLog.d(TAG,"getWebView from create" )

                }
            }).apply {
                // The cast relies on the view being built on a MutableContextWrapper, as every
                // view here is; swapping the base ties a pooled view to the new caller.
                val wrapper = this.context as MutableContextWrapper
                wrapper.baseContext = context
            }.also { w ->
                //must reset
                val baseWebChromeClient = BaseWebChromeClient(iStat)
                // The new clients report to iStat, replacing clients left by init or by the view's
                // previous user.
                w.setWebChromeClient(baseWebChromeClient)
                VdsAgent.setWebChromeClient(w, baseWebChromeClient)
                w.setWebViewClient(BaseWebViewClient(iStat))
            }


        }
    }
    /**
     * Skips the pool and always builds a fresh view; recycle may later take that view into the
     * pool.
     */
    fun getNewWebView(context: Context): BaseWebView{
        synchronized(lock){
            XLog.d(TAG,"getNewWebView" )
            return BaseWebView(MutableContextWrapper(context)).apply {
                val wrapper = this.context as MutableContextWrapper
                wrapper.baseContext = context
                val baseWebChromeClient = BaseWebChromeClient(context as? ICourseStat)
                setWebChromeClient(baseWebChromeClient)
                VdsAgent.setWebChromeClient(this, baseWebChromeClient)
                setWebViewClient(BaseWebViewClient(context as? ICourseStat))
            }
        }
    }

    /**
     * 人工回收：释放后放回池中，池满则销毁
     */
    fun recycle(webView: BaseWebView){
        // The wrapper's base is moved to the application context before pooling, so an idle view
        // holds no reference to the screen it served.
        webView.release()
        (webView.context as MutableContextWrapper).baseContext = webView.context.applicationContext
        synchronized(lock){
            // With maxSize 1 and one view already stacked, the size check fails and the returned
            // view is destroyed.
            if (sPool.size<maxSize){
                sPool.push(webView)
            }else{
                webView.destroy()
            }
        }


    }
}
