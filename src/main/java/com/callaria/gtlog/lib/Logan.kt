package com.callaria.gtlog.lib

import java.io.File
import java.io.FileOutputStream

/**
 * The log file store: lines are buffered and appended to the file of their day under one folder.
 * Files older than keepDays are deleted at init; a day's file stops growing at maxSizeMB.
 */
object Logan {
    private const val BUFFER_LIMIT = 8 * 1024

    private val lock = Any()
    private var dir: File? = null
    private var maxBytes = 0L
    private val buffer = StringBuilder()
    private var bufferDay: String? = null

    @JvmStatic
    fun init(path: String, keepDays: Int, maxSizeMB: Long) {
        synchronized(lock) {
            val folder = File(path)
            folder.mkdirs()
            dir = folder
            maxBytes = maxSizeMB * 1024 * 1024
            val oldest = System.currentTimeMillis() - keepDays * LogFileUtil.ONE_DAY_MILLS
            folder.listFiles()?.forEach { file ->
                val day = LogFileUtil.parseDayStr(file.name)
                if (day != null && day + LogFileUtil.ONE_DAY_MILLS < oldest) {
                    file.delete()
                }
            }
        }
    }

    /** Adds one line to today's file; nothing is kept before init. */
    @JvmStatic
    fun w(line: String) {
        synchronized(lock) {
            if (dir == null) return
            val day = LogFileUtil.getDayStr(System.currentTimeMillis())
            if (bufferDay != day) {
                writeBuffer()
                bufferDay = day
            }
            buffer.append(line).append('\n')
            if (buffer.length >= BUFFER_LIMIT) {
                writeBuffer()
            }
        }
    }

    /** Writes the buffered lines to their file. */
    @JvmStatic
    fun flush() {
        synchronized(lock) { writeBuffer() }
    }

    private fun writeBuffer() {
        val day = bufferDay
        val folder = dir
        if (buffer.isEmpty() || day == null || folder == null) return
        val file = File(folder, day)
        try {
            if (file.length() < maxBytes) {
                FileOutputStream(file, true).use { it.write(buffer.toString().toByteArray()) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        buffer.setLength(0)
    }

    /** The log file of a day, or null when there is none. */
    @JvmStatic
    fun getFile(day: String): File? = dir?.let { File(it, day) }?.takeIf { it.isFile }

    /** Day name of each stored log file to its size in bytes; null before init. */
    @JvmStatic
    fun getAllFilesInfo(): Map<String, Long>? {
        val folder = dir ?: return null
        val info = mutableMapOf<String, Long>()
        folder.listFiles()?.forEach { file ->
            if (file.isFile && LogFileUtil.parseDayStr(file.name) != null) {
                info[file.name] = file.length()
            }
        }
        return info
    }

    /** Drops the buffered lines and deletes every stored log file; nothing before init. */
    @JvmStatic
    fun clear() {
        synchronized(lock) {
            buffer.setLength(0)
            dir?.listFiles()?.forEach { file ->
                if (file.isFile && LogFileUtil.parseDayStr(file.name) != null) {
                    file.delete()
                }
            }
        }
    }
}
