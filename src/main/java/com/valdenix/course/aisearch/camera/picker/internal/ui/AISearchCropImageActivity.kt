/*
 * Shows a picked or captured image in a crop view set up from intent extras, then crops, saves,
 * compresses and uploads it, and posts the uploaded URLs on EventBus before closing. onCreate
 * reads the extras, applies the crop options and loads a screen-bounded bitmap. The confirm button
 * runs cropPhoto, which hands off to notifyH5, then compressPhoto, then uploadFileToAliYun for
 * each photo. A counting callback waits until every photo has reported, then returns the successes
 * in their original order on the UI thread. The upload client is initialised in onCreate when it
 * has no local token and destroyed in onDestroy.
 */
package com.valdenix.course.aisearch.camera.picker.internal.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valdenix.course.R
import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean
import com.valdenix.course.aisearch.camera.picker.AISearchPickerRuntime
import com.valdenix.course.aisearch.camera.picker.internal.utils.PathUtils
import com.valdenix.course.aisearch.camera.picker.internal.utils.UIUtils
import com.valdenix.course.aisearch.camera.picker.listener.OnCropPageEventListener
import com.valdenix.course.aisearch.camera.util.Camera2Config
import com.valdenix.course.aisearch.camera.util.ImageHelper
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.databinding.ActivityAiSearchCropImageBinding
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.router.event.FunPunchDataEvent
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import com.gyf.immersionbar.ImmersionBar
import com.theartofdev.edmodo.cropper.CropImageOptions
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * 剪切图片
 */
class AISearchCropImageActivity : AppCompatActivity(), View.OnClickListener {

    private var imageOriginUri: Uri? = null
    private var fromType: String? = null
    internal var originalFrom: String = "" // 来源标识，随上传结果一起回传
    private lateinit var binding: ActivityAiSearchCropImageBinding
    /**
     * Screen-sized source bitmap kept from onCreate; it is non-null only when loading succeeded,
     * and both rotate buttons do nothing while it is null.
     */
    private var bitmap: Bitmap? = null
    private var cropTip: String? = null
    /**
     * Requested output size from the crop options; it stays 0 when no options arrive, and
     * cropPhoto uses a fixed size only when both values are positive.
     */
    private var outWidth = 0
    private var outHeight = 0
    /**
     * The same bean instance gets the saved crop path and is appended to shotPhotoList on each
     * successful crop.
     */
    private var operatingPhoto = PhotoInfoBean("")
    private val shotPhotoList: ArrayList<PhotoInfoBean> = ArrayList() // 照片集合
    /**
     * Read from the picker runtime singleton when the activity object is constructed; the shown
     * code uses it only through null-safe calls that report show and confirm with fromType.
     */
    var eventListener: OnCropPageEventListener? =
        AISearchPickerRuntime.getInstance().cropPageEventListener

    companion object {
        const val EXTRA_IMAGE_PATH = "imagePath"
        const val EXTRA_CROP_OPTIONS = "cropOptions"
        const val EXTRA_FROM_TYPE = "fromType"
        const val FROM_TYPE_CAMERA = "camera"
        const val FROM_TYPE_PHOTOS = "photos"
        const val EXTRA_CROP_TIP = "cropTip" // 裁剪页面特色引导语（提示）
        const val EXTRA_IMAGE_URI = "imageUri"
        const val EXTRA_ORIGINAL_FROM = "originalFrom"
    }

    /**
     * Null options leave the crop view at its defaults and the output size at 0, so cropping then
     * returns an unscaled crop; this writes to the binding, so it must run after inflation.
     */
    private fun applyOptions(options: CropImageOptions?) {
        if (options == null) {
            return
        }
        outWidth = options.outputRequestWidth
        outHeight = options.outputRequestHeight
        // 设置裁剪框的宽高比
        binding.cropImageview.setAspectRatio(options.aspectRatioX, options.aspectRatioY)
        binding.cropImageview.setFixedAspectRatio(options.fixAspectRatio)
        binding.cropImageview.setMaxCropResultSize(
            options.maxCropResultWidth,
            options.maxCropResultHeight
        )
        binding.cropImageview.setMinCropResultSize(
            options.minCropResultWidth,
            options.minCropResultHeight
        )
        binding.cropImageview.setCropShape(options.cropShape)
        binding.cropImageview.setSnapRadius(options.snapRadius)
        binding.cropImageview.setFlippedHorizontally(options.flipHorizontally)
        binding.cropImageview.setFlippedVertically(options.flipVertically)
        binding.cropImageview.setGuidelines(options.guidelines)
        binding.cropImageview.setScaleType(options.scaleType)
        binding.cropImageview.setAutoZoomEnabled(options.autoZoomEnabled)
        binding.cropImageview.setMaxZoom(options.maxZoom)
        binding.cropImageview.setMultiTouchEnabled(options.multiTouchEnabled)
    }

