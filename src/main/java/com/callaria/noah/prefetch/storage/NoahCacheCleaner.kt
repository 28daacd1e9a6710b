/*
 * Deletes prefetched cache entries under fileRootPath/noah/prefetch and removes their keys from
 * NoahPrefetchSp. Each entry is a file or directory named after the MD5 of its URL. clear and
 * clearAll launch a background IO coroutine and return at once. shrinkPrefetchSpace runs on the
 * caller's thread and evicts the least recently accessed entries once total size reaches the
 * configured maximum. Each deletion renames the target first, then deletes it recursively and
 * commits the preference changes.
 */
package com.callaria.noah.prefetch.storage

import android.system.Os
import com.callaria.noah.prefetch.PrefetchConfig
import com.callaria.noah.utils.FileUtils
import com.callaria.noah.utils.LOG
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 缓存清理器
 */
object NoahCacheCleaner {

    private const val TAG = "NoahCacheCleaner"

    /**
     * Removes one entry. The key is the MD5 of the URL bytes, which is the name used both on disk
     * and in the preferences.
     */
    fun clear(prefetchConfig: PrefetchConfig?, noahPrefetchSp: NoahPrefetchSp, url: String) {
        prefetchConfig ?: return
        GlobalScope.launch(Dispatchers.IO) {
            val prefetchDir = File(prefetchConfig.fileRootPath, "noah/prefetch")
            val key = FileUtils.md5(url.toByteArray()) ?: ""
            val file = File(prefetchDir, key)
            if (file.exists()) {
                // Renaming first takes the entry off its key path before the slow recursive
                // delete, so the key never resolves to partly deleted data.
                val delDir = File(prefetchDir, "${key}_del")
                file.renameTo(delDir)
                delDir.deleteRecursively()
            }
            // remove sp
            noahPrefetchSp.remove(key)
            noahPrefetchSp.commit()
            LOG.d(TAG, "clear: 清理预缓存数据完毕， url=$url")
        }
    }

    fun clearAll(prefetchConfig: PrefetchConfig?, noahPrefetchSp: NoahPrefetchSp) {
        prefetchConfig ?: return
        GlobalScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val prefetchDir = File(prefetchConfig.fileRootPath, "noah/prefetch")
            val delDir = File(prefetchConfig.fileRootPath, "noah/prefetch_del")
            // 先重命名目录，再清理垃圾
            prefetchDir.renameTo(delDir)
            // Recreates an empty prefetch directory right away, so later writes still have a place
            // to go while the old tree is deleted.
            prefetchDir.mkdirs()
            val result = delDir.deleteRecursively()
            // 删除成功后再清除sp
            if (result) {
                noahPrefetchSp.removeAll()
                noahPrefetchSp.commit()
            }
            LOG.d(TAG, "clearAll: 清理所有缓存数据=$result, 耗时=${System.currentTimeMillis() - start}")
        }
    }

    data class FileEntry(val file: File, val size: Long)

    /**
     * 预取空间总量缩小策略：
     * 总预取缓存空间达到阈值时，按访问时间从早到晚删除文件，缩小空间
     */
    @Synchronized
    fun shrinkPrefetchSpace(
        prefetchConfig: PrefetchConfig?,
        noahPrefetchSp: NoahPrefetchSp,
        prefetchDir: File
    ) {
        prefetchConfig ?: return
        // 存储文件
        val files = prefetchDir.listFiles()
        // 优先按访问时间正排列，直到总空间小于预定空间，

        // ShrinkSpace
        var shrinkedSize = 0L
        /**
         * Keys order by access time in seconds, ties by list position, and sort ascending, so
         * pollFirstEntry returns the least recently accessed entry.
         */
        val map: TreeMap<Long, FileEntry> = TreeMap()
        /**
         * Sums the size of every entry while filling the map.
         */
        var curSize = 0L
        for ((index, file) in files.withIndex()) {
            val time1 = Os.lstat(file.absolutePath).st_atime
            val size = FileUtils.getFileSize(file)
            // The key is atime times the file count plus the index, and index is always below the
            // count. With 3 files, atime 1000 at index 2 gives 3002 and atime 1001 at index 0
            // gives 3003. An earlier access therefore sorts first, and equal times keep list
            // order.
            map[time1 * files.size + index] = FileEntry(file, size)
            curSize += size
        }
        LOG.d(TAG, "ShrinkSpace: Total=$curSize, 当前缓存文件列表=$map")
        /**
         * Shrinks only when the total reaches maxSpace. It then removes entries until at least
         * maxShrink bytes are counted or the map runs out. A size is counted even if its delete
         * failed.
         */
        if (curSize >= prefetchConfig.maxSpace) {
            shrink@ while (shrinkedSize < prefetchConfig.maxShrink) {
                val entry = map.pollFirstEntry()
                // 没有可删除的文件时结束
                entry ?: break@shrink
                val (file, size) = entry.value
                // 重命名
                val name = file.name
                val tarFile = File(file.absolutePath + "_shrink")
                file.renameTo(tarFile)
                val deleted = tarFile.deleteRecursively()
                // The file name is the preference key, so the entry's stored metadata is dropped
                // along with it.
                noahPrefetchSp.remove(name)
                shrinkedSize += size
                LOG.e(
                    TAG,
                    "ShrinkSpace: entry key=${entry.key} file=${entry.value.file.absolutePath} deleted=$deleted, shrinkedSize=$shrinkedSize"
                )
            }
            // commit sp
            noahPrefetchSp.commit()
            LOG.d(TAG, "ShrinkSpace: done")
        } else {
            LOG.d(TAG, "ShrinkSpace: no need shrink, curSize=$curSize")
        }
    }
}
