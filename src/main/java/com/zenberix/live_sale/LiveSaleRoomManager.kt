/*
 * Keeps one current room of each kind. Each getter releases the previous room of that kind if it
 * is still reachable, then creates a new room and holds it only through a weak reference, so the
 * manager never keeps a room alive by itself.
 */
package com.zenberix.live_sale

import android.app.Application

import com.zenberix.live_sale.room.Room
import com.zenberix.live_sale.room.RoomDovImpl
import com.zenberix.live_sale.room.RoomImpl

import java.lang.ref.WeakReference

object LiveSaleRoomManager {
    private var weekReference: WeakReference<RoomImpl>? = null
    private var weekDovReference: WeakReference<RoomDovImpl>? = null

    fun getRoomImpl(application: Application): Room {
        // A failing release is printed and swallowed so that a broken old room cannot block
        // creating the new one.
        try {
            weekReference?.get()?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        weekReference?.clear()
        val room = RoomImpl(application)
        weekReference = WeakReference(room)
        return room
    }

    fun getDovRoomImpl(application: Application): Room {
        try {
            weekDovReference?.get()?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        weekDovReference?.clear()
        val room = RoomDovImpl(application)
        weekDovReference = WeakReference(room)
        return room
    }
}
