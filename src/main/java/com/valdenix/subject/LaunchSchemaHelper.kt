/*
 * Decides where a cold start goes, either home or the guide, by asking the server once for a
 * launch deep-link schema. The schema state lives in the companion object, so every instance of
 * this class reads and writes the same values. setFirstLaunch has to run before checkSchemaLogic;
 * otherwise firstLaunch stays false and no request is made. trackAndReset reports the schema once
 * it has been used and then clears it.
 */
package com.valdenix.subject

import com.valdenix.subject.api.SubjectApi
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.ktx.getSchemaByH5
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

class LaunchSchemaHelper {


    companion object {
        /**
         * Set to true only after a successful schema request and cleared by trackAndReset.
         * schemaId is not cleared there.
         */
        private var hasSchema = false
        private var schemaId = 0L
        private var firstLaunch = false
        private var launchSchema = ""

        /**
         * A success can still leave the schema blank, for example an empty pageUrl with no stored
         * skip url, so both checks are needed.
         */
        fun isOpenDeepLink() = hasSchema && launchSchema.isNotBlank()

    }

    private fun log(msg: String) {
        MyLogger.d("LaunchSchemaHelper", msg)
    }

    private fun isFirstLaunch(): Boolean {
        log("isFirstLaunch = $firstLaunch")
        return firstLaunch
    }

    /**
     * On a failed call only go2Guide runs; on success only doNext runs. launchSchema is taken from
     * pageUrl before the emptiness check, so the stored skip url replaces it only when pageUrl is
     * empty.
     */
    private suspend fun requestSchema(
        go2Guide: () -> Unit,
        doNext: () -> Unit
    ) {
        val result = apiCall { SubjectApi.getLaunchDeepLinkSchema() }
        if (result is Success) {
            val data = result.data
            schemaId = data.id
            launchSchema = data.pageUrl.getSchemaByH5()
            if (data.pageUrl.isEmpty()) {
                // No page url from the server: use the stored skip url once, then clear it
                val skipUrl = Storage.commonPrefs.getString("kNewBornSkipUrl", "")
                if (skipUrl.isNotBlank()) {
                    launchSchema = skipUrl.getSchemaByH5()
                    Storage.commonPrefs.putString("kNewBornSkipUrl", "")
                }
            }
            hasSchema = true
            log("requestSchemaAPi success launchSchema = $launchSchema")
            doNext.invoke()
        } else {
            log("requestSchemaAPi fail")
            go2Guide.invoke()
        }
    }

    /**
     * On a first launch, home is chosen only when a deep link came back and the refreshed user
     * subjects are non-empty. Every other path goes to the guide.
     */
    suspend fun checkSchemaLogic(go2Home: () -> Unit, go2Guide: () -> Unit) {
        log("checkSchemaLogic and goGuide")
        if (isFirstLaunch()) {
            requestSchema(go2Guide) {
                if (isOpenDeepLink()) {
                    SubjectInterestedManager.refreshIfLogin {
                        if (SubjectInterestedManager.userSubjects.isNotEmpty()) {
                            go2Home.invoke()
                        } else {
                            go2Guide.invoke()
                        }
                    }
                } else {
                    go2Guide.invoke()
                }
            }
        } else {
            go2Guide.invoke()
        }
    }

    suspend fun checkSchemaLogic(go2Home: () -> Unit) {
        log("checkSchemaLogic go Home")
        if (isFirstLaunch()) {
            // go2Home is also passed as the failure callback, so this overload always ends at
            // home.
            requestSchema(go2Home) { go2Home.invoke() }
        } else {
            go2Home.invoke()
        }
    }

    fun getLaunchSchema(): String = launchSchema

    fun saveLaunchSchema(schema: String) {
        launchSchema = schema
    }

    fun setFirstLaunch() {
        // firstLaunch is true only when the stored flag equals false.
        firstLaunch =
            CommonPrefHelper.getInstance(IAppContext.application).getBoolean("open_app_for_first_time") == false
        log("setFirstLaunch = $firstLaunch")
    }

    fun trackAndReset() {
        log("首页命中策略进行跳转，清除schema信息")
        // The event is tracked only when a usable schema exists, but the schema and hasSchema are
        // cleared in every case.
        if (isOpenDeepLink()) {
            Tracker.d("启动请求DP时，命中策略进行跳转")
                .withLong("id", schemaId)
                .withString("page_url", launchSchema)
                .track("12405801712969728")
        }
        launchSchema = ""
        hasSchema = false
    }
}
