/*
 * Opens expansion-content screens and shows VIP prompts for expansion cards. Most jump methods
 * build an ARouter route, put extras under fixed keys and navigate from the given context, while
 * the audio jump calls AudioPlayerActivity.start instead. Among the jumps, only
 * jumpToVideoActivity also reports the opened content, through reportExpansionRecord, which
 * uploads it for the current user on an IO coroutine. The object keeps no state. Of the two dialog
 * helpers, one returns a CommonDialog for the caller to show and the other shows its own
 * custom-layout AlertDialog.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.bean.PictureModel
import com.ixtavan.syrabex.confucianism.ui.audio.AudioPlayerActivity
import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ExpansionJumpHelper {
    const val TAG = "ExpansionJumpHelper"

    /**
     * The destination screen must read these exact extra keys; the area id uses the same key as
     * jumpToSecondAlbumActivity.
     */
    fun jumpToPictureHomeActivity(
        context: Context,
        contentId: Int, courseTableId: Int, areaId: Int
    ) {
        ARouter.getInstance()
            .build("/ui/picture/PictureHomeActivity")
            .withInt(
                "expansion_jump_current_picture_book_content_id",
                contentId
            )
            .withInt("expansion_course_table_id", courseTableId)
            .withInt("expansion_jump_area_id", areaId)
            .navigation(context)
    }


    fun jumpToCourseListActivity(context: Context, contentTypeId: Int, spanCnt: Int) {
        ARouter.getInstance()
            .build("/ui/expansion/ExpansionAlbumCourseActivity")
            .withInt("expansion_jump_content_type_id", contentTypeId)
            .withInt("expansion_course_list_span_cnt", spanCnt)
            .navigation(context)
    }

    fun jumpToSecondAlbumActivity(context: Context, areaId: Int) {
        ARouter.getInstance()
            .build("/ui/expansion/ExpansionAlbumActivity")
            .withInt("expansion_jump_area_id", areaId)
            .navigation(context)
    }

    /**
     * Uses the album route with no area id extra.
     */
    fun jumpRecentlyLookActivity(context: Context) {
        ARouter.getInstance()
            .build("/ui/expansion/ExpansionAlbumActivity")
            .navigation(context)
    }

    fun jumpToPinyinActivity(context: Context, courseInfoDto: CourseInfoDto) {
        // This overwrites the caller's DTO before it is parceled, so the caller's object still
        // holds courseTableId 102 after this returns.
        courseInfoDto.courseTableId = 102
        ARouter.getInstance()
            .build("/ui/CourseActivity")
            .withParcelable("course_info", courseInfoDto)
            .navigation(context)
    }

    /**
     * Passes the model as Serializable with a fixed table id of 101; jumpToPinyinActivity instead
     * writes its fixed id into the DTO.
     */
    fun jumpToPictureReadActivity(context: Context, pictureModel: PictureModel) {
        ARouter.getInstance()
            .build("/ui/PictureReadActivity")
            .withSerializable("pictureModel", pictureModel)
            .withInt("expansion_ctable_id", 101)
            .navigation(context)
    }

    fun jumpToVideoActivity(context: Context, contentId: Int, contentTypeId: Int) {
        ARouter.getInstance()
            .build("/ui/expansion/ExpansionAlbumPlayeActivity")
            .withInt("expansion_jump_album_id", contentId)
            .withInt("expansion_jump_content_type_id", contentTypeId)
            .navigation(context)
        // The report does not wait for navigation, and it is skipped when either id is 0.
        reportExpansionRecord(contentId, contentTypeId)
    }

    fun jumpToAudioActivity(context: Context, contentId: Int) {
        AudioPlayerActivity.start(context, contentId)
    }

    fun reportExpansionRecord(contentId: Int, contentTypeId: Int) {
        if (contentId == 0 || contentTypeId == 0) {
            return
        }
        // Each call makes a new scope that is not tied to any lifecycle, so the upload can outlive
        // the caller; an exception reaches the handler and is only logged, with no retry.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, error ->
            XLog.d(TAG, "reportExpansionRecord -> error.message = ${error.message}")
        }).launch {
            ExpansionRequestRepo.uploadLastExpansionRequest(
                UserConstants.getUserInfo().uid,
                contentId,
                contentTypeId
            )
        }
    }

    /**
     * Builds the dialog but does not show it, and the positive button has no listener; with
     * withHeader set, it uses the title-image layout and the VIP header drawable.
     */
    fun getVipDialog(context: Context, withHeader: Boolean): BaseDialog {
        return CommonDialog.Builder(context)
            .setTitle("拓展VIP用户专享内容")
            .setMessage("购买年课后免费获得拓展VIP")
            .setPositiveButton("知道了", null)
            .apply {
                if (withHeader) {
                    setType(UIType.WITH_TITLE_IMAGE)
                    setHeaderDrawable(R.mipmap.dialog_header_vip.drawable())
                }
            }
            .create()
    }

    fun showVipDialog(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.expansion_vip_pop, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The ok button dismisses the dialog, and nothing is returned to the caller.
        view.findViewById<View>(R.id.ok_btn).setOnClickListenerWithoutEffectAndSound {
            dialog.dismiss()
        }
        dialog.show()
    }
}
