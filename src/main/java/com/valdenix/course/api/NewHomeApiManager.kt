/*
 * Supplies one shared Moshi factory that decodes NewPeopleBaseData JSON into the subtype named by
 * the object's moduleCode field. Objects with an unregistered moduleCode decode to UnknownData
 * instead of failing.
 */
package com.valdenix.course.api

import com.valdenix.course.api.model.CheckChallengeData
import com.valdenix.course.api.model.DailyUpdateData
import com.valdenix.course.api.model.LimitedOfferData
import com.valdenix.course.api.model.NewPeopleBaseData
import com.valdenix.course.api.model.NewPeopleCode
import com.valdenix.course.api.model.RecommendCourseData
import com.valdenix.course.api.model.SignRewardData
import com.valdenix.course.api.model.UnknownData
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Kotlin's default lazy is synchronized, so the factory is built once, on the first read of
 * newPeoplePolymorphicFactory, even when several threads read it at once.
 */
private val newPeoplePolymorphicFactoryLazy = lazy {
    // Moshi requires each label to be unique, so two NewPeopleCode entries sharing a code would
    // make this builder throw.
    PolymorphicJsonAdapterFactory.of(NewPeopleBaseData::class.java, "moduleCode")
            .withSubtype(DailyUpdateData::class.java, NewPeopleCode.DailyUpdate.code)
            .withSubtype(LimitedOfferData::class.java, NewPeopleCode.LimitedOffer.code)
            .withSubtype(CheckChallengeData::class.java, NewPeopleCode.CheckChallenge.code)
            .withSubtype(SignRewardData::class.java, NewPeopleCode.SignReward.code)
            .withSubtype(RecommendCourseData::class.java, NewPeopleCode.RecommendCourse.code)
            .withDefaultValue(UnknownData)
}

/**
 * Each read returns the same instance held by the lazy above.
 */
val newPeoplePolymorphicFactory: PolymorphicJsonAdapterFactory<NewPeopleBaseData>
    get() = newPeoplePolymorphicFactoryLazy.value
