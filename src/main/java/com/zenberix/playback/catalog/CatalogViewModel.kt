/*
 * Holds the lesson catalog for playback. initAndRegisterListener stores the video params and the
 * listener, then getChapterList either reposts the chapter list already in the LiveData or asks
 * the listener to fetch one, posting the result wrapped in ChapterVO. getNextLesson finds the
 * chapter whose lesson is current, then walks forward past parent entries and lessons not ready
 * for playback, and caches the first match. playNextIfReady passes that lesson to switchSection,
 * which forwards it to the listener. Until a listener is registered, fetching and switching do
 * nothing.
 */
package com.zenberix.playback.catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams
import com.zenberix.playback.catalog.listener.CatalogChapterListListener
import com.zenberix.playback.catalog.listener.OnChapterGetListener
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.catalog.model.ILessonInfo
import com.zenberix.playback.statistic.Tracker4Catalog

class CatalogViewModel : ViewModel() {

    /**
     * 收到数据后通过Livedata去通知订阅者刷新页面
     */
    private val chapterMutableLiveData: MutableLiveData<ChapterVO> = MutableLiveData()

    /**
     * 初始化的通行入参
     */
    private var currentVideoInfo: IVideoInfoParams? = null

    /**
     * 获取章节列表的接口
     */
    private var chapterListener: CatalogChapterListListener? = null

    /**
     * 下一节课程
     */
    private var nextLesson: ILessonInfo? = null

    /**
     * 获取目录的MutableLivedata
     */
    fun getChapterMutableLiveData(): MutableLiveData<ChapterVO> = chapterMutableLiveData

    /**
     * 获取目录列表
     */
    fun getChapterList(source: String) {
        // The tracker label starts with the caller's source, so each call path can be told apart.
        val tracker = Tracker.d("$source" + "-获取目录列表")

        //查看数据缓存
        chapterMutableLiveData.value?.data?.let {
            // When a list is already held, the same value is posted again so observers refresh,
            // and the method returns before any fetch. Once data is non-null, the listener is not
            // asked again.
            chapterMutableLiveData.postValue(chapterMutableLiveData.value)
            tracker.withActionValue("内存缓存获取").trackToBizTable()
            return
        }

        currentVideoInfo?.let {

            // Missing lesson or course numbers are sent to the listener as empty strings.
            val lessonId = it.bizParams?.lessonId ?: ""
            val clazzNumber = currentVideoInfo?.bizParams?.courseNumber ?: ""

            tracker.withActionValue("接口获取")
                .withString("clazzNumber", clazzNumber)
                .withString("clazzLessonNumber", lessonId)
                .trackToBizTable()

            //接口获取目录
            chapterListener?.getCatalogChapterList(object : OnChapterGetListener {
                override fun onChapterListGet(isOk: Boolean, list: List<IChapter>?, location: Int?) {
                    val chapter = ChapterVO(isOk, list, location)
                    // postValue lets the callback run on any thread, and observers get the value
                    // on the main thread.
                    getChapterMutableLiveData().postValue(chapter)
                }
            }, lessonId, clazzNumber)

        }
    }

    /**
     * Each chapter's index is treated as its position in the list, and the walk recurses from each
     * rejected entry. Example: current index 2 in a list of 5 checks entries 3 and then 4, and
     * returns null past the end. A null current starts at entry 1, so entry 0 is never returned.
     */
    private fun next(current: IChapter?, list: List<IChapter>?): IChapter? {
        val position = (current?.index ?: 0) + 1
        if (position >= (list?.size ?: 0)) {
            return null
        }
        val next = list?.get(position) ?: return null
        return when {
            next.isParent() -> next(next, list)
            next.lessonInfo == null -> next(next, list)
            next.lessonInfo?.playbackReady ?: false -> next
            else -> next(next, list)
        }
    }

    /**
     * 获取当前章节
     */
    fun getCurrentLesson(): IChapter? {
        // Returns the first chapter whose lesson reports isCurrent, or null when no list has
        // arrived yet.
        chapterMutableLiveData.value?.let {
            it.data?.forEach { chapter ->
                if (chapter.lessonInfo?.isCurrent() == true) {
                    return chapter
                }
            }
        }
        return null
    }

    fun getNextLesson(): ILessonInfo? {
        // 防止重复计算
        if (nextLesson != null) {
            return nextLesson
        }
        val current = getCurrentLesson()
        val next = next(current, chapterMutableLiveData.value?.data)
        nextLesson = next?.lessonInfo
        return nextLesson
    }

    /**
     * 初始化目录数据
     */
    fun initAndRegisterListener(info: IVideoInfoParams?, listener: CatalogChapterListListener) {
        currentVideoInfo = info
        chapterListener = listener
        // The fetch starts as soon as the params and listener are stored.
        getChapterList("回放初始化")
    }

    /**
     * 播放下一个可以播放的视频
     */
    fun playNextIfReady(source: String): Boolean {
        // The request is tracked before it is known whether a next lesson exists.
        Tracker4Catalog.trackPlayNext(source)
        val lessonInfo = getNextLesson()
        if (lessonInfo == null) {
            Tracker.d("播放下一个可以播放的视频")
                .withActionValue("lessonInfo == null")
                .trackToBizTable()
            return false
        }
        switchSection(lessonInfo.clazzLessonNumber, lessonInfo.videoType(), lessonInfo.watchOffsetDuration)
        return true
    }

    /**
     * 切换播放视频
     */
    fun switchSection(clazzLessonNumber: String?, videoType: Int?, offsetTime: Long?) {
        // Null arguments are replaced with "", 0 and 0L before they reach the listener.
        chapterListener?.switchCatalogSection(clazzLessonNumber ?: "", videoType ?: 0, offsetTime
                ?: 0L)
    }

    /**
     * 面向View层的数据实体
     */
    data class ChapterVO(
        var isOK: Boolean?,
        var data: List<IChapter>?,
        var location: Int?
    )
}
