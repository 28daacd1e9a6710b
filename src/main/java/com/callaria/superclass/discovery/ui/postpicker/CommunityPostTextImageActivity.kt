/*
 * Screen for a text-with-image post: it makes the status bar transparent with dark icons, records
 * page duration and places CommunityPostTextImageFragment in the shared container, passing the
 * page source to it through a setter.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.discovery.R
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/community/communityImagetextActivity")
class CommunityPostTextImageActivity : CommunityPostBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Alpha 0 leaves the status bar fully transparent, and dark font keeps its icons readable
        // over a light background.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarAlpha(0f)
            .init()
        trackPageDuration("文字配图页")
    }

    override fun setupInitialFragment() {
        val communityPostTextImageFragment = CommunityPostTextImageFragment()
        communityPostTextImageFragment.setPageSource(pageSource)
        supportFragmentManager.beginTransaction()
            .replace(R.id.community_picker_fragment_container, communityPostTextImageFragment)
            .commit()
    }
}
