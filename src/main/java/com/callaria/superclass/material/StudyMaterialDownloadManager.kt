/*
 * Runs study-material downloads on GTDownloadManager one at a time. runningDownloadId is the
 * single running slot, pendingRequests is the deque waiting for it, and tasksFlow publishes the
 * entity list the UI observes. The public calls read rows through materialDao, queue them, and
 * start the queue head when the slot is empty. startDownload then registers a listener whose
 * callbacks update tasksFlow, free the slot and start the next PENDING entry. Changes to
 * pendingRequests are made under synchronized(this), and tasksFlow changes through compare-and-set
 * retry loops. fetchChapters replaces the whole list, while every other writer merges into it.
 */
package com.callaria.superclass.material

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ixtavan.gtdownloader.DownloadListener
import com.ixtavan.gtdownloader.GTDownloadManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.download.util.getDownloadById
import com.callaria.superclass.persistence.dao.MaterialDao
import com.callaria.superclass.persistence.entity.MaterialEntity
import java.io.File
import java.util.ArrayDeque
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject

object StudyMaterialDownloadManager {
    /**
     * Taken from the application object when this object is first accessed; the DAO and the
     * download manager below are both built from it.
     */
    private val appContext: Context = IAppContext.application.applicationContext

    private val materialDao = MaterialDao(appContext)

    /**
     * This one instance serves every enqueue, pause, resume, remove and listener call in this
     * object, including those reached through the downloadManager parameters.
     */
    private val downloadManager =
        GTDownloadManager(appContext.contentResolver, appContext.packageName).apply {
            setAccessAllDownloads(false)
        }

    /**
     * Holds waiting entities, head first. Entries can carry PENDING, PAUSED or FAILED status.
     * startNextPending starts only PENDING entries, while downloadAll's pollFirst takes the head
     * whatever its status.
     */
    private val pendingRequests = ArrayDeque<MaterialEntity>()

    private const val NO_DOWNLOAD_ID = -1L

    /**
     * Id of the download holding the single running slot, or NO_DOWNLOAD_ID when the slot is free.
     * It is set by startDownload and by the start and resume callbacks. It is cleared by
     * releaseRunningTask, pauseTask and downloadAll.
     */
    private var runningDownloadId = NO_DOWNLOAD_ID

    private const val ROOT_FOLDER = "StudyMaterial"
    /**
     * Every DAO query and the download directory use this one folder id, so all materials share
     * the path StudyMaterial/0.
     */
    const val DEFAULT_FOLDER_ID = "0"

    /**
     * Keyed callbacks run by postUpdateEvent. LinkedHashMap keeps registration order, and
     * re-adding a key replaces its callback in its original position.
     */
    private val updateListeners: MutableMap<String, () -> Unit> = LinkedHashMap()

    /**
     * Writers build a new list and swap it in with compareAndSet, retrying when another writer got
     * there first.
     */
    private val tasksFlow = MutableStateFlow<List<MaterialEntity>>(listOf())
    val tasksState: StateFlow<List<MaterialEntity>> = tasksFlow.asStateFlow()

    /**
     * Each read returns the list at that moment; collect tasksState to follow changes.
     */
    val tasks get() = tasksFlow.value

    /**
     * -------------      UPDATE MATERIAL BY ID       -------------
     */
    private fun findSameRecord(entities: List<MaterialEntity>, entity: MaterialEntity) =
        entities.firstOrNull { it.theSameRecord(entity) } ?: entity

    /**
     * Scans the whole iterable without stopping early. It returns true when any element matches
     * entity by theSameRecord.
     */
    private fun containsRecord(entities: Iterable<MaterialEntity>, entity: MaterialEntity): Boolean {
        var result = false
        entities.forEach {
            if (it.theSameRecord(entity)) {
                result = true
            }
        }
        return result
    }

