/*
 * Renders the prepare-course row that asks for the child's profile. Views are looked up once after
 * inflating. bindData then switches between a done mark and an add button based on isEditUserInfo,
 * and only the button path navigates to the child info editor and sends a report event.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.data.BeforeClassInfoDto
import com.ixtavan.report.ReportConstants
import com.growingio.android.sdk.autoburry.VdsAgent

class CoursePrepareCardChildInfoItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * These are nullable because findViewById may find no view with the id, and every use goes
     * through a safe call.
     */
    private var imageView: AppCompatImageView?
    private var title: AppCompatTextView?
    private var description: AppCompatTextView?
    private var imgOk: AppCompatImageView?
    private var addBtn: AppCompatTextView?

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_card_course_prepare_resource_item, this)
        imageView = findViewById(R.id.image_view)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        imgOk = findViewById(R.id.image_ok)
        addBtn = findViewById(R.id.btn_to_add)
    }

    fun bindData(
        beforeClassInfo: BeforeClassInfoDto
    ) {

        title?.text = "完善宝贝资料"
        description?.text = "宝贝获得个性化指导"
        // When the profile is complete, the done mark shows and the button is hidden, and the same
        // visibility is also passed to VdsAgent.
        if (beforeClassInfo.isEditUserInfo) {
            imgOk?.visibility = View.VISIBLE
            addBtn?.run {
                visibility = View.GONE;VdsAgent.onSetViewVisibility(this, View.GONE)
            }

        } else {
            imgOk?.visibility = View.GONE
            addBtn?.run {
                visibility = View.VISIBLE;
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            }
            // The listener is only attached on this branch, where the button is visible; it opens
            // the route by its path string and then reports the tap.
            addBtn?.setOnClickListener {
                ARouter.getInstance().build("/app/CHILD_INFO_EDIT_ACTIVITY")
                    .navigation()
                ReportConstants.report("gx_learn_page_experience_complete_profile")
            }
        }
    }
}
