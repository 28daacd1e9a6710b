/*
 * A routed activity for image editing: on creation it records a page-show event with fromPage and
 * starts duration tracking, and its base class's fragment setup hook places the editor fragment in
 * the shared container.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.statistic.trackImageEditingPageShow

/**
 * 图片编辑页
 *
 */
@Route(path = "/community/PhotoEditorActivity")
class CommunityPhotoEditorActivity : CommunityPostBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackImageEditingPageShow(fromPage)
        trackPageDuration("图片编辑页")
    }

    /**
     * Using replace leaves only the editor fragment in the container. commit() is asynchronous, so
     * the fragment is not present as soon as this call returns.
     */
    override fun setupInitialFragment() {
        val communityPhotoEditorFragment = CommunityPhotoEditorFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.community_picker_fragment_container,
                communityPhotoEditorFragment
            ).commit()
    }
}