    /**
     * Replaces every matching element in place, keeping its position, and appends updates that
     * match nothing. For example, current [A, B] with updates [B', C] gives [A, B', C].
     */
    private fun mergeEntities(current: List<MaterialEntity>, updates: List<MaterialEntity>): List<MaterialEntity> {
        MyLogger.d(TAG, "flushes1 $updates")
        val mutableFlushes = current.toMutableList()
        MyLogger.d(TAG, "flushes2 $mutableFlushes")
        updates.forEach { need ->
            var isNew = true
            mutableFlushes.forEachIndexed { i, it ->
                if (it.theSameRecord(need)) {
                    mutableFlushes[i] = need
                    isNew = false
                }
            }
            if (isNew) mutableFlushes.add(need)
        }
        MyLogger.d(TAG, "flushes end $mutableFlushes")
        return mutableFlushes.toList()
    }

    /**
     * Takes the flow's version of the record, or entity itself when the flow has none, and applies
     * the new status and bytes through copy. A newTotalBytes of zero or less falls back to
     * entity.totalBytes, the passed object's value rather than the flow's. The loop retries when
     * tasksFlow changed between the read and compareAndSet. It returns the entity that was stored.
     */
    private fun updateTaskState(
        entity: MaterialEntity, newStatus: MaterialEntity.DownloadStatus,
        newCurrentBytes: Long, newTotalBytes: Long,
    ): MaterialEntity {
        MyLogger.d(TAG, "flushTasksState: entityId=${entity.fileId}; newStatus=$newStatus; newCur=$newCurrentBytes; newTotal=$newTotalBytes")
        var newEntity: MaterialEntity
        while (true) {
            val previous = tasksFlow.value
            val exist = findSameRecord(previous, entity)
            newEntity = exist.copy(
                newStatus = newStatus,
                newCurrentBytes = newCurrentBytes,
                newTotalBytes = if (newTotalBytes <= 0) entity.totalBytes else newTotalBytes
            )
            if (tasksFlow.compareAndSet(previous, mergeEntities(previous, listOf(newEntity)))) {
                break
            }
        }
        return newEntity
    }

    /**
     * -------------      FOR DOWNLOAD      -------------
     */
    //同一个业务文件夹下被下载文件的根路径
    private fun buildFileDir(): String {
        // A relative path, "StudyMaterial/0" for DEFAULT_FOLDER_ID. Each file gets its own
        // subfolder below it through buildFileDir(fileId).
        return "$ROOT_FOLDER/${DEFAULT_FOLDER_ID}"
    }

    /**
     * For example, fileId "42" gives "StudyMaterial/0/42". enqueueDownload passes this directory
     * both to prepareTargetFile and to the request's destination.
     */
    private fun buildFileDir(fileId: String): String {
        return "${buildFileDir()}/$fileId"
    }

    /**
     * Creates the parent folder when it is missing. Any earlier file at the target path is deleted
     * before the request is enqueued.
     */
    private fun prepareTargetFile(dir: String, fileName: String) {
        MyLogger.d(TAG, "filePath: $dir/$fileName")
        val targetParent = FilePathManager.getExternalDirectory(dir)
        if (!targetParent.exists()) targetParent.mkdirs()
        val target = File(targetParent, fileName)
        MyLogger.d(TAG, "filePath: ${target.absolutePath}")
        if (target.exists()) target.delete()
    }

    /**
     * Builds a request with no running notification, hidden from the downloads UI, saved under
     * buildFileDir(fileId) with getFileName's result as its name.
     */
    private fun enqueueDownload(downloadManager: GTDownloadManager, entity: MaterialEntity): Long {
        val downloadDir = buildFileDir(entity.fileId)
        val fileName = getFileName(entity.fileUrl, entity.fileId)

        prepareTargetFile(downloadDir, fileName)

        val request = GTDownloadManager.Request(entity.fileUrl).apply {
            setShowRunningNotification(false)
            setVisibleInDownloadsUi(false)
            setMimeTypeByUri(true)
            setDestinationInAppDir(downloadDir, fileName)
        }
        // apply returns the new id unchanged, after storing it on entity and in the database
        // through materialDao.update.
        return downloadManager.enqueue(request).apply {
            entity.downloadId = this
            materialDao.update(entity)
        }
    }

    /**
     * -------------      MATERIAL QUEUE STATUS MANAGER       -------------
     */

