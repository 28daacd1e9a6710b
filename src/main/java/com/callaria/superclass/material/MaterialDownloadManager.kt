/*
 * Queues course-material downloads for the signed-in user, runs them on two GTDownloadManager
 * instances, stores them through MaterialDao and publishes them per folder as a StateFlow. The
 * public suspend calls switch to Dispatchers.IO and put entities in pendingRequests. They hand
 * each entity to an idle manager through startDownload, which enqueues or resumes the download and
 * registers a DownloadListener. The callbacks then write progress into the flow with
 * updateTaskState and release the manager. A released manager either starts the next PENDING
 * entity through startNextPending or goes back to idleDownloadManagers, and the four shared
 * collections must agree on which manager runs which download id.
 */
package com.callaria.superclass.material

import android.annotation.SuppressLint
import android.app.DownloadManager
import com.ixtavan.gtdownloader.DownloadListener
import com.ixtavan.gtdownloader.GTDownloadManager
import com.ixtavan.gtdownloader.GTDownloadManager.Request
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.download.util.getDownloadById
import com.callaria.superclass.persistence.dao.MaterialDao
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.DOWNLOADING
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.FAILED
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.NO_TASK
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.PAUSED
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.PENDING
import com.callaria.superclass.persistence.entity.MaterialEntity.DownloadStatus.SUCCESS
import java.io.File
import java.util.Deque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The object keeps the application context in a field, which lint reports as a static field leak.
 */
@SuppressLint("StaticFieldLeak")
object MaterialDownloadManager {
    private const val TAG = "MaterialDownloadManager"

    /**
     * Read when the object is first used, so IAppContext.application must already be set by then.
     */
    private val context = IAppContext.application.applicationContext

    internal val materialDao = MaterialDao(context)

    /**
     * Two managers allow at most two downloads started by this object at once.
     * idleDownloadManagers holds the ones without a task. It and the queues below are concurrent
     * collections: IO calls and the download callbacks on the main thread change them at once.
     */
    private val primaryDownloadManager =
        GTDownloadManager(context.contentResolver, context.packageName).apply {
            setAccessAllDownloads(false)
        }
    private val secondaryDownloadManager =
        GTDownloadManager(context.contentResolver, context.packageName).apply {
            setAccessAllDownloads(false)
        }
    /**
     * Both managers start idle. A manager is meant to be either in this set or a value in
     * downloadManagersById.
     */
    internal val idleDownloadManagers: MutableSet<GTDownloadManager> = CopyOnWriteArraySet(
        listOf(primaryDownloadManager, secondaryDownloadManager)
    )
    /**
     * Entities waiting for a manager, with the head started first. Entries are matched by
     * theSameRecord rather than equals, so two instances of the same record count as one.
     */
    internal val pendingRequests: Deque<MaterialEntity> = ConcurrentLinkedDeque()
    /**
     * Download ids in the order they were tracked; scheduleDownload takes the oldest from the head
     * when it preempts.
     */
    internal val runningIds: Deque<Long> = ConcurrentLinkedDeque()
    /**
     * The callbacks use containsValue on this map to tell whether their manager has already been
     * given a newer download.
     */
    internal val downloadManagersById: MutableMap<Long, GTDownloadManager> = ConcurrentHashMap(2)

    //第一层是folderId,用于加载课件
    private val mutableTasksState = MutableStateFlow<Map<String, List<MaterialEntity>>>(mutableMapOf())
    /**
     * Read-only view handed to callers; every write goes through mutableTasksState.update.
     */
    private val readOnlyTasksState = mutableTasksState.asStateFlow()

    /**
     * Appends at the tail only when no entity with the same record is queued, so a repeated call
     * keeps the earlier position.
     */
    internal fun addPendingRequest(entity: MaterialEntity) {
        if (!pendingRequests.containsRecord(entity)) {
            pendingRequests.offer(entity)
        }
    }

    /**
     * Called by startDownload and again by onDownloadStart and onDownloadResume, so the check
     * stops the id from appearing twice in runningIds.
     */
    internal fun addRunningTask(downloadId: Long, downloadManager: GTDownloadManager) {
        if (!runningIds.contains(downloadId)) {
            runningIds.offer(downloadId)
            downloadManagersById.put(downloadId, downloadManager)
        }
    }

