/*
 * Hosts the community poster screen. onCreate inflates the view binding, reads the
 * CommunityPosterInfo passed under "posterInfo", and hands it to the fragment declared in the
 * layout, which draws the poster.
 */
package com.callaria.superclass.common.share.ui.share_poster

import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.common.share.bean.CommunityPosterInfo
import com.callaria.superclass.share.R
import com.callaria.superclass.share.databinding.ActivityCommunitySharePosterBinding
import com.callaria.superclass.ui.base.activity.BaseActivity

/**
 * 社区捞贴海报页
 */
@Route(path = "/share/sharePoster")
class CommunitySharePosterActivity : BaseActivity() {
    /**
     * JvmField exposes a plain field, so the injector class can assign posterInfo directly.
     */
    @JvmField
    @Autowired(name = "posterInfo")
    var posterInfo: CommunityPosterInfo? = null

    private val binding: ActivityCommunitySharePosterBinding by lazy { ActivityCommunitySharePosterBinding.inflate(layoutInflater) }
    /**
     * This is resolved on first access, which must come after setContentView so the layout's
     * fragment exists; NONE skips locking because it is used from onCreate.
     */
    private val communitySharePosterFragment: CommunitySharePosterFragment? by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager.findFragmentById(R.id.share_poster_fragment) as? CommunitySharePosterFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The extra is read again here, so posterInfo is set even without injection. A wrong type
        // or a missing extra gives null, and the fragment is then left unbound.
        posterInfo = intent.getParcelableExtra<Parcelable>("posterInfo") as? CommunityPosterInfo
        posterInfo?.let {
            communitySharePosterFragment?.bind(it)
        }
    }
}
