/*
 * A singleton that reads cached gray release access flags at construction and starts a coroutine
 * on the IO dispatcher. That coroutine asks the server for the flags again each time the sign-in
 * state emits. Each request covers two scenario keys. On success, the response's access scenario
 * map is written to the cache through StorageHelper. isShowRecommendGuide reads the cache again on
 * every call, so it reflects the last saved response.
 */
package com.callaria.superclass.grayrelease

import android.content.Context
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.grayrelease.cache.StorageHelper
import com.callaria.superclass.grayrelease.data.GrayReleaseConfigData
import com.callaria.superclass.grayrelease.data.GrayReleaseRequestData
import com.callaria.superclass.grayrelease.service.GrayReleaseApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GrayReleaseManager private constructor() {
    private var grayAccessConfig: Map<String, Any> = emptyMap()
    private val ioScope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val TAG = "GGGGG"
        private const val platformRnKey = "studyPlatformRN"
        private const val recommendGuideKey = "studyRecommendGuide"

        // lazy defaults to synchronized mode, so concurrent first access creates one instance.
        private val instanceLazy = lazy { GrayReleaseManager() }
        val instance: GrayReleaseManager
            get() = instanceLazy.value
    }

    init {
        // IAppContext.application must already be set when instance is first read.
        grayAccessConfig = StorageHelper().getGrayAccessCache(IAppContext.application)
        observeSignedState()
    }

    // Re-fetches the gray release config whenever the sign-in state changes.
    private fun observeSignedState() {
        ioScope.launch {
            // collectLatest cancels the previous block on a new emission, but requestGrayRelease
            // only starts an Rx subscription and returns, so earlier requests keep running.
            SignInUser.getInstance().signedInState.collectLatest {
                requestGrayRelease(IAppContext.application)
            }
        }
    }

    private fun requestGrayStatus(context: Context, requestData: GrayReleaseRequestData) {
        // The request goes through TransformHelper's transformer for the given context before
        // subscribing; results arrive in the BaseObserver callbacks below.
        APIFactory.getApiService(GrayReleaseApiService::class.java)
            .fetchGrayStatus(requestData)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<GrayReleaseConfigData?>() {
                override fun onSuccess(data: GrayReleaseConfigData?) {
                    super.onSuccess(data)
                    // A null response or a null accessScenario passes null on, which clears the
                    // whole access cache.
                    saveAccessConfig(context, data)
                }

                // Failure handling is left to BaseObserver; the cached flags stay as they were.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    return super.onFailure(e, msg, code)
                }
            })
    }

    private fun saveAccessConfig(context: Context, data: GrayReleaseConfigData?) {
        StorageHelper().setGrayAccessCache(context, data?.accessScenario)
    }

    fun isShowRecommendGuide(): Boolean {
        val map = StorageHelper().getGrayAccessCache(IAppContext.application)
        // A missing key or a non-Boolean value yields false.
        return map[recommendGuideKey] as? Boolean == true
    }

    fun requestGrayRelease(context: Context) {
        requestGrayStatus(context, GrayReleaseRequestData(listOf(platformRnKey, recommendGuideKey)))
    }
}
