/*
 * Describes one lucky-bag task: id, completion flag, display texts, icon, and a type code
 * defaulting to Care.
 */
package com.zenberix.live_sale.data

import java.io.Serializable

class LuckBagConditionItem : Serializable {
    var taskId = 0
    var taskIsFinish = false
    var taskTitle: String = ""
    var taskButton: String = ""
    var taskType = LuckyBagTaskEnum.Care.type
    var taskIcon: String = ""
    var taskDesc: String = ""

}
