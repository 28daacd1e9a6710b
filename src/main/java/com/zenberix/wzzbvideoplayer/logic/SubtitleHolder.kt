/*
 * Downloads an SRT subtitle file over HTTP, parses it into timed entries sorted by start time, and
 * returns the text of the entry covering a playback position. handleSubtitle picks the URL whose
 * type matches the default, then downloads and parses it on an IO coroutine, so lookups see the
 * previous list until that finishes. Lookups share curIndex as a cursor, so steady playback avoids
 * a full search.
 */
package com.zenberix.wzzbvideoplayer.logic

import com.zenberix.wzzbvideoplayer.bean.VideoItem
import com.zenberix.wzzbvideoplayer.log.BJFileLog
import java.io.InputStreamReader
import kotlin.io.readText
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SubtitleHolder {

    private val subtitleCoroutine = CoroutineScope(Dispatchers.IO)
    private var subtitleList: List<SubtitleItem> = emptyList()
    private var recordHasSourceSubtitlesUrl = false
    /**
     * Index of the last matched entry, or -1 after a miss.
     */
    private var curIndex = -1

    /**
     * Gives the entry only if the index exists and time lies within its inclusive start-to-end
     * range, so -1 yields null.
     */
    private fun curIndexSatisfy(index: Int, time: Long): SubtitleItem? {
        val list = subtitleList
        if (index < 0 || index >= list.size) return null
        val tmp = list[index]
        return if (time >= tmp.startTime && time <= tmp.endTime) {
            tmp
        } else {
            null
        }
    }

    /**
     * Decodes the body with the charset from its content type, or UTF-8 if none is given; a failed
     * status, a missing body or a logged exception gives null.
     */
    suspend fun downloadSrt(url: String): String? = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val charset = response.body?.contentType()?.charset() ?: Charsets.UTF_8
                    response.body?.source()?.inputStream()?.let { input ->
                        InputStreamReader(input, charset).use { it.readText() }
                    }
                } else null
            }
        } catch (e: Exception) {
            BJFileLog.d(SubtitleHolder::class.java,"downloadSrt failed-${e.message}")
            null
        }
    }

    private fun findCurrentSubtitle(time: Long): SubtitleItem? {
        curIndexSatisfy(curIndex, time)?.let {
            return it
        }

        // Playback usually moves into the following entry: with curIndex 4 and a time inside entry
        // 5, curIndex becomes 5 without a search; from -1 this checks entry 0.
        curIndexSatisfy(curIndex + 1, time)?.let {
            curIndex += 1
            return it
        }
        // 使用二分查找找到当前时间对应的字幕
        val list = subtitleList
        var left = 0
        var right = list.size - 1
        // Needs the list sorted by startTime and free of overlaps; a time in a gap between entries
        // ends the loop unmatched.
        while (left <= right) {
            val mid = (left + right) / 2
            val subtitle = list[mid]
            when {
                time < subtitle.startTime -> right = mid - 1
                time > subtitle.endTime -> left = mid + 1
                else -> {
                    curIndex = mid
                    return subtitle
                }
            }
        }
        curIndex = -1
        return null
    }

    private fun parseTime(match: MatchResult): Pair<Long, Long> {
        val (h1, m1, s1, ms1, h2, m2, s2, ms2) = match.destructured
        // For example, 00:01:02,500 gives 60000 + 2000 + 500 = 62500 ms.
        val startTime = h1.toLong() * 3600000 + m1.toLong() * 60000 + s1.toLong() * 1000 + ms1.toLong()
        val endTime = h2.toLong() * 3600000 + m2.toLong() * 60000 + s2.toLong() * 1000 + ms2.toLong()
        return Pair(startTime, endTime)
    }

    internal fun parseToCaption(srtContent: String) {
        try {
            val subtitles = mutableListOf<SubtitleItem>()
            // 按空行分割字幕块
            val blocks = srtContent.replace("\r\n", "\n").split("\n\n")

            for (block in blocks) {
                val lines = block.trim().split("\n")
                // Blocks without text lines or a numeric first line are skipped silently; a bad
                // time line is logged and skipped.
                if (lines.size >= 3) {
                    // 解析序号
                    val index = lines[0].toIntOrNull() ?: continue

                    // 解析时间
                    val timeRegex = """(\d{2}):(\d{2}):(\d{2}),(\d{3}) --> (\d{2}):(\d{2}):(\d{2}),(\d{3})""".toRegex()
                    val match = timeRegex.find(lines[1])
                    if (match == null) {
                        BJFileLog.d(SubtitleHolder::class.java,"时间格式错误: ${lines[1]}")
                        continue
                    }
                    val (startTime, endTime) = parseTime(match)

                    // 合并字幕文本
                    val text = lines.subList(2, lines.size).joinToString("\n")

                    subtitles.add(SubtitleItem(index, startTime, endTime, text))
                }
            }

            // The binary search in findCurrentSubtitle depends on this sort.
            subtitleList = subtitles.sortedBy { it.startTime }
        } catch (e: Exception) {
            BJFileLog.d(SubtitleHolder::class.java,"parseToCaption failed-${e.message}")
            subtitleList = emptyList()
        }
    }

    fun findCurrentSubtitleText(currentPosition: Long): String {
        val next = findCurrentSubtitle(currentPosition) ?: return ""
        return next.text
    }

    fun handleSubtitle(maybeSubtitles: List<VideoItem.SubtitleInfo?>?, defaultSubtitle: String?) {
        if (defaultSubtitle == null) return
        val subtitles: List<VideoItem.SubtitleInfo?>? = maybeSubtitles
        if (subtitles.isNullOrEmpty()) return

        // The first entry whose type equals defaultSubtitle wins, and null entries are passed
        // over.
        val subtitleUrl = subtitles.find{it?.type == defaultSubtitle}?.url
        // Set before downloading, so it stays true even if the download or parse fails; the
        // earlier returns leave it unchanged.
        recordHasSourceSubtitlesUrl = subtitleUrl != null
        if (subtitleUrl == null) return
        subtitleCoroutine.launch {
            val content = downloadSrt(subtitleUrl) ?: return@launch
            parseToCaption(content)
        }
    }

    fun hasSourceSubtitlesUrl() = recordHasSourceSubtitlesUrl
    fun hasSubtitle() = subtitleList.isNotEmpty()
}
