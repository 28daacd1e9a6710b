/*
 * Screen for picking photos for a community post. When source is 0 it saves the circle, topic and
 * page-source context on every resume and clears the saved input on destroy. On submit it runs the
 * finish callback, then branches. With source 2 it sends the chosen paths back through an event
 * and closes. Otherwise it opens the photo editor under a fresh identifier, and a later
 * FinishActivityEvent carrying that same identifier closes this screen.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper
import com.callaria.superclass.discovery.ui.postpicker.utils.InputCacheData
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec
import com.callaria.superclass.router.event.FinishActivityEvent
import com.callaria.superclass.router.event.PhotoEditorCloseEvent

import java.io.File
import java.util.ArrayList
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/community/communityPostPickerActivity")
class CommunityPostPickerActivity : CommunityPostBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("选择相册页")
        getEditPhotoConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only source 0 persists input, so only it overwrites the stored input JSON here.
        if (source == 0) {
            CommunityStorageHelper.saveInputJsonStr("")
        }
    }

    /**
     * 结束page
     */
    @Subscribe
    fun onFinishActivityEvent(event: FinishActivityEvent) {
        // Events for other picker instances carry other identifiers and are ignored.
        if (event.identifier == identifier) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // SelectionSpec is a shared singleton, so with offset 0 the selection cap is set back to 9
        // on every resume in case another screen changed it.
        if (offset == 0) {
            SelectionSpec.getInstance().maxSelectable = 9
        }
        if (source == 0) {
            CommunityStorageHelper.saveInputCacheData(
                InputCacheData(
                    circleNumber = circleNumber,
                    topicNumber = topicNumber,
                    redirectTopicDetial = redirectTopicDetial.toString(),
                    source = pageSource
                )
            )
        }
    }

    /**
     * 点击下一步的回调
     */
    override fun onSubmitButtonClick(files: List<File>, publishType: String, submitFinishCallback: (() -> Unit)?) {
        val photoPathList = ArrayList<String>().apply {
            files.forEach {
                this.add(it.absolutePath)
            }
        }
        // Copy handed to the event or the router.
        val list = ArrayList<String>(photoPathList)
        // 回调submit finish
        submitFinishCallback?.invoke()
        if (source == 2) {
            // 携带path返回上一页
            EventBus.getDefault().post(PhotoEditorCloseEvent(list, 2))
            finish()
        } else {
            // A new identifier for each navigation, checked in onFinishActivityEvent, lets the
            // editor close exactly this picker.
            identifier = UUID.randomUUID().toString()
            // 跳转图片编辑页
            ARouter.getInstance().build("/community/PhotoEditorActivity")
                .withStringArrayList("photoPathList", list)
                .withInt("source", source)
                .withString("fromPage", fromPage)
                .withInt("offset", offset)
                .withString("identifier", identifier)
                .withString("circleNumber", circleNumber)
                .withString("topicNumber", topicNumber)
                .withString("pageSource", pageSource)
                .withBoolean("redirectTopicDetial", redirectTopicDetial)
                .navigation(this)
        }
    }

    /**
     * 初始化第一个frament
     */
    override fun setupInitialFragment() {
        // Source and page source go to the fragment as creation parameters.
        val communityPostPickerFragment = CommunityPostPickerFragment.newInstance(source, pageSource)
        supportFragmentManager.beginTransaction()
            .replace(R.id.community_picker_fragment_container, communityPostPickerFragment)
            .commit()
    }
}
