/*
 * Builds the top, bottom and right-side controls of a study room screen, wires their clicks to the
 * live room and router, and keeps a student count shown in the header. initViews binds the widgets
 * and listeners. onLiveRoomInit then subscribes to three online-user streams that feed one
 * deduplicated student list, and destroy disposes those subscriptions. Mark-point clicks share a
 * per-key 60-second lock with markDotSuccess through clickableWithKey. Visibility helpers treat
 * the bottom bar as the shown/hidden state of the whole control layer.
 */
package com.baijiahulian.live.ui.study.control

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.base.BaseView
import com.baijiahulian.live.ui.utils.TimeUtils
import com.baijiahulian.live.ui.utils.ToastUtil
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.util.LPRxUtils
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ControlView(context: Context,
                  private val isSmallClass: Boolean) : BaseView(context), ControlContract.View {

    /**
     * Students only, at most one entry per userId. It is changed only inside the main-thread
     * subscriptions set up in onLiveRoomInit.
     */
    private val totalUserList = mutableListOf<IUserModel>()

    private lateinit var backPress: ImageView

    private lateinit var roomTitle: TextView

    private lateinit var roomUserCount: TextView

    private lateinit var roomTime: TextView

    private lateinit var turnCamera: ImageView

    private lateinit var menuMore: View

    private lateinit var topContainer: ConstraintLayout

    private lateinit var bottomContainer: ConstraintLayout

    private lateinit var centerRightContainer: View

    private lateinit var markPoint: ImageView

    private var rightShowMarkOptionListener: (() -> Unit)? = null

    private lateinit var screenShot: ImageView

    private var rightSnapShotListener: (() -> Unit)? = null

    private lateinit var presenter: ControlContract.Presenter

    private lateinit var disposableOfUserMore: Disposable

    private lateinit var disposableOfUserIn: Disposable

    private lateinit var disposableOfUserOut: Disposable


    override fun getLayoutId(): Int {
        return R.layout.layout_study_control_view
    }

    /**
     * Must run before anything else touches the lateinit widgets. Listeners and the right-side
     * visibility are applied only after every view is bound.
     */
    override fun initViews() {
        backPress = findViewById(R.id.layout_control_top_back)
        roomTitle = findViewById(R.id.layout_control_top_room_name)
        roomUserCount = findViewById(R.id.layout_control_top_user_count)
        roomTime = findViewById(R.id.layout_control_bottom_time)
        turnCamera = findViewById(R.id.layout_control_bottom_turn_camera)
        menuMore = findViewById(R.id.layout_control_top_more)
        topContainer = findViewById(R.id.layout_control_top_container)
        bottomContainer = findViewById(R.id.layout_control_bottom_container)
        centerRightContainer = findViewById(R.id.center_right_cl)
        markPoint = findViewById(R.id.center_right_mark_point_bt)
        screenShot = findViewById(R.id.center_right_screenshot)
        initListener()
        showCenterRightContainerIfSmallClass()
    }

    /**
     * One lock per key, created lazily by checkClickable. The key string doubles as the toast text
     * shown when the lock is held.
     */
    private val clickableWithKey = ConcurrentHashMap<String, AtomicBoolean>()

    /**
     * Returns true and arms the lock for that key: it sets the flag to false and starts a
     * 60-second timer that sets it back to true. While the flag is false, it reports a repeat to
     * the live room, toasts the key, and returns false. Example: a call at t=0 returns true, a
     * call at t=30s returns false, and a call at t=61s returns true again.
     */
    private fun checkClickable(key: String): Boolean {
        if (clickableWithKey.containsKey(key).not()) {
            clickableWithKey[key] = AtomicBoolean(true)
        }
        val clickable = clickableWithKey[key]
        return if (clickable!!.get()) {
            clickable.set(false)
            Observable.timer(60, TimeUnit.SECONDS)
                    .subscribe(object : LPErrorPrintSubscriber<Long>() {
                        override fun call(aLong: Long?) {
                            clickable.set(true)
                        }
                    })
            true
        } else {
            liveRoom?.markDotTypeRepeatEvent()
            ToastUtil.makeCustomToast(context, key, Toast.LENGTH_SHORT).show()
            false
        }
    }

    private fun initListener() {
        backPress.setOnClickListener {
            router?.showExit()
        }
        turnCamera.setOnClickListener {
            // Only an explicit false blocks the switch. A null live room or recorder falls through
            // to switchCamera.
            if (liveRoom?.recorder?.isCameraOn == false) {
                ToastUtil.makeCustomToast(context, "先开启摄像头才能操作哦～", Toast.LENGTH_SHORT).show()
            } else {
                switchCamera()
            }
        }
        menuMore.setOnClickListener {
            router?.navigateToMenu(true)
        }
        // Clicks are refused until cloud recording is on and the class has started. A mark only
        // counts once markDotSuccess later arms the lock, so clicking here does not arm it by
        // itself. Example: after a successful mark at t=0, a click at t=30s hits the second
        // branch, where checkClickable finds the lock held, toasts and returns. At t=61s the lock
        // is free again and the options are shown.
        markPoint.setOnClickListener {
            // 打点
            val cloudRecordStatus = liveRoom!!.cloudRecordStatus
            if (!cloudRecordStatus || !liveRoom!!.roomInfoData.isClassStarted) {
                ToastUtil.makeCustomToast(context,
                        context.getString(R.string.live_mark_class_un_start),
                        Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (clickableWithKey[context.getString(R.string.live_mark_little_on_minute)] != null
                    && clickableWithKey[context.getString(R.string.live_mark_little_on_minute)]!!.get().not()) {
                val toastMsg = context.getString(R.string.live_mark_little_on_minute)
                val isClickable = checkClickable(toastMsg)
                if (isClickable) {
                    rightShowMarkOptionListener?.invoke()
                } else {
                    return@setOnClickListener
                }
            } else {
                rightShowMarkOptionListener?.invoke()
            }
            // Reached only when the mark options were invoked. Every early return above skips this
            // event.
            liveRoom?.markDotEvent()
        }
        screenShot.setOnClickListener {
            rightSnapShotListener?.invoke()
        }
    }

    private fun switchCamera() {
        // 切换摄像头
        if (router?.checkCameraPermission()!!.not()) {
            return
        }
        val isVideoAttached = liveRoom?.recorder?.isVideoAttached ?: false
        // Switching is attempted only while video is attached to the recorder. Otherwise the click
        // does nothing.
        if (isVideoAttached) {
            // 切换摄像头
            liveRoom?.recorder?.switchCamera()
        }
    }

    /**
     * 初始化presenter
     */
    fun initPresenter() {
        // The order matters: the router must be injected before subscribe so the presenter can use
        // it from its first callback.
        presenter = ControlPresenter(this)
        // 注入路由器
        presenter.setRouter(router)
        presenter.subscribe()
    }

    override fun onLiveRoomInit() {
        // 监听用户变化
        disposableOfUserMore = liveRoom!!.onlineUserVM
                .observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    for (user in list) {
                        if (user.type == LPConstants.LPUserType.Student) {
                            var isExist = false
                            val iterator = totalUserList.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().userId == user.userId) {
                                    isExist = true
                                    break
                                }
                            }
                            if (!isExist) {
                                totalUserList.add(user)
                            }
                        }
                    }
                    notifyUserCountChange(totalUserList.size)
                }
        // Unlike the other two streams, the count is refreshed only for student arrivals.
        disposableOfUserIn = liveRoom!!.onlineUserVM
                .observableOfUserIn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userInModel ->
                    if (userInModel.user.type == LPConstants.LPUserType.Student) {
                        // Like the online-list path, this adds only when no entry has the same
                        // userId.
                        if (totalUserList.none { it.userId == userInModel.user.userId }) {
                            totalUserList.add(userInModel.user)
                        }
                        notifyUserCountChange(totalUserList.size)
                    }
                }
        // Walks backwards so removeAt does not shift unvisited entries. Every entry with that
        // userId is dropped, and the count is refreshed even when nothing matched.
        disposableOfUserOut = liveRoom!!.onlineUserVM
                .observableOfUserOut
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userId ->
                    var i = totalUserList.size - 1
                    while (i >= 0) {
                        if (totalUserList[i].userId == userId) {
                            totalUserList.removeAt(i)
                        }
                        i--
                    }
                    notifyUserCountChange(totalUserList.size)
                }
    }

    /**
     * 更新UI
     */
    @SuppressLint("SetTextI18n")
    override fun notifyUserCountChange(count: Int) {
        // The one-on-one template in small-class mode shows no count at all. Otherwise the count
        // is wrapped in brackets with small-class or self-study wording, e.g. 3 becomes
        // "[3位同学学习中]" for a small class.
        if (isSmallClass) {
            if (LiveSDK.templateType === LPConstants.ClassTemplateType.ONEONONEROOM) {
                roomUserCount.text = ""
            } else
                roomUserCount.text = "[$count" + "位同学学习中]"
        } else
            roomUserCount.text = "[$count" + "位同学自习中]"
    }

    fun notifyTimeChange(currentTime: Long, totalTime: Long) {
        // Both values go through TimeUtils.sec2Time and are joined as current/total.
        roomTime.text = "${TimeUtils.sec2Time(currentTime)}/${TimeUtils.sec2Time(totalTime)}"
    }

    fun isSmallClass() = isSmallClass

    fun initRoomTitle(title: String) {
        roomTitle.text = title
    }

    /**
     * Left empty. The presenter is created and owned by initPresenter instead.
     */
    override fun setPresenter(presenter: BasePresenter?) {

    }

    /**
     * 显示控制布局
     */
    fun showControl() {
        bottomContainer.visibility = View.VISIBLE
        topContainer.visibility = View.VISIBLE
        // The right column is restored only for small classes, so showing the controls never
        // reveals it in other rooms.
        showCenterRightContainerIfSmallClass()
    }

    fun hideControl() {
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        centerRightContainer.visibility = View.GONE
    }

    fun showOrDismissControl() {
        // The bottom bar's visibility is taken as the state of all three containers, which are
        // hidden or shown together.
        if (bottomContainer.visibility == View.VISIBLE) {
            bottomContainer.visibility = View.GONE
            topContainer.visibility = View.GONE
            centerRightContainer.visibility = View.GONE
        } else {
            bottomContainer.visibility = View.VISIBLE
            topContainer.visibility = View.VISIBLE
            showCenterRightContainerIfSmallClass()
        }
    }

    fun showCenterRightContainerIfSmallClass() {

        // Outside small classes the mark and screenshot buttons stay hidden.
        if (isSmallClass.not()) {
            centerRightContainer.visibility = View.GONE
        } else {
            centerRightContainer.visibility = View.VISIBLE
        }
    }

    fun getRightShowMarkOptionListener(): (() -> Unit)? {
        return rightShowMarkOptionListener
    }

    fun setRightShowMarkOptionListener(rightShowMarkOptionListener: (() -> Unit)?) {
        this.rightShowMarkOptionListener = rightShowMarkOptionListener
    }


    fun getRightSnapShotListener(): (() -> Unit)? {
        return rightSnapShotListener
    }

    fun setRightSnapShotListener(snapShotListener: (() -> Unit)?) {
        this.rightSnapShotListener = snapShotListener
    }

    fun destroy() {
        // The disposables are lateinit, so this must be called only after onLiveRoomInit has
        // assigned them.
        LPRxUtils.unSubscribe(disposableOfUserIn)
        LPRxUtils.unSubscribe(disposableOfUserMore)
        LPRxUtils.unSubscribe(disposableOfUserOut)
    }

    /**
     * 隐藏用户数目
     */
    fun hideUserCount(hide: Boolean) {
        roomUserCount.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Arms the 60-second mark lock after a successful mark. If the lock is already held, this call
     * itself toasts and reports a repeat.
     */
    fun markDotSuccess() {
        val toastMsg = context.getString(R.string.live_mark_little_on_minute)
        checkClickable(toastMsg)
    }

}
