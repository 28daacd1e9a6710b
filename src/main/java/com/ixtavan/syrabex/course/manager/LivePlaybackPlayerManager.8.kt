package com.ixtavan.syrabex.course.manager

import androidx.media3.exoplayer.ExoPlayer
import com.aliyun.player.AliPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import org.eclipse.jetty.util.ConcurrentHashSet

/**
 * Drives the playback players by type code: 0 teacher ExoPlayer, 1 courseware, 2 roll call, 3
 * transfer, 4 interact; 5 and 6 both go to playbackUserManager. Action code 4 is passed for
 * destroy and 5 for seek.
 */
class LivePlaybackPlayerManager : ILivePlayerActionListener {
    //课件
    internal lateinit var courseWarePlayer: AliPlayer

    private lateinit var rollCallPlayer: AliPlayer

    private lateinit var transferPlayer: AliPlayer

    private lateinit var interactPlayer: AliPlayer

    private lateinit var playbackUserManager: LivePlaybackUserPlayerManager

    /**
     * Status codes as read here: 2 or 3 lets a seek run at once, 3 counts as playing in getStatus,
     * and 7 drops the seek with only a log line.
     */
    private var coursewarePlayStatus: Int = 0
    private var rollcallPlayStatus: Int = 0
    private var transferPlayStatus: Int = 0
    private var interactPlayStatus: Int = 0

    /**
     * These hold the last seek target for each player. The courseware position is read only from
     * here, never from the player.
     */
    private var currentMainVideoPosition: Long = 0L
    private var currentMainCourseWarePosition: Long = 0L
    private var currentRollcallPosition: Long = 0L
    private var currentTransferPosition: Long = 0L
    private var currentInteractPosition: Long = 0L

    private var transferVideoSource: PlaySourceModel? = null

    /**
     * When this is null, type 0 actions get a null player and its position reads as 0.
     */
    internal var teacherExoPlayer: ExoPlayer? = null

    private val seekHandler: SeekHandler = SeekHandler()

    // 同步主讲人教师和课件的初始化状态
    @Volatile
    internal var hasSyncMainVideo: Boolean = false

    /**
     * Type codes of the players in use. destroy() and seek(seekTime) act only on the codes in this
     * set.
     */
    private val playingPlayerList = ConcurrentHashSet<Int>()

    /**
     * Index 0 is the teacher and index 1 the courseware. A seek on either clears its flag, and any
     * dispatched action, destroy included, sets it again.
     */
    private var isTeacherAndCourseWareAllReady: Array<Int> = arrayOf(0, 0) // 0 为false ，1 为true, 同步主讲人和ppt
    override fun destroy() {
        // Queued seeks are dropped first, so none of them is delivered after the players are
        // destroyed.
        seekHandler.removeCallbacksAndMessages(null)
        doChangePlayerAction(4)
    }

