/*
 * Contract for views that render a data model together with the zone config.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import com.valdenix.course.api.model.NewPeopleBaseData
import com.valdenix.course.api.model.NewPeopleZoneConfig

interface INewPeopleView<in T : NewPeopleBaseData> {
    fun onBindData(data: T, config: NewPeopleZoneConfig)
}
