/*
 * Holds a user id paired with that user's recommendation on/off flag.
 */
package com.callaria.superclass.user

data class IndividualizationData(

    var userId: Long,

    var openRecommend: Boolean
)
