/*
 * Moshi uses this adapter for @TemplateVisible fields, turning JSON integers into Booleans and
 * back.
 */
package com.callaria.superclass.coursesectionlist.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class TemplateVisibleAdapter {

    @FromJson
    @TemplateVisible
    fun fromJson(visible: Int): Boolean {
        // Only exactly 1 gives true; 0, 2 or -1 all give false.
        return visible == 1
    }

    @ToJson
    fun toJson(@TemplateVisible visible: Boolean): Int {
        return if (visible) 1 else 0
    }
}