    private fun queueUpPending(targetEntity: MaterialEntity) {
        // Moves every entry matching targetEntity to the head as a single PENDING entry. All
        // matches are removed, and the last one seen is re-added first. If nothing matches, the
        // queue is unchanged and targetEntity is not added.
        var newEntity: MaterialEntity? = null
        synchronized(this) {
            pendingRequests.removeAll { entity ->
                entity.theSameRecord(targetEntity).apply {
                    if (this) {
                        entity.status = MaterialEntity.DownloadStatus.PENDING
                        newEntity = entity
                    }
                }
            }
            newEntity?.let {
                pendingRequests.addFirst(it)
            }
        }
    }

    /**
     * Starts a download for entity or reuses an existing one, then claims the running slot with
     * its id and marks it DOWNLOADING. It then registers a listener that keeps tasksFlow and the
     * queue in step. startNextPending and downloadAll call it while holding the lock.
     */
    private fun startDownload(downloadManager: GTDownloadManager, entity: MaterialEntity) {
        MyLogger.d(TAG, "start download: ${entity.fileId}-${entity.fileUrl}")
        // A blank URL frees the slot and returns without starting another entry, so nothing runs
        // until the next start call.
        if (entity.fileUrl.isNullOrBlank()) {
            runningDownloadId = NO_DOWNLOAD_ID
            return
        }
        // Chooses the id to track. A downloadId of 0 or less means no download exists yet, so a
        // new one is enqueued. Otherwise the existing record's status decides whether to reuse,
        // resume or replace it.
        val downloadId = when (entity.downloadId <= 0L) {
            true -> {
                enqueueDownload(downloadManager, entity)
            }

            else -> {
                // A status of -1 from getDownloadById is handled like a missing record, and a
                // fresh request is enqueued.
                if (downloadManager.getDownloadById(entity.downloadId).status == -1) {
                    enqueueDownload(downloadManager, entity)
                } else {
                    when (downloadManager.getDownloadById(entity.downloadId).status) {
                        // A still-pending download is removed and enqueued again. That deletes any
                        // file at the target path and stores a new id.
                        DownloadManager.STATUS_PENDING -> {
                            downloadManager.remove(entity.downloadId)
                            enqueueDownload(downloadManager, entity)
                        }

                        // Pausing then resuming a running download keeps its id, and the listener
                        // registered below receives its later callbacks.
                        DownloadManager.STATUS_RUNNING -> {
                            MyLogger.d(TAG, "start download pauseDownload: ${entity.downloadId}")
                            downloadManager.apply {
                                pauseDownload(entity.downloadId)
                                resumeDownload(entity.downloadId)
                            }
                            entity.downloadId
                        }

                        DownloadManager.STATUS_PAUSED -> {
                            downloadManager.resumeDownload(entity.downloadId)
                            entity.downloadId
                        }

                        // Failed downloads and status 32 start over under a new id.
                        DownloadManager.STATUS_FAILED, 32 -> {
                            enqueueDownload(downloadManager, entity)
                        }

                        else -> {
                            // Any other status, including successful, keeps the old id without
                            // enqueueing anything.
                            entity.downloadId
                        }
                    }
                }
            }
        }
        if (runningDownloadId != downloadId) {
            runningDownloadId = downloadId
        }
        // Marks the entity DOWNLOADING in tasksFlow before any callback arrives.
        updateTaskState(entity, MaterialEntity.DownloadStatus.DOWNLOADING, -1, -1)
        // Callbacks hold the original entity. updateTaskState looks up the flow's record by
        // theSameRecord, so fields already stored in tasksFlow survive each update.
        downloadManager.registerDownloadListener(
            downloadId,
            object : DownloadListener {
                // A start callback claims the slot for this id, even when another download holds
                // it.
                override fun onDownloadStart(downloadId: Long) {
                    if (runningDownloadId != downloadId) {
                        runningDownloadId = downloadId
                    }
                    updateTaskState(
                        entity,
                        MaterialEntity.DownloadStatus.DOWNLOADING, -1, -1
                    )
                }

                // Both byte counts come straight from the callback. A total of zero or less falls
                // back to the captured entity's total.
                override fun onDownloadProgressUpdate(
                    downloadId: Long, currentDownloadBytes: Long, totalSizeInBytes: Long
                ) {
                    updateTaskState(
                        entity,
                        MaterialEntity.DownloadStatus.DOWNLOADING,
                        currentDownloadBytes,
                        totalSizeInBytes
                    )
                }

                override fun onDownloadPause(downloadId: Long, pausedReason: Long) {
                    // Retry pauses and waiting-for-network pauses count as failures and go back to
                    // the head as FAILED. Other pauses join the tail as PAUSED. startNextPending
                    // skips both statuses, so neither entry restarts on its own, and no next entry
                    // is started here.
                    val isFailed = (DownloadManager.PAUSED_WAITING_TO_RETRY == pausedReason.toInt() ||
                            DownloadManager.PAUSED_WAITING_FOR_NETWORK == pausedReason.toInt())
                    val newStatus = when {
                        isFailed -> MaterialEntity.DownloadStatus.FAILED
                        else -> MaterialEntity.DownloadStatus.PAUSED
                    }
                    val newEntity = updateTaskState(entity, newStatus, -1, -1)
                    if (isFailed) {
                        if (!isQueued(pendingRequests, newEntity)) {
                            synchronized(this@StudyMaterialDownloadManager) {
                                pendingRequests.offerFirst(newEntity)
                            }
                        }
                    } else {
                        //手动暂停 or other
                        enqueuePending(newEntity)
                    }
                    // A pause drops this listener, and frees the running slot if this download
                    // holds it.
                    releaseRunningTask(downloadId)
                }

                override fun onDownloadSuccess(downloadId: Long, fileUri: String?) {
                    // currentBytes becomes the captured entity's totalBytes; if that value is -1,
                    // copy keeps the flow's value. The total falls back to the same captured
                    // value.
                    updateTaskState(
                        entity, MaterialEntity.DownloadStatus.SUCCESS, entity.totalBytes, -1
                    )
                    // The slot is freed first if this download holds it. Only a free slot takes
                    // the next entry, so a late success of an older download starts nothing; if
                    // nothing is pending, the slot stays empty.
                    releaseRunningTask(downloadId)
                    if (runningDownloadId == NO_DOWNLOAD_ID) {
                        startNextPending(downloadManager)
                    }
                    trackDownloadSuccess(entity)
                    postUpdateEvent()
                }

                override fun onDownloadFailed(downloadId: Long, failedReason: Long) {
                    updateTaskState(
                        entity,
                        MaterialEntity.DownloadStatus.FAILED,
                        -1,
                        -1
                    )
                    releaseRunningTask(downloadId)
                    // A failed file is not queued again, and the next PENDING entry starts when
                    // the slot is free (not on a late failure of an older download).
                    if (runningDownloadId == NO_DOWNLOAD_ID) {
                        startNextPending(downloadManager)
                    }
                }

                // Changes only the status; the slot and the queue stay as they are.
                override fun onDownloadPending(downloadId: Long) {
                    updateTaskState(
                        entity, MaterialEntity.DownloadStatus.PENDING, -1, -1
                    )
                }

                // A resume removes every queued entry with this downloadId and takes the slot, so
                // the resumed download is no longer waiting in pendingRequests.
                override fun onDownloadResume(
                    downloadId: Long, currentDownloadBytes: Long, totalSizeInBytes: Long
                ) {
                    updateTaskState(
                        entity,
                        MaterialEntity.DownloadStatus.DOWNLOADING,
                        currentDownloadBytes,
                        totalSizeInBytes
                    )
                    synchronized(this@StudyMaterialDownloadManager) {
                        pendingRequests.removeAll { it.downloadId == downloadId }
                    }
                    if (runningDownloadId != downloadId) {
                        runningDownloadId = downloadId
                    }
                }
            }
        )
    }

