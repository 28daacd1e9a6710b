/*
 * Polls the loop endpoint about once a second on an IO coroutine for the current request id and
 * maps each reported status to at most one terminal outcome: complete, start error or error.
 * startPullAIStream stores the player and listener, resets the per-request state and launches the
 * loop. Both the loop and the player's own callbacks lead into the onAIStream* methods, which
 * share mPlaying as a one-shot gate and this instance's monitor. A terminal outcome stops the loop
 * and the player and, unless paused, forwards to the listener. After clear, callbacks still run
 * but reach no player or listener.
 */
package com.ixtavan.syrabex.course.aistream.aliyun

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.LiveLoopInfo
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayer
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.user.UserConstants
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls the loop endpoint for one request and turns its status into a single terminal callback
 * (complete, start error or error). It forwards first-frame availability once per request.
 */
class AIStreamPlayerStateManager : IAIStreamPlayerPullListener {

    internal val TAG = "AliyunAIStreamPlayerStateManager"

    private var mIAIStreamPlayer: IAIStreamPlayer? = null
    private var mIAIStreamPlayerPullListener: IAIStreamPlayerPullListener? = null

    /**
     * Last status the loop saw; -1 means none yet, which turns an early 0 or -1 into a start error
     * rather than a playback error.
     */
    private var mAIPullStreamState: Int = -1
    private var mJob: Job? = null
    /**
     * True from startLooper until the first terminal callback or stopLooper; compareAndSet on it
     * lets only one terminal callback act per start.
     */
    private val mPlaying = AtomicBoolean(false)
    /**
     * Set by the first onAIStreamAvailable; decides whether status 2 counts as complete and
     * whether checkError may still raise an error.
     */
    private var mAIStreamAvailable = false
    /**
     * While false, terminal outcomes still stop the loop and player but are not passed to the
     * listener, and onResume does not replay them.
     */
    private var isResume = true

    internal var mRequestId = ""

    /**
     * 开始拉流
     */
    fun startPullAIStream(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener, iAIStreamPlayer: IAIStreamPlayer) {
        XLog.d(TAG, "startPullAIStream -> requestId=${mRequestId}")

        mIAIStreamPlayer = iAIStreamPlayer
        mIAIStreamPlayerPullListener = iAIStreamPlayerPullListener

        mRequestId = requestId
        // Reset so the first poll of this request is judged as a start, and the first-frame
        // callback is forwarded again.
        mAIPullStreamState = -1
        mAIStreamAvailable = false
        startLooper()
    }

    /**
     * 停止拉流
     */
    fun stopPullAIStream() {
        XLog.d(TAG, "stopPullAIStream -> requestId=${mRequestId}")
        stopLooper()
    }

    private fun checkError(index: Int, err: Throwable?) {
        // 连接接口异出现异常
        val showError = (err is SocketTimeoutException) || (index > 10)
        // Once a first frame has been seen, slow or failed polls no longer end playback.
        if (!mAIStreamAvailable && showError) {
            onAIStreamError("loop接口超时")
        }
    }

