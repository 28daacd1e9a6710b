/*
 * Checks, downloads, verifies and unpacks offline resource packages for interactive coding
 * questions, and deletes outdated ones. check() first tests the offline switch and starts a
 * background purge of expired packages. It then requests the package list for a lesson and passes
 * each entry to handleResInfo, which filters by the remote toggle's per-type params and by the
 * stored version before downloading. A finished download goes to updateResInfo for MD5
 * verification and then to tryUnzip, which replaces the type's directory and saves its version in
 * InteractiveCodingPreference. The outcomes of one check count down a shared CheckConfig in
 * sendResult, which posts a single OfflineCacheEvent once every entry has reported.
 */
package com.callaria.superclass.interactive.program

import android.text.TextUtils
import android.util.Log
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.base.utils.FileUtils
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.InteractiveCodingRes
import com.callaria.superclass.live.request.LiveApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.event.OfflineCacheEvent
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.io.deleteRecursively
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

object InteractiveCodingResChecker {

    private const val TAG = "CodingResChecker"
    private val mLogPrefix: String = "互动题(编程)："

    /**
     * Each codingType is unpacked into its own subdirectory under this root, and its version
     * string is stored separately in InteractiveCodingPreference under the same type name.
     */
    val RES_ROOT_DIR = Env.getApplicationContext().getFilesDir().toString() + "/interactive_coding_res/" + "release"

    /**
     * A value of 1 allows exactly one extra download after the first failure, whether that failure
     * was the download itself or the MD5 check.
     */
    private const val MAX_RETRY_TIMES = 1

    private const val RES_ROOT_DIR_NAME = "interactive_coding_res/release"

    /**
     * Keyed by ResInfo.hashCode(), so entries with equal data share one counter. Access is
     * synchronized in retryDownload because download and IO callbacks may run on different
     * threads. An entry is removed once the limit is reached.
     */
    private val retryTimesCache = HashMap<Int, Int>() // resInfo.hashCode to retryTimes

    /**
     * One instance is shared by all resources of a single check. If needResult is false, no event
     * is sent. checkSize counts the resources that have not reported yet.
     */
    data class CheckConfig(
        var needResult: Boolean = false,
        var checkSize: AtomicInteger = AtomicInteger(0),
    ) {
        var noFailed = true // 全部成功
        var error = "" // 失败原因
        // Read only once, at construction, so it keeps the initial resource count while checkSize
        // counts down. sendResult uses it to choose between an aggregate status and a single
        // status.
        var size = checkSize.get()
    }