    /**
     * synchronized is re-entrant, so callers already holding the lock, such as enqueuePending, can
     * call it.
     */
    private fun isQueued(entities: Iterable<MaterialEntity>, entity: MaterialEntity) = synchronized(this) {
        containsRecord(entities, entity)
    }

    /**
     * Appends at the tail only when no entry matches by theSameRecord. The status is left
     * unchanged, so a PAUSED entity added here is never picked by startNextPending.
     */
    private fun enqueuePending(entity: MaterialEntity) {
        synchronized(this) {
            if (!isQueued(pendingRequests, entity)) {
                pendingRequests.offer(entity)
            }
        }
    }

    /**
     * Unregisters the listener in every case, but clears the slot only when downloadId still holds
     * it.
     */
    private fun releaseRunningTask(downloadId: Long) {
        if (runningDownloadId == downloadId) {
            runningDownloadId = NO_DOWNLOAD_ID
        }
        downloadManager.unregisterDownloadListener(downloadId)
    }

    /**
     * Starts the first PENDING entry in queue order and removes it after startDownload returns;
     * PAUSED and FAILED entries are skipped and stay. startDownload runs while the lock is held.
     * Returns false when no PENDING entry exists.
     */
    private fun startNextPending(downloadManager: GTDownloadManager): Boolean {
        synchronized(this) {
            val iterator = pendingRequests.iterator()
            while (iterator.hasNext()) {
                val entity = iterator.next()
                if (entity.status != MaterialEntity.DownloadStatus.PENDING) continue
                startDownload(downloadManager, entity)
                iterator.remove()
                return true
            }
        }
        return false
    }

