/*
 * Persists per-user comment settings in the common MMKV store, keying every entry by a fixed
 * prefix plus the signed-in user's id so different accounts on one device keep separate values.
 * The current poster and the poster list are stored as Gson JSON, while the sort order is stored
 * as its raw value string. Saving the poster list also seeds the current poster with the list's
 * first entry when none is set yet. Each reader falls back to a default object, an empty list or
 * TIME instead of failing.
 */
package com.callaria.shortvideo.comment.storage

import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.google.gson.reflect.TypeToken

object CommentStorageHelper {
    private const val posterInfoKey = "KEY_COMMENT_POSTER_INFO"
    private const val postersConfigKey = "KEY_POSTERS_CONFIG"
    private const val filterMethodKey = "KEY_FILTER_METHOD"

    fun savePosterInfo(info: CommentPosterData) {
        val infoStr = GsonFactory.getGson().toJson(info)
        Storage.getCommonMMKV().putString(posterInfoKey + SignInUser.getInstance().userId, infoStr)
    }

    fun getPosterInfo(): CommentPosterData {
        try {
            val infoStr = Storage.getCommonMMKV().getString(posterInfoKey + SignInUser.getInstance().userId, "")
            // An empty stored string makes Gson return null, so a new default CommentPosterData is
            // returned for a user who never saved one.
            return GsonFactory.getGson().fromJson(infoStr, CommentPosterData::class.java) ?: CommentPosterData()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommentPosterData()
        }
    }

    fun savePostersConfig(list: List<CommentPosterData>) {
        val infoStr = GsonFactory.getGson().toJson(list)
        Storage.getCommonMMKV().putString(postersConfigKey + SignInUser.getInstance().userId, infoStr)

        // Runs after the list is written: when the current poster has no posterNumber (e.g. a
        // first save), the first configured poster becomes the current one, and an existing choice
        // is left untouched.
        if (getPosterInfo().posterNumber == "" && list.isNotEmpty()) {
            savePosterInfo(list.first())
        }
    }

    fun getPostersConfig(): List<CommentPosterData> {
        // Any exception while reading or parsing the list ends in the catch and yields an empty
        // list.
        return try {
            val infoStr = Storage.getCommonMMKV().getString(postersConfigKey + SignInUser.getInstance().userId, "")
            val posters: List<CommentPosterData> =
                GsonFactory.getGson().fromJson(infoStr, object : TypeToken<List<CommentPosterData>>() {}.type)
            posters
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun saveFilterMethod(method: CommentOrder) {
        Storage.getCommonMMKV().putString(filterMethodKey + SignInUser.getInstance().userId, method.value)
    }

    fun getFilterMethod(): CommentOrder {
        val methodStr = Storage.getCommonMMKV().getString(filterMethodKey + SignInUser.getInstance().userId, "TIME")
        // A missing entry reads as "TIME", and a stored string that fromValue does not recognise
        // also falls back to TIME.
        return CommentOrder.fromValue(methodStr) ?: CommentOrder.TIME
    }
}
