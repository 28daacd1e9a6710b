package com.valdenix.course.api.model

/**
 * Placeholder [NewPeopleBaseData] with empty values; the remaining parameters keep their defaults.
 */
object UnknownData : NewPeopleBaseData("", "")