    @Synchronized
    private fun startLooper() {
        XLog.d(TAG, "startLooper -> requestId=${mRequestId}")
        mPlaying.set(true)
        // Cancelling first keeps at most one loop per instance when a new pull starts.
        mJob?.cancel()
        mJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "looper uncaught error -> requestId=${mRequestId},errorMessage = ${throwable.message}")
        }).launch {
            // With one-second spacing this bounds polling to roughly 1000 seconds plus request
            // time; running out of iterations ends the loop with no callback.
            for (i in 0 until 1000) {
                if (mPlaying.get() == false) break
                var httpResponse: HttpResponse<*>? = null
                var throwable: Throwable? = null
                try {
                    httpResponse = ExceptionUtil.catchBusinessException(CourseDataRepo.instance.loopLiveInfo(UserConstants.userInfo.uid, mRequestId))
                } catch (err: Throwable) {
                    // Rethrown so cancellation from stopLooper ends the coroutine instead of
                    // counting as a failed poll.
                    if (err is CancellationException) throw err
                    XLog.d(TAG, "looper error -> requestId=${mRequestId},errorMessage = ${err.message}")
                    throwable = err
                }
                val liveLoopInfo = (httpResponse?.data as? LiveLoopInfo)
                // A failed request, a null body or a payload that is not a LiveLoopInfo all become
                // -1.
                val newState = liveLoopInfo?.status ?: -1
                XLog.d(TAG, "looper -> requestId=${mRequestId},newState=$newState,available=$mAIStreamAvailable")
                // newState == 0 流过期
                // newState == -1 未取到状态（loop接口异常时也为-1）
                // newState == 2 结束
                // newState == 3 失败
                when (newState) {
                    0 -> {
                        if (mAIPullStreamState == -1) {
                            onAIStreamStartError("流过期")
                        } else {
                            onAIStreamError("流过期")
                        }
                    }
                    -1 -> {
                        if (mAIPullStreamState == -1) {
                            // A null throwable here means the server answered but gave no usable
                            // status.
                            onAIStreamStartError(if (throwable != null) "loop接口异常" else "流过期")
                        } else {
                            checkError(i, throwable)
                        }
                    }
                    // Status 1 keeps polling and ends only through checkError's timeout rule.
                    1 -> {
                        checkError(i, throwable)
                    }
                    2 -> {
                        if (mAIStreamAvailable == true) {
                            onAIStreamComplete()
                        } else {
                            onAIStreamError("拉流成功但首帧未到")
                        }
                    }
                    3 -> {
                        onAIStreamError("拉流失败")
                    }
                    else -> {
                        checkError(i, throwable)
                    }
                }
                // Stored after the callbacks run, so it replaces the 2 or 3 they set.
                mAIPullStreamState = newState
                // After a terminal callback the loop breaks on its next mPlaying check; the cancel
                // from stopLooper also makes this delay throw.
                delay(1000)
            }
        }
    }

    @Synchronized
    private fun stopLooper() {
        XLog.d(TAG, "stopLooper -> requestId=${mRequestId}")
        mPlaying.set(false)
        mJob?.cancel()
    }

    @Synchronized
    override fun onAIStreamAvailable() {
        XLog.d(TAG, "onAvailable -> requestId=${mRequestId}")
        // Frames that arrive after a terminal outcome or a stop are ignored.
        if (mPlaying.get() == false) return
        if (mAIStreamAvailable == false) {
            mAIStreamAvailable = true
            mIAIStreamPlayerPullListener?.onAIStreamAvailable()
        }
    }

    @Synchronized
    override fun onAIStreamComplete() {
        XLog.d(TAG, "onComplete -> requestId=${mRequestId}")
        // Only the caller that flips mPlaying from true to false goes on, so a loop status and a
        // player callback cannot both report.
        mPlaying.compareAndSet(true, false).also {
            if (it) {
                mAIPullStreamState = 2
                stopLooper()
                mIAIStreamPlayer?.stopPullAIStream()
                if (isResume == false) return
                mIAIStreamPlayerPullListener?.onAIStreamComplete()
            }
        }
    }

    @Synchronized
    override fun onAIStreamStartError(msg: String) {
        XLog.d(TAG, "onStartError -> requestId=${mRequestId}")
        mPlaying.compareAndSet(true, false).also {
            if (it) {
                // Unlike the other two outcomes, this leaves mAIPullStreamState unchanged.
                stopLooper()
                mIAIStreamPlayer?.stopPullAIStream()
                if (isResume == false) return
                mIAIStreamPlayerPullListener?.onAIStreamStartError(msg)
            }
        }
    }

    @Synchronized
    override fun onAIStreamError(msg: String) {
        XLog.d(TAG, "onError -> requestId=${mRequestId},errorMsg=${msg}")
        mPlaying.compareAndSet(true, false).also {
            if (it) {
                mAIPullStreamState = 3
                stopLooper()
                mIAIStreamPlayer?.stopPullAIStream()
                if (isResume == false) return
                mIAIStreamPlayerPullListener?.onAIStreamError(msg)
            }
        }
    }

    fun clear() {
        XLog.d(TAG, "clear -> requestId=${mRequestId}")
        // Later callbacks still run, but their forwards become no-ops through the safe calls.
        mIAIStreamPlayerPullListener = null
        mIAIStreamPlayer = null
    }

    fun onResume() {
        isResume = true
    }

    fun onPause() {
        isResume = false
    }
}
