/*
 * Shows the booking screen for one course. createViewModel reads the course from the launching
 * intent and hands it to CourseBookViewModel. Each CourseBookDto the ViewModel emits reaches
 * renderView, which puts one of two status containers into the frame according to appointState and
 * passes them a reload callback and a booking listener. That listener asks for confirmation in a
 * dialog before calling the ViewModel's book or cancelBook, or it opens the review-live activity
 * through ARouter. A state-2 course whose live time has already passed skips this screen, opens
 * the review-live activity and finishes.
 */
package com.ixtavan.syrabex.confucianism.ui.book

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMviActivity
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.book.view.CourseStatusBookContainer
import com.ixtavan.syrabex.confucianism.ui.book.view.CourseStatusClosedContainer
import com.ixtavan.syrabex.confucianism.ui.book.view.ICourseBookListener
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.bumptech.glide.Glide

/**
 * @Description 课程预约界面
 */
class CourseBookActivity : BaseMviActivity<CourseBookDto>(){

    /**
     * Assigned only in createViewModel; initView and renderView both depend on it.
     */
    private lateinit var mViewModel: CourseBookViewModel
    /**
     * Set only by renderView, so jumpLiveActivity throws if it runs before the first non-null data
     * arrives.
     */
    private lateinit var mCourseBookDto: CourseBookDto
    /**
     * Comes from the intent's "course_info" extra, or an empty CourseInfoDto when that extra is
     * absent, so it is never null once createViewModel has run.
     */
    private lateinit var mCourseInfoDto: CourseInfoDto

    private lateinit var mContainer: FrameLayout

    private lateinit var mHeaderImageView: AppCompatImageView

    /**
     * 预约
     */
    private lateinit var mCourseStatusBookContainer: CourseStatusBookContainer
    /**
     * 关闭预约
     */
    private lateinit var mCourseStatusCloseable: CourseStatusClosedContainer

    /**
     * Passed to both containers so that they can ask the ViewModel to load the data again; the new
     * result comes back through renderView.
     */
    private val mRefreshListener: () -> Unit = {
        mViewModel.loadData()
    }

