/*
 * A settings row that inflates its own layout and shows a title and a right-hand subtitle from an
 * AboutSettingItem. setData must run first: it either hides the row when the title is empty, or
 * stores the item and, when the item has a url, opens that url through the routed web service on
 * tap. isEmailView and isTelephoneView then turn the right-hand text into a mailto or dial action
 * built from the stored subtitle, so they need the lateinit item to be set. Launch failures are
 * reported and logged, and the dial path also shows a dialog with the number.
 */
package com.callaria.superclass.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.dialog.DialogUtils
import java.util.regex.Pattern

class SettingItemView : LinearLayout {

    /**
     * Every constructor inflates view_setting_item into this LinearLayout, so the child ids used
     * below exist right after construction.
     */
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.view_setting_item, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.view_setting_item, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_setting_item, this)
    }

    private fun checkChinese(chinese: Char): Boolean {
        val pattern = "^[\u4e00-\u9fa5]+$"
        return Pattern.matches(pattern, chinese.toString())
    }

    /**
     * Set only by setData, and only when the item's title is non-empty.
     */
    private lateinit var aboutSettingData: AboutSettingData.AboutSettingItem

     /**
      * Nullable because findViewById returns null when the id is absent.
      */
     fun getRightTextView():TextView? = findViewById(R.id.setting_right_text)

    /**
     * 邮箱点击响应
     */
     fun isEmailView() {
        findViewById<TextView>(R.id.setting_right_text).setTextColor(
            resources.getColor(R.color.text_color_3B8CFF)
        )
        findViewById<TextView>(R.id.setting_right_text).setOnClickListener {
            try {
                // The subtitle is appended after "mailto:" and is also passed as EXTRA_EMAIL, with
                // an empty subject and body.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(StringBuilder().append("mailto:").append(aboutSettingData.subTitle).toString()))
                emailIntent.putExtra(Intent.EXTRA_EMAIL, aboutSettingData.subTitle)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                context?.run {
                    startActivity(Intent.createChooser(emailIntent, "选择邮箱"))
                }
            } catch (e: Exception) {
                e.stackTrace
                // Failures are reported and logged instead of propagating out of the click.
                BuglyUtil.postError(e)
                GTLoganUtil.e("关于我们界面 邮箱出错")
            }
        }
    }

    /**
     * 拨打电话点击响应
     */
     fun isTelephoneView() {
        val telText = aboutSettingData.subTitle
        val mSpannableStringBuilder = SpannableStringBuilder(telText)
        // 号码部分截止到第一个中文字符
        var tag = aboutSettingData.subTitle.length
        // Scans for the first character that checkChinese accepts; tag stays at the full length
        // when there is none.
        for (index in 0 until aboutSettingData.subTitle.length) {
            if (checkChinese(aboutSettingData.subTitle[index])) {
                tag = index
                break
            }
        }
        // Example: the subtitle "123-4567 客服" gives tag=9, so indices 0–8 are coloured and the
        // dialled number becomes "1234567". A subtitle that starts with such a character gives
        // tag=0, which means no colouring and an empty number.
        if (tag > 0) {
            mSpannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.text_color_3B8CFF
                    )
                ), 0, tag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(R.id.setting_right_text).setText(mSpannableStringBuilder)
        // Dashes and spaces are stripped once here, and the click uses this precomputed value.
        val phoneNumber = aboutSettingData.subTitle.substring(0, tag).replace("-", "")
            .replace(" ", "")
        findViewById<TextView>(R.id.setting_right_text).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                intent.run {
                    // NEW_TASK lets the dial activity start from a context that may not be an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.run {
                        startActivity(intent)
                    }
                }
            } catch (e: java.lang.Exception) {
                // When the dialer cannot be launched, a single-button dialog shows the number so
                // the user can dial it by hand.
                DialogUtils.dialogSigleButtonMessage(
                    context,
                    context.getString(R.string.dial_with_mobile_phone) + phoneNumber,
                    "",
                    null,
                    false
                ).apply {
                    setNegativeButtonText(context.getString(R.string.str_i_know))
                }.show()
                e.stackTrace
                BuglyUtil.postError(e)
                GTLoganUtil.e("关于我们界面 拨打电话出错")
            }
        }
    }


     fun setData(aboutSettingData: AboutSettingData.AboutSettingItem?) {
        // The safe call also covers a null item. The else branch never sets visibility back, so a
        // row hidden once stays hidden.
        if (aboutSettingData?.title.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            // The cast holds because a non-empty title implies a non-null item.
            this.aboutSettingData = aboutSettingData as AboutSettingData.AboutSettingItem
            findViewById<TextView>(R.id.setting_left_text).text = aboutSettingData?.title
            findViewById<TextView>(R.id.setting_right_text).text = aboutSettingData?.subTitle
            if (!aboutSettingData?.url.isNullOrEmpty()) {
                // The whole row gets a click listener only for a non-empty url. The listener
                // resolves the web service through ARouter on each tap and uses the item's h5Title
                // as the page title, falling back to app_name when it is empty.
                setOnClickListener {
                    (ARouter.getInstance().build("/web/provider")
                        .navigation(context) as WebService).openWeb(
                        context,
                        aboutSettingData.url,
                        WebService.ControlParams(
                            if (aboutSettingData.h5Title.isNullOrEmpty()) {
                                context.getString(R.string.app_name)
                            } else {
                                aboutSettingData.h5Title
                            }, false
                        ), null
                    )
                }
            }
        }
    }

     /**
      * Expects a View visibility constant such as View.VISIBLE or View.GONE.
      */
     fun setRightIconVisible(visible: Int) {
        findViewById<ImageView>(R.id.setting_right_icon).setVisibility(visible)
    }


}
