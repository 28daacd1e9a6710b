/*
 * Holds a confirmed course choice, either one option or a list, together with the user's tab
 * choices and role question labels, as a BaseEvent.
 */
package com.valdenix.guide.logic.event

import com.valdenix.guide.data.LearnGuideLabelEntity
import com.valdenix.guide.data.LearnGuideTabListChoiceEntity
import com.callaria.superclass.base.BaseEvent
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * 确认选择课程表现形式
 */
class ConfirmEvent(
    var isSingle: Boolean,
    var isArea: Boolean,
    var option: TabOption?,
    var optionList: List<TabOption>?,
    userChoiceEntity: List<LearnGuideTabListChoiceEntity>? = null,
    roleQuestionLabelEntities: List<LearnGuideLabelEntity>? = null
) : BaseEvent() {

    /**
     * The no-argument form leaves both flags false and both options null.
     */
    constructor() : this(false, false, null, null)

    /**
     * A null constructor argument becomes an empty list, so neither list property is ever null.
     */
    var userChoiceEntities: List<LearnGuideTabListChoiceEntity> = userChoiceEntity ?: arrayListOf()

    var roleQuestionLabelEntities: List<LearnGuideLabelEntity> = roleQuestionLabelEntities ?: arrayListOf()

}
