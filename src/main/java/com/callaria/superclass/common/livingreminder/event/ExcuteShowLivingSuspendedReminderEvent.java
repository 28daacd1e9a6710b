/*
 * EventBus event posted by LivingReminderRequest when a response carries a suspended reminder;
 * receivers read the public remidInfo field.
 */
package com.callaria.superclass.common.livingreminder.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;

public class ExcuteShowLivingSuspendedReminderEvent extends BaseEvent {

    public LivingSuspendCourseData.PopUpRemind remidInfo;

    public ExcuteShowLivingSuspendedReminderEvent(LivingSuspendCourseData.PopUpRemind remidInfo) {
        this.remidInfo = remidInfo;
    }
}
