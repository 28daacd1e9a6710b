/*
 * Drives one homework page for a course phase: an expandable task description, a three-column grid
 * of up to nine images, and a commit button. When phaseStatus.homeworkState is 0 the page is
 * editable: images come from the camera or gallery after a per-API-level permission check, can be
 * deleted, and are uploaded through ActiveBooksPicUploadManager. In any other state the page is
 * view-only and loads the earlier submission from CourseDataRepo on an IO coroutine. selectedList
 * holds the image paths that the adapter, the preview screen, the gallery preselection and the
 * upload all use. After most edits the grid is refreshed and the add area and commit button are
 * shown or enabled based on whether the list is empty.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.picturepreview.ImagePreviewActivity
import com.ixtavan.commonview.common.BigCommonBtn
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.AddImageListener
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.DeleteImageListener
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.GridItemDecoration
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.ImageClickListener
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.NineGridImageAdapter
import com.ixtavan.syrabex.confucianism.ui.activebooks.upload.ActiveBooksPicUploadManager
import com.ixtavan.syrabex.confucianism.ui.activebooks.upload.UploadImageListener
import com.ixtavan.syrabex.confucianism.view.CommonBottomSheetDialog
import com.ixtavan.syrabex.confucianism.view.ExpandableTextView
import com.ixtavan.syrabex.course.data.Phase
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePermissionCallBack
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePermissionRequestV2
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * One object serves as the grid adapter's add, delete and click listener, the GalleryFinal result
 * callback and the upload manager's listener, so every flow reports back into the same fields.
 */
class ActiveBooksActivity : BaseLoadingActivity(), View.OnClickListener, AddImageListener, DeleteImageListener, ImageClickListener, GalleryFinal.OnHanlderResultCallback, UploadImageListener {
    /**
     * Assigned in onCreate before any listener is registered, so callbacks that use it can only
     * arrive after it is set.
     */
    private lateinit var adapter: NineGridImageAdapter
    /**
     * Supplies courseId and courseTableId for both loading and uploading; onCreate replaces a
     * missing extra with an empty CourseInfoDto.
     */
    private var mCourseInfoDto: CourseInfoDto? = null
    var mExpandableTextView: ExpandableTextView? = null
    /**
     * Source of the title, the description text and homeworkState, which decides whether the page
     * is editable.
     */
    private var mPhase: Phase? = null
    private var viewRoot:FrameLayout?= null
    private var titleContainer:FrameLayout?= null
    private var arrow:ImageView?= null
    private var addPicContainer:View?= null
    private var recyclerView:RecyclerView?= null
    private var commit: BigCommonBtn?= null
    private var uploadManager:ActiveBooksPicUploadManager ?= null
    private var arrowText:TextView ?= null

