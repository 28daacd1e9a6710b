/*
 * Keeps per-user dot logs for cached playback as JSON files at
 * filesDir/playback/res/<entity>[-session]/<entity>[-session][-last two userId chars].json.
 * fetchDotList downloads a server copy and writes it over the file. addDotToLocal and
 * deleteFromLocal edit the file's "dotLog" array: they load it through getLocalDotList and
 * loadDotArray, change it, and rewrite it through saveDotArray and writeDotFile. deleteLocalDot
 * builds the same path from a DownloadInfo and removes the file. The files on disk are the only
 * state these functions share.
 */
package com.callaria.superclass.offline.logic.dotlog

import com.callaria.superclass.api.CourseCacheService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.persistence.entity.DownloadInfo
import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

private const val VERSION_KEY = "version"

private const val PROPERTY_TYPE_ONE = "1"
private const val PROPERTY_TYPE_TWO = "2"
private const val DEFAULT_SESSION_ID = "0"

fun fetchDotList(entityNumber: String?, sessionId: String?, userId: String?) {
    // Any blank id skips the request without a callback, so nothing is fetched or written.
    if (entityNumber.isNullOrBlank() || sessionId.isNullOrBlank() || userId.isNullOrBlank()) return
    APIFactory.getApiService(CourseCacheService::class.java).fetchDotList(entityNumber, sessionId, userId)
        .subscribeOn(Schedulers.io())
        .subscribe(object : BaseObserver<JsonObject>() {
            override fun onError(e: Throwable) {
                Tracker.e(e).trackToBizTable()
            }

            // Runs after the io-scheduled request and replaces the whole local file, local
            // additions included.
            override fun onSuccess(data: JsonObject) {
                super.onSuccess(data)
                saveJsonDot(data, entityNumber, sessionId, userId)
            }
        })
}

fun getLocalDotList(entityNumber: String?, sessionId: String?, userId: String?): String {
    if (entityNumber.isNullOrBlank() || sessionId.isNullOrBlank() || userId.isNullOrBlank()) return ""
    val file = getLocalDotFile(entityNumber, sessionId, userId)
    // A missing file and an unreadable file both give "", and loadDotArray then fails to parse it.
    file?: return ""
    return FileUtil.readFile(file.absolutePath) ?: ""
}

/**
 * 更新本地日志
 */