    /**
     * 用户操作预约动作监听
     */
    private val mCourseBookListener = object : ICourseBookListener{

        override fun book() {
            // 用户预约
            CommonDialog.Builder(this@CourseBookActivity)
                    .setType(UIType.WITH_TITLE_IMAGE)
                    .setCancelable(true)
                    .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_reservation))
                    .setTitle("提示").setCancelable(false)
                    .setMessage("若预约成功，则开播后不可更改场次 ，确定预约？")
                    .setPositiveButton("确定预约", object: Listener{
                        override fun onClick() {
                            mViewModel.book()
                        }
                    }).setNegativeButton("取消",null).create().show()
        }

        // The buttons are swapped compared with book(). The positive button "不取消" has no listener,
        // so cancellation runs only from the negative button.
        override fun cancelBook() {
            // 用户取消预约
            CommonDialog.Builder(this@CourseBookActivity)
                    .setType(UIType.WITH_TITLE_IMAGE)
                    .setCancelable(true)
                    .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_reservation_cancel))
                    .setTitle("提示").setCancelable(false)
                    .setMessage("取消预约后，可预约后续的其他场次 ，是否取消？")
                    .setPositiveButton("不取消", null)
                    .setNegativeButton("取消预约", object: Listener{
                        override fun onClick() {
                            mViewModel.cancelBook()
                        }
                    }).create().show()
        }

        override fun toReplay() {
            // 去回放
            jumpLiveActivity()
        }
    }

    /**
     * appointState 3 or 4 sends review_live_state_key false and the current time in seconds. Every
     * other state sends true and the course's liveTime, or -1 when courseLiveInfo is null. Both
     * branches call initReviewLiveQuestion before navigating.
     */
    private fun jumpLiveActivity(){
        val serviceController = ServiceManager.getInstance().getService(IQuestionConfig::class.java, "service_live_question_config_manager")
        if (mCourseBookDto.appointState == 3 || mCourseBookDto.appointState == 4){
            serviceController.initReviewLiveQuestion()
            ARouter.getInstance().build("/course/ReviewLiveCourseActivity")
                    .withBoolean("review_live_state_key", false)
                    .withLong("review_live_start_time", System.currentTimeMillis()/1000 )
                    .withParcelable("course_base_info", CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto))
                    .withParcelable("course_info", mCourseInfoDto).navigation(this)
        }else{
            serviceController.initReviewLiveQuestion()
            ARouter.getInstance().build("/course/ReviewLiveCourseActivity")
                    .withBoolean("review_live_state_key", true)
                    .withLong("review_live_start_time", mCourseBookDto.courseLiveInfo?.liveTime ?: -1L)
                    .withParcelable("course_base_info", CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto))
                    .withParcelable("course_info", mCourseInfoDto).navigation(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_book, TopType.IMMERSIVE)

        //动态布局修改
        getMyActionbar()?.setBackType(BackType.TYPE_ICON_ARROW)
        // The back icon is tinted white only when the action bar's backView is an ImageView. Other
        // view types keep their own colour.
        val backView = getMyActionbar()?.backView
        if (backView is ImageView){
            backView.imageTintList = ColorStateList.valueOf(color(R.color.white))
        }

        // initView reads mCourseInfoDto, a lateinit property, so createViewModel must already have
        // run or this call throws.
        initView()

        //dynamic statusbar textcolor set
        setStatusBarTextColor(window, false)
    }


    private fun initView(){
        mHeaderImageView = findViewById(R.id.header_image_view)
        mContainer = findViewById(R.id.container)
        mCourseStatusBookContainer = CourseStatusBookContainer(this@CourseBookActivity)
        mCourseStatusCloseable = CourseStatusClosedContainer(this@CourseBookActivity)
        // The closed container gets the course info now. The book container only receives it later
        // in bindData.
        mCourseStatusCloseable.mCourseInfoDto = mCourseInfoDto

        Glide.with(this@CourseBookActivity).load(mCourseInfoDto.courseCover).into(mHeaderImageView)
    }

    override fun renderView(data: CourseBookDto?) {
        if (data != null){
            mCourseBookDto = data
            XLog.d(TAG, "liveTime = ${mCourseBookDto.courseLiveInfo?.liveTime}")

            //本地校准时间
            val serviceController = ServiceManager.getInstance().getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            )
            // The !! throws if the timer service cannot be found. Times from this service are in
            // milliseconds.
            val currentTime = serviceController?.getCurrentTime()!!

            // States 1 and 2 use the booking container, and states 3 and 4 use the closed
            // container. Any other value leaves whatever view is already in the frame.
            when(data.appointState){
                2 -> {
                    // 假如当前时间已经大于直播开始的时间，直接跳过
                    if (data.courseLiveInfo!!.liveTime * 1000 < currentTime) {
                        jumpLiveActivity()
                        finish()
                        // Returning here keeps the finishing activity from binding a container.
                        return
                    }
                    // A container is reused on every render. Removing the frame's children first
                    // avoids adding a child that already has a parent, which Android rejects with
                    // an exception.
                    mContainer.removeAllViews()
                    mContainer.addView(mCourseStatusBookContainer, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    mCourseStatusBookContainer.bindData(data, mCourseInfoDto, mRefreshListener, mCourseBookListener)
                }
                1 -> {
                    mContainer.removeAllViews()
                    mContainer.addView(mCourseStatusBookContainer, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    mCourseStatusBookContainer.bindData(data, mCourseInfoDto, mRefreshListener, mCourseBookListener)
                }
                3, 4 ->{
                    mContainer.removeAllViews()
                    mContainer.addView(mCourseStatusCloseable, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    mCourseStatusCloseable.bindData(data, mCourseInfoDto, mRefreshListener, mCourseBookListener)
                }
            }
        }
    }

    override fun createViewModel(): BaseViewModel<CourseBookDto> {
        // The ViewModel is scoped to this activity, so the same instance is returned after
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(CourseBookViewModel::class.java)
        //解析传入的课程基本信息, 后续很多逻辑需要依赖此信息
        mCourseInfoDto = intent.getParcelableExtra("course_info") ?: CourseInfoDto()
        // The ViewModel receives the same CourseInfoDto instance that the activity keeps.
        mViewModel.mCourseInfoDto = mCourseInfoDto
        return mViewModel
    }
}