    /**
     * Local file paths or loaded image entries, in display order; onHanlderSuccess, onDeleteImage
     * and the load in onCreate keep it in step with the adapter.
     */
    var selectedList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both layouts must contain every view id looked up below, because the lookups do not
        // depend on the flag.
        if (RouterPath.IS_PAD == 1) {
            setContentView(R.layout.activity_active_books_pad)
        }else {
            setContentView(R.layout.activity_active_books)
        }
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)
        // Missing extras become empty objects, so later chains yield their defaults; for example,
        // the title falls back to "活动用书" when phaseStatus or displayName is null.
        mCourseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info")?:CourseInfoDto()
        mPhase = intent.getParcelableExtra<Phase>("course_phase_status")?: Phase()
        setTitle(mPhase?.phaseStatus?.displayName ?: "活动用书")
        viewRoot = findViewById(R.id.layout_container)
        arrowText = findViewById(R.id.arrow_text)
        mExpandableTextView = findViewById(R.id.expandable_text_view)
        mExpandableTextView?.setText(mPhase?.phaseStatus?.homeworkDetail?:"")
        // The text view reports whether its content is long enough to expand, and the arrow and
        // its label are shown only in that case.
        mExpandableTextView?.setExpandableListener(object : ExpandableTextView.ExpandableListener{
            override fun canExpandable(can: Boolean) {
                if(can) {
                    arrow?.visibility = View.VISIBLE
                    arrowText?.visibility = View.VISIBLE
                }else {
                    arrow?.visibility = View.GONE
                    arrowText?.visibility = View.GONE
                }
            }
        })
        titleContainer = findViewById(R.id.title_container)
        titleContainer?.setOnClickListener(this)
        arrow = findViewById(R.id.arrow)
        arrow?.setImageResource(R.mipmap.icon_active_books_arrow_down)
        addPicContainer = findViewById(R.id.add_pic_container)
        addPicContainer?.setOnClickListener(this)
        commit = findViewById(R.id.commit)
        commit?.setOnClickListener(this)

        // The non-null local is used for setup, and the nullable field keeps it for success() to
        // refresh later.
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        this.recyclerView = recyclerView

        // homeworkState 0: homework not yet submitted
        val isReviseStatus = mPhase?.phaseStatus?.homeworkState == 0
        // setStatus(false) is later used to make the grid view-only, so isReviseStatus true makes
        // it editable.
        adapter = NineGridImageAdapter()
        adapter.setPicList(selectedList)
        adapter.setStatus(isReviseStatus)
        adapter.setAddImageListener(this)
        adapter.setDeleteImageListener(this)
        adapter.setImageClickListener(this)
        recyclerView.adapter = adapter

        // Three columns, so the nine-image limit used for the gallery fills at most three rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridItemDecoration(dimenPx(R.dimen.dp8), dimenPx(R.dimen.dp_7)))

        uploadManager = ActiveBooksPicUploadManager(this)

        // Editable state: commit stays disabled until the first image is added, and the add area
        // is the only entry point while the list is empty.
        if(mPhase?.phaseStatus?.homeworkState == 0) {
            commit?.text = "提交"
            commit?.isEnabled = false
            addPicContainer?.visibility = View.VISIBLE
            adapter.setPicList(selectedList)
            adapter.setStatus(true)
        }else {
            // View-only state: the label reads awaiting review, adding is hidden and commit stays
            // disabled.
            commit?.text = "待批改"
            commit?.isEnabled = false
            addPicContainer?.visibility = View.GONE
            adapter.setStatus(false)
            // Runs the network call on IO; if it throws, the handler only logs the message and the
            // main-thread block below is skipped.
            lifecycleScope.launch(Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    XLog.d(TAG,"error -> ${exception.message}")
                }
            }) {
                // A missing course id or table id is sent as 0.
                val body = CourseDataRepo.instance.getHomeWork(UserConstants.getUserInfo().uid, mCourseInfoDto?.courseId?:0, mCourseInfoDto?.courseTableId?:0)
                // View and adapter updates must run on the main thread.
                withContext(Dispatchers.Main) {
                    mExpandableTextView?.setText(body?.homeworkDetail?:"")
                    loadingView?.hideAllView()
                    loadingView?.showContentView()
                    // If homeworks is null the grid and selectedList stay empty; otherwise
                    // selectedList gets the loaded entries so that previews opened by onImageClick
                    // show them.
                    body?.homeworks?.let { pics ->
                        adapter.setPicList(pics)
                        selectedList.clear()
                        selectedList.addAll(pics)
                    }
                }
            }
        }
    }

    /**
     * Created with the activity and reused for every permission request from the bottom sheet.
     */
    private val mPermissionRequest = LiveCoursePermissionRequestV2()
    private val mPermissionCallBack: PermissionUtils.FullCallback = LiveCoursePermissionCallBack(this)

    /**
     * Both buttons follow the same pattern: pick the permission set for the running API level,
     * return from the lambda if requestPermissionForQuestion returns false, and otherwise open
     * GalleryFinal with this activity as the result callback.
     */
    override fun onAddImage() {
        CommonBottomSheetDialog(this)
                .setFirstButton("拍照") {
                    when {
                        // API 34 and up asks for the camera plus media image and video access, API
                        // 33 asks for the camera plus media images, and older versions use the
                        // legacy storage permissions.
                        android.os.Build.VERSION.SDK_INT  >=  android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setFirstButton
                            }
                        }
                        (android.os.Build.VERSION.SDK_INT  <  android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.TIRAMISU) -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setFirstButton
                            }
                        }
                        else -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setFirstButton
                            }
                        }
                    }
                    // The camera runs without cropping; its photo comes back to onHanlderSuccess
                    // under REQUEST_CODE_CAMERA and is appended to the list.
                    val functionConfig = FunctionConfig.Builder()
                    functionConfig.setEnableCrop(false)
                    functionConfig.setEnableCamera(true)
                    var functionConfig1 = functionConfig.build()
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig1, this)
                }
                .setSecondButton("从相册中选取") {
                    when {
                        // The gallery branch requests media images and video on API 33 and up, and
                        // legacy storage below that.
                        android.os.Build.VERSION.SDK_INT  >=  android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setSecondButton
                            }
                        }
                        android.os.Build.VERSION.SDK_INT  == android.os.Build.VERSION_CODES.TIRAMISU -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setSecondButton
                            }
                        }
                        else -> {
                            if (!mPermissionRequest.requestPermissionForQuestion(this@ActiveBooksActivity,
                                            mPermissionCallBack,
                                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                                    "毛豆爱学拍摄或从相册选择作业图片并上传，需要您开启相机权限、存储权限。")) {
                                return@setSecondButton
                            }
                        }
                    }

                    val functionConfig = FunctionConfig.Builder()
                    // The current list is preselected and capped at nine, so the gallery returns
                    // the whole new selection, and onHanlderSuccess replaces the list rather than
                    // appending to it.
                    functionConfig.setSelected(selectedList)
                    functionConfig.setMutiSelectMaxSize(9)
                    var functionConfig1 = functionConfig.build()
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig1, this)
                }
                .show()
    }

    /**
     * The position comes from the adapter and must be a valid index into selectedList, or removeAt
     * throws.
     */
    override fun onDeleteImage(position: Int) {
        selectedList.removeAt(position)
        adapter.setPicList(selectedList)
        // Same rule as after picking: with images present the add area is hidden and commit
        // enabled; when the last image is removed the add area returns and commit is disabled.
        if(selectedList.size>0){
            addPicContainer?.visibility = View.GONE
            commit?.visibility = View.VISIBLE
            commit?.isEnabled = true
        }else{
            addPicContainer?.visibility = View.VISIBLE
            commit?.visibility = View.VISIBLE
            commit?.isEnabled = false
        }
    }

    override fun onImageClick(position: Int) {
        startImagePreviewActivity(this, position, selectedList)
    }

    /**
     * ImagePreviewActivity receives the starting position under "index" and all paths under
     * "picList".
     */
    private fun startImagePreviewActivity(context: Context, index: Int, picList: ArrayList<String>) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        intent.putExtra("index", index)
        intent.putStringArrayListExtra("picList", picList)
        context.startActivity(intent)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the stored references; any other view is
        // ignored.
        when(v){
            titleContainer -> {
                // A null text view counts as closed, so the click takes the open branch.
                if (mExpandableTextView?.isOpen ?:false) {
                    mExpandableTextView?.close()
                    arrowText?.text = "展开"
                    arrow?.setImageResource(R.mipmap.icon_active_books_arrow_down)
                }else {
                    mExpandableTextView?.open()
                    arrowText?.text = "收起"
                    arrow?.setImageResource(R.mipmap.icon_active_books_arrow_up)
                }
            }
            addPicContainer -> {
               onAddImage()
            }
            commit -> {
                // initPics must run before commit so the manager has the course, the current paths
                // and this listener; the result comes back through success or failed.
                uploadManager?.initPics(mCourseInfoDto?: CourseInfoDto(), selectedList, this)
                uploadManager?.commit()
            }
            else -> {
            }
        }
    }

    /**
     * Camera results are appended, skipping paths already in the list; gallery results replace the
     * list. For example, with [a, b], a camera result c gives [a, b, c], and a gallery result [b,
     * d] then gives [b, d].
     */
    override fun onHanlderSuccess(reqeustCode: Int, resultList: MutableList<PhotoInfo>?) {
        if(reqeustCode == REQUEST_CODE_CAMERA) {
            resultList?.forEach {
                if (!selectedList.contains(it.photoPath)) {
                    selectedList.add(it.photoPath)
                }
            }
            adapter.setPicList(selectedList)
        }else if(reqeustCode == REQUEST_CODE_GALLERY) {
            selectedList.clear()
            resultList?.forEach {
                selectedList.add(it.photoPath)
            }
            adapter.setPicList(selectedList)
        }

        // Runs for both request codes, so button and add-area state always match the list size
        // after a pick.
        if(selectedList.size>0){
            addPicContainer?.visibility = View.GONE
            commit?.visibility = View.VISIBLE
            commit?.isEnabled = true
        }else{
            addPicContainer?.visibility = View.VISIBLE
            commit?.visibility = View.VISIBLE
            commit?.isEnabled = false
        }
    }

    /**
     * A failed or cancelled pick leaves selectedList and the UI unchanged.
     */
    override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {

    }

    override fun success() {
        // MainScope dispatches to the main thread, so the dialog and view changes run on the UI
        // thread whichever thread the upload manager reports from.
        MainScope().launch {
            // The dialog cannot be dismissed by back or an outside tap, so the event is posted and
            // the activity finishes only when the button is pressed.
            CommonDialog.Builder(this@ActiveBooksActivity)
                .setTitle("提示")
                .setMessage("上传成功")
                .setCancelable(false)
                .setPositiveButton(
                    "确定"
                ) {
                    // Subscribers get a TYPE_SESSION_STEP_OK SessionEvent before this activity
                    // finishes.
                    EventBus.getDefault().post(SessionEvent().also { it.type = SessionEvent.TYPE_SESSION_STEP_OK })
                    finish()
                }.show()

            //只可查看
            adapter.setStatus(false)
            recyclerView?.adapter?.notifyDataSetChanged()
            commit?.isEnabled = false
        }
    }

    /**
     * Commit keeps its enabled state and selectedList is untouched, so pressing commit again
     * re-sends the same images, as the message suggests.
     */
    override fun failed(failedNum: Int) {
        MainScope().launch {
            CommonDialog.Builder(this@ActiveBooksActivity)
                    .setTitle("提示")
                    .setMessage("上传失败，可以重新提交重试。")
                    .setPositiveButton("确定", null).show()
        }
    }

    companion object {
        private const val TAG = "ActiveBooksActivity"
        /**
         * These request codes let onHanlderSuccess tell appended camera results from replacing
         * gallery results.
         */
        private const val REQUEST_CODE_CAMERA = 0x01
        private const val REQUEST_CODE_GALLERY = 0x02
    }
}
