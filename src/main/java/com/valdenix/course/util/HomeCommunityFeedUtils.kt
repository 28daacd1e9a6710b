/*
 * Sends feed requests to NewHomeApi: card exposure reports, and like and collect toggles for
 * community posts. Each function builds its parameters, composes the call with
 * TransformHelper.observableIO2Main(context) and subscribes. Results therefore reach callers
 * through callbacks rather than return values.
 */
package com.valdenix.course.util

import android.content.Context

import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.CommunityFeedCollect
import com.valdenix.course.api.model.CommunityFeedLike
import com.valdenix.course.api.param.CardContent
import com.valdenix.course.api.param.ExposeRequestParam
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

import java.util.LinkedHashMap

/**
 * 上报曝光卡片
 */
fun exposureHomeCard(context: Context, list: List<CardContent>, onSuccessCallback: (Boolean) -> Unit) {
    val params = ExposeRequestParam()
    // The caller's list is copied, so later changes to it do not alter the request.
    params.allContents = list.toMutableList()
    APIFactory.getApiService(NewHomeApi::class.java)
        .exposureHomeCard(params)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<Boolean>() {
            override fun onSuccess(result: Boolean) {
                super.onSuccess(result)
                onSuccessCallback(result)
            }

            // A failure is reported as false, the same value as a server false.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                onSuccessCallback(false)
                return super.onFailure(e, msg, code)
            }
        })
}


/**
 * The caller's observer receives both success and failure directly.
 */
fun requestCollectFeedApi(context: Context, isCollect: Boolean, postId: String, requestListener: BaseObserver<CommunityFeedCollect>) {
    val map = LinkedHashMap<String, Any>()
    map["momentNumber"] = postId
    // Collect sends follow as a Boolean, while the like request below sends its flag as the string
    // "true" or "false".
    map["follow"] = isCollect
    APIFactory.getApiService(NewHomeApi::class.java)
        .collectCommunityFeed(map)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(requestListener)
}

fun requestLikeFeedApi(context: Context, isLike: Boolean, posterId: String, likeFinish: (CommunityFeedLike?) -> Unit) {
    val map = LinkedHashMap<String, Any>()
    map["momentNumber"] = posterId
    map["like"] = isLike.toString()
    APIFactory.getApiService(NewHomeApi::class.java)
        .likeCommunityFeed(map)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<CommunityFeedLike>() {
            override fun onSuccess(result: CommunityFeedLike) {
                super.onSuccess(result)
                likeFinish(result)
            }

            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                // Null tells the caller the like failed; the callback runs before the base failure
                // handling.
                likeFinish(null)
                return super.onFailure(e, msg, code)
            }
        })
}
