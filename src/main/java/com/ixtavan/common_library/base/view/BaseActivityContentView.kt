/*
 * Acts as a white root frame that tells registered listeners whenever its size changes. Listeners
 * are held weakly in a thread-safe map keyed by their hash codes, so registering a listener does
 * not keep it alive. onSizeChanged logs the new and old sizes and then passes them to each
 * listener that is still reachable. Adding, removing and notifying are all synchronized on the
 * view.
 */
package com.ixtavan.common_library.base.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class BaseActivityContentView@JvmOverloads constructor(
    context: Context,
    attrs:AttributeSet? = null,
    defStyleAttr:Int? = null
) : FrameLayout(context,attrs,defStyleAttr ?: 0),IPageSizeChange{
    private val TAG = "BaseActivityContentView"

    /**
     * Keyed by listener hashCode, so adding the same listener twice keeps one entry, and a second
     * listener with an equal hash code replaces the first.
     */
    private var pageSizeChangeListenerMap: MutableMap<Int, WeakReference<onPageSizeChangeListener>> = ConcurrentHashMap()
    init {
        // isForceDarkAllowed exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = false
        }
        setBackgroundColor(color(R.color.white))
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        XLog.d(TAG,"onSizeChanged -> w=$w,h=$h,oldw=$oldw,oldh=$oldh")
        notifyAllListener(w,h,oldw,oldh)
    }

    @Synchronized
    private fun notifyAllListener(w: Int, h: Int, oldw: Int, oldh: Int){
            pageSizeChangeListenerMap.values.forEach {
                // This is null once the listener has been garbage collected. Such entries are
                // skipped but stay in the map until removed.
                val onPageSizeChangeListener = it.get()
                if (onPageSizeChangeListener != null) {
                    XLog.d(TAG,"notifyAllListener -> it = ${onPageSizeChangeListener.javaClass.simpleName}")
                    onPageSizeChangeListener.onSizeChange(w, h, oldw, oldh)
                }
            }

    }

    @Synchronized
    override fun addPageSizeChangeListener(
        context: Context,
        listener: onPageSizeChangeListener
    ) {
        XLog.d(TAG,"addPageSizeChangeListener -> listener = ${listener.javaClass.simpleName}")
        pageSizeChangeListenerMap.put(listener.hashCode(), WeakReference(listener))
    }

    @Synchronized
    override fun removeListener(context: Context, listener: onPageSizeChangeListener) {
        XLog.d(TAG,"removeListener -> listener = ${listener.javaClass.simpleName}")
        // Removal matches by hash code alone, so it drops whichever entry shares that hash.
        pageSizeChangeListenerMap.remove(listener.hashCode())
    }


}