    ////////////////////////////////
    ///  以下是任务的调用方法     ///
    ////////////////////////////////

    suspend fun delete(business: String, materialId: String, fileId: String) {
        // Deletes one file by passing one-element lists to deleteAll.
        deleteAll(business, listOf(materialId), listOf(fileId))
    }

    suspend fun deleteAll(
        business: String, materialIds: List<String>, fileIds: List<String> = emptyList()
    ) = withContext(Dispatchers.IO) {
        // An empty id list returns at once, without touching the DAO or the state.
        if (materialIds.isEmpty()) return@withContext
        val userId: String = SignInUser.getInstance().userId
        val chapters = materialDao.getChapters(userId, business, materialIds, fileIds)
        // Queued copies are removed before pausing, because pauseTask with autoNext would
        // otherwise start one of the chapters that is about to be deleted.
        pendingRequests.removeAll { chapters.containsRecord(it) }
        // Ids of zero or less were never enqueued. Each other id has its download removed, and its
        // manager moves on to the next pending entity or goes idle.
        chapters.map { it.downloadId }.filter { it > 0L }
            .forEach { pauseTask(it, delete = true, autoNext = true) }

        // A failure of the DAO delete is swallowed, and the state is rebuilt from the DAO
        // regardless.
        try {
            materialDao.delete(chapters)
        } catch (e: Exception) {
        }
        // Reloads every folder, replacing the whole map, and re-queues what refreshEntityStatus
        // finds unfinished.
        fetchFolders(business)
    }

    suspend fun downloadAll(entities: List<MaterialEntity>, addFirst: Boolean = false) =
        withContext(Dispatchers.IO) {
            if (entities.isEmpty()) return@withContext

            // Rows are saved before their status is set to PENDING below.
            materialDao.saveBulkData(entities)
            val entityList = mutableListOf<MaterialEntity>()
            (if (addFirst) entities.reversed() else entities).forEach { entity ->
                if (!pendingRequests.containsRecord(entity)) {
                    entity.status = PENDING
                    // With addFirst the list is walked backwards and each entity is pushed to the
                    // head, so the original order holds at the front: [A, B, C] is walked as C, B,
                    // A and leaves the queue as A, B, C, followed by the older entries.
                    if (addFirst) {
                        pendingRequests.addFirst(entity)
                    } else {
                        pendingRequests.offer(entity)
                    }
                    // Only newly queued entities go into entityList; those already queued keep the
                    // state entry they have.
                    entityList += entity
                } else if (addFirst) {
                    // An entity that is already queued makes every running download pause before
                    // it is moved to the front. The paused managers go idle, so the head starts below.
                    runningIds.toList().forEach {
                        pauseTask(it)
                    }
                    moveToFrontOfPending(entity)
                }
            }
            // Every new entity is merged under the folderId of the first entity in the list.
            mutableTasksState.update {
                mergeEntities(it, entities[0].folderId, entityList)
            }
            // Each idle manager takes the head of the queue. When the queue runs out, the
            // remaining managers stay idle.
            if (idleDownloadManagers.isNotEmpty()) {
                idleDownloadManagers.toList().forEach { downloadManager ->
                    pendingRequests.pollFirst()?.let { entity ->
                        idleDownloadManagers.remove(downloadManager)
                        startDownload(downloadManager, entity)
                    }
                }
            }
        }

    suspend fun fetchChaptersByFolder(business: String, materialId: String) =
        withContext(Dispatchers.IO) {
            MyLogger.d(TAG, "fetchChaptersByFolders: $materialId")
            val userId: String = SignInUser.getInstance().userId
            val chapters: List<MaterialEntity> =
                materialDao.getChaptersByFolder(userId, business, materialId)
            // Each chapter gets its status from the system download, and unfinished chapters are
            // queued.
            chapters.forEach { refreshEntityStatus(it) }
            MyLogger.d(TAG, "updateChapters: $chapters")

            // Replaces only this folder's list and leaves the other folders as they were.
            mutableTasksState.update {
                it.toMutableMap().apply {
                    put(materialId, chapters)
                }
            }
        }

