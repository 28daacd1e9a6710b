/*
 * An event carrying a read-only list of FeedTabItemData entries, set at construction.
 */
package com.valdenix.course.event

import com.valdenix.course.data.FeedTabItemData
import com.callaria.superclass.base.BaseEvent

class TopBarUpdate(val data: List<FeedTabItemData>) : BaseEvent()
