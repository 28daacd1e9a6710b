package com.ixtavan.syrabex.confucianism.ui.card.item.picturebook

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.isActive
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.download.CourseResourceDownloadAndUnzipTask
import com.ixtavan.syrabex.confucianism.download.CourseResourceLoadManager
import com.ixtavan.syrabex.confucianism.download.FileDownloadListener
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 绘本
 */
class PictureBookView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val TAG = "PictureBookView"

    //绘本封面
    private val mIconView: AppCompatImageView
    //绘本名字
    private val mContent: AppCompatTextView
    //绘本vip
    private val mVip: AppCompatImageView
    //下载状态
    private val mDownloadView: PictureBookDownloadResourceView

    //下载资源的任务
    private var courseTask:CourseResourceDownloadAndUnzipTask?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_picture_book_view, this)
        mIconView = findViewById(R.id.image_view)
        mContent = findViewById(R.id.content)
        mVip = findViewById(R.id.vip)
        mDownloadView = findViewById(R.id.download_view)
    }

    /**
     * 下载完成：执行一个回弹动画
     */
    private fun showSuccessAnim() {
        // Ease-in-out cubic curve, shared by both halves of the bounce.
        val interpolator = PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.0f)
        // Grows to 106% around the center over 200 ms. fillAfter holds the enlarged size until the
        // reverse half starts.
        val scaleAnimation = ScaleAnimation(1.0f, 1.06f, 1.0f, 1.06f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.interpolator=interpolator
        scaleAnimation.duration = 200
        scaleAnimation.fillAfter=true
        val invertAnimation = ScaleAnimation(1.06f, 1.0f, 1.06f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        invertAnimation.interpolator=interpolator
        invertAnimation.duration = 200
        invertAnimation.fillAfter=true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }
            override fun onAnimationEnd(animation: Animation?) {
                // Skips the shrink-back half once the context is no longer active.
                if (!isActive(context)) return
                startAnimation(invertAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        startAnimation(scaleAnimation)
    }

    /**
     * 监听资源的变化
     */
    private val mFileDownloadListener = object : FileDownloadListener {
        var listener: FileDownloadListener? = null
        override fun onStatusListener(status: FileDownloadStatus, process: Int) {
            XLog.d(TAG,"status="+status.name+"  process="+process)
            // View updates run on the main dispatcher, whichever thread reports the status.
            MainScope().launch {
                mDownloadView.setFileDownloadStatus(status, process)
                if (status == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS) {
                    showSuccessAnim()
                }
            }
        }

        // Keeps only the most recently added child listener.
        override fun addChild(listener: FileDownloadListener) {
            this.listener = listener
        }
    }

    @SuppressLint("CheckResult")
    fun bindData(cardDto: ExpansionCourseDto){
        this.initDownloadView(cardDto)
        val cornerTransform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_2))
        //四个角都应用圆角
        cornerTransform.setNeedCorner(true, true, true, true)
        val options = RequestOptions().transform(cornerTransform)
        Glide.with(context).load(cardDto.courseCoverUrl).apply(options).into(mIconView)
        mContent.text = cardDto.courseName
        if (cardDto.isFree) {
            mVip.visibility = View.GONE;
        } else {
            mVip.visibility = View.VISIBLE;
        }
    }

    /**
     * 初始化下载view
     */
    private fun initDownloadView(cardDto: ExpansionCourseDto) {
        val courseInfoDto = cardDto.getCourseInfoDto();
        val baseInfo = CourseInfoUtil.getCourseBaseInfo(courseInfoDto)
        //移除监听
        this.courseTask?.removeFileDownloadListener(mFileDownloadListener)
        courseTask = CourseResourceLoadManager.getCourseResourceDownloadTask(baseInfo.name, baseInfo.zipPath, baseInfo.url, baseInfo.version)
        //设置新的监听
        this.courseTask?.addFileDownloadListener(mFileDownloadListener)
        // Resources already present at baseInfo.version are shown as downloaded straight away.
        if (CourseManagerV3.checkVersionAndDeleteOldFileV2(baseInfo.name,baseInfo.version,false)) {
            //如果已经完成了，直接显示
            XLog.d(TAG,"bindData: resource of ${baseInfo.name} has been downloaded")
            mDownloadView.setFileDownloadStatus(FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS,100)
        }else {
            //下载中的状态，需要启动
            if (this.courseTask?.getFileDownloadStatus()==FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING) {
                XLog.d(TAG,"bindData: ${baseInfo.name} downloading, startOneShot")
                courseTask?.start()
            }else {
                XLog.d(TAG,"bindData: resource of ${baseInfo.name} need update")
                mDownloadView.setFileDownloadStatus(FileDownloadStatus.DOWNLOAD_STATUS_INIT,0)
            }
        }
        // Replaces the handler from the previous binding, so a click always acts on the current
        // cardDto and baseInfo.
        this.setOnClickListenerWithoutEffect {cardView->
            if (!cardDto.isOpen) {
                ExpansionJumpHelper.getVipDialog(cardView.context, false).show()
            }else {
                // The version is checked again at click time, because the download may have
                // finished after binding.
                if (CourseManagerV3.checkVersionAndDeleteOldFileV2(baseInfo.name,baseInfo.version)) {
                    XLog.d(TAG,"click: resource of ${baseInfo.name} prepared, jump directly")
                    ExpansionJumpHelper.jumpToPictureReadActivity(context,cardDto.pictureModel)
                }else {
                    XLog.d(TAG,"click: resource of ${baseInfo.name} need update, startOneShot")
                    courseTask?.start()
                }
            }
        }
    }
}
