/*
 * Renders the prepare-course row for contacting a class teacher, and opens a WeChat mini program
 * when tapped. bindData stores the DTO, loads the teacher image and sets the button label from
 * isAddTeacher. Both the row and its button route to onClick, which reads that stored DTO, so a
 * tap before the first bindData opens nothing but still sends the contact report.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.data.BeforeClassInfoDto
import com.ixtavan.report.ReportConstants
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.ixtavan.share.common_share.wxapi.WXSkip
import com.ixtavan.user.UserConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.HashMap

class CoursePrepareCardTeacherItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(
        context, attributeSet
    ), View.OnClickListener {

    /**
     * The DTO is kept here because click handling runs later and builds the mini program path from
     * the latest bound data.
     */
    private var mBeforeClassInfoDto: BeforeClassInfoDto? = null
    private var imageView: AppCompatImageView?
    private var title: AppCompatTextView?
    private var description: AppCompatTextView?
    private var addBtn: AppCompatTextView?

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_card_course_prepare_teacher_item, this)
        imageView = findViewById(R.id.image_view)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        addBtn = findViewById(R.id.btn_to_add)
        // The view itself is the listener for both targets, which is why onClick compares v
        // against this and addBtn.
        addBtn?.setOnClickListener(this)
        this.setOnClickListener(this)
    }

    fun bindData(beforeClassInfo: BeforeClassInfoDto) {
        mBeforeClassInfoDto = beforeClassInfo
        loadImage(beforeClassInfo)
        title?.text = "课堂指导老师"
        description?.text = "享受专属服务"
        // Only the label changes here; the click goes to the same mini program either way.
        if (beforeClassInfo.isAddTeacher) {
            addBtn?.text = "去联系"
        } else {
            addBtn?.text = "去添加"

        }
    }

    private fun loadImage(info: BeforeClassInfoDto) {
        imageView?.let {
            // Rounds all four corners by the dp_8 dimension before Glide draws into the image
            // view.
            val transform = CornerTransform(context, R.dimen.dp_8.dimenPx().toFloat())
            transform.setNeedCorner(true, true, true, true)
            val options: RequestOptions = RequestOptions().transform(transform)
            Glide.with(context)
                .load(info.teacherImage).apply(options)
                .into(it)

        }
    }

    override fun onClick(v: View?) {
        // Both click sources jump the same way. The report below runs for every click and sends
        // the contact-teacher event whatever isAddTeacher is.
        when (v) {
            this -> {
                jumpToAddTeacher()
            }
            addBtn -> {
                jumpToAddTeacher()
            }
        }
        ReportConstants.report("gx_learn_page_experience_camp_contact_teacher")


    }

    private fun jumpToAddTeacher() {
        mBeforeClassInfoDto?.let {
            // The query carries imgUrl, the user's uid and phone, and appType, with
            // customerServiceId left empty; values are inserted as they are, with no URL encoding.
            val optionsUrl =
                "pages/gxentry/gxentry?to=addFriend&customerServiceId=&url=${it.imgUrl}&uid=${UserConstants.userInfo.uid}&phone=${UserConstants.userInfo.phone}&appType=5"
            val weChatProgramples: String
            val weChatProgramType: Int
            // AppConfig.isDebug picks both the mini program id and its type together, so the two
            // cannot go out of step.
            if (AppConfig.isDebug) {
                weChatProgramples = WXConstants.WX_MINI_Feihuafang_ID
                //测试
                weChatProgramType = 2
            } else {
                weChatProgramples = WXConstants.WX_MINI_PROGRAM_ORIGINAL_ID
                //正式
                weChatProgramType = 0
            }
            val result = WXSkip.skipToWeChatMiniProgram(
                optionsUrl,
                weChatProgramType,
                weChatProgramples,
                context as FragmentActivity
            )
            // The boolean from WXSkip only selects which of the two report events is sent.
            if (result) {
                ReportConstants.report("gx_learn_page_experience_goto_wechat_success")
            } else {
                val map = HashMap<String, String>()
                map["condition"] = "您还未安装微信客户端"
                ReportConstants.report("gx_learn_page_experience_goto_wechat_failure")
            }

        }
    }

}