    fun clearCodingRes(codingType: String) {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, Runnable {
            // Without this guard the path would become "$RES_ROOT_DIR/" and the whole root would
            // be deleted.
            if (codingType.isEmpty()) return@Runnable
            File("$RES_ROOT_DIR/$codingType").let { file ->
                if (file.exists()) {
                    // 先改名再删除目录
                    val temp = File(file.absolutePath + "_tmp")
                    // Renaming first frees the original path at once, so a new unzip into the same
                    // name cannot mix with files that are still being deleted.
                    file.renameTo(temp)
                    temp.deleteRecursively()
                }
            }
            // Blanking the version makes the next handleResInfo see a version mismatch and
            // download the package again.
            InteractiveCodingPreference.saveCodingVersion(Env.getApplicationContext(), codingType, "")
            LiveLog.record(TAG, "${mLogPrefix}离线包-清理：离线包及信息清理完毕， codingType=$codingType")
        })
    }

    /**
     * 清除过期资源
     */
    private fun clearExpiredCodingRes() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, Runnable {
            // When the switch is off, cached packages are left untouched.
            val rock = RockUtils.getSyncToggle(RockToggleName.InteractiveCodingOfflineV2)
            if (rock?.isAllow != true) {
                LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查：离线包开关-未开启")
                return@Runnable
            }
            File(RES_ROOT_DIR).let { rootDir ->
                if (!rootDir.exists() || rootDir.listFiles().isNullOrEmpty()) {
                    LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查：无缓存")
                    return@Runnable
                }

                val codingVersionMap = HashMap<String, Int>() // type - version
                for (file in rootDir.listFiles()) {
                    val type: String = file.name
                    // Directories with no stored version are skipped, because there is nothing to
                    // compare against delete_max.
                    val version: String? = InteractiveCodingPreference.getCodingVersion(Env.getApplicationContext(), type)
                    if (version == null || version.isEmpty()) {
                        LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查: $type version信息空，跳过")
                        continue
                    }
                    if (!codingVersionMap.containsKey(type)) {
                        // 配置未下发时，无法解析开关，跳过
                        val params = rock?.params
                        if (params == null || !params.containsKey(type)) {
                            LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查: $type 参数未配置，跳过")
                            continue
                        }
                        try {
                            // clearMax：此版本号以下的需要被清除
                            val clearMax = JSONObject(rock?.params?.get(type) as String)?.optString("delete_max", "0")?.toInt()
                            codingVersionMap[type] = clearMax ?: 0
                        } catch (e: JSONException) {
                            LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查: 解析开关参数异常，${Log.getStackTraceString(e)}")
                        }
                    }
                    // If JSON parsing failed, the map has no entry for the type, and the fallback
                    // 0 disables clearing.
                    val clearMax = codingVersionMap[type] ?: 0
                    val versionCode = version.toInt()
                    // Example: stored version "3" with delete_max 5 gives 3 < 5, so the directory
                    // is removed and the version blanked. Stored version "6" is kept.
                    if (clearMax > 0 && versionCode < clearMax) {
                        File(file.absolutePath + "_tmp").let { temp ->
                            file.renameTo(temp)
                            temp.deleteRecursively()
                            InteractiveCodingPreference.saveCodingVersion(Env.getApplicationContext(), type, "")
                            LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查：清理version=$versionCode, codingType=$type")
                        }
                    }
                }
                LiveLog.record(TAG, "${mLogPrefix}离线包-过期资源检查：本次完成")
            }
        })
    }

    /**
     * On success the file goes to updateResInfo. On failure retryDownload decides between another
     * attempt and final status 1400. Each stage is reported through reportEvent with 1, 0 or -1.
     */
    private fun downloadRes(resInfo: InteractiveCodingRes.ResInfo, checkConfig: CheckConfig) {
        InteractiveCodingResDownloader.download(resInfo, object : DownloadCallback {
            override fun onSuccess(downloadedFile: File) {
                InteractiveCodingHelper.reportEvent("download", 1, resInfo, "")
                updateResInfo(resInfo, downloadedFile, checkConfig)
            }

            override fun onFail(e: Exception) {
                InteractiveCodingHelper.reportEvent("download", 0, resInfo, e.toString())
                retryDownload(resInfo, "download fail", checkConfig)
            }

            override fun onStart() {
                InteractiveCodingHelper.reportEvent("start", -1, resInfo, "")
            }
        })
    }

    /**
     * 处理离线包信息
     */
    internal fun handleResInfo(resInfo: InteractiveCodingRes.ResInfo, checkConfig: CheckConfig) {
        // The gates run in order, and each one that rejects sends its own status code (1200 to
        // 1203). This way every resource counts down the shared CheckConfig exactly once, even
        // when it is never downloaded.
        val codingType = resInfo.codingType
        if (codingType.isNullOrEmpty()) {
            sendResult(checkConfig, "1200", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-模板类型为空，不处理")
            return
        }
        if (resInfo.state != 1) {
            sendResult(checkConfig, "1201", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-不可用：state=${resInfo.state}")
            return
        }
        if (TextUtils.isEmpty(resInfo.packageUrl) || TextUtils.isEmpty(resInfo.packageMd5)) {
            sendResult(checkConfig, "1202", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-url/md5为空，跳过：codingType=${resInfo.codingType}, m5=${resInfo.packageMd5}, url=${resInfo.packageUrl}")
            return
        }
        if (!invalidateCurRes(resInfo)) {
            sendResult(checkConfig, "1203", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-校验处理失败，终止下载")
            return
        }
        // A stored version equal to the offered one counts as success "0" without a download.
        // Clearing the stored version to "" therefore forces a download.
        if (TextUtils.equals(
                InteractiveCodingPreference.getCodingVersion(
                    Env.getApplicationContext(),
                    codingType
                ), resInfo.version
            )
        ) {
            sendResult(checkConfig, "0", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-版本无变化，无需更新：codingType=${resInfo.codingType}, version=${resInfo.version} ")
            return
        }
        // From here, sendResult is called later from the asynchronous download or IO callbacks.
        downloadRes(resInfo, checkConfig)
    }

    private fun invalidateCurRes(resInfo: InteractiveCodingRes.ResInfo): Boolean {
        // Returns true only when the toggle is on, the type has params, "download" is "1" and the
        // offered version is not below delete_max. A JSONException is logged and also ends in
        // true.
        val rock = RockUtils.getSyncToggle(RockToggleName.InteractiveCodingOfflineV2)
        if (rock?.isAllow != true) {
            LiveLog.record(TAG, "${mLogPrefix}离线包-未开启，终止下一步")
            return false
        }
        val params = rock?.params
        if (params == null || !params.containsKey(resInfo.codingType)) {
            LiveLog.record(TAG, "${mLogPrefix}离线包-${resInfo.codingType}参数未配置，终止下一步")
            return false
        }
        try {
            val json = JSONObject(rock?.params?.get(resInfo.codingType) as String)
            val clearMax = json.optString("delete_max", "0").toInt()
            if (!TextUtils.equals("1", json.optString("download", "0"))) {
                LiveLog.record(TAG, "${mLogPrefix}离线包-${resInfo.codingType} download=false，终止下一步下载")
                return false
            }
            // An empty version counts as 0, so any positive delete_max rejects it. Example:
            // version "4" with delete_max "5" returns false.
            val version = if (resInfo.version.isEmpty()) 0 else resInfo.version.toInt()
            if (clearMax > 0 && version < clearMax) {
                LiveLog.record(TAG, "${mLogPrefix}离线包-下载版本${version}<指定版本$clearMax, 不下载")
                return false
            }
        } catch (e: JSONException) {
            LiveLog.record(TAG, "${mLogPrefix}离线包-解析开关参数异常，${Log.getStackTraceString(e)}")
        }
        return true
    }

    internal fun retryDownload(
        resInfo: InteractiveCodingRes.ResInfo,
        source: String,
        checkConfig: CheckConfig
    ) {
        LiveLog.record(TAG, "${mLogPrefix}离线包-下载重试：来源=$source")
        // The read and the update happen under one lock, and the previous count is returned. Trace
        // with limit 1: the first failure reads 0, stores 1 and downloads again. The second
        // failure reads 1, removes the entry and sends 1400.
        val retryTimes = synchronized(retryTimesCache) {
            val times = retryTimesCache.get(resInfo.hashCode()) ?: 0
            if (times < MAX_RETRY_TIMES) {
                retryTimesCache[resInfo.hashCode()] = times + 1
            } else {
                retryTimesCache.remove(resInfo.hashCode())
            }
            times
        }
        if (retryTimes < MAX_RETRY_TIMES) {
            LiveLog.record(TAG, "${mLogPrefix}离线包-下载重试：当前重试次数=${retryTimes + 1}")
            downloadRes(resInfo, checkConfig)
        } else {
            sendResult(checkConfig, "1400", null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-下载重试：达到重试上限")
        }
    }

    /**
     * 可能多次调用，只处理最后一次
     */
    internal fun sendResult(checkConfig: CheckConfig, status: String?, msg: String?) {
        // With needResult false, the countdown is also skipped.
        if (!checkConfig.needResult) return
        if (status != "0") checkConfig.noFailed = false // 除success，其他均为失败
        // Successful resources also append their entry, for example " status=0, msg=null;", so msg
        // lists every resource's outcome.
        checkConfig.error += " status=$status, msg=$msg;" // 增加错误信息
        // Only the call that brings the count to zero or below posts the event. Example: with 3
        // resources, the third call posts. Checks that failed early create a count of 0, which
        // drops to -1 and posts at once.
        if (checkConfig.checkSize.decrementAndGet() > 0) {
            LiveLog.record(TAG, "${mLogPrefix}离线包-更新完成部分：剩余=${checkConfig.checkSize.get()}")
            return
        }
        val event = OfflineCacheEvent()
        // 如果有多个资源，前面的资源返回报错信息，最后的资源需要一个“已完成”的依据
        if (checkConfig.size > 1) {
            event.status = if (checkConfig.noFailed) "0" else "1500"
        } else {
            event.status = status
        }
        event.msg = checkConfig.error
        EventBus.getDefault().post(event)
        // This log shows the arguments of the last call, which can differ from the aggregate
        // status in the event.
        LiveLog.record(TAG, "${mLogPrefix}离线包-更新完成，发送下载完成通知：status=$status, msg=$msg")
    }

    private fun tryUnzip(resInfo: InteractiveCodingRes.ResInfo, downloadedFile: File, needReport: Boolean, needRetry: Boolean): Boolean {
        // 移除旧的目录
        var oldDir = File("$RES_ROOT_DIR/${resInfo.codingType}")
        if (oldDir.exists()){
            val temp = File(oldDir.absolutePath + "_tmp")
            oldDir.renameTo(temp)
            temp.deleteRecursively()
        }
        // Creates the root on the first install so that extraction has a target directory.
        if (!oldDir.parentFile.exists()) oldDir.parentFile.mkdirs()
        // The archive is extracted into the root itself, not into the type's directory.
        val unzip = FileUtil.decodeZipFile(downloadedFile, RES_ROOT_DIR, true)
        if (needReport) InteractiveCodingHelper.reportEvent("unzip", if (unzip == true) 1 else 0, resInfo, "")
        // The result is compared with true, so a null result counts as a failure.
        if (unzip == true) {
            InteractiveCodingPreference.saveCodingVersion(
                Env.getApplicationContext(),
                resInfo.codingType,
                resInfo.version
            )
            LiveLog.record(TAG, "${mLogPrefix}离线包-更新成功：codingType=${resInfo.codingType}, version=${resInfo.version}")
        } else {
            LiveLog.record(TAG, "${mLogPrefix}离线包-解压失败")
            // On the first failure, the method calls itself once with reporting and retry turned
            // off. If that second attempt also fails, it takes the else branch, deletes the partly
            // extracted directory and returns false, and the outer call returns false too.
            if (needRetry) {
                if (tryUnzip(resInfo, downloadedFile, false, false)) return true
            } else {
                oldDir = File("$RES_ROOT_DIR/${resInfo.codingType}")
                if (oldDir.exists()){
                    val temp = File(oldDir.absolutePath + "_tmp")
                    oldDir.renameTo(temp)
                    temp.deleteRecursively()
                    LiveLog.record(TAG, "${mLogPrefix}离线包-解压失败，移除对应文件目录")
                }
            }
            return false
        }
        return true
    }

    internal fun updateResInfo(
        resInfo: InteractiveCodingRes.ResInfo,
        downloadedFile: File,
        checkConfig: CheckConfig
    ) {
        // Runs on an IO thread because the whole file is read into memory to compute its MD5.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
            val downloadMd5 = FileUtils.md5(FileUtils.readBytes(downloadedFile))
            val md5Verify = TextUtils.equals(
                downloadMd5,
                resInfo.packageMd5
            )
            InteractiveCodingHelper.reportEvent("verify", if (md5Verify) 1 else 0, resInfo, "")
            // On a mismatch the file is deleted and a download retry is used, which shares its
            // budget with download failures.
            if (!md5Verify) {
                LiveLog.record(TAG, "编程离线包-md5校验-失败：resMd5=${resInfo.packageMd5}, downloadMd5=$downloadMd5")
                downloadedFile.delete()
                retryDownload(resInfo, "md5 verify fail", checkConfig)
                return@post
            }
            LiveLog.record(TAG, "编程离线包-md5校验-通过")
            // Unzip success maps to "0" and failure to "1300". Only here does a downloaded
            // resource report its result.
            val status = if (tryUnzip(resInfo, downloadedFile, true, true)) "0" else "1300"
            sendResult(checkConfig, status, null)
        }
    }

    fun check(lessonNumber: String?, type: String?, needResult: Boolean) {
        // Each early exit builds a fresh CheckConfig with count 0, so the event is sent
        // immediately when needResult is set.
        if (!InteractiveCodingHelper.isOfflineEnable()) {
            sendResult(CheckConfig(needResult, AtomicInteger(0)),"1000",null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-未开启: 放弃check")
            return
        }
        // The expired-package purge runs in the background, in parallel with the rest of the
        // check, and only when the offline switch is enabled.
        clearExpiredCodingRes()
        if (lessonNumber.isNullOrEmpty()) {
            sendResult(CheckConfig(needResult, AtomicInteger(0)),"1001",null)
            LiveLog.record(TAG, "${mLogPrefix}离线包-课程号为空，无法下载")
            return
        }
        LiveLog.record(TAG, "${mLogPrefix}离线包-请求配置接口")
        // The request runs on the RxJava io scheduler, and the subscription is not kept.
        APIFactory.getApiService(LiveApiService::class.java)
            .checkInteractiveCodingRes(lessonNumber, type)
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                BaseObserver<InteractiveCodingRes?>() {
                // A failed request reports 1101 with the server code and message.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    sendResult(CheckConfig(needResult, AtomicInteger(0)), "1101", "code=$code, msg=$msg")
                    LiveLog.record(TAG, "${mLogPrefix}离线包-配置接口请求失败：code=$code, msg=$msg")
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: InteractiveCodingRes?) {
                    super.onSuccess(data)
                    LiveLog.record(TAG, "${mLogPrefix}离线包-配置接口请求成功")
                    if ((data?.refInfos?.size ?: 0) == 0) {
                        sendResult(CheckConfig(needResult, AtomicInteger(0)), "1100", null)
                        LiveLog.record(TAG, "${mLogPrefix}离线包-配置接口数据为空")
                        return
                    }
                    // One CheckConfig, with a count equal to the list size, is shared by all
                    // entries. The event therefore fires only after the last entry reports, and it
                    // aggregates the earlier results.
                    val checkConfig = CheckConfig(needResult, AtomicInteger(data!!.refInfos!!.size))
                    for (info in data.refInfos!!) {
                        handleResInfo(info, checkConfig)
                    }
                }
            })
    }

    /**
     * Removes the whole package root and clears all of InteractiveCodingPreference, so every type
     * downloads again on the next check.
     */
    fun clearAll() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, {
            File(RES_ROOT_DIR).let { rootDir ->
                if (rootDir.exists()) {
                    // 先改名再删除目录
                    val temp = File(rootDir.absolutePath + "_tmp")
                    rootDir.renameTo(temp)
                    temp.deleteRecursively()
                }
            }
            InteractiveCodingPreference.clearSp(IAppContext.getApplication())
            LiveLog.record(TAG, "${mLogPrefix}离线包-清理：所有离线包及信息清理完毕")
        })
    }

}
