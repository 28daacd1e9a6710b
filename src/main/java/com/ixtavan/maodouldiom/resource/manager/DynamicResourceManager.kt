/*
 * Checks a remote service for a newer app version and newer resource packages, then downloads,
 * unzips and records the packages. checkUpgradeInfo builds a query from the type names stored in
 * DatabaseManager and sends it on an IO coroutine. It splits the reply into the app entry and the
 * resource entries kept in uploadInfoList, and the app entry's uploadType decides whether the
 * listener is asked about an upgrade or upgradeResource runs at once. upgradeResource hands each
 * resource to ResourceManager and, as downloads finish, unzips some packages, updates database
 * rows and stores version.json contents in the "ResVersionInfo" MMKV store through setVersionInfo.
 * checkSilentUpgrade later unzips packages whose stored uploadType is 1.
 */
package com.ixtavan.maodouldiom.resource.manager

import android.app.Activity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.FileWRUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.database.DatabaseManager
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.maodouldiom.resource.repo.ResourceAppParams
import com.ixtavan.maodouldiom.resource.repo.ResourceQueryParams
import com.ixtavan.maodouldiom.resource.repo.ResourceRepo
import com.ixtavan.resource_download.utils.unZipTo
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Only one instance exists, reached through the companion's lazy `app` property, because the
 * constructor is private.
 */
class DynamicResourceManager private constructor() {

    /**
     * Held weakly, so once the caller drops its listener every callback below is skipped without
     * error; callers must keep the listener alive themselves.
     */
    private var downloadListener: WeakReference<DynamicResourceUpgradeListener>? = null
    /**
     * Filled by checkUpgradeInfo and checkAppUpgrade on an IO coroutine and read by
     * upgradeResource; it is cleared and refilled on every successful reply that has data.
     */
    private val uploadInfoList = mutableListOf<DynamicResource>()
    private val repo = ResourceRepo()

    /**
     * Called after each download ends. The two checks are independent, so one call can report both
     * forced completion and overall completion. hasFailed is the outcome of the download making
     * this call, not of the whole batch.
     */
    private fun checkDownloadStatus(
        size: Int,
        hasForceUpload: MutableList<String>,
        hasForceUpgradeResource: Boolean,
        hasFailed: Boolean
    ) {

        // hasForceUpgradeResource keeps runs without uploadType 2 entries from reporting a forced
        // finish here; that case is reported at the end of upgradeResource instead.
        if (hasForceUpload.isEmpty() && hasForceUpgradeResource) {
            downloadListener?.get()?.onAllForceFinshed(0)
        }

        // size reaches 0 once every counted resource has reported success or failure.
        if (size == 0) {
            downloadListener?.get()?.onDownFinshed(hasFailed)
        }
    }

    /**
     * Queries only the app entry and returns right after launching; results arrive through the
     * listener. Unlike checkUpgradeInfo, uploadType 1 always calls onAppUpgrade with no time gate,
     * and any other value ends with onAllForceFinshed(0) instead of downloading resources.
     */
    suspend fun checkAppUpgrade(
        channel: String,
        appVersionName: String,
        act: Activity
    ) {
        val query = ResourceQueryParams()
        query.apps.add(ResourceAppParams("confucainism_app", appVersionName, channel))
        GlobalScope.launch(Dispatchers.IO) {
            val entity = repo.getResouceUploadInfo(query)
            // A code other than "0" produces no listener callback at all.
            if (entity.code == "0") {
                XLog.d(TAG, "upload info : ${entity.data}")
                if (entity.data == null) {
                    downloadListener?.get()?.onAllForceFinshed(0)
                    return@launch
                }
                uploadInfoList.clear()
                // If the reply holds no app entry, this newly built default object decides the
                // branch below.
                var dynamicResource = DynamicResource()
                // Resource entries are kept for upgradeResource; if several app entries arrive,
                // the last one wins.
                entity.data?.list?.forEach {
                    if (it.typeName != "confucainism_app") {
                        uploadInfoList.add(it)
                    } else {
                        dynamicResource = it
                    }
                }
                if (dynamicResource.uploadType == 2) {
                    downloadListener?.get()?.onAppUpgrade(dynamicResource)
                    XLog.d(TAG, "show upload dialog ${dynamicResource.uploadType}")
                } else if (dynamicResource.uploadType == 1) {
                    downloadListener?.get()?.onAppUpgrade(dynamicResource)
                    XLog.d(TAG, "show upload dialog ${dynamicResource.uploadType}")
                } else {
                    downloadListener?.get()?.onAllForceFinshed(0)
                }
            }
        }
    }