fun addDotToLocal(model: LocalDotModel?) {
    // A null result means no file, bad JSON, or no "dotLog" key, so the log starts from an empty
    // array.
    var jsonArray = loadDotArray(model)
    if (jsonArray == null || jsonArray.length() == 0) {
        try {
            jsonArray = JSONArray()
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
    }
    jsonArray ?: return
    model ?: return
    model.dotJson ?: return
    // Entries are appended with no check on second, so the same second can appear twice.
    jsonArray.put(model.dotJson)
    // Null ids become "", and writeDotFile ignores a blank entityNumber, so such a model saves
    // nothing.
    saveDotArray(jsonArray, model.entityNumber ?: "", model.sessionId ?: "", model.userId ?: "")
}

/**
 * 尝试删除本地日志
 */
fun deleteFromLocal(model: LocalDotModel?) {
    model ?: return
    model.second ?: return
    val jArray = loadDotArray(model)
    if (jArray == null || jArray.length() == 0) return
    var removeIndex = -1
    // 取第一个 second 匹配的打点
    for (index in 0 until jArray.length()) {
        val jObj = jArray.get(index)
        if (jObj !is JSONObject) continue
        val s = jObj.optInt("second")
        if (s == model.second) {
            removeIndex = index
            break
        }
    }
    if (removeIndex < 0 || removeIndex >= jArray.length()) return
    jArray.remove(removeIndex)
    saveDotArray(jArray,  model.entityNumber ?: "", model.sessionId ?: "", model.userId ?: "")
}

/**
 * 根据用户删除本地的缓存日志文件
 */
fun deleteLocalDot(downloadInfo: DownloadInfo?) {
    downloadInfo ?: return
    var entityNumber = touchEntityNumberFromDownloadInfo(downloadInfo)
    if (entityNumber.isBlank()) return
    val sessionId = downloadInfo.sessionId.toString()
    val userId = downloadInfo.userId
    // A session of "0" means no suffix, which matches getLocalDotFile's rule.
    if (sessionId != "0") {
        entityNumber = "$entityNumber-$sessionId"
    }

    val resFolderPath = IAppContext.application.filesDir.absolutePath +
            File.separator + "playback" + File.separator + "res" +
            File.separator + entityNumber
    try {
        // Example: entity "abc", session "7", userId "12345" gives folder abc-7 and file
        // abc-7-45.json. A userId of two chars or fewer gives abc-7.json.
        val result = if (userId.length > 2) {
            val major = userId.substring(userId.length - 2, userId.length)
            File(resFolderPath, "$entityNumber-$major.json")
        } else {
            File(resFolderPath, "$entityNumber.json")
        }
        if (result.exists()) {
            result.delete()
        }
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
    }
}

private fun getLocalDotFile(entityNumber: String, sessionId: String, userId: String): File? {
    if (entityNumber.isBlank()) return null
    var rightEntityNumber = entityNumber
    if (sessionId != "0") {
        rightEntityNumber = "$rightEntityNumber-$sessionId"
    }
    val resFolderPath = IAppContext.application.filesDir.absolutePath +
            File.separator + "playback" + File.separator + "res" +
            File.separator + rightEntityNumber
    val dir = File(resFolderPath)
    // The folder is created even for reads, so getLocalDotList can leave an empty directory
    // behind.
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return if (userId.length > 2) {
        val major = userId.substring(userId.length - 2, userId.length)
        File(resFolderPath, "$rightEntityNumber-$major.json")
    } else {
        File(resFolderPath, "$rightEntityNumber.json")
    }
}

private fun loadDotArray(model: LocalDotModel?): JSONArray? {
    model?: return null
    val dataStr = getLocalDotList(model.entityNumber, model.sessionId, model.userId)
    return try {
        // Expects a top-level object with a "dotLog" array, which is the shape saveDotArray
        // writes.
        JSONObject(dataStr).optJSONArray("dotLog")
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
        null
    }
}

private fun saveDotArray(arr: JSONArray, entityNumber: String, sessionId: String, userId: String) {
    val result = JSONObject()
    // The rebuilt file keeps only dotLog, so any other server fields are dropped and
    // snapshotPrefix is reset to "".
    result.put("snapshotPrefix", "")
    result.put("dotLog", arr)
    writeDotFile(result.toString(), entityNumber, sessionId, userId)
}

private fun saveJsonDot(jsonObject: JsonObject, entityNumber: String, sessionId: String, userId: String) {
    writeDotFile(jsonObject.toString(), entityNumber, sessionId, userId)
}

private fun writeDotFile(dataStr: String, entityNumber: String, sessionId: String, userId: String) {
    if (entityNumber.isBlank()) return
    val file = getLocalDotFile(entityNumber, sessionId, userId)
    file?: return
    // If createNewFile fails, the failure is tracked and the write is still attempted.
    if (!file.exists()) {
        try {
            file.createNewFile()
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
    }
    FileUtil.writeFile(file.absolutePath, dataStr)
}

/**
 * 根据downloadInfo的信息，选取videoId或者roomId作为entityNumber
 */
fun touchEntityNumberFromDownloadInfo(downloadInfo: DownloadInfo): String {
    // Property "1" or "2" reads realVersion, and any other value reads version. Only the value
    // "version" picks videoId (for example, property "1" with realVersion "version" uses videoId).
    // Any other value picks roomId.
    val useOld = (if (downloadInfo.property == PROPERTY_TYPE_ONE || downloadInfo.property == PROPERTY_TYPE_TWO) {
        downloadInfo.realVersion
    } else {
        downloadInfo.version
    }) == VERSION_KEY
    return if (useOld) {
        downloadInfo.videoId ?: ""
    } else {
        downloadInfo.roomId ?: ""
    }
}
