package com.callaria.gtlog

import com.callaria.gtlog.model.SalvageTask

/**
 * Calls to the log server: user info, the salvage task waiting for this device, and a task's status.
 * Like [Uploader], it has no server address here: nothing is sent, and a task query fails.
 */
internal class LogApi {

    interface INetResponse<T> {
        fun onSuccess(t: T)

        fun onFailed(code: Int, reason: String?)
    }

    fun saveUserInfo(logConfig: GTLogConfig) {
        // No server to tell.
    }

    fun uploadLogIfNeeded(logConfig: GTLogConfig, response: INetResponse<SalvageTask>) {
        response.onFailed(ERROR_NO_SERVER, "no log server address")
    }

    fun updateStatus(taskId: Long, status: Int) {
        // No server to tell.
    }

    companion object {
        const val ERROR_NO_SERVER = -1
    }
}