    /**
     * Handles three cases. If entity is queued while another download runs, queueUpPending moves
     * it to the head as PENDING, the running download is paused, and startNextPending picks
     * entity. If it is not queued while something runs, it joins the tail and shows as PENDING. If
     * nothing runs, it starts at once.
     */
    private fun resumeTask(entity: MaterialEntity) {
        if (isQueued(pendingRequests, entity) && runningDownloadId != NO_DOWNLOAD_ID) {
            queueUpPending(entity)
            MyLogger.d("GGGGG", "download pause now download -$runningDownloadId")
            downloadManager.pauseDownload(runningDownloadId)
            startNextPending(downloadManager)
        } else {
            if (runningDownloadId != NO_DOWNLOAD_ID) {
                enqueuePending(entity)
                // Uses the same compare-and-set retry as updateTaskState, but the copy is made
                // from entity rather than from the flow's record.
                while (true) {
                    val previous = tasksFlow.value
                    val mergeEntities = mergeEntities(
                        previous,
                        listOf(entity.copy(newStatus = MaterialEntity.DownloadStatus.PENDING))
                    )
                    if (tasksFlow.compareAndSet(previous, mergeEntities)) {
                        break
                    }
                }
            } else {
                startDownload(downloadManager, entity)
            }
        }
    }

    /**
     * When the paused download is the running one and autoNext is false, or no PENDING entry
     * exists, the running slot is cleared.
     */
    private fun pauseTask(downloadId: Long, delete: Boolean, autoNext: Boolean) {
        MyLogger.d(TAG, "pauseTask: downloadId-$downloadId; runningIds-$runningDownloadId")
        // delete unregisters the listener before removing the download. A plain pause leaves the
        // listener registered, so onDownloadPause can queue the entity again.
        if (delete) {
            downloadManager.unregisterDownloadListener(downloadId)
            downloadManager.remove(downloadId)
        } else {
            downloadManager.pauseDownload(downloadId)
        }
        // startNextPending runs only for the running id with autoNext true. When it starts
        // something, startDownload has already set the new id, so the slot is not cleared.
        if (downloadId == runningDownloadId && (!autoNext || !startNextPending(downloadManager))) {
            runningDownloadId = NO_DOWNLOAD_ID
        }
    }

    private fun refreshEntity(chapter: MaterialEntity) {
        // Every chapter starts as PENDING, so a row with no download and no queue entry is added
        // to the tail by enqueuePending and can be started.
        chapter.status = MaterialEntity.DownloadStatus.PENDING
        // Rows with a download or a queue entry take their status from the download record. With
        // no running slot, DOWNLOADING is shown as PAUSED, and anything other than SUCCESS or
        // DOWNLOADING is queued at the tail if absent. For example, a record paused for network
        // maps to FAILED and is queued, but startNextPending will skip it.
        if (chapter.downloadId > 0 || isQueued(pendingRequests, chapter)) {
            val file = downloadManager.getDownloadById(chapter.downloadId)
            file.mapToEntity(chapter)
            if (runningDownloadId == NO_DOWNLOAD_ID) {
                if (chapter.status == MaterialEntity.DownloadStatus.DOWNLOADING) {
                    chapter.status = MaterialEntity.DownloadStatus.PAUSED
                }
            }
            if (chapter.status != MaterialEntity.DownloadStatus.SUCCESS &&
                chapter.status != MaterialEntity.DownloadStatus.DOWNLOADING
            ) {
                if (!isQueued(pendingRequests, chapter)) {
                    synchronized(this) {
                        pendingRequests.offer(chapter)
                    }
                }
            }
        } else {
            enqueuePending(chapter)
        }
    }

