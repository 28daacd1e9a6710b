/*
 * Carries a single flag, isUploadSchool, which starts out true.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

public class SelectSchoolEvent extends BaseEvent {
    public boolean isUploadSchool = true;
}
