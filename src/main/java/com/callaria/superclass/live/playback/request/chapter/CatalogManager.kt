/*
 * Fetches a class's chapter catalog and switches playback to another lesson. getChapterList sends
 * the lesson number, class number and signed-in user id, and receives the result through an
 * observable composed with TransformHelper for the given context. It then flattens chapters and
 * their lessons into one indexed ChapterDecorator list for the listener. switchSection picks the
 * video player or the playback handler by video type, and finishes the current activity once
 * entering the new lesson succeeds.
 */
package com.callaria.superclass.live.playback.request.chapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.livevideo.LiveVideoPlayer
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.playback.PlayBackHandler
import com.callaria.superclass.live.playback.request.chapter.model.ChapterModel
import com.callaria.superclass.live.playback.request.chapter.model.ChapterRequest
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.router.callback.IPlaybackEnterListener
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.zenberix.playback.catalog.listener.OnChapterGetListener

class CatalogManager {

    /**
     * These are the videoType values for switchSection, which tests only TYPE_VIDEO and sends any
     * other value to playback.
     */
    companion object {
        const val TYPE_PLAYBACK = 0
        const val TYPE_VIDEO = 1
    }

    fun getChapterList(context: Context, clazzLessonNumber: String, clazzNumber: String, callback: OnChapterGetListener) {
        val requestParams = ChapterRequest(clazzLessonNumber,
                clazzNumber, SignInUser.getInstance().getUserId())
        LiveAPIFactory.getInstance().apiService.getChapterList(requestParams)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(object : LiveBaseObserver<ChapterModel>() {
                    override fun onSuccess(data: ChapterModel) {
                        super.onSuccess(data)
                        if (data.chapterItemVOList == null) {
                            callback.onChapterListGet(true, null)
                        }
                        // currentIndex stays 0 when no lesson is flagged current; if several are
                        // flagged, the last one wins.
                        var currentIndex = 0
                        // Chapter headers and lessons share one counter, so each entry's index
                        // matches its list position. For example, a chapter gets 0, its two
                        // lessons get 1 and 2, and the next chapter gets 3.
                        var index = 0
                        val chapterList: MutableList<ChapterDecorator> = ArrayList()
                        // Chapter headers are added only when the response marks the catalog as
                        // chaptered; otherwise the list holds lessons alone, indexed from 0.
                        data.chapterItemVOList?.forEach { item ->
                            if (item.chapterBaseVO != null && data.isChapter) {
                                chapterList.add(ChapterDecorator(item.chapterBaseVO,index++))
                            }
                            item.lessonBaseVOList?.forEach { lesson ->
                                if (lesson.isCurrentLesson == true) {
                                    // This is read before index++, so it equals the index given to
                                    // that same lesson on the next line.
                                    currentIndex = index
                                }
                                chapterList.add(ChapterDecorator(lesson,index++))
                            }
                        }

                        callback.onChapterListGet(true, chapterList, currentIndex)
                        LiveLog.record("Playback","获取目录列表成功 size=${chapterList.size} ," +
                                "clazzNumber=${clazzNumber} clazzLessonNumber=$clazzLessonNumber")
                    }

                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        callback.onChapterListGet(false)
                        LiveLog.recordWarn("Playback","获取目录列表失败,clazzNumber=${clazzNumber} clazzLessonNumber=$clazzLessonNumber")
                        // The listener is told of the failure first, and the base observer's
                        // result is returned unchanged.
                        return super.onFailure(e, msg, code)
                    }
                })
    }

    fun switchSection(context: Context, clazzLessonNumber: String, videoType: Int, offsetTime: Long) {
        LiveLog.record("Playback","切换课节 clazzLessonNumber=$clazzLessonNumber videoType=$videoType")
        // On success, the calling screen is finished only if it is a FragmentActivity, so the
        // newly entered lesson replaces it. On failure, the user stays and sees a toast.
        val resultListener = IPlaybackEnterListener { success: Boolean ->
            if (success) {
                if (context is FragmentActivity) {
                    context.finish()
                }
                LiveLog.record("Playback","切换课节成功 clazzLessonNumber=$clazzLessonNumber videoType=$videoType")
            } else {
                ToastManager.getInstance().showToastCenter(context,
                        "视频信息获取失败，请稍后重试")
                LiveLog.record("Playback","切换课节失败 clazzLessonNumber=$clazzLessonNumber videoType=$videoType")
            }
        }
        if (videoType == TYPE_VIDEO) {
            LiveVideoPlayer.play(context, clazzLessonNumber, offsetTime, resultListener)
        } else {
            PlayBackHandler.play(clazzLessonNumber, context, offsetTime, "0", resultListener)
        }

    }
}
