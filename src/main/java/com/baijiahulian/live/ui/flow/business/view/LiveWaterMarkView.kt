/*
 * Draws a watermark as the view's background from two labeled text lines. The constructor fills it
 * from ClassRoomExtra, and update can replace it later.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.flow.business.ClassRoomExtra
import com.baijiahulian.live.ui.viewsupport.WaterMarkDrawable

/**
 * title:水印view
 */
open class LiveWaterMarkView : View {

    val mContext: Context? get() = context

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val userNumber = ClassRoomExtra.userNumber
        val horseRaceMsg = ClassRoomExtra.horseRaceMsg
        // A missing message becomes an empty string and a missing user number becomes "acme".
        update(horseRaceMsg ?: "", userNumber ?: "acme")
    }

    /**
     * 设置添加水印
     */
    fun update(horseRaceMsg:String,userNumber:String) {
        // Any exception while building the drawable is printed and the previous background is
        // kept.
        try {
            val list = ArrayList<String>()
            list.add("用户手机号:${horseRaceMsg}")
            list.add("用户ID:${userNumber}")
            background = WaterMarkDrawable(context, list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
