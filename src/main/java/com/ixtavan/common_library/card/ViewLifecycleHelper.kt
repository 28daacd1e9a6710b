/*
 * Calls onResume, onPause or onDestroy on the item views of a RecyclerView that are on screen and
 * implement IViewLifecycle. Each method reads the visible position range from the layout manager
 * at call time and keeps no state, so items scrolled off screen or not yet laid out get no call.
 * Only LinearLayoutManager and its subclasses are handled; any other layout manager gets no calls.
 */
package com.ixtavan.common_library.card

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * View生命周期的分发帮助类
 */
object ViewLifecycleHelper {

    /**
     * 分发onresume事件
     */
    fun onResume(recyclerView: RecyclerView?) {
        // A null recyclerView gives a null layout manager, which fails the type check, so
        // nothing is dispatched. GridLayoutManager is a LinearLayoutManager, so grids go
        // through the same loop.
        val layoutManager1 = recyclerView?.layoutManager

        if (layoutManager1 is LinearLayoutManager) {
            // Both ends count partly visible items and the range is inclusive, so a first of 3 and
            // a last of 7 means up to five views, at positions 3 to 7.
            val firstIndex = layoutManager1.findFirstVisibleItemPosition()
            val lastIndex = layoutManager1.findLastVisibleItemPosition()
            // -1 is RecyclerView.NO_POSITION, returned when no item is laid out.
            if (firstIndex == -1 || lastIndex == -1 || firstIndex>lastIndex) {
                return
            }
            (firstIndex..lastIndex).forEach { index ->
                try {
                    // A position with no attached view gives null, which fails the check and is
                    // skipped; an exception from one item's callback is caught, so the loop goes
                    // on to the next position.
                    if (layoutManager1.findViewByPosition(index) is IViewLifecycle) {
                        (layoutManager1.findViewByPosition(index) as IViewLifecycle).onResume()
                    }
                }catch (exception: Exception){
                    //ignore
                }
            }
        }
    }

    /**
     * 分发onpause事件
     */
    fun onPause(recyclerView: RecyclerView?) {
        val layoutManager1 = recyclerView?.layoutManager
        // Same visible-range walk as onResume, calling onPause instead.
        if (layoutManager1 is LinearLayoutManager) {
            val firstIndex = layoutManager1.findFirstVisibleItemPosition()
            val lastIndex = layoutManager1.findLastVisibleItemPosition()
            if (firstIndex == -1 || lastIndex == -1 || firstIndex>lastIndex) {
                return
            }
            (firstIndex..lastIndex).forEach { index ->
                try {
                    if (layoutManager1.findViewByPosition(index) is IViewLifecycle) {
                        (layoutManager1.findViewByPosition(index) as IViewLifecycle).onPause()
                    }
                }catch (exception: Exception){
                    //ignore
                }
            }
        }
    }

    /**
     * 分发onDestroy
     */
    fun onDestroy(recyclerView: RecyclerView?) {
        val layoutManager1 = recyclerView?.layoutManager
        // Same walk again, calling onDestroy; views that are off screen at this moment are never
        // told.
        if (layoutManager1 is LinearLayoutManager) {
            val firstIndex = layoutManager1.findFirstVisibleItemPosition()
            val lastIndex = layoutManager1.findLastVisibleItemPosition()
            if (firstIndex == -1 || lastIndex == -1 || firstIndex>lastIndex) {
                return
            }
            (firstIndex..lastIndex).forEach { index ->
                try {
                    if (layoutManager1.findViewByPosition(index) is IViewLifecycle) {
                        (layoutManager1.findViewByPosition(index) as IViewLifecycle).onDestroy()
                    }
                }catch (exception: Exception){
                    //ignore
                }
            }
        }
    }
}