    /**
     * --------------  TRACK ----------
     */
    private fun trackDownloadSuccess(entity: MaterialEntity) {
        // extraData must hold a JSON object string, and JSONObject throws otherwise.
        // onDownloadSuccess calls this before postUpdateEvent. optString yields an empty string
        // for a missing key.
        val jsonObject = JSONObject(entity.extraData)
        Tracker.d("文件下载成功")
            .withString("name", jsonObject.optString("name"))
            .withString("entity_number", jsonObject.optString("entityNumber"))
            .track(TRACK_EVENT_ID)
    }

    /**
     * --------------  PUBLIC APIs ----------
     */
    fun addUpdateListener(key: String, onUpdate: (() -> Unit)?) {
        // Ignores an empty key or a null callback. A key already present gets the new callback.
        if (!TextUtils.isEmpty(key) && onUpdate != null) {
            updateListeners[key] = onUpdate
        }
    }

    fun removeUpdateListener(key: String) {
        updateListeners.remove(key)
    }

    /**
     * Runs the callbacks on the current thread in registration order; postUpdateEvent calls it on
     * the main thread.
     */
    private fun notifyUpdateListeners() {
        for ((_, value) in updateListeners) {
            value.invoke()
        }
    }

    fun postUpdateEvent() {
        // Off the main looper's thread, the callbacks are posted to the main thread; on it, they
        // run immediately. Either way, they run on the main thread.
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            Handler(Looper.getMainLooper()).post { notifyUpdateListeners() }
        } else {
            for ((_, value) in updateListeners) {
                value.invoke()
            }
        }
    }

    /**
     * Each call makes a new StateFlow in coroutineScope. It starts as an empty list, stops
     * following tasksFlow 3000 ms after its last subscriber leaves, and keeps its last value.
     */
    fun getTasksState(coroutineScope: CoroutineScope): StateFlow<List<MaterialEntity>> {
        return tasksFlow.stateIn(
            coroutineScope, SharingStarted.WhileSubscribed(3000), listOf()
        )
    }

    suspend fun fetchChapters(business: String) = withContext(Dispatchers.IO) {
        val userId = SignInUser.getInstance().userId
        val chapters = materialDao.getChaptersByFolder(userId, business, DEFAULT_FOLDER_ID)
        chapters.forEach { chapter ->
            refreshEntity(chapter)
        }
        MyLogger.d(TAG, "fetchChapters: ${chapters.size}- $chapters")
        // Unlike the other writers, this one does not merge, so tasksFlow becomes exactly these
        // chapters and drops entries for any other business.
        while (true) {
            val previous = tasksFlow.value
            if (tasksFlow.compareAndSet(previous, chapters)) {
                break
            }
        }
    }

    /**
     * Saves the rows, queues each entity not yet queued as PENDING at the head or tail, and starts
     * the queue head when no download runs. With addFirst, entities already queued also jump to
     * the head and pause the current download. Only newly queued entities are merged into
     * tasksFlow here.
     */
    suspend fun downloadAll(entities: List<MaterialEntity>, addFirst: Boolean = false) =
        withContext(Dispatchers.IO) {
            if (entities.isEmpty()) return@withContext
            materialDao.saveBulkData(entities)
            var toHead = addFirst
            // With no running download, new entries always go to the head, so one of them is
            // started below.
            if (runningDownloadId == NO_DOWNLOAD_ID) {
                toHead = true
            }
            // inserted at the head in reverse so the queue keeps the given order
            val result = (if (toHead) entities.reversed() else entities).mapNotNull {
                when {
                    !isQueued(pendingRequests, it) -> {
                        it.status = MaterialEntity.DownloadStatus.PENDING
                        if (toHead) {
                            //不会触发下载
                            synchronized(this@StudyMaterialDownloadManager) {
                                pendingRequests.addFirst(it)
                            }
                        } else {
                            //不会触发下载
                            synchronized(this@StudyMaterialDownloadManager) {
                                pendingRequests.offer(it)
                            }
                        }
                        it
                    }
                    // For an entity already queued with addFirst, the running download is paused,
                    // the slot is cleared, and the entity moves to the head as PENDING. It maps to
                    // null, so tasksFlow is not updated for it here.
                    addFirst -> {
                        if (runningDownloadId != NO_DOWNLOAD_ID) {
                            MyLogger.d("GGGGGG", "download all pausing now running Id -$runningDownloadId")
                            downloadManager.pauseDownload(runningDownloadId)
                            runningDownloadId = NO_DOWNLOAD_ID
                        }
                        queueUpPending(it)
                        null
                    }
                    else -> {
                        // An entity already queued without addFirst stays where it is.
                        null
                    }
                }
            }
            while (true) {
                val previous = tasksFlow.value
                if (tasksFlow.compareAndSet(previous, mergeEntities(previous, result))) {
                    break
                }
            }
            // pollFirst takes the head whatever its status, unlike startNextPending, and
            // startDownload runs while the lock is held.
            if (runningDownloadId == NO_DOWNLOAD_ID) {
                synchronized(this@StudyMaterialDownloadManager) {
                    pendingRequests.pollFirst()?.also { entity ->
                        startDownload(downloadManager, entity)
                    }
                }
            }
        }

    /**
     * Loads the rows for fileIds, drops their queue entries, and removes their downloads with
     * autoNext, so a PENDING entry can take a freed slot. It then deletes the rows, reloads
     * tasksFlow through fetchChapters and notifies the listeners. What an empty fileIds list
     * selects is decided by materialDao.getChapters.
     */
    suspend fun deleteAll(business: String, fileIds: List<String> = listOf()) =
        withContext(Dispatchers.IO) {
            val userId = SignInUser.getInstance().userId
            val toDeleted = materialDao.getChapters(
                userId,
                business,
                listOf(DEFAULT_FOLDER_ID),
                fileIds
            )
            synchronized(this@StudyMaterialDownloadManager) {
                pendingRequests.removeAll {
                    containsRecord(toDeleted, it)
                }
            }
            toDeleted.map {
                it.downloadId
            }.filter {
                it > 0
            }.forEach {
                pauseTask(it, delete = true, autoNext = true)
            }
            // A failure from materialDao.delete is swallowed and the reload still runs, so
            // tasksFlow shows whichever rows remain.
            try {
                materialDao.delete(toDeleted)
            } catch (e: Exception) {
            }
            fetchChapters(business)
            postUpdateEvent()
        }

    suspend fun delete(business: String, fileId: String) =
        deleteAll(business, listOf(fileId))

    /**
     * Refreshes each row's status from its download record, removes the rows from the queue, then
     * pauses those with a download that has not succeeded. The paused downloads keep their
     * listeners, so onDownloadPause can queue them again as PAUSED or FAILED. autoNext defaults to
     * false, which leaves the slot empty once the running download is paused.
     */
    suspend fun pauseAll(
        business: String,
        fileIds: List<String> = listOf(),
        autoNext: Boolean = false
    ) =
        withContext(Dispatchers.IO) {
            val userId = SignInUser.getInstance().userId
            val dbData = materialDao.getChapters(
                userId, business,
                listOf(DEFAULT_FOLDER_ID),
                fileIds
            )
            dbData.forEach {
                if (it.downloadId > 0L) {
                    downloadManager.getDownloadById(it.downloadId).mapToEntity(
                        it
                    )
                }
            }
            MyLogger.d(TAG, "pause all: $dbData")
            synchronized(this@StudyMaterialDownloadManager) {
                dbData.forEach { entity ->
                    pendingRequests.removeAll {
                        it.theSameRecord(entity)
                    }
                }
                dbData.filter {
                    it.downloadId > 0 && it.status != MaterialEntity.DownloadStatus.SUCCESS
                }.forEach {
                    // pauseTask runs inside the lock; with autoNext, startNextPending re-enters
                    // it.
                    pauseTask(it.downloadId, delete = false, autoNext = autoNext)
                }
            }
        }

    /**
     * A single-file pause passes autoNext = true, so the next PENDING entry takes the freed slot.
     */
    suspend fun pause(
        business: String,
        fileId: String
    ) = pauseAll(business, listOf(fileId), autoNext = true)

    /**
     * Keeps rows whose download status is not STATUS_SUCCESSFUL and hands them to downloadAll with
     * addFirst. For rows already queued, that pauses the current download. The DAO read and status
     * queries run in the caller's context; only downloadAll switches to IO.
     */
    suspend fun reDownloadAll(
        business: String
    ) {
        val userId = SignInUser.getInstance().userId
        val dbData = materialDao.getChaptersByFolder(userId, business, DEFAULT_FOLDER_ID)
            .filter {
                downloadManager.queryDownloadStatus(it.downloadId).apply {
                    MyLogger.d("GGGGGG", "reDownload all: ${it.downloadId}- ${it.fileId}--$this")
                } != DownloadManager.STATUS_SUCCESSFUL
            }
        downloadAll(dbData, true)
    }

    /**
     * Does nothing when the row is missing. Otherwise resumeTask decides whether the file jumps
     * the queue, waits, or starts at once.
     */
    suspend fun reDownload(
        business: String,
        fileId: String
    ) = withContext(Dispatchers.IO) {
        val userId = SignInUser.getInstance().userId
        materialDao.getChapterById(userId, business, DEFAULT_FOLDER_ID, fileId)?.let {
            resumeTask(it)
        }
    }

    /**
     * This is not a suspend function, so the DAO read runs on the calling thread. Rows with a
     * download take their status from its record, and rows without one keep the stored status.
     * Only SUCCESS rows are returned.
     */
    fun getDownloadedFiles(
        business: String
    ): List<MaterialEntity> {
        val userId = SignInUser.getInstance().userId
        val dbData = materialDao.getChaptersByFolder(userId, business, DEFAULT_FOLDER_ID)
        dbData.forEach {
            if (it.downloadId > 0) {
                downloadManager.getDownloadById(it.downloadId).mapToEntity(
                    it
                )
            }
        }
        MyLogger.d(TAG, "getDownloadedFiles: 111 ${dbData.size} \n, $dbData")
        return dbData.filter {
            MyLogger.d(TAG, "fetchChapters: 222 ${it.downloadId} -${it.fileId}- ${it.status}")
            it.status == MaterialEntity.DownloadStatus.SUCCESS
        }
    }

    /**
     * Returns an empty string when the row, the download record or the file on disk is missing.
     * Otherwise it returns the path part of the record's fileUri as an absolute path.
     */
    fun getFileAbsolutePath(
        business: String,
        fileId: String
    ): String {
        val userId = SignInUser.getInstance().userId
        val entity = materialDao.getChapterById(userId, business, DEFAULT_FOLDER_ID, fileId)
            ?: return ""

        val downloadById = downloadManager.getDownloadById(entity.downloadId) ?: return ""

        val file = File(Uri.parse(downloadById.fileUri).path ?: "")
        if (!file.exists()) {
            return ""
        }
        return file.absolutePath
    }

    /**
     * Uses the same lookup as getFileAbsolutePath, but reports whether the file exists instead of
     * returning its path.
     */
    fun isFileExist(
        business: String,
        fileId: String
    ): Boolean {
        val userId = SignInUser.getInstance().userId
        val entity = materialDao.getChapterById(userId, business, DEFAULT_FOLDER_ID, fileId)
            ?: return false

        val downloadById = downloadManager.getDownloadById(entity.downloadId) ?: return false
        MyLogger.d("GGGGGG", "file info = ${downloadById.fileUri}")

        val file = File(Uri.parse(downloadById.fileUri).path ?: "")
        if (!file.exists()) {
            MyLogger.d("GGGGGG", "file not exist $file")
            return false
        }
        return true
    }

    // -----
    private const val TAG = "StudyMaterialDownloadManager"
    /**
     * Event id passed to Tracker.track by trackDownloadSuccess.
     */
    private const val TRACK_EVENT_ID = "10667359023491072"
}
