/*
 * Downloads signal files, replays them into an SAEngine, fetches stream info, and keeps a microll
 * id for resume checks. downSignalList keeps only entries whose name is in supportDownSignalName
 * and whose url is non-empty, and hands each to downSignal. downSignal deletes any old local copy,
 * records the name, and downloads into the app files directory with one retry.
 * dispatchSignalsFromFile proceeds only for names already recorded as downloaded and not yet
 * dispatched, running the engine's dispatch on a new single-thread executor. release sets
 * isRelease, which stops further dispatches, and disposes the download and stream-info
 * subscriptions.
 */
package com.zenberix.livecore.logic

import android.content.Context
import android.text.TextUtils

import com.valravia.android.zenberix_basesdk.util.RxUtils
import com.valravia.android.zenberix_network.callback.OkResSubscribe
import com.google.gson.JsonObject
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPStreamInfoResult
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.sae.SAEngine
import com.zenberix.sae.signal.SignalUtil
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo
import com.zenberix.wzzbvideoplayer.util.LPRxUtils
import com.zenberix.wzzbvideoplayer.util.PlayerDataLoader

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.Executors

class VodSignalHolder {

    /**
     * Holds stream-info subscriptions so that release can unsubscribe them.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Names whose dispatch returned true; these are checked so the same file is not dispatched
     * twice.
     */
    private var dispatchNameList = mutableListOf<String>()

    /**
     * Names are added when a download starts, before it completes.
     */
    private var downSignalNameList = mutableListOf<String>()

    /**
     * Only the latest download is kept here; each new downSignal call or retry overwrites it.
     */
    private var disposableOfDownloadSignalFile: Disposable? = null

    private val supportDownSignalName = listOf(
        SignalUtil.SIGNAL_LAYOUT_NAME
    )

    var isFetchStreamInfo = false

    /**
     * Replaced only when a successful response carries non-null auxVideos.
     */
    var auxVideos: List<LPStreamInfoResult.AuxVideosModel> = ArrayList()

    /** 保存的 microll 开始 id，用于判断是否恢复 */
    private var microllStartResumeId: String = ""

    /**
     * 从文件中重新派发信号
     */
    fun dispatchSignalsFromFile(
        context: Context?,
        fileName: String?,
        sAEngine: SAEngine?,
        dispatchSuccess: ((fileName: String) -> Unit)? = null
    ) {
        if (context == null || fileName == null || sAEngine == null || isRelease) return
        // 需要先下载文件
        if (!downSignalNameList.contains(fileName) || dispatchNameList.contains(fileName)) return

        val file = File(context.filesDir?.path, fileName)
        if (!file.exists()) return
        // A fresh executor is created per call, so the list update and the dispatchSuccess
        // callback run on that thread, not on the caller's.
        Executors.newSingleThreadExecutor().submit {
            if (sAEngine.dispatchSignalsFromFile(file, fileName)) {
                dispatchNameList.add(fileName)
                dispatchSuccess?.invoke(fileName)
            }
        }
    }

    private fun downSignal(
        context: Context,
        pathUrl: String?,
        fileName: String?,
        signalSuccess: ((fileName: String, file: File?) -> Unit)?
    ) {
        // A null name skips the download and is not recorded.
        fileName ?: return
        val file = File(context.filesDir.path, fileName)
        if (file.exists()) {
            file.delete()
        }
        // Recording the name here lets dispatchSignalsFromFile accept it once the file exists on
        // disk.
        downSignalNameList.add(fileName)
        val loader = PlayerDataLoader()
        disposableOfDownloadSignalFile = loader.downloadSignalFile(
            pathUrl,
            file,
            object : OkResSubscribe<File>() {
            // The retry reuses the same loader and target file; a second failure only logs and
            // releases the loader, and signalSuccess is never called.
            override fun onFailed(code: Long, msg: String?) {
                // 失败后重试一次
                disposableOfDownloadSignalFile = loader.downloadSignalFile(
                    pathUrl,
                    file,
                    object : OkResSubscribe<File>() {
                    override fun onFailed(code: Long, msg: String?) {
                        loader.release()
                        LPFileLog.d(this@VodSignalHolder::class.java, "fileName: $fileName download fail")
                    }

                    override fun onSuccess(file: File?) {
                        signalSuccess?.invoke(fileName, file)
                        loader.release()
                    }
                })
            }

            override fun onSuccess(file: File?) {
                signalSuccess?.invoke(fileName, file)
                loader.release()
            }
        })
    }

    fun downSignalList(
        context: Context?,
        signalList: List<PseudoLiveVideoInfo.SignalList?>?,
        signalSuccess: ((name: String, file: File?) -> Unit)? = null
    ) {
        if (context == null || signalList == null) return
        signalList
            .filter {
                // Entries with unsupported names drop out; supported ones also need a non-empty
                // url.
                if (supportDownSignalName.contains(it?.name)) {
                    return@filter !TextUtils.isEmpty(it?.url)
                }
                return@filter false
            }
            .forEach {
                it?.let {
                    downSignal(context, it.url, it.name, signalSuccess)
                }
            }
    }

    fun fetchStreamInfo(sdkContext: LPSDKContext?) {
        if (null == sdkContext || null == sdkContext.webServer) return
        val userModel = sdkContext.currentUser
        // Without a user number no request is made and isFetchStreamInfo is left unchanged.
        val userId: String = userModel?.getUser()?.number ?: return;
        disposables.add(
            sdkContext.webServer.getStreamInfo(sdkContext.roomId, userId, sdkContext.roomToken).retry(2)
                .subscribeWith(object : LPErrorPrintSubscriber<LPStreamInfoResult>() {
                    override fun onError(e: Throwable) {
                        LPFileLog.d(this@VodSignalHolder::class.java, "fetchStreamInfo error")
                        isFetchStreamInfo = false
                    }

                    override fun call(t: LPStreamInfoResult?) {
                        t?.auxVideos?.let {
                            auxVideos = it
                        }
                        isFetchStreamInfo = true
                    }
                })
        )
    }

    /**
     * Returns true only when the saved id and the given id are both non-empty and equal. With
     * clearKeep the saved id is cleared after any comparison, match or not. Example: with "m1"
     * saved, the first call with "m1" returns true and a second returns false.
     */
    fun isMicrollResume(microllId: String?, clearKeep: Boolean = true): Boolean {
        return if (TextUtils.isEmpty(microllStartResumeId) || TextUtils.isEmpty(microllId)) {
            false
        } else {
            TextUtils.equals(microllStartResumeId, microllId).apply {
                if (clearKeep) {
                    microllStartResumeId = ""
                }
            }
        }
    }

    /** 保存 microll_id，供 isMicrollResume 判断 */
    internal fun keepMicrollStartIdResume(obj: JsonObject) {
        try {
            // A missing or non-string field throws, and the exception is swallowed, so the
            // previously saved id stays.
            microllStartResumeId = obj.get("microll_id").asString
        } catch (e: Exception) {
        }
    }

    /**
     * Only dispatchSignalsFromFile checks this; downloads and stream-info fetches still run after
     * release.
     */
    var isRelease = false

    fun release() {
        isRelease = true
        LPRxUtils.dispose(disposableOfDownloadSignalFile)
        if (disposables.isEmpty()) return
        // Each stored subscription is unsubscribed, but the list keeps its entries.
        disposables.forEach {
            RxUtils.unSubscribe(it)
        }
    }

}
