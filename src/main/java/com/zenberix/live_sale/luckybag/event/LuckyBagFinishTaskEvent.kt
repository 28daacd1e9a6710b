/*
 * Bus event that pairs a lucky-bag task type with its optional condition item.
 */
package com.zenberix.live_sale.luckybag.event

import com.callaria.superclass.base.BaseEvent
import com.zenberix.live_sale.data.LuckBagConditionItem

class LuckyBagFinishTaskEvent(
    var type: Int,
    var item: LuckBagConditionItem?,
) : BaseEvent()
