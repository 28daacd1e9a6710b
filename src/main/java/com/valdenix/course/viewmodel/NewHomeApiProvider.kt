/*
 * Supplies the NewHomeApi service as a function object, so code that expects a () -> NewHomeApi
 * can obtain it by invoking this object.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.newPeoplePolymorphicFactory
import com.callaria.superclass.network.retrofit.APIFactory
import com.squareup.moshi.JsonAdapter

internal object NewHomeApiProvider : () -> NewHomeApi {
    override fun invoke(): NewHomeApi {
        // Each call asks APIFactory for a Moshi-based service with newPeoplePolymorphicFactory
        // registered as an extra JSON adapter factory.
        return APIFactory.getMoshiHomeApiService<NewHomeApi>(
            NewHomeApi::class.java,
            arrayOf<JsonAdapter.Factory>(newPeoplePolymorphicFactory)
        )
    }
}
