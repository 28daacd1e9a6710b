/*
 * Turns server business codes and request exceptions into toasts, logouts or thrown exceptions.
 * catchBusinessException and checkLoginState inspect a response's string code. An invalid-token or
 * missing-user code clears the stored user info and token in the catchBusinessException overloads,
 * while other failure codes either throw or only show a debug toast. apiCall runs a request on the
 * IO dispatcher and converts any exception into an HttpResponse through the nested ApiException.
 * catchException maps a raw Throwable to a toast message. A response that is not thrown and has a
 * positive time is passed to the timer sync service.
 */
package com.ixtavan.network.http.exception

import android.accounts.NetworkErrorException
import android.app.Activity
import android.util.MalformedJsonException

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.constant.HttpCode
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.http.conn.ConnectTimeoutException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import retrofit2.HttpException

object ExceptionUtil {
    const val TAG = "ExceptionUtil"
    const val yd_net_error = "yd_net_error"

    /**
     *  后台返回的code码提前到UI显示 有一个统一的封装
     */
    fun <T> catchBusinessException(response: HttpResponse<T>, activity: WeakReference<Activity>): HttpResponse<T> {
        // Every non-OK code toasts msg in debug builds, except U0005 and U0007. U0001 and E0004
        // log out, and all other non-OK codes throw. For example, "U0007" shows no toast but still
        // throws.
        if (response.code != HttpCode.OK) {

            if (response.code != HttpCode.MAGIC_STONE_UP_TO_LIMIT_CODE&&response.code != HttpCode.INVITATION_CODE_ERROR) {
                if(AppConfig.isDebug()) ToastUtils.showLong(response.msg)
            }
            if (response.code == HttpCode.INVALID_TOKEN || response.code == HttpCode.USER_NO_EXIST) { //token无效
                XLog.d(TAG,"${response.code} : ${response.msg}" )
                ToastUtils.showLong(response.msg)
                // The uid is read before the stored user info is overwritten, so LoginOutEvent
                // carries the account that was logged in.
                val oldUid = UserConstants.userInfo.uid
                MMKVManager.getUserMMKV().encode("mmkv_userinfo",UserInfo())
                MMKVManager.setToken("")
                // Navigation is posted to the main thread whatever thread the caller is on; the
                // method returns the response before the launch body runs.
                GlobalScope.launch(Dispatchers.Main) {
                    ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
                    // If the Activity has already been collected, the finish is skipped.
                    activity.get()?.finish()
                    EventBus.getDefault().post(LoginOutEvent(oldUid))
                }
            } else {
                throw com.ixtavan.ei.common.http.exception.ApiException(response.code, response.msg)
            }
        }
        //调后台对齐时间
        refreshTime(response)
        return response
    }
    /**
     * This overload never throws. U0005 passes silently, and other non-token failures only toast
     * in debug builds. The token codes log out without finishing any activity and post
     * LoginOutEvent without a uid.
     */
    fun <T> catchBusinessException(response: HttpResponse<T>): HttpResponse<T> {
        if (response.code != HttpCode.OK &&response.code != HttpCode.MAGIC_STONE_UP_TO_LIMIT_CODE) {
            if (response.code == HttpCode.INVALID_TOKEN || response.code == HttpCode.USER_NO_EXIST) { //token无效
                XLog.d(TAG,"${response.code} : ${response.msg}" )
                ToastUtils.showLong(response.msg)
                MMKVManager.getUserMMKV().encode("mmkv_userinfo",UserInfo())
                MMKVManager.setToken("")
                GlobalScope.launch(Dispatchers.Main) {
                    ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
                    EventBus.getDefault().post(LoginOutEvent())
                }
            } else {
                if(AppConfig.isDebug()) ToastUtils.showLong(response.msg)
            }
        }
        //调后台对齐时间
        refreshTime(response)
        return response
    }

    /**
     * 校准时间
     */
    private fun <T> refreshTime(response: HttpResponse<T>) {
        // Only a positive server time is used. The service is looked up by type and name on each
        // call, a null result is skipped, and any exception is logged and swallowed so the
        // response is still returned.
        try {
            //调后台对齐时间
            if (response.time > 0 ) {
                val syncManagerService = ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
                if(syncManagerService!=null){
                    // The server time is paired with the local clock at the moment the response is
                    // handled.
                    syncManagerService.updateRecordTime(response.time, System.currentTimeMillis())
                }

            }
        } catch (e: Exception) {
            XLog.d(TAG,"refreshTime -> error : ${e.message}")
        }
    }