    /**
     * Works only from stored database rows, with no network call. For every non-app row whose
     * uploadType is 1, it extracts the package that upgradeResource downloaded but left zipped. It
     * marks the row as 0 and then loads the package's version.json.
     */
    suspend fun checkSilentUpgrade() {
        val typeNameList = DatabaseManager.getInstance().getTypeNames()
        val dynamicResourceList = mutableListOf<DynamicResource>()
        typeNameList.forEach {
            DatabaseManager.getInstance().getInfoByTypeName(it)?.let { it1 -> dynamicResourceList.add(it1) }
        }
        dynamicResourceList.forEach {
            if (it.typeName != "confucainism_app") {
                //1. unzip
                if (it.uploadType == 1) {
                    val typeInfo =
                        DatabaseManager.getInstance().getResourceTypeInfoByTypeName(it.typeName?:"")
                    val filePath = AppConfig.application.applicationContext?.filesDir?.absolutePath +
                            File.separator + typeInfo.zipPath + File.separator + typeInfo.fileName
                    val unZip = FileUtils.removeFileNameExtension(filePath)
                    val fileUnzip = File(unZip)
                    val targetPath = fileUnzip.absolutePath
                    //if has been unziped delete first
                    if (fileUnzip.exists() && fileUnzip.isDirectory) {
                        FileUtils.deleteDir(fileUnzip.absolutePath)
                    }
                    val zipFile = File(filePath)
                    unZipTo(zipFile, targetPath)
                    //2.update version
                    DatabaseManager.getInstance().uploadUploadTypeSync(it.id, it.typeName, 0, it.version)
                    //3. set out app resource
                    setVersionInfo(it.typeName ?: "", targetPath)
                }
            }
        }

    }

