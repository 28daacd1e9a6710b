/*
 * Keeps the ordered list of video tiles for a live room's student pager and tells the view which
 * pages to redraw. The list starts with a tile for the current user, followed by other students,
 * and is padded with blank PlayerItem seats so its size fits the layout mode. subscribe builds
 * that first tile, then listens on the main thread to five live-room streams: media publishes,
 * user joins, user leaves, the active speak queue and the online-user list. Each stream edits the
 * list and sends page notifications. setRouter must come before subscribe, and unSubscribe or
 * destroy stops the streams.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.text.TextUtils

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.imodels.IMediaModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.utils.LPRxUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VideoPagerPresenter(private var view: VideoPagerContract.View, private var liveRoom: LiveRoom) : VideoPagerContract.Presenter {

    /**
     * Shared by every handler and handed out as-is by getStudyList; index 0 holds the current
     * user's RecorderItem from initData.
     */
    private val studyList = mutableListOf<StudyItem>()

    private var disposableOfMediaNewAndChange: Disposable? = null
    private var disposableOfUserIn: Disposable? = null
    private var disposableOfUserOut: Disposable? = null
    private var disposableOfUserMore: Disposable? = null
    private var disposableOfActiveUser: Disposable? = null

    /**
     * Set once the first non-empty online-user list has been handled; later lists are ignored, and
     * the active-user handler reads it before calling notifyPagerInit.
     */
    private var isFirstOnlineUser = false
    /**
     * Set on the first active-user emission; the online-user handler calls notifyPagerInit only if
     * this is already true, so whichever of the two streams arrives second triggers it.
     */
    private var isActiveUserCallBack = false
    /**
     * Starts in PPT mode, which pads the list to an odd size of at least five; any other mode pads
     * to whole pages of row times col.
     */
    private var mode = VideoPagerView.VideoPagerMode.PPT
    /**
     * Passed to the RecorderItem built in initData, so it is null there unless setRouter runs
     * before subscribe.
     */
    private var router: LiveRoomRouterListener? = null

    override fun setRouter(liveRoomRouterListener: LiveRoomRouterListener){
        this.router = liveRoomRouterListener
    }

    override fun subscribe() {
        // Builds the current user's tile before any stream can add other students to the list.
        initData()

        /*
         * 接收到播放视频事件
         */
        disposableOfMediaNewAndChange = liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.user.type == LPConstants.LPUserType.Student }
                .subscribe {
                    // Page counts are read before and after the add so that a new trailing page is
                    // reported as an insert rather than a change.
                    val oldPageCount = view.getPagerCount()
                    addToStudyList(it)
                    val currentPageCount = view.getPagerCount()
                    // Page index of the user's tile: with row 2 and col 3, list index 7 falls on
                    // page 7 / 6 = 1.
                    val position = getPositionById(it.user.userId) / (view.getRow() * view.getCol())

                    if (mode != VideoPagerView.VideoPagerMode.PPT) {
                        if (currentPageCount != oldPageCount) {
                            // A page index at or past the old count is a page that did not exist
                            // before.
                            if (position >= oldPageCount) {
                                view.notifyItemInserted(position)
                            } else {
                                view.notifyItemChanged(position)
                            }
                        } else {
                            view.notifyItemChanged(position)
                        }
                    } else {
                        // In PPT mode index 0 has its own item and later tiles pair up: indexes 1
                        // and 2 map to (i + 1) / 2 = 1, indexes 3 and 4 map to 2.
                        view.notifyItemChanged((getPositionById(it.user.userId) + 1) / 2)
                    }
                }

        /*
         * 学生进入事件
         */
        disposableOfUserIn = liveRoom.onlineUserVM.observableOfUserIn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.user.type == LPConstants.LPUserType.Student) {
                        val oldPageCount = view.getPagerCount()
                        addToStudyList(it.user)
                        val currentPageCount = view.getPagerCount()
                        val position = getPositionById(it.user.userId) / (view.getRow() * view.getCol())

                        if (mode != VideoPagerView.VideoPagerMode.PPT) {
                            if (currentPageCount != oldPageCount) {
                                if (position >= oldPageCount) {
                                    view.notifyItemInserted(position)
                                } else {
                                    view.notifyItemChanged(position)
                                }
                            } else {
                                view.notifyItemChanged(position)
                            }
                        } else {
                            // Same PPT mapping as for media: index 0 stays on item 0, and every
                            // other index i goes to (i + 1) / 2, whether odd or even.
                            if (getPositionById(it.user.userId) == 0) {
                                view.notifyItemChanged(getPositionById(it.user.userId))
                            } else if (getPositionById(it.user.userId) % 2 == 1) {
                                view.notifyItemChanged((getPositionById(it.user.userId) + 1) / 2)
                            } else {
                                view.notifyItemChanged((getPositionById(it.user.userId) + 1) / 2)
                            }
                        }
                    }
                }

        /*
         * 学生退出事件
         */
        disposableOfUserOut = liveRoom.onlineUserVM.observableOfUserOut
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!TextUtils.isEmpty(it)) {
                        if (mode != VideoPagerView.VideoPagerMode.PPT) {
                            val oldPageCount = view.getPagerCount()
                            // The leaving user's page is taken before removal. An unknown id gives
                            // -1, which divides to page 0; the loop then finds nothing and sends
                            // no notification.
                            var oldPosition = getPositionById(it)
                            oldPosition /= view.getRow() * view.getCol()
                            for (i in studyList.indices) {
                                if (studyList[i].userId == it) {
                                    studyList[i].release()
                                    // Removing shifts later tiles back by one. fillStudyList then
                                    // drops blank seats and pads again, which can change the page
                                    // count.
                                    studyList.removeAt(i)
                                    fillStudyList()
                                    val currentPageCount = view.getPagerCount()
                                    // With one page fewer, the old last page is removed and the
                                    // leaver's old page is redrawn, since tiles moved into it.
                                    if (currentPageCount < oldPageCount) {
                                        view.notifyItemRemoved(oldPageCount - 1)
                                        view.notifyItemChanged(oldPosition)
                                    }
                                    if (currentPageCount == oldPageCount) {
                                        view.notifyItemChanged(oldPosition)
                                    }
                                    if (currentPageCount > oldPageCount) {
                                        controlNotify()
                                    }
                                    break
                                }
                            }
                        } else {
                            for (i in studyList.indices) {
                                if (studyList[i].userId == it) {
                                    studyList[i].release()
                                    studyList.removeAt(i)
                                    fillStudyList()
                                    break
                                }
                            }
                            // In PPT mode the whole pager is refreshed, even when the id was not
                            // in the list.
                            view.notifyDataSetChanged()
                        }
                    }
                }

        /*
         * 目前活跃的学生，包括已连麦，和观众
         */
        disposableOfActiveUser = liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reads the current speak queue rather than the emitted value, casting each
                    // entry to IMediaModel. Only students are added, and tiles already present get
                    // their audio and video flags updated.
                    for (i in liveRoom.speakQueueVM.speakQueueList.indices) {
                        if ((liveRoom.speakQueueVM.speakQueueList[i] as IMediaModel).user.type ==
                                LPConstants.LPUserType.Student) {
                            addToStudyList(liveRoom.speakQueueVM.speakQueueList[i] as IMediaModel)
                        }
                    }

                    if (!isActiveUserCallBack) {
                        isActiveUserCallBack = true
                    }

                    // Runs on every active-user emission once the online list has been handled,
                    // and never before that.
                    if (isFirstOnlineUser) {
                        view.notifyPagerInit()
                    }
                    controlNotify()
                }

        /*
         * 在线用户，将其他学生加入列表
         */
        disposableOfUserMore = liveRoom.onlineUserVM.observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Handles only the first non-empty list; empty lists and later lists change
                    // nothing.
                    if (it.size > 0 && !isFirstOnlineUser) {
                        isFirstOnlineUser = true
                        for (i in it.indices) {
                            // Skips non-students and the current user, matched by number or
                            // userId, because the current user already has the tile at index 0.
                            if (it[i].type == LPConstants.LPUserType.Student &&
                                    it[i].number != liveRoom.currentUser.user.number &&
                                    it[i].userId != liveRoom.currentUser.userId) {
                                var isExisted = false

                                // A student already present by userId or number, for example from
                                // the speak queue, is not added again.
                                for (j in studyList.indices) {
                                    if (studyList[j].userId == it[i].userId ||
                                            studyList[j].number == it[i].number) {
                                        isExisted = true
                                    }
                                }
                                if (!isExisted) {
                                    addToStudyList(it[i])
                                }
                            }
                        }

                        if (isActiveUserCallBack) {
                            view.notifyPagerInit()
                        }
                        controlNotify()
                    }
                }
    }

    /**
     * 功能描述 : 初始化数据
     */
    private fun initData() {
        // The current user's own tile goes first, before any padding, and starts with video on.
        val videoRecorderModel = RecorderItem(view.getContext(), liveRoom, router)
        videoRecorderModel.name = "我"
        videoRecorderModel.avatar = liveRoom.currentUser.avatar
        videoRecorderModel.userId = liveRoom.currentUser.userId
        videoRecorderModel.isVideoOn = true
        studyList.add(videoRecorderModel)

        fillStudyList()
        controlNotify()
    }

    /**
     * 功能描述 : 控制通知事件
     */
    private fun controlNotify() {
        view.notifyDataSetChanged()
    }

    /**
     * 功能描述 : 移除每屏的空座位
     */
    private fun removeEmptySeat() {
        // Walks backwards so removals do not shift indexes still to be visited; blank seats
        // anywhere in the list are dropped, not only trailing ones.
        for (i in studyList.size - 1 downTo 0) {
            if (studyList[i].isEmptySeat) {
                studyList.removeAt(i)
            }
        }
    }

    /**
     * 功能描述 : 填充画面，用于维护列表的结构关系
     */
    private fun fillStudyList() {
        removeEmptySeat()
        if (mode == VideoPagerView.VideoPagerMode.PPT) {
            // Pads to an odd size of at least five: size 3 gets 2 seats, making 5; size 6 gets (6
            // - 1) % 2 = 1, making 7; size 7 gets none.
            val count = if (studyList.size > 5) {
                (studyList.size - 1) % 2
            } else {
                5 - studyList.size
            }

            for (i in 0 until count) {
                studyList.add(PlayerItem(view.getContext(), liveRoom))
            }
        } else {
            val row = view.getRow()
            val col = view.getCol()
            // Pads to whole pages: with row 2 and col 3, size 8 leaves 8 % 6 = 2, so 4 seats are
            // added to reach 12. A size that is already a multiple gets none.
            val count = if (studyList.size % (row * col) == 0) {
                0
            } else {
                row * col - studyList.size % (row * col)
            }
            for (i in 0 until count) {
                studyList.add(PlayerItem(view.getContext(), liveRoom))
            }
        }
    }

    /**
     * 功能描述 : 转变预览模式
     */
    fun changeMode(mode: VideoPagerView.VideoPagerMode) {
        this.mode = mode
        // fillStudyList drops every blank seat first, so the padding is rebuilt for the new mode
        // instead of stacking on the old padding.
        fillStudyList()
        view.notifyDataSetChanged()
    }

    /**
     * 功能描述 : 获取studylist
     *
     * @return 返回数据集
     */
    override fun getStudyList(): MutableList<StudyItem> {
        // Returns the live list, not a copy, so the view sees every later edit.
        return studyList
    }

    override fun unSubscribe() {
        LPRxUtils.unSubscribe(disposableOfMediaNewAndChange)
        LPRxUtils.unSubscribe(disposableOfUserMore)
        LPRxUtils.unSubscribe(disposableOfUserIn)
        LPRxUtils.unSubscribe(disposableOfUserOut)
        LPRxUtils.unSubscribe(disposableOfActiveUser)
    }

    /**
     * Releases every tile before clearing, refreshes the now empty view, and only then stops the
     * streams.
     */
    override fun destroy() {
        for (i in studyList.indices) {
            studyList[i].release()
        }
        studyList.clear()
        view.notifyDataSetChanged()
        unSubscribe()
    }

    private fun addToStudyList(userModel: IUserModel) {
        var isReplaced = false
        // The list is padded before the user is placed. If no blank seat is left, the user is
        // appended past the padding, and the list stays unpadded until the next fillStudyList;
        // with row 2 and col 2 and four taken tiles, the new user becomes a fifth tile.
        fillStudyList()
        for (i in studyList.indices) {
            // A user already present by userId keeps their tile, with name, avatar and number
            // refreshed and the seat marked taken.
            if (studyList[i].userId == userModel.userId) {
                studyList[i].name = userModel.name
                studyList[i].avatar = userModel.avatar
                studyList[i].userId = userModel.userId
                studyList[i].number = userModel.number
                studyList[i].isEmptySeat = false
                isReplaced = true
                break
            }
        }
        if (!isReplaced) {
            findAnSeatToSitDown(userModel)
        }
    }

    private fun addToStudyList(mediaModel: IMediaModel) {
        var isReplaced = false
        fillStudyList()
        for (i in studyList.indices) {
            // For a tile already present, only the audio and video flags change.
            if (studyList[i].userId == mediaModel.user.userId) {
                studyList[i].isAudioOn = mediaModel.isAudioOn
                studyList[i].isVideoOn = mediaModel.isVideoOn
                isReplaced = true
                break
            }
        }
        if (!isReplaced) {
            findAnSeatToSitDown(mediaModel)
        }
    }

    private fun checkUserIsOnline(userId: String?): Boolean {
        return liveRoom.onlineUserVM.getUserById(userId) == null
    }

    /**
     * Fills the first blank seat with the user and returns its index; with no blank seat, it
     * appends a new PlayerItem and returns the last index.
     */
    private fun findAnSeatToSitDown(userModel: IUserModel): Int {
        var hasFound = false
        var foundedPosition = 0
        // 有位置去找位置
        for (i in studyList.indices) {
            if (studyList[i].isEmptySeat) {
                hasFound = true
                foundedPosition = i
                studyList[i].name = userModel.name
                studyList[i].avatar = userModel.avatar
                studyList[i].userId = userModel.userId
                studyList[i].number = userModel.number
                studyList[i].isEmptySeat = false
                break
            }
        }

        // 如果没有位置，增加一个位置
        if (!hasFound) {
            val newItem = PlayerItem(view.getContext(), liveRoom)
            newItem.name = userModel.name
            newItem.avatar = userModel.avatar
            newItem.userId = userModel.userId
            newItem.number = userModel.number
            newItem.isEmptySeat = false
            studyList.add(newItem)
            foundedPosition = studyList.size - 1
        }
        return foundedPosition
    }

    /**
     * Same seat search as the user overload, but it also copies the audio and video flags and
     * returns nothing.
     */
    private fun findAnSeatToSitDown(mediaModel: IMediaModel) {
        var hasFound = false
        // 有位置去找位置
        for (i in studyList.indices) {
            if (studyList[i].isEmptySeat) {
                if (studyList[i].isEmptySeat) {
                    hasFound = true
                    studyList[i].avatar = mediaModel.user.avatar
                    studyList[i].userId = mediaModel.user.userId
                    studyList[i].isAudioOn = mediaModel.isAudioOn
                    studyList[i].isVideoOn = mediaModel.isVideoOn
                    studyList[i].name = mediaModel.user.name
                    studyList[i].number = mediaModel.user.number
                    studyList[i].isEmptySeat = false
                    break
                }
            }
        }
        // 如果没有位置，增加一个位置
        if (!hasFound) {
            val newItem = PlayerItem(view.getContext(), liveRoom)
            newItem.avatar = mediaModel.user.avatar
            newItem.userId = mediaModel.user.userId
            newItem.isAudioOn = mediaModel.isAudioOn
            newItem.isVideoOn = mediaModel.isVideoOn
            newItem.name = mediaModel.user.name
            newItem.number = mediaModel.user.number
            newItem.isEmptySeat = false
            studyList.add(newItem)
        }
    }

    /**
     * Linear scan returning the first index whose userId equals id, or -1 when none does.
     */
    private fun getPositionById(id: String?): Int {
        for (i in studyList.indices) {
            if (id == studyList[i].userId) {
                return i
            }
        }
        return -1
    }
}