    override fun destroy(vararg videoUrls: VideoType) {
        seekHandler.removeCallbacksAndMessages(null)
        for (videoType in videoUrls) {
            when (videoType.type) {
                0 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        null,
                        teacherExoPlayer
                    )
                }
                1 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        courseWarePlayer,
                        null
                    )
                }
                2 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        rollCallPlayer,
                        null
                    )
                }
                3 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        transferPlayer,
                        null
                    )
                }
                4 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        interactPlayer,
                        null
                    )
                }
                // No types are passed here, so the whole user manager is destroyed for either 5 or
                // 6.
                5, 6 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        null,
                        null,
                        playbackUserManager
                    )
                }
            }

        }
    }

    override fun seek(seekTime: Long) {
        XLog.d("LivePlaybackPlayerManager", "seek seekTime:${seekTime}")
        doChangePlayerAction(5, seekTime)

    }

    override fun seek(videoTypes: Array<VideoType>, seekTime: Long) {
        XLog.d(
            "LivePlaybackPlayerManager",
            "seek seekTime:${seekTime} videoTypes:${videoTypes.toList()}"
        )
        videoTypes.forEach {
            when (it.type) {
                0 -> {
                    // The teacher is paused and its ready flag cleared, so the teacher/courseware
                    // pair has to be marked ready again after the seek.
                    teacherExoPlayer?.playWhenReady = false
                    isTeacherAndCourseWareAllReady[0] = 0
                    currentMainVideoPosition = seekTime
                    doRealPlayerAction(
                        5,
                        seekTime,
                        null,
                        teacherExoPlayer
                    )
                }
                1 -> {
                    courseWarePlayer.isAutoPlay = false
                    isTeacherAndCourseWareAllReady[1] = 0
                    currentMainCourseWarePosition = seekTime
                    doRealPlayerAction(
                        5,
                        seekTime,
                        courseWarePlayer,
                        null
                    )
                }
                2 -> {
                    // The target is stored before the status check, so it is kept even when the
                    // seek is deferred or dropped.
                    currentRollcallPosition = seekTime
                    when (rollcallPlayStatus) {
                        3, 2 -> {
                            // A direct seek replaces any seek still queued under this type code.
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                rollCallPlayer,
                                null
                            )
                        }
                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "rollcallPlayStatus error")
                        }
                        else -> {
                            // Not ready yet, so the seek is queued on seekHandler under this type
                            // code.
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
                3 -> {
                    currentTransferPosition = seekTime
                    when (transferPlayStatus) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                transferPlayer,
                                null
                            )
                        }
                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "transferPlayStatus error")
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
                4 -> {
                    currentInteractPosition = seekTime
                    when (interactPlayStatus) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                interactPlayer,
                                null
                            )
                        }

                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "interactPlayStatus error")
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }

                5, 6 -> {
                    when (playbackUserManager.getStatus()) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            // The full videoTypes array is passed, not just this entry. If both 5
                            // and 6 are present, this runs once for each.
                            doRealPlayerAction(
                                5, seekTime,
                                null, null, playbackUserManager, *videoTypes
                            )
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
            }
        }
    }

    override fun getStatus(): Int {
        // The result is 3 if any player is playing.
        if (teacherExoPlayer?.isPlaying == true
            || coursewarePlayStatus == 3
            || transferPlayStatus == 3
            || rollcallPlayStatus == 3
            || interactPlayStatus == 3
        ) {
            XLog.d("LivePlaybackPlayerManager", "getStatus PLAY")
            return 3
        } else if (teacherExoPlayer?.isPlaying == false
            && coursewarePlayStatus != 3
            && transferPlayStatus != 3
            && rollcallPlayStatus != 3
            && interactPlayStatus != 3
        ) {
            // Inside this branch the first clause can never hold, so the result depends only on
            // hasSyncMainVideo: 5 before the sync and 3 after.
            if ((teacherExoPlayer?.isPlaying != false
                        && coursewarePlayStatus == 3)
                || !hasSyncMainVideo
            ) {
                XLog.d("LivePlaybackPlayerManager", "getStatus STOP")
                return 5
            }
            XLog.d("LivePlaybackPlayerManager", "hasSyncMainVideo:${hasSyncMainVideo}, So started")
            return 3
        } else {
            XLog.d("LivePlaybackPlayerManager", "getStatus IDLE")
            return 0
        }
    }

    /**
     * Each matched type overwrites the result, so the last one visited in the set wins. A roll
     * call, transfer or interact player outside status 2 or 3 makes the whole result 0.
     */
    override fun getCurrentPosition(): Long {
        var currentPosition = 0L
        for (livePlayer in playingPlayerList) {
            when (livePlayer) {
                0 -> {
                    currentPosition = teacherExoPlayer?.currentPosition ?: 0L
                }
                1 -> {
                    currentPosition = currentMainCourseWarePosition
                }
                2 -> {
                    when (rollcallPlayStatus) {
                        2, 3 ->
                            currentPosition = currentRollcallPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                3 -> {
                    when (transferPlayStatus) {
                        2, 3 -> currentPosition =
                            currentTransferPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                4 -> {
                    when (interactPlayStatus) {
                        2, 3 -> currentPosition =
                            currentInteractPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                5, 6 -> {
                    currentPosition = playbackUserManager.getCurrentPosition()
                }
            }
        }
        return currentPosition
    }

    /**
     * Same as the overload above, except status 4 also counts as valid. The last listed type wins,
     * and 5/6 query the user manager with every listed type.
     */
    override fun getCurrentPosition(vararg videoTypes: VideoType): Long {
        var currentPosition = 0L
        for (videoType in videoTypes) {
            when (videoType.type) {
                0 -> {
                    currentPosition = teacherExoPlayer?.currentPosition ?: 0L
                }
                1 -> {
                    currentPosition = currentMainCourseWarePosition
                }
                2 -> {
                    when (rollcallPlayStatus) {
                        2, 3, 4 ->
                            currentPosition = currentRollcallPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                3 -> {
                    when (transferPlayStatus) {
                        2, 3, 4 -> currentPosition =
                            currentTransferPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                4 -> {
                    when (interactPlayStatus) {
                        2, 3, 4 -> currentPosition =
                            currentInteractPosition
                        else -> {
                            return 0L
                        }
                    }
                }

                5, 6 -> {
                    currentPosition = playbackUserManager.getCurrentPosition(*videoTypes)
                }

            }
        }
        return currentPosition
    }

    /**
     * Returns the live set itself, so changes made by a caller change which players later actions
     * reach.
     */
    override fun getLivePlayerList(): ConcurrentHashSet<Int> {
        return playingPlayerList
    }

    private fun doChangePlayerAction(action: Int, seekTime: Long = 0) {
        for (livePlayer in playingPlayerList) {
            val videoType = VideoType(livePlayer)
            XLog.d(
                "LivePlaybackPlayerManager",
                "doChangePlayerAction action:${action} type:${listOf(videoType)}"
            )
            // Each user-manager type is dispatched on its own, with only its own code.
            if (livePlayer == 6 || livePlayer == 5) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    null,
                    null,
                    playbackUserManager,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 0) {
                isTeacherAndCourseWareAllReady[0] = 1
                doRealPlayerAction(
                    action,
                    seekTime,
                    null,
                    teacherExoPlayer,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 1) {
                isTeacherAndCourseWareAllReady[1] = 1
                doRealPlayerAction(
                    action,
                    seekTime,
                    courseWarePlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 4) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    interactPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 3) {
                transferVideoSource = PlaySourceModel()
                doRealPlayerAction(
                    action,
                    seekTime,
                    transferPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 2) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    rollCallPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            }
        }
    }
}
