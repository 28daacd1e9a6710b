/*
 * Shows a screen for an expired preview that can replay its video. onCreate sets the layout, reads
 * the launch extras into fields, styles the status bar, then builds the view and logs a page
 * event. The play button logs a click and opens PreviewVideoActivity with the same identifiers,
 * marked as out of time and without the prepare view. Extras must be read before initView, which
 * sets the play row's visibility from them.
 */
package com.callaria.superclass.homework.preview

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.bean.QuestionMarkInfo
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.header.HeadBar
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/preview/PreviewExpiredActivity")
class PreviewExpiredActivity: BaseActivity() {

    private lateinit var immersionBar: ImmersionBar
    private lateinit var headerBar: HeadBar
    private lateinit var playButton: Button
    private lateinit var clazzLessonNumber:String
    private lateinit var previewNumber:String
    private lateinit var subClazzNumber:String
    private lateinit var videoUrl:String
    private lateinit var clazzNumber:String
    private lateinit var courseNumber:String
    private var questionType:Int = 0
    private var isDefaultUrl:Boolean = false
    private lateinit var questionMarkInfoList:List<QuestionMarkInfo>


    /**
     * Gives every extra a fallback (empty strings, 0, false and an empty list), so each lateinit
     * field is set after this call even when the launcher omitted keys.
     */
    private fun arouterWithDeafultValue() {
        clazzLessonNumber = intent.getStringExtra("clazz_lesson_number")
            ?: ""
        previewNumber = intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""
        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""
        questionType = intent.getIntExtra("question_type", 0)
        isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
        // The ArrayList fallback keeps the ArrayList cast in the play handler valid when the extra
        // is missing.
        questionMarkInfoList = intent.getParcelableArrayListExtra<QuestionMarkInfo>("question_mark_info_list") ?: ArrayList()
    }


    private fun initView() {
        val rlPlay: RelativeLayout = findViewById(R.id.preview_expired_play_rel)
        // The play row shows only for a non-empty URL not flagged as the default; an empty URL, or
        // any URL with is_default_url true, hides it.
        if (!TextUtils.isEmpty(videoUrl) && !isDefaultUrl) {
            rlPlay.visibility = View.VISIBLE
        } else {
            rlPlay.visibility = View.GONE
        }
        playButton = findViewById(R.id.btn_preview_expired_play)
        headerBar = findViewById(R.id.preview_expired_header_bar)
        headerBar.run {
            // Opaque form of the #F2F4F7 used for the status bar; toInt keeps the low 32 bits of
            // the Long literal as an ARGB colour.
            setContainerBackgroundColor(0xFFF2F4F7.toInt())
        }

        playButton.setOnClickListener {
            PreviewHubbleHelper.clickPreviewExpiredPlay(this, clazzLessonNumber = clazzLessonNumber, clazzNumber = clazzNumber, subclazzNumber = subClazzNumber, courseNumber = courseNumber)
            ARouter.getInstance()
                .build("/preview/PreviewVideoActivity")
                .withString("clazz_lesson_number",clazzLessonNumber)
                .withString("preview_number", previewNumber)
                .withString("sub_clazz_number", subClazzNumber)
                .withString("clazz_number", clazzNumber)
                .withString("course_number", courseNumber)
                .withString("video_url", videoUrl)
                .withBoolean("show_prepare_view", false)
                .withBoolean("is_out_time", true)
                .withParcelableArrayList("question_mark_info_list", questionMarkInfoList as ArrayList<QuestionMarkInfo>)
                .navigation(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_preview_expired)
        arouterWithDeafultValue()
        immersionBar = ImmersionBar.with(this)
        // Fits system windows so content sits below the status bar, and dark status text stays
        // readable on the light bar.
        immersionBar.statusBarColor("#F2F4F7")
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
        initView()
        PreviewHubbleHelper.createPreviewExpiredActivity(this, clazzLessonNumber = clazzLessonNumber, clazzNumber = clazzNumber, subclazzNumber = subClazzNumber, courseNumber = courseNumber)
    }

}
