/*
 * An event whose optional searchDao starts as null and can be set after construction.
 */
package com.valdenix.course.event

import com.valdenix.course.api.model.SearchDao
import com.callaria.superclass.base.BaseEvent

class SearchRefreshFragmentEvent : BaseEvent() {

    /** 搜索过程中涉及到的数据库 SearchDao */
    var searchDao: SearchDao? =null
}