    /**
     * Asks about every stored type at once. The app entry reports appVersionName, and each other
     * type reports its stored version, or "0" when it has no row. For example, types
     * ["confucainism_app", "fonts"] with no fonts row send ("fonts", "0", channel).
     */
    suspend fun checkUpgradeInfo(channel: String, appVersionName: String) {
        val query = ResourceQueryParams()
        val typeNameList = DatabaseManager.getInstance().getTypeNames()
        typeNameList.forEach {
            val dynamicResource =
                DatabaseManager.getInstance().getInfoByTypeName(it)
            query.apps.add(
                ResourceAppParams(
                    it,
                    if (it == "confucainism_app") {
                        appVersionName
                    } else {
                        dynamicResource?.version ?: "0"
                    },
                    channel
                )
            )
            XLog.d(
                TAG,
                "typeName ==> $it  dynamicResource ==> $dynamicResource  channel ==> $channel"
            )
        }

        // Any exception thrown in the coroutine launched below is logged, shown to the user as a
        // long toast and passed to onNetError. checkAppUpgrade has no such handler.
        val exceptionHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "checkUpgradeInfo exception : ${exception.stackTraceToString()}")
                ToastUtils.showLong("加载资源异常，请重新启动~")
                //notify the app upload failed
                downloadListener?.get()?.onNetError()
            }
        }

        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            val entity = repo.getResouceUploadInfo(query)
            if (entity.code == "0") {
                XLog.d(TAG, "upload info : ${entity.data}")
                if (entity.data == null) {
                    downloadListener?.get()?.onAllForceFinshed(0)
                    return@launch
                }
                uploadInfoList.clear()
                var dynamicResource = DynamicResource()
                entity.data?.list?.forEach {
                    if (it.typeName != "confucainism_app") {
                        uploadInfoList.add(it)
                    } else {
                        dynamicResource = it
                    }
                }
                // In this branch no resource download starts here; upgradeResource runs only if
                // something else calls it.
                if (dynamicResource.uploadType == 2) {
                    downloadListener?.get()?.onAppUpgrade(dynamicResource)
                    XLog.d(TAG, "show upload dialog ${dynamicResource.uploadType}")
                } else if (dynamicResource.uploadType == 1) {
                    //选更
                    if (System.currentTimeMillis() - MMKVManager.configMMKV.decodeLong(SHOW_UPLOAD_TIME) >= 3 * 24 * 3600 * 1000) {
                        MMKVManager.configMMKV.encode(SHOW_UPLOAD_TIME, System.currentTimeMillis())
                        downloadListener?.get()?.onAppUpgrade(dynamicResource)
                        XLog.d(TAG, "show upload dialog ${dynamicResource.uploadType}")
                    } else {
                        XLog.d(TAG, "don't show upload dialog because time isn't allow")
                        upgradeResource()
                    }
                } else {
                    // Any other app uploadType skips the listener and starts resource downloads
                    // immediately.
                    upgradeResource()
                }
            }
        }
    }

    /**
     * Returns what either setVersionInfo stored for appid. A missing key or "" gives an empty
     * string, which Gson parses to null, so a default ResourceAppParams is returned instead.
     */
    fun getVersionInfo(appid:String):ResourceAppParams{
        val resparamJson = MMKV.mmkvWithID("ResVersionInfo").decodeString(appid, "")?:""
        var params = Gson().fromJson<ResourceAppParams>(resparamJson, ResourceAppParams::class.java)
        if (params == null){
            params = ResourceAppParams()
        }
        return params
    }

    /**
     * Replaces any previous listener; only one is notified at a time.
     */
    fun setDownloadListener(listener: DynamicResourceUpgradeListener) {
        this.downloadListener = WeakReference(listener)
    }


    /**
     * Callbacks made from checkUpgradeInfo and checkAppUpgrade run on a Dispatchers.IO thread, so
     * implementations touching UI must switch threads themselves.
     */
    interface DynamicResourceUpgradeListener {
        fun onAppUpgrade(appInfo: DynamicResource)
        fun onDownFinshed(hasForceFailed: Boolean)
        fun onAllForceFinshed(upgradeResCount: Int)
        fun onDownStart(maxProgress: Int)
        fun onNetError()
        fun onResourceProgressChanged(resource: BaseResource?, progress: Int)
    }

    /**
     * Synchronized on the instance, but the download callbacks run after it returns and keep
     * updating the captured locals. size starts at the list count and drops by one for each
     * uploadType 0 entry and each finished download. For entries of types 2, 2 and 0, size becomes
     * 2, onDownStart is called with 100 and then 200, and upgradeResCount ends at 2.
     */
    @Synchronized
    fun upgradeResource() {
        var size = uploadInfoList.size
        // Holds each resource's percent, 0 to 100, keyed by typeName; the sum is reported. Two
        // forced downloads at 0.5 and 0.25 report 75 of maxProgress 200.
        val currentUpgradeProgress = ConcurrentHashMap<String, Int>()
        XLog.d(TAG, "uploadResource $size, $uploadInfoList")
        var maxProgress = 0
        var upgradeResCount = 0
        val hasForceUpload = mutableListOf<String>()
        var hasForceUpgradeResource = false
        uploadInfoList.forEach {
            if (it.uploadType == 2) {
                maxProgress += 100
                hasForceUpgradeResource = true
                upgradeResCount++
                hasForceUpload.add(it.typeName ?: "")
                downloadListener?.get()?.onDownStart(maxProgress)
            } else if (it.uploadType == 0) {
                //don't upgrade check only
                size--
                return@forEach
            }
            val remoteResource = RemoteResource().apply {
                // needUnzip is false because extraction happens here in onResourceSuccess, only
                // for uploadType 2 entries.
                url = it.url
                needUnzip = false
                version = it.version
                typeName = it.typeName
                md5 = it.md5 ?: ""
                downloadDirectory = RemoteResource.DownloadDirectory.DOCUMENT
                useCache = false
            }
            val typeInfo = ResourceManager.getInstance(AppConfig.application)
                .getResourceTypeInfo(it.typeName ?: "")
            val dynamicResource = DatabaseManager.getInstance().let { database ->
                database.getInfoByTypeName(it.typeName ?: "")
            }
            // An existing row's id is reused, otherwise 0.
            remoteResource.id = dynamicResource?.id ?: 0
            // The same path is read again in onResourceSuccess and checkSilentUpgrade, so the
            // three must stay in step.
            remoteResource.filePath = (AppConfig.application.filesDir?.absolutePath
                    + File.separator + typeInfo.zipPath
                    + File.separator + typeInfo.fileName)

            // Entries whose url does not start with "http" are never requested.
            if (!it.url.startsWith("http")) {
                return@forEach
            }


            ResourceManager.getInstance(AppConfig.application)
                .asyncGetResource(remoteResource, object : BaseResource.ResourceListener {
                    // Removing a failed forced type from hasForceUpload lets onAllForceFinshed
                    // still fire once no forced download is pending, even if one failed.
                    override fun onResourceFail(
                        resource: BaseResource?,
                        errorCode: Int,
                        msg: String?
                    ) {
                        size--
                        resource?.typeName?.let { type ->
                            if (hasForceUpload.contains(type))
                                hasForceUpload.remove(type)
                        }
                        checkDownloadStatus(size, hasForceUpload, hasForceUpgradeResource, true)

                    }

                    override fun onResourceProgressChanged(
                        resource: BaseResource?,
                        progress: Float
                    ) {
                        try {
                            // A null typeName shares the "" key, so two such resources overwrite
                            // each other's progress.
                            currentUpgradeProgress[resource?.typeName ?: ""] =
                                (progress * 100).toInt()
                            var maxProgressTmp = 0
                            currentUpgradeProgress.values.forEach {
                                maxProgressTmp += it
                            }
                            downloadListener?.get()
                                ?.onResourceProgressChanged(resource, maxProgressTmp)
                        } catch (e: ConcurrentModificationException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onResourceStart(resource: BaseResource?) {
                        XLog.d(TAG, "onResourceStart ${resource?.typeName}")
                    }

                    // Forced packages are extracted at once and their rows set to uploadType 0.
                    // Other packages keep the remote uploadType in the database, so a type 1 entry
                    // stays zipped until checkSilentUpgrade extracts it.
                    override fun onResourceSuccess(
                        resource: BaseResource?,
                        result: BaseResource.ResourceResult?
                    ) {
                        XLog.d(TAG, "onResourceSuccess ${resource?.typeName}")
                        // Uses the typeName of the loop entry captured by this listener, not of
                        // the resource argument.
                        val typeInfo =
                            DatabaseManager.getInstance()
                                .getResourceTypeInfoByTypeName(it.typeName ?: "")
                        val filePath = AppConfig.application.filesDir?.absolutePath +
                                File.separator + typeInfo.zipPath + File.separator + typeInfo.fileName
                        size--
                        //force upgrade and unzip
                        if (hasForceUpload.contains(resource?.typeName)) {
                            hasForceUpload.remove(resource?.typeName)
                            val unZip = FileUtils.removeFileNameExtension(filePath)
                            val fileUnzip = File(unZip)
                            val targetPath = fileUnzip.absolutePath
                            //if has been unziped delete first
                            if (fileUnzip.exists() && fileUnzip.isDirectory) {
                                FileUtils.deleteDir(fileUnzip.absolutePath)
                            }
                            XLog.d(TAG, "filePath : $filePath  unZip : $targetPath")
                            val zipFile = File(filePath)
                            unZipTo(zipFile, targetPath)
                            DatabaseManager.getInstance()
                                .uploadUploadTypeAsync(
                                    resource?.id ?: 0,
                                    it.typeName ?: "",
                                    0,
                                    it.version
                                )
                            // The zip is deleted only on this forced path; other packages keep
                            // theirs for checkSilentUpgrade.
                            val file = File(filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                            setVersionInfo(resource?.typeName ?: "", targetPath)
                            // Called with the fully qualified name, as written here.
                            com.ixtavan.common_library.utils.FileUtils.processPath(targetPath)
                        } else {
                            DatabaseManager.getInstance()
                                .uploadUploadTypeAsync(
                                    resource?.id ?: 0,
                                    it.typeName ?: "",
                                    it.uploadType,
                                    it.version
                                )

                        }
                        checkDownloadStatus(size, hasForceUpload, hasForceUpgradeResource, false)
                    }
                })
        }
        // Runs right after the downloads are queued, not after they finish. It reports completion
        // at once when no forced type is still pending.
        if (hasForceUpload.isEmpty()) {
            XLog.d(TAG, "don't have force upload, so initData")
            //notify the app upload finished
            downloadListener?.get()?.onAllForceFinshed(upgradeResCount)
        }
    }

    /**
     * Reads version.json from the extracted directory. A non-empty version updates the type's
     * database row to uploadType 0 with that version and stores the raw JSON for getVersionInfo.
     * Without the file, nothing is stored and any earlier entry stays.
     */
    fun setVersionInfo(appid: String, unzipFilePath: String) {
        val versionJson = unzipFilePath + File.separator + "version.json"
        val file = File(versionJson)
        if (file.exists()) {
            val json = FileWRUtils.readExternal(versionJson)
            val params = Gson().fromJson<ResourceAppParams>(json, ResourceAppParams::class.java)
            XLog.d(TAG, "use hot resource ${params}")
            if (params.version.isNotEmpty()) {
                val typeInfo = ResourceManager.getInstance(AppConfig.application)
                    .getResourceTypeInfo(appid)
                XLog.d(TAG, "update ${appid} version to ${params}")
                DatabaseManager.getInstance()
                    .uploadUploadTypeAsync(
                        typeInfo.typeId,
                        appid,
                        0,
                        params.version
                    )
                MMKV.mmkvWithID("ResVersionInfo").encode(appid, json)
            }
        } else {
            XLog.d(TAG, "use hot resource don;t have version.json")
        }
    }

    /**
     * Stores the JSON with appId replaced by appid, or "" when version.json is missing, so
     * getVersionInfo then returns defaults. A version of -1 skips the database update; otherwise
     * it is stored as a string, so 12 becomes "12".
     */
    @Synchronized
    fun setVersionInfo(appid: String, unzipFilePath: String, version: Int) {
        val versionJson = unzipFilePath + File.separator + "version.json"
        val file = File(versionJson)
        if (file.exists()) {
            val json = FileWRUtils.readExternal(versionJson)
            val params = Gson().fromJson<ResourceAppParams>(json, ResourceAppParams::class.java)
            if (params != null) {
                params.appId = appid
                val resparamJson = Gson().toJson(params)
                val mmkv = MMKV.mmkvWithID("ResVersionInfo")
                if (resparamJson != null) {
                    mmkv.encode(appid, resparamJson)
                } else {
                    mmkv.encode(appid, "")
                }
                XLog.d(TAG, "use hot resource : $resparamJson")
            } else {
                XLog.d(TAG, "use hot but obj is null")
            }
        } else {
            MMKV.mmkvWithID("ResVersionInfo").encode(appid, "")
        }
        if (version != -1) {
            val typeInfo = ResourceManager.getInstance(AppConfig.application)
                .getResourceTypeInfo(appid)
            XLog.d(TAG, "update ${appid} version to ${version}")
            DatabaseManager.getInstance()
                .uploadUploadTypeAsync(
                    typeInfo.typeId,
                    appid,
                    0,
                    version.toString()
                )
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy mode makes concurrent first reads create one instance.
         */
        val app: DynamicResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DynamicResourceManager()
        }

        const val TAG = "DynamicResourceManager"
        const val TAG2 = "DynamicResourceManager"
        /**
         * MMKV key holding the time in milliseconds at which the optional upgrade dialog was last
         * shown.
         */
        const val SHOW_UPLOAD_TIME = "showUploadTime"
    }


}