    //根据异常类型提示错误信息
    fun catchException(e: Throwable) {
        e.printStackTrace()
        // The first matching branch wins. SocketTimeoutException is a subclass of
        // InterruptedIOException, so its branch must stay above the InterruptedIOException one to
        // keep the timeout message.
        when (e) {
            is retrofit2.HttpException -> {
                catchHttpException(e.code())
            }
            is SocketTimeoutException -> {
                Toast("网络连接超时")
            }
            is UnknownHostException,is NetworkErrorException -> {
                Toast("网络异常")
            }
            is MalformedJsonException,is JsonSyntaxException -> {
                Toast("网络连接异常")
            }
            is InterruptedIOException -> {
                Toast("服务器连接失败，请稍后重试")
            }
            is ApiException -> {
                // The message and code are joined by a space, so a message "x" with code 4080
                // shows "x 4080".
                Toast((e.message ?: "") + " " + e.code)
            }
            is ConnectException -> {
                Toast("连接服务器失败")
            }
            else -> {
                Toast("网络连接异常")
            }
        }
    }

    fun catchHttpException(errorCode: Int) {
        // Any 2xx status shows nothing; for example, 404 shows the message prefixed with "404".
        if (errorCode in 200..299) {
            return
        } else {
            Toast("网络连接异常",errorCode)
        }
    }

    /**
     * Resolves a string resource id, then defers to the String overload.
     */
    private fun Toast(errorMsg: Int, errorCode: Int = -1) {
        Toast(AppConfig.getApplication().getString(errorMsg), errorCode)
    }

    private fun Toast(errorMsg: String, errorCode: Int = -1) {
        // The default -1 means the message is shown without a code prefix.
        if (errorCode == -1)
            ToastUtils.showShort(errorMsg)
        else
            ToastUtils.showShort("${errorCode}：${errorMsg}")
    }

    // 在IO线程执行请求
    suspend inline fun <T> apiCall(crossinline call: suspend CoroutineScope.() -> HttpResponse<T>): HttpResponse<T> {
        // The call runs on Dispatchers.IO, and any Exception becomes a response instead of
        // propagating. For example, a SocketTimeoutException gives code "4080".
        return withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                ApiException.build(e).toResponse<T>()
            }
        }
    }

    /**
     * code is numeric here; toResponse() writes it into HttpResponse's string code.
     */
    class ApiException(val code: Int,
                       override val message: String?,
                       override val cause: Throwable? = null) : RuntimeException(message, cause) {
        companion object {
            /**
             * 网络错误
             */
            const val CODE_NET_ERROR = 4000
            /**
             * json解析错误
             */
            const val CODE_JSON_PARSE_ERROR = 4010
            /**
             * 超时错误
             */
            const val CODE_TIMEOUT = 4080
            /**
             * 认证失败
             */
            const val CODE_AUTH_INVALID = 401
            /**
             * 系统错误
             */
            const val CODE_SERVER_ERROR = 5000

            fun build(e: Throwable): ApiException {
                // ConnectTimeoutException, SocketTimeoutException and UnknownHostException are
                // tested before the IOException branch so they keep their own messages and codes.
                // Anything not matched gets 5000.
                return when (e) {
                    is retrofit2.HttpException -> ApiException(CODE_NET_ERROR, "网络异常(${e.code()},${e.message()})")
                    is UnknownHostException -> ApiException(CODE_NET_ERROR, "网络连接失败，请检查后再试")
                    is ConnectTimeoutException, is SocketTimeoutException -> ApiException(CODE_TIMEOUT, "请求超时，请稍后再试")
                    is IOException -> ApiException(CODE_NET_ERROR, "网络异常(${e.message})")
                    is JsonParseException, is JSONException -> ApiException(CODE_JSON_PARSE_ERROR, "数据解析错误，请稍后再试")
                    else -> ApiException(CODE_SERVER_ERROR, "系统错误(${e.message})")
                }
            }
        }

        /**
         * Builds a new HttpResponse. msg is set only when message is non-null, so otherwise
         * HttpResponse's own default stays.
         */
        fun <T> toResponse(): HttpResponse<T>{
            return HttpResponse<T>().apply {
                this.code = this@ApiException.code.toString()
                message?.let {
                    this.msg = message
                }
            }
        }
    }
    //根据code拦截错误码
     fun checkLoginState(response: HttpResponse<*>){
         // OK returns at once. Other codes show a debug toast unless they are U0005 or U0007.
         // U0001 and E0004 then return with no logout, and every other code throws.
         if (response.code != HttpCode.OK) {
            if (response.code != HttpCode.MAGIC_STONE_UP_TO_LIMIT_CODE&&response.code != HttpCode.INVITATION_CODE_ERROR) {
                if(AppConfig.isDebug()) ToastUtils.showShort(response.msg)
            }
            if (response.code != HttpCode.INVALID_TOKEN && response.code != HttpCode.USER_NO_EXIST) {
                throw com.ixtavan.ei.common.http.exception.ApiException(response.code, response.msg)
            }
        }
    }
}
