/*
 * Sends the user's learn-plan status using a shared, swappable API function and a parameter map
 * owned by the caller. When the group page is allowed, it replaces the function held in the Ref
 * with the V2 endpoint and writes the recommended subjects under "optionIds". Otherwise it keeps
 * the current function and writes them under "subjects". The request runs on IO, delivers on main,
 * and only logs the outcome.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

internal class UserLeanPlanStatusUpdater(
    private val api: Ref.ObjectRef<(Map<String, String?>) -> Observable<Result<Any>>>,
    private val service: GuideApiService,
    private val map: MutableMap<String, String?>
) : (Boolean) -> Unit {
    override fun invoke(allowGroupPage: Boolean) {
        if (allowGroupPage) {
            // The replacement persists in the shared Ref, so later calls through it also use V2,
            // even when allowGroupPage is false.
            api.element = service::updateUserLearnPlanStatusV2
        }
        if (allowGroupPage) {
            // A missing or non-String value stores null under the key.
            map["optionIds"] = GuideUtils.recommendAnswerMap["subjects"] as? String
        } else {
            map["subjects"] = GuideUtils.recommendAnswerMap["subjects"] as? String
        }
        api.element.invoke(map)
            .compose(TransformHelper.observableIO2Main<Result<Any>>(IAppContext.application))
            .subscribe(object : BaseObserver<Any>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    MyLogger.d("GuideUtil", "updateUserLeanPlanStatus fail")
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    MyLogger.d("GuideUtil", "updateUserLeanPlanStatus success")
                }
            })
    }
}