    suspend fun fetchFolders(business: String) = withContext(Dispatchers.IO) {
        MyLogger.d(TAG, "fetchFolders")
        val userId: String = SignInUser.getInstance().userId

        val folders = materialDao.getFolders(userId, business).mapValues { (_, value) ->
            value.onEach { refreshEntityStatus(it) }.toMutableList()
        }
        MyLogger.d(TAG, "updateFolders: ${folders.entries.map { "${it.key}-${it.value}" }}")
        // The DAO result replaces the whole map, so a folder it no longer returns disappears from
        // the state.
        mutableTasksState.update { folders }
    }

    fun getTasksByFolder(materialId: String): List<MaterialEntity> {
        // Snapshot of the current value; an unknown folder gives an empty list.
        return mutableTasksState.value[materialId].orEmpty()
    }

    fun getTasksState() = readOnlyTasksState

    fun getTasksStateByFolder(
        materialId: String,
        coroutineScope: CoroutineScope
    ): StateFlow<List<MaterialEntity>> {
        // Each call builds a new shared flow in the caller's scope. It keeps collecting for 3
        // seconds after the last subscriber leaves and shows an empty list until the first value
        // arrives.
        return mutableTasksState.map { it[materialId].orEmpty() }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(3_000L),
            initialValue = emptyList()
        )
    }

    suspend fun pause(business: String, materialId: String, fileId: String) {
        // autoNext is true, so the freed manager goes straight on to the next pending entity.
        pauseAll(business, materialId, listOf(fileId), autoNext = true)
    }

    /**
     * By default autoNext is false, so the managers of paused downloads go idle instead of
     * starting the next entity.
     */
    suspend fun pauseAll(
        business: String,
        materialId: String,
        fileId: List<String> = emptyList(),
        autoNext: Boolean = false
    ) = withContext(Dispatchers.IO) {
        val userId: String = SignInUser.getInstance().userId
        val chapters = materialDao.getChapters(userId, business, listOf(materialId), fileId)
        MyLogger.d(TAG, "pause: $chapters")
        // Each chapter is taken out of the queue so it cannot be started again. Only chapters with
        // a positive download id have a system download to pause.
        chapters.map {
            pendingRequests.removeAll { itt -> itt.theSameRecord(it) }
            it.downloadId
        }.filter { it > 0L }.forEach { pauseTask(it, autoNext = autoNext) }
    }

    suspend fun reDownload(business: String, materialId: String, fileId: String) =
        withContext(Dispatchers.IO) {
            val userId: String = SignInUser.getInstance().userId
            // Nothing happens when the DAO has no such chapter.
            materialDao.getChapterById(userId, business, materialId, fileId)?.run {
                scheduleDownload(this)
            }
        }

    suspend fun reDownloadAll(business: String, materialId: String) = withContext(Dispatchers.IO) {
        val userId: String = SignInUser.getInstance().userId
        val entities = materialDao.getChapters(userId, business, listOf(materialId))
        val filterEntities = entities.filter {
            // Completed downloads are skipped. This lookup runs on Dispatchers.IO.
            primaryDownloadManager.queryDownloadStatus(it.downloadId) != DownloadManager.STATUS_SUCCESSFUL
        }
        // addFirst puts these chapters at the head. Any of them that is already queued first
        // pauses every running download.
        downloadAll(filterEntities, addFirst = true)
    }

    //////////////////////
    /// END ----task call due
    /// 下面是任务的执行，状态更新，复位，和帮助函数
    //////////////////////

    private fun prepareDownloadFile(dir: String, fileName: String) {
        // Creates the target directory and deletes any file with the same name, so the new
        // download does not collide with an old copy.
        MyLogger.d(TAG, "filePath: $dir/$fileName")
        val directory = FilePathManager.getExternalDirectory(dir)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    internal fun refreshEntityStatus(chapter: MaterialEntity) {
        // Starts from PENDING. A chapter that was never enqueued is queued and returned with that
        // status.
        chapter.status = PENDING
        if (chapter.downloadId <= 0L && !pendingRequests.containsRecord(chapter)) {
            pendingRequests.offer(chapter)
            return
        }
        // Otherwise the status of the system download is copied into the entity through
        // mapToEntity.
        val cursor = primaryDownloadManager.getDownloadById(chapter.downloadId)
        cursor.mapToEntity(chapter)
        // With both managers idle, none of this object's downloads is running, so a DOWNLOADING
        // status from the system is shown as PAUSED.
        if (idleDownloadManagers.size == 2 && chapter.status == DOWNLOADING) {
            chapter.status = PAUSED
        }
        // Any chapter not SUCCESS or DOWNLOADING is queued at the tail unless the same record is
        // already queued.
        if (chapter.status != SUCCESS && chapter.status != DOWNLOADING && !pendingRequests.containsRecord(
                chapter
            )
        ) {
            pendingRequests.offer(chapter)
        }
    }

    /**
     * Matches by theSameRecord, so a different instance of the same chapter still counts as
     * contained.
     */
    internal fun Iterable<MaterialEntity>.containsRecord(entity: MaterialEntity): Boolean {
        return this.any { it.theSameRecord(entity) }
    }

    /**
     * Returns a new map and leaves current unchanged. A missing or empty folder list is replaced
     * with entities. Otherwise each new entity replaces every matching old entry in place or is
     * appended, so old [A, B] merged with [B', C] gives [A, B', C].
     */
    internal fun mergeEntities(
        current: Map<String, List<MaterialEntity>>,
        materialId: String, entities: List<MaterialEntity>
    ): Map<String, List<MaterialEntity>> {
        val folders = current.toMutableMap()
        val oldEntities = folders[materialId]
        if (!folders.containsKey(materialId) || oldEntities.isNullOrEmpty()) {
            folders[materialId] = entities
            return folders
        }
        val newEntities = oldEntities.toMutableList()
        entities.forEach { new ->
            var replaced = false
            newEntities.indices.forEach { i ->
                if (newEntities[i].theSameRecord(new)) {
                    newEntities[i] = new
                    replaced = true
                }
            }
            if (!replaced) {
                newEntities.add(new)
            }
        }
        folders[materialId] = newEntities
        return folders
    }

    private fun enqueueDownload(
        downloadManager: GTDownloadManager,
        entity: MaterialEntity
    ): Long {
        // The directory is keyed by folder and by the MD5 of the URL, so the same URL in the same
        // folder always maps to the same path.
        val filePath =
            "LearnMaterial/${entity.folderId}/${MD5Util.MD5Encode(entity.fileUrl, "UTF-8")}"
        val fileName = getFileNameFromUrl(entity.fileUrl)
        prepareDownloadFile(filePath, fileName)

        val request = Request(entity.fileUrl).apply {
            // The download shows no running notification and does not appear in the downloads UI.
            setShowRunningNotification(false)
            setVisibleInDownloadsUi(false)
            setMimeTypeByUri(true)
            setDestinationInAppDir(filePath, fileName)
        }
        val downloadId = downloadManager.enqueue(request)
        // The new id is saved to the entity and persisted, so later calls to refreshEntityStatus
        // and startDownload find this download.
        entity.downloadId = downloadId
        materialDao.update(entity)
        return downloadId
    }

    internal fun scheduleDownload(entity: MaterialEntity) {
        // Preemption applies only to an entity that is already queued while both managers are
        // busy.
        if (pendingRequests.containsRecord(entity) && idleDownloadManagers.isEmpty()) {
            // Takes the oldest tracked id. Its map entry stays until its pause callback calls
            // releaseTask, and that callback then sees the manager running the new download and
            // leaves it out of the idle set.
            val downloadId = runningIds.pollFirst()
            if (downloadId != null) {
                val downloadManager = downloadManagersById[downloadId]
                if (downloadManager != null) {
                    // The entity is moved to the head and marked PENDING before the pause, so
                    // startNextPending picks it first.
                    moveToFrontOfPending(entity)
                    downloadManager.pauseDownload(downloadId)
                    // The manager goes back to the idle set only if startNextPending started nothing.
                    if (!startNextPending(downloadManager)) {
                        idleDownloadManagers.add(downloadManager)
                    }
                    return
                }
            }
        }

        if (idleDownloadManagers.isEmpty()) {
            addPendingRequest(entity)
            // With no manager free, the entity is queued and a copy marked PENDING is shown in the
            // state.
            mutableTasksState.update {
                val execute = entity.copy(PENDING)
                mergeEntities(it, entity.folderId, listOf(execute))
            }
        } else {
            // The manager leaves idleDownloadManagers before startDownload, as in downloadAll.
            val downloadManager = idleDownloadManagers.first()
            idleDownloadManagers.remove(downloadManager)
            startDownload(downloadManager, entity)
        }
    }

    /**
     * Scans from the head and starts the first entity whose status is PENDING. Entries left PAUSED
     * or FAILED by the callbacks are skipped and stay queued. Returns whether anything started,
     * and the caller uses that to decide whether the manager goes idle.
     */
    internal fun startNextPending(downloadManager: GTDownloadManager): Boolean {
        pendingRequests.iterator().apply {
            while (hasNext()) {
                val entity = next()
                if (entity.status == PENDING) {
                    startDownload(downloadManager, entity)
                    // The entity leaves the queue only after startDownload, through the deque
                    // iterator.
                    remove()
                    return true
                }
            }
        }
        return false
    }

    private fun findExistingEntity(
        current: Map<String, List<MaterialEntity>>,
        entity: MaterialEntity
    ): MaterialEntity {
        // Falls back to the given entity when the folder or the record is not in the state.
        val currentEntities = current[entity.folderId] ?: return entity
        return currentEntities.find { it.theSameRecord(entity) } ?: entity
    }

    /**
     * Builds a copy of the entity as it stands in the state, with the new status and byte counts,
     * and merges it back. A progress call with 500 and 2000 gives status DOWNLOADING, current 500
     * and total 2000. A total of zero or less keeps the totalBytes of the passed entity, and the
     * defaults give NO_TASK with a current of -1.
     */
    internal fun updateTaskState(
        entity: MaterialEntity,
        newStatus: DownloadStatus = NO_TASK,
        newCurrentBytes: Long = -1,
        newTotalBytes: Long = -1
    ): MaterialEntity {
        MyLogger.d(
            TAG,
            "flushTasksState: entityId=${entity.fileId}; newStatus=$newStatus; newCur=$newCurrentBytes; newTotal=$newTotalBytes"
        )
        // The update lambda can run more than once when another update races it, so the value from
        // its last run is the one returned.
        lateinit var updateValue: MaterialEntity
        mutableTasksState.update {
            updateValue = findExistingEntity(it, entity).copy(
                newStatus,
                newCurrentBytes,
                (if (newTotalBytes <= 0L) entity.totalBytes else newTotalBytes)
            )
            mergeEntities(it, updateValue.folderId, listOf(updateValue))
        }
        return updateValue
    }

    internal fun pauseTask(downloadId: Long, delete: Boolean = false, autoNext: Boolean = false) {
        MyLogger.d(TAG, "pauseTask: downloadId-$downloadId; runningIds-$runningIds")
        // An untracked id has no manager; then only the bookkeeping below runs.
        val downloadManager = downloadManagersById[downloadId]
        if (downloadManager != null) {
            if (delete) {
                // For a delete, the listener is unregistered before the download is removed from
                // the manager.
                downloadManager.unregisterDownloadListener(downloadId)
                downloadManager.remove(downloadId)
            } else {
                // A plain pause leaves the listener registered, so onDownloadPause later queues
                // the entity again as PAUSED.
                downloadManager.pauseDownload(downloadId)
            }
            // The manager goes idle unless autoNext is set and it started another entity.
            if (!autoNext || !startNextPending(downloadManager)) {
                idleDownloadManagers.add(downloadManager)
            }
        }
        runningIds.remove(downloadId)
        downloadManagersById.remove(downloadId)
        if (delete) {
            // For a delete, primaryDownloadManager removes the id as well, even when no manager
            // was mapped to it.
            primaryDownloadManager.remove(downloadId)
        }
    }

    internal fun moveToFrontOfPending(targetEntity: MaterialEntity) {
        var temp: MaterialEntity? = null
        // Every matching copy is removed and marked PENDING. Only the last one matched goes back
        // at the head, and a record that was not queued stays absent.
        pendingRequests.removeAll {
            (it.theSameRecord(targetEntity)).also { r ->
                if (r) {
                    it.status = PENDING
                    temp = it
                }
            }
        }
        temp?.let { pendingRequests.addFirst(it) }
    }

    /**
     * Drops the bookkeeping and the listener for this id but does not return the manager to the
     * idle set; each caller decides that.
     */
    internal fun releaseTask(downloadId: Long, downloadManager: GTDownloadManager) {
        runningIds.remove(downloadId)
        downloadManagersById.remove(downloadId)
        downloadManager.unregisterDownloadListener(downloadId)
    }

    /**
     * Picks the action from the entity's download id and the system status, tracks the id, shows
     * DOWNLOADING, and registers a listener that holds this entity and manager.
     */
    internal fun startDownload(downloadManager: GTDownloadManager, entity: MaterialEntity) {

        MyLogger.d(TAG, "start download: ${entity.fileId}-${entity.fileUrl}-$downloadManager")
        // An entity without a URL frees the manager and is dropped; it is not queued again.
        if (entity.fileUrl.isNullOrBlank()) {
            idleDownloadManagers.add(downloadManager)
            return
        }

        var downloadId: Long = entity.downloadId
        // No id yet, or a status of -1, means a new enqueue.
        if (downloadId <= 0L) {
            downloadId = enqueueDownload(downloadManager, entity)
        } else if (downloadManager.getDownloadById(downloadId).status == -1) {
            downloadId = enqueueDownload(downloadManager, entity)
        } else {
            when (downloadManager.getDownloadById(downloadId).status) {
                // A download still waiting in the system queue is removed and enqueued anew.
                DownloadManager.STATUS_PENDING -> {
                    downloadManager.remove(downloadId)
                    downloadId = enqueueDownload(downloadManager, entity)
                }

                DownloadManager.STATUS_RUNNING -> {
                    // A running download is paused and resumed.
                    downloadManager.pauseDownload(downloadId)
                    downloadManager.resumeDownload(downloadId)
                }

                DownloadManager.STATUS_PAUSED -> {
                    downloadManager.resumeDownload(downloadId)
                }

                // These statuses get a new enqueue, and the entity receives a new id. Any status
                // not listed here keeps the old id and starts nothing.
                DownloadManager.STATUS_FAILED, 32 -> {
                    downloadId = enqueueDownload(downloadManager, entity)
                }
            }
        }

        // The id is tracked and shown as DOWNLOADING before the listener is registered below.
        addRunningTask(downloadId, downloadManager)
        updateTaskState(entity, DOWNLOADING)


        val downloadListener = object : DownloadListener {
            override fun onDownloadFailed(downloadId: Long, failedReason: Long) {
                MyLogger.d(
                    TAG,
                    "Failed:$downloadId--entity:${entity.fileId}--reason:$failedReason--pending:$pendingRequests"
                )
                // A failed entity is marked FAILED and is not queued again.
                updateTaskState(entity, FAILED)
                releaseTask(downloadId, downloadManager)
                // A late callback of an older download starts nothing on a manager that already
                // runs a newer one.
                if (!downloadManagersById.containsValue(downloadManager) && !startNextPending(downloadManager))
                    idleDownloadManagers.add(downloadManager)
                MyLogger.d(TAG, "pending after Failed:$pendingRequests")
            }

            override fun onDownloadPause(downloadId: Long, pausedReason: Long) {
                MyLogger.d(
                    TAG,
                    "onDownloadPause:$downloadId--entity:${entity.fileId}--reason:$pausedReason--pending:$pendingRequests"
                )
                // A pause while waiting to retry or waiting for network is shown as FAILED, and
                // the entity goes to the head of the queue. Other pauses are shown as PAUSED and
                // go to the tail. Neither status is PENDING, so startNextPending skips these
                // entries until their status is reset.
                val isSuspendError = pausedReason.toInt() == DownloadManager.PAUSED_WAITING_TO_RETRY
                        || pausedReason.toInt() == DownloadManager.PAUSED_WAITING_FOR_NETWORK
                // The copy from the state is the one queued, so the queue holds the status just
                // written.
                val anotherEntity = updateTaskState(
                    entity, if (isSuspendError) FAILED else PAUSED
                )
                if (isSuspendError) {
                    if (!pendingRequests.containsRecord(anotherEntity)) {
                        pendingRequests.offerFirst(anotherEntity)
                    }
                } else {
                    addPendingRequest(anotherEntity)
                }
                releaseTask(downloadId, downloadManager)
                // After a pause the manager goes idle without starting the next pending task,
                // unless a newer download already runs on it.
                if (!downloadManagersById.containsValue(downloadManager)) {
                    idleDownloadManagers.add(downloadManager)
                }
                MyLogger.d(TAG, "onDownloadPause--pending after pause:$pendingRequests")
            }

            override fun onDownloadPending(downloadId: Long) {
                MyLogger.d(
                    TAG,
                    "onDownloadPending:$downloadId--entity:${entity.fileId}--pending:$pendingRequests"
                )
                // Only the status changes; the byte counts take the -1 defaults.
                updateTaskState(entity, PENDING)
            }

            override fun onDownloadProgressUpdate(
                downloadId: Long,
                currentDownloadBytes: Long,
                totalSizeInBytes: Long
            ) {
                MyLogger.d(
                    TAG,
                    "Update:$downloadId--entity:${entity.fileId}--$currentDownloadBytes/$totalSizeInBytes--pending:$pendingRequests"
                )
                updateTaskState(
                    entity, DOWNLOADING,
                    currentDownloadBytes,
                    totalSizeInBytes
                )
                // A manager that was marked idle while its download kept running leaves the idle
                // set again.
                idleDownloadManagers.remove(downloadManager)
            }

            override fun onDownloadResume(
                downloadId: Long,
                currentDownloadBytes: Long,
                totalSizeInBytes: Long
            ) {
                MyLogger.d(
                    TAG,
                    "Resume:$downloadId--entity:${entity.fileId}--$currentDownloadBytes/$totalSizeInBytes--pending:$pendingRequests"
                )
                updateTaskState(
                    entity, DOWNLOADING,
                    currentDownloadBytes,
                    totalSizeInBytes
                )
                // Entries queued with this download id are removed, since the download is running
                // again.
                pendingRequests.removeAll { it.downloadId == downloadId }
                addRunningTask(downloadId, downloadManager)
                idleDownloadManagers.remove(downloadManager)
                MyLogger.d(TAG, "pending after Resume:$pendingRequests")
            }

            override fun onDownloadStart(downloadId: Long) {
                MyLogger.d(
                    TAG,
                    "onDownloadStart: $downloadId--entity:${entity.fileId}--pending:$pendingRequests"
                )
                // addRunningTask ignores an id that startDownload has already tracked.
                addRunningTask(downloadId, downloadManager)
                updateTaskState(entity, DOWNLOADING)
            }

            override fun onDownloadSuccess(downloadId: Long, fileUri: String?) {
                MyLogger.d(
                    TAG,
                    "Success:$downloadId--entity:${entity.fileId}--$fileUri--pending:$pendingRequests"
                )
                // The current bytes are set to the totalBytes of the entity this listener holds.
                updateTaskState(
                    entity, SUCCESS, entity.totalBytes
                )
                releaseTask(downloadId, downloadManager)
                // A late callback of an older download starts nothing on a manager that already
                // runs a newer one.
                if (!downloadManagersById.containsValue(downloadManager) && !startNextPending(downloadManager))
                    idleDownloadManagers.add(downloadManager)
                MyLogger.d(TAG, "pending after Success:$pendingRequests")
            }

        }
        // Registered under the download id; releaseTask and a delete in pauseTask unregister it by
        // the same id.
        downloadManager.registerDownloadListener(downloadId, downloadListener)
    }
}
