/*
 * Contract for fetching an AuthBean for a video id, where the result may be null.
 */
package com.ixtavan.syrabex.confucianism.repo

interface IVodRepo {

    suspend fun getVodAuth(aliVideoId: String): AuthBean?

}
