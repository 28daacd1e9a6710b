/*
 * Hosts the community posting screen: it receives route arguments, shows an initial fragment and
 * then swaps fragments when a tab is selected. On submit it uploads the files off the main thread.
 * If the screen was opened from the publish page, it hands the image URLs back through EventBus
 * and closes. Otherwise it caches the draft on the server and opens a web page for the returned
 * id. The EventBus registration and the timing start are made in onCreate and matched in
 * onDestroy, and injection has to run before the initial fragment reads source and pageSource.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.api.DiscoveryApiService
import com.callaria.superclass.discovery.databinding.ActivityCommunityPostPickerBinding
import com.callaria.superclass.discovery.statistic.trackPageDurationActivity
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.FinishActivityEvent
import com.callaria.superclass.router.event.NoahClosePreviousActivityEvent
import com.callaria.superclass.router.event.PhotoEditorCloseEvent
import com.callaria.superclass.router.event.PhotoEditorStoreEvent
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.utils.UploadPhotoUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 社区发布页
 */
abstract class CommunityPostBaseActivity : BaseActivity(), OnTabSelectedListener, OnSubmitButtonClickListener,
    OnTextImageEntranceButtonClickListener {

    /**
     * Inflated on first access, which is setContentView in onCreate; the gesture setup touches
     * binding.root only after that.
     */
    private val binding by lazy { ActivityCommunityPostPickerBinding.inflate(layoutInflater) }
    /**
     * Elapsed-realtime start mark, read in onDestroy to report how long the page was open.
     */
    private var startTimeMillis: Long = 0

    /**
     * Used as a fallback in upload2Server when the cached draft has no topic, and forwarded in
     * onTextImageEntranceButtonClick.
     */
    @Autowired
    @JvmField
    var topicNumber :String = ""

    /**
     * Placed into the cached draft as the string "true" or "false" when the cache has no value.
     */
    @Autowired
    @JvmField
    var redirectTopicDetial :Boolean = false

    /**
     * 标识本次发布的来源：SOURCE_DEFAULT、SOURCE_PUBLISH_PAGE 或 SOURCE_PHOTO_EDITING_PAGE
     * */
    @Autowired
    @JvmField
    var source: Int = SOURCE_DEFAULT

    //识别码，发布页跳转来时提交后用它通知关闭对应页面
    @Autowired
    @JvmField
    var identifier = ""

    //进入的源页面
    @Autowired
    @JvmField
    var fromPage = "发布入口"


    //偏移量
    @Autowired
    @JvmField
    var offset: Int = 0

    /**
     * Stays an empty list when the intent carries no serializable "photoPathList".
     */
    @Autowired
    @JvmField
    var photoPathList: ArrayList<String> = arrayListOf()

    @Autowired
    @JvmField
    var circleNumber: String = ""

    /**
     * Passed to both fragments, and used as the draft's source field when the cache leaves it
     * empty.
     */
    @Autowired
    @JvmField
    var pageSource = ""

    /**
     * Of the source values, only SOURCE_PUBLISH_PAGE changes the submit path; any other value goes
     * to the server cache.
     */
    companion object {
        const val SOURCE_DEFAULT = 0//默认
        const val SOURCE_PUBLISH_PAGE = 1//发布页
        const val SOURCE_PHOTO_EDITING_PAGE = 2//修图页

        const val MAX_COUNT = 9//最多9张照片
        const val PUBLISH_TYPE_PICKER = "pic-contentedit" //发布本地照片
        const val PUBLISH_TYPE_TEXT_IMAGE = "wordmap1-contentedit" // 发布图文日记
        const val PUBLISH_TYPE_TEXT_IMAGE_INPUT_TEXT = "wordmap2-contentedit" //发布图文日记 输入文字页
        const val PUBLISH_TYPE_TEXT_IMAGE_PREVIEW_IMAGE = "wordmap3-contentedit" //发布图文日记 预览图片页
    }

    /**
     * Runs after injection and setContentView, so subclasses can rely on filled fields and an
     * existing fragment container.
     */
    protected abstract fun setupInitialFragment()

    /**
     * Fetches the web service through ARouter and casts it, then opens the base server's
     * blog/publish page for the given share id with the navigation bar hidden and the status bar
     * shown.
     */
    private fun jumpToH5(shareContentId: String, publishType: String) {
        val navigation =
            ARouter.getInstance().build("/web/provider").navigation(this) as WebService
        val builder = Uri.parse("${AppConfig.BASE_SERVER_M}").buildUpon()
            .appendPath("blog")
            .appendPath("publish")
            .appendQueryParameter("shareContentId", shareContentId)
            .appendQueryParameter("showNavigationBar", "0")
            .appendQueryParameter("showStatusBar", "1")
        val controlParams = WebService.ControlParams().apply { showRightBtn = false }
        navigation.openWeb(this, builder.toString(), controlParams, null)
    }

    private val discoverService by lazy { APIFactory.getMoshiApiService(DiscoveryApiService::class.java) }

    /**
     * Read-modify-write on the visibility flags, so only the light-status-bar bit changes: dark
     * font sets it, light font clears it.
     */
    private fun setStatusBarFontColor(activity: Activity, isDarkFont: Boolean) {
        val decorView = activity.window.decorView

        val systemUiScrollView: Int = decorView.systemUiVisibility
        if (isDarkFont) {
            decorView.systemUiVisibility = systemUiScrollView or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility =
                systemUiScrollView and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Fire-and-forget on the lifecycle scope. On success, the stored edit config is copied with
     * the fetched guide URL as the first copy argument and saved again, and any failure is
     * ignored.
     */
    fun getEditPhotoConfig() {
        lifecycleScope.launch {
            when (val res = apiCall { discoverService.getEditPhotoConfig() }) {
                is Success -> {
                    val editConfig = res.data
                    val originConfig = CommunityStorageHelper.getEditingConfig()
                    //拷贝一份并替换引导地址后保存
                    val nowConfig = originConfig.copy(editConfig.pictureCreationGuideUrl)
                    CommunityStorageHelper.saveEditingConfig(nowConfig)
                }
                else -> {
                }
            }
        }
    }

    private fun setupGestureDetector() {
        // onScroll returns true only when distanceX is exactly 0, so a purely vertical scroll
        // counts as handled and any horizontal movement does not.
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ) = distanceX == 0f
        })
        // The listener returns the detector's result, so the root view consumes only the events
        // the detector reports as handled.
        binding.root.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = SystemClock.elapsedRealtime()
        // Must come before setupInitialFragment, which builds fragments from the injected fields.
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so the subscribers below only fire while
        // the activity exists.
        EventBus.getDefault().register(this)

        setContentView(binding.root)

        // Starts with a transparent status bar and light icons; onTabSelected later switches the
        // icon shade per fragment.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarAlpha(0f).init()
        setupGestureDetector()
        setupInitialFragment()
    }


    override fun onDestroy() {
        super.onDestroy()
        val endTimeMillis = SystemClock.elapsedRealtime()
        // Integer division floors to whole seconds, so 2999 ms is reported as "2".
        trackPageDurationActivity("选择相册页",((endTimeMillis - startTimeMillis)/1000).toString())
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoahClosePreviousActivityEvent(event: NoahClosePreviousActivityEvent) {
        // Exact string match: the activity finishes only for events aimed at that name.
        if (event.targetActivity == "CommunityPostPickerActivity") {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoEditorStoreEvent(event: PhotoEditorStoreEvent) {
        CommunityStorageHelper.saveInputJsonStr(event.contentJsonStr)
    }

    override fun onSubmitButtonClick(
        files: List<File>,
        publishType: String,
        submitFinishCallback: (() -> Unit)?
    ) {
        // Any exception from the upload or from upload2Server lands in the catch below, which
        // still runs the callback and shows a toast.
        lifecycleScope.launch {
            try {
                // The upload runs on the IO dispatcher, and the code below resumes on the main
                // thread to post events and finish.
                val imageUrls = withContext(Dispatchers.IO) {
                    UploadPhotoUtils.uploadFiles(files)
                }
                // The publish page gets the URLs through PhotoEditorCloseEvent, and
                // FinishActivityEvent carries identifier so that page can close itself.
                if (source == SOURCE_PUBLISH_PAGE) {
                    submitFinishCallback?.invoke()
                    EventBus.getDefault().post(PhotoEditorCloseEvent(imageUrls))
                    EventBus.getDefault().post(FinishActivityEvent(identifier))
                    finish()
                } else {
                    //不是发布页跳过来的，上传到服务器缓存
                    upload2Server(imageUrls,publishType, submitFinishCallback)
                }

            } catch (e: Exception) {
                // Any upload failure still runs the callback so the caller can reset its state, and
                // a toast tells the user the save failed.
                submitFinishCallback?.invoke()
                ToastManager.getInstance().showToast(this@CommunityPostBaseActivity, "网络异常，图片保存失败")
                Tracker.w("CommunityPostPickerActivity.onSubmitButtonClick() failed")
            }
        }
    }

    /**
     * Rebuilds the cached draft with each cached non-empty value winning over the current page's
     * value. For example, a cached circleNumber of "" with a page value of "c1" gives "c1". It
     * then posts {"data": {"json": draft, "pictures": urls}} and opens the web page for the
     * returned id on success, or shows a toast otherwise. The callback runs after either outcome.
     */
    private suspend fun upload2Server(
        imageUrls: List<String>,
        publishType: String,
        submitFinishCallback: (() -> Unit)?
    ) {
        val inputCacheData = CommunityStorageHelper.getInputCacheData()
        //缓存里已有的值优先，为空时才用当前页面的值
        val streamCircleNumber = inputCacheData.circleNumber
        val streamTopicNumber = inputCacheData.topicNumber
        val streamFrom = inputCacheData.source
        val streamPublishType = inputCacheData.publishType
        val streamRedirectTopicDetial = inputCacheData.redirectTopicDetial
        val cacheData = inputCacheData.copy(
            circleNumber = streamCircleNumber.takeIf { it.isNotEmpty() } ?: this@CommunityPostBaseActivity.circleNumber,
            topicNumber = streamTopicNumber.takeIf { it.isNotEmpty() } ?: this@CommunityPostBaseActivity.topicNumber,
            source = streamFrom.takeIf { it.isNotEmpty() } ?: this@CommunityPostBaseActivity.pageSource,
            publishType = streamPublishType.takeIf { it.isNotEmpty() } ?: publishType,
            redirectTopicDetial = streamRedirectTopicDetial.takeIf { it.isNotEmpty() } ?: this@CommunityPostBaseActivity.redirectTopicDetial.toString()
        )

        // The draft is sent as a JSON string inside the map, not as a nested object.
        val requestBody = mapOf(
            "data" to mapOf(
                "json" to Gson().toJson(cacheData),
                "pictures" to imageUrls
            )
        )
        when (val res = apiCall { discoverService.cacheDataToServer(requestBody) }) {
            is Success -> {
                // The response data is used as the shareContentId of the web page.
                jumpToH5(res.data, publishType)
            }
            else -> {
                ToastManager.getInstance().showToast(this, "网络异常，图片保存失败")
            }
        }
        submitFinishCallback?.invoke()
    }

    override fun onTabSelected(fragmentTag: String) {
        // When the tag equals the text-image fragment's simple name, this branch creates the
        // picker fragment with light icons. Any other tag creates the text-image fragment with
        // dark icons.
        val fragment: BaseFragment = if (fragmentTag == CommunityPostTextImageFragment::class.java.simpleName) {
            setStatusBarFontColor(this, false)
            CommunityPostPickerFragment.newInstance(source = source, pageSource = pageSource)
        } else {
            setStatusBarFontColor(this, true)
            CommunityPostTextImageFragment().apply {
                this.setPageSource(this@CommunityPostBaseActivity.pageSource)
            }
        }
        // replace drops whatever fragment is in the container, and the new one is stored under the
        // tag that was passed in.
        supportFragmentManager.beginTransaction()
            .replace(R.id.community_picker_fragment_container, fragment, fragmentTag)
            .commit()
    }

    override fun onTextImageEntranceButtonClick() {
        // Forwards circleNumber, topicNumber, pageSource and redirectTopicDetial to the text-image
        // route under the same keys used for injection.
        val bundle = Bundle().apply {
            putString("circleNumber", circleNumber)
            putString("topicNumber", topicNumber)
            putString("pageSource", pageSource)
            putBoolean("redirectTopicDetial", redirectTopicDetial)
        }
        ARouter.getInstance().build("/community/communityImagetextActivity")
            .with(bundle).navigation(this)
    }
}
