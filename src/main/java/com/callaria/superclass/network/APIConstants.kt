/*
 * Holds relative request paths for the two ad search endpoints.
 */
package com.callaria.superclass.network

object APIConstants {

    const val API_ADSEARCH_V2: String = "/ad/activity-ad/adsearch/search/v2"

    const val API_ADSEARCH_LIST: String = "/ad/activity-ad/adsearch/search/list"

}
