/*
 * Hosts one InspectorAgainFragment in a ViewPager2 and hands it route parameters that ARouter
 * injects into this activity. onCreate registers a fragment-attach hook before calling super, then
 * inflates the layout, starts the upload client if it has no token, injects the parameters, styles
 * the system bars and builds the header and pager. The fragment reports an alpha through a
 * callback, and the activity uses it to tint the top cover white. On destroy, it clears the cached
 * images and releases the Markwon instance and the upload client.
 */
package com.valdenix.course.schoolinspector.inspectoragain

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.databinding.ActivityInspectorAgainBinding
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.valdenix.course.schoolinspector.inspectoragain.utils.NewsFeedImageFileCacheUtils
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.utils.UploadFileUtils
import com.gyf.immersionbar.ImmersionBar
import android.graphics.Color
import kotlin.jvm.JvmField

@Route(path = "/course/ui/activity/InspectorAgainActivity")
class InspectorAgainActivity : BaseActivity() {

    private val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }

    lateinit var binding: ActivityInspectorAgainBinding

    /**
     * Route parameters stay empty strings when the launcher omits them; JvmField exposes plain
     * fields that ARouter's injector can assign.
     */
    @JvmField
    @Autowired
    var contentId = ""

    @JvmField
    @Autowired
    var content = ""

    @JvmField
    @Autowired
    var day = ""

    @JvmField
    @Autowired
    var month = ""

    @JvmField
    @Autowired
    var week = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so it also catches fragments the FragmentManager
        // restores from saved state; false limits it to this manager's own fragments, not their
        // child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is InspectorAgainFragment) {
                    // The reported alpha becomes the alpha channel of a white background: 0 leaves
                    // the top cover transparent and 255 makes it opaque white.
                    f.alphaChangeCallback = { alpha ->
                        binding.topCover.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                    }
                }
            }
        }, false)
        super.onCreate(savedInstanceState)
        binding = ActivityInspectorAgainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 检查客户端是否已经初始化
        if (TextUtils.isEmpty(UploadFileUtils.getInstance().localToken)) {
            UploadFileUtils.getInstance().initOSSClient()
        }
        // Injection fills the fields above from the launching intent; it has to run before
        // contentId is copied below and before the pager builds the fragment.
        ARouter.getInstance().inject(this)
        InspectorAgainTracker.newsId = contentId
        // Transparent status bar with dark icons, drawn behind by turning off fitsSystemWindows,
        // which is why the header adds its own top margin.
        immersionBar.apply {
            statusBarColor("#00000000")
            navigationBarColor("#FFFFFF")
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        initView()
        setupViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除缓存的图片
        NewsFeedImageFileCacheUtils.clearNewsFeedImageDirectory(this)
        MarkwonGetter.release()
        UploadFileUtils.getInstance().destroy(this)
    }

    override fun onResume() {
        super.onResume()
        // 埋点曝光
        InspectorAgainTracker.eventInspectorAgainShow()
    }

    private fun initView() {
        // 设置导航栏顶部间距
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerNav) { _, insets ->
            binding.headerNav.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is the larger of status bar and display cutout plus 10dp, recomputed
                // on each insets dispatch; the insets are returned untouched so other views still
                // receive them.
                topMargin = insets.maxOfStatusBarAndDisplayCutout()+10.getDp()
            }
            insets
        }
        binding.headerNav.leftViewClickAction = {
            finish()
        }
    }

    private fun setupViewPager() {
        binding.viewPager.apply {
            // With a single page and swiping disabled, the pager only serves as a container whose
            // adapter manages the fragment's lifecycle and saved state.
            offscreenPageLimit = 1
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@InspectorAgainActivity) {
                override fun getItemCount(): Int = 1
                override fun createFragment(position: Int): Fragment {
                    return InspectorAgainFragment().apply {
                        // Each new fragment receives the injected route values as arguments under
                        // the same key names.
                        arguments = Bundle().apply {
                            putString("contentId", contentId)
                            putString("content", content)
                            putString("day", day)
                            putString("month", month)
                            putString("week", week)
                        }
                    }
                }
            }
        }
    }
}