    /**
     * 弹框显示裁剪页面关闭原因
     */
    private fun cancelCrop() {
        // 已经提示过一次时直接退出裁剪页面，不再弹窗
        if (AISearchStorageHelper.isCropRetained()) {
            finish()
        } else {
            // The flag is stored before the dialog is shown, so later back presses skip the dialog
            // and finish at once; only the lambda passed with the 退出 label finishes here.
            AISearchStorageHelper.saveCropRetainState(true)
            GTUIDialog.showDoubleAction(
                supportFragmentManager,
                "退出将放弃对图片的编辑",
                null,
                null,
                "取消",
                null,
                "退出",
                { finish() }
            )
        }
    }

    /**
     * 压缩并上传图片
     * @param operatingPhotoList 操作中的照片集合
     * @param active 上传结束后的回调
     */
    @Synchronized
    private fun compressPhoto(
        operatingPhotoList: List<PhotoInfoBean>,
        active: (List<PhotoInfoBean>) -> Unit
    ) {
        // The progress dialog is dismissed either by checkComplete once all photos report, or by
        // safeDismiss when compression fails or returns nothing; in those two cases active never
        // runs and the page stays open.
        DialogManager.getInstance(this@AISearchCropImageActivity).showDialog(true, "上传中...")
        // Each photo records its position so successes can be re-sorted after uploads finish in
        // any order.
        for ((i, photo) in operatingPhotoList.withIndex()) {
            photo.index = i
        }

        // Counts exactly one completion per photo, success or failure; e.g. with 3 photos and one
        // failed upload, the third report gives active a list of 2.
        val uploadPhotoCallback = object : UploadPhotoCallback {
            var currentCount = 0
            val successUploadList: MutableList<PhotoInfoBean> = ArrayList()

            fun checkComplete() {
                // Results that arrive after the activity starts finishing are dropped without
                // counting, so active is not called.
                if (isFinishing || isDestroyed) return
                currentCount++
                if (currentCount == operatingPhotoList.size) {
                    // 说明上传完成
                    DialogManager.getInstance(this@AISearchCropImageActivity).dismissDialog()
                    // 按原来的扣图顺序进行排序
                    if (successUploadList.size > 1) {
                        // Restores input order by index; uploads finishing as 2, 0, 1 are passed
                        // on as 0, 1, 2.
                        successUploadList.sortWith { photo1, photo2 ->
                            compareValues(photo1.index, photo2.index)
                        }
                    }
                    // active shows toasts and finishes the activity, so it is posted to the UI
                    // thread.
                    runOnUiThread { active(successUploadList) }
                }
            }

            override fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String) {
                checkComplete()
            }

            override fun onSuccess(photoInfoBean: PhotoInfoBean) {
                successUploadList.add(photoInfoBean)
                checkComplete()
            }
        }
        // 把待压缩的照片加入ImageHelper的待处理列表
        ImageHelper.PHOTO_SELECT_LIST.addAll(operatingPhotoList)
        ImageHelper.getImageHelper()
            .setCompressValue(Camera2Config.IMAGE_SIZE_UPLOAD_LIMIT)
            .setImageHelperCallBack(object : ImageHelper.OnGetImageHelperCallBack {
                override fun onGetImageHelperSuccess(photoList: MutableList<PhotoInfoBean>) {
                    if (photoList.isNotEmpty()) {
                        photoList.forEachIndexed { i, photoInfoBean ->
                            if (!TextUtils.isEmpty(photoInfoBean.photoPath)) {
                                // AI搜索编辑页压缩相册选取图片后的保存路径
                                GTLoganUtil.w(
                                    "AI搜索编辑页压缩相册选取图片后的保存路径：${photoInfoBean.photoPath}"
                                )
                                // 按下标把压缩路径写回对应的原照片并上传
                                if (i < operatingPhotoList.size) {
                                    // Compressed results are matched to the originals by position
                                    // i, which assumes ImageHelper returns them in the order they
                                    // were added. Entries with an empty path are not uploaded and
                                    // are counted as failures.
                                    operatingPhotoList[i].compressPath = photoInfoBean.photoPath
                                    uploadFileToAliYun(operatingPhotoList[i], uploadPhotoCallback)
                                }
                            } else if (i < operatingPhotoList.size) {
                                // An empty compressed path still reports a failure, so the counter
                                // can still reach the list size.
                                uploadPhotoCallback.onFail(operatingPhotoList[i], "压缩结果路径为空")
                            }
                        }
                    } else {
                        safeDismiss()
                    }
                }

                override fun onGetImageHelperFail() {
                    safeDismiss()
                }
            })
        ImageHelper.compressPhoto(this)
    }

    /**
     * 裁剪后压缩
     */
    private fun cropPhoto() {
        // This local shadows the bitmap field, so the source image is not touched here.
        var bitmap: Bitmap? = null
        // A NullPointerException from the crop view leaves bitmap null, and then nothing is saved,
        // uploaded or reported.
        try {
            //如果输出宽高有设置就返回固定像素大小Bitmap，没有设置就返回原大小Bitmap
            if (outWidth > 0 && outHeight > 0) {
                bitmap = binding.cropImageview.getCroppedImage(outWidth, outHeight)
            } else {
                bitmap = binding.cropImageview.getCroppedImage()
            }
        } catch (e: NullPointerException) {
        }
        if (bitmap != null) {
            // The crop is saved under the cache directory's picker folder, and the returned path
            // becomes the photo's photoPath.
            val path = PathUtils.savePhoto(bitmap, cacheDir.absolutePath + "/" + "picker")
            operatingPhoto.photoPath = path
            shotPhotoList.add(operatingPhoto)
            notifyH5(shotPhotoList)
            // Recycled once saved; the compress and upload steps work from the file path.
            bitmap.recycle()
            eventListener?.onConfirm(fromType)
        }
    }

    /**
     * When uploads finish, this toasts the missing count, deletes temporary crop files, posts
     * events for successes and always finishes; e.g. 1 photo whose upload failed shows 缺失1张图,
     * posts nothing and closes.
     */
    private fun notifyH5(selectedList: List<PhotoInfoBean>) {
        compressPhoto(selectedList) { uploadSuccessList ->
            if (selectedList.size != uploadSuccessList.size) {
                showTips("上传异常，缺失${selectedList.size - uploadSuccessList.size}张图")
            }
            for (photo in shotPhotoList) {
                // The saved crop is deleted only when compression produced a separate file; if
                // both paths match, that file was the upload source and is kept.
                if (!TextUtils.equals(photo.photoPath, photo.compressPath)) {
                    val photoFile = File(photo.photoPath)
                    if (photoFile.exists()) {
                        photoFile.delete()
                    }
                }
            }

            // All events go out as one ArrayList post, each with type 0, the uploaded url and
            // originalFrom.
            if (uploadSuccessList.isNotEmpty()) {
                val dataList = ArrayList<FunPunchDataEvent>(uploadSuccessList.size)
                uploadSuccessList.forEach {
                    FunPunchDataEvent().let { event ->
                        event.type = 0
                        event.url = it.url
                        event.from = originalFrom
                        dataList.add(event)
                    }
                }
                EventBus.getDefault().post(dataList)
            }
            finish()
        }
    }

    /**
     * Skips the dialog call once the activity is finishing or destroyed, because compression
     * callbacks can arrive after that.
     */
    internal fun safeDismiss() {
        if (!isFinishing && !isDestroyed) DialogManager.getInstance(this).dismissDialog()
    }

    /**
     * Wrapped in runOnUiThread so it can be called from upload completion paths.
     */
    internal fun showTips(msg: String) {
        runOnUiThread {
            ToastManager.getInstance().showToast(this, msg)
        }
    }

    /**
     * Each photo must get exactly one onFail or onSuccess call, or checkComplete never reaches the
     * list size.
     */
    interface UploadPhotoCallback {
        fun onFail(photoInfoBean: PhotoInfoBean, errorMsg: String)
        fun onSuccess(photoInfoBean: PhotoInfoBean)
    }

    /**
     * Uploads compressPath as file type 1; success needs a non-empty uploadedUrl, which is copied
     * onto the bean's url for notifyH5, and otherwise the photo is reported as failed.
     */
    internal fun uploadFileToAliYun(
        photoInfoBean: PhotoInfoBean,
        callback: UploadPhotoCallback
    ) {
        val uploadFileData = UploadFileData()
        uploadFileData.filePath = photoInfoBean.compressPath
        uploadFileData.fileType = 1
        UploadFileUtils.getInstance().asyncUploadFile(this, uploadFileData, object : UploadCallback {
            override fun onSuccess(
                uploadType: UploadType?,
                uploadFileData: UploadFileData?,
                uploadAliyunResult: UploadAliyunResult?
            ) {
                if (uploadFileData != null && !uploadFileData.uploadedUrl.isNullOrEmpty()) {
                    photoInfoBean.url = uploadFileData.uploadedUrl
                    callback.onSuccess(photoInfoBean)
                } else {
                    callback.onFail(
                        photoInfoBean,
                        "AI搜索编辑页上传文件失败，文件类型：图片，文件路径：${photoInfoBean.compressPath}"
                    )
                }
            }

            override fun onFailed(uploadFileData: UploadFileData?, error: Int) {
                callback.onFail(
                    photoInfoBean,
                    "AI搜索编辑页上传文件失败，onFailed，文件类型：图片，文件路径：${photoInfoBean.compressPath}"
                )
            }

            // Progress is ignored; only the spinner from compressPhoto shows activity.
            override fun onProgress(currentSize: Long, totalSize: Long) {}
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.left_rotate -> {
                bitmap?.let {
                    binding.cropImageview.rotateImage(-90)
                }
            }
            R.id.right_rotate -> {
                bitmap?.let {
                    binding.cropImageview.rotateImage(90)
                }
            }
            R.id.iv_back -> cancelCrop()
            R.id.tv_confirm -> {
                // The network is checked before cropping, so no crop file is written or queued
                // while offline.
                if (!NetworkUtils.isNetWorkEnabled(this)) {
                    ToastManager.getInstance().showToastCenter(this, "网络异常，请检查网络设置")
                    return
                }
                cropPhoto()
            }
            else -> { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("AI搜索-裁剪页")
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.black)
            .init()
        binding = ActivityAiSearchCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.leftRotate.setOnClickListener(this)
        binding.rightRotate.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        val intent = intent
        val imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        imageOriginUri = intent.getParcelableExtra(EXTRA_IMAGE_URI)
        fromType = intent.getStringExtra(EXTRA_FROM_TYPE)
        originalFrom = intent.getStringExtra(EXTRA_ORIGINAL_FROM) ?: ""
        cropTip = intent.getStringExtra(EXTRA_CROP_TIP)
        val options = intent.getParcelableExtra<CropImageOptions>(EXTRA_CROP_OPTIONS)
        // Called after inflation because applyOptions writes straight to the crop view.
        applyOptions(options)
        var bitmap: Bitmap? = null
        if (!TextUtils.isEmpty(imagePath)) {
            // Decoding is bounded by the display size to keep the bitmap's memory use to about one
            // screen.
            bitmap = UIUtils.zoomImage(
                imagePath,
                windowManager.defaultDisplay.width,
                windowManager.defaultDisplay.height
            )
        }
        bitmap?.let {
            this.bitmap = it
            // An OutOfMemoryError while setting or rotating the image is swallowed, leaving the
            // view with whatever it already shows.
            try {
                binding.cropImageview.setImageBitmap(it)
                // Initial rotation applies only when it is positive; zero or negative values are
                // ignored.
                if (options != null && options.initialRotation > 0) {
                    binding.cropImageview.rotateImage(options.initialRotation)
                }
            } catch (e: OutOfMemoryError) {
            }
        }
        eventListener?.onShow(fromType)
        // The upload client is set up only when no local token exists, so the first upload has a
        // client ready.
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().localToken)) {
            UploadFileUtils.getInstance().initOSSClient()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases upload state held for this activity once it is destroyed.
        UploadFileUtils.getInstance().destroy(this)
    }
}
