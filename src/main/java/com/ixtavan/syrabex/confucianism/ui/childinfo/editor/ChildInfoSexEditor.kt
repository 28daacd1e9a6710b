/*
 * Two-option selector for the child's sex. Tapping an option sets sex to CHILD_INFO_SEX_BOY or
 * CHILD_INFO_SEX_GIRL and, through onViewSelected, styles that option as selected and the other as
 * unselected. refreshUserInfo does the same from the stored gender. ChildInfoViewHolder reads sex
 * and copies it into the profile only when it is positive.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.user.UserInfo
import com.growingio.android.sdk.autoburry.VdsAgent

class ChildInfoSexEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs
), View.OnClickListener {

    private val boy: AppCompatTextView
    private val girl: AppCompatTextView

    /**
     * Starts at -1 for nothing chosen; mergeNewUserInfo skips values of 0 or less, so an unchosen
     * sex never overwrites the stored gender.
     */
    var sex = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_child_info_edit_sex_editor, this)
        boy = findViewById(R.id.boy)
        girl = findViewById(R.id.girl)
        boy.setOnClickListener(this)
        girl.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The click is passed to VdsAgent before handling, and clicks from any view other than boy
        // or girl change nothing.
        VdsAgent.onClick(this, v)
        if (v === boy) {
            sex = CHILD_INFO_SEX_BOY
            onViewSelected(boy, true)
            onViewSelected(girl, false)
        } else if (v === girl) {
            sex = CHILD_INFO_SEX_GIRL
            onViewSelected(boy, false)
            onViewSelected(girl, true)
        }
    }

    fun refreshUserInfo(userInfo: UserInfo) {
        // sex copies gender as is; any value other than CHILD_INFO_SEX_BOY or CHILD_INFO_SEX_GIRL
        // leaves both options unhighlighted.
        sex = userInfo.gender
        when (userInfo.gender) {
            CHILD_INFO_SEX_BOY -> {
                onViewSelected(boy, true)
                onViewSelected(girl, false)
            }
            CHILD_INFO_SEX_GIRL -> {
                onViewSelected(boy, false)
                onViewSelected(girl, true)
            }
            else -> {
                onViewSelected(boy, false)
                onViewSelected(girl, false)
            }
        }
    }

    /**
     * Selected uses the selected background and the same color resource that check() uses for
     * failed hints; unselected restores the plain background and the theme's black text color.
     */
    private fun onViewSelected(view: AppCompatTextView, selected: Boolean) {
        if (selected) {
            view.background = drawable(R.mipmap.bg_child_info_edit_item_selected)
            view.setTextColor(color(2131100791))
        } else {
            view.background = drawable(R.mipmap.bg_child_info_edit_item)
            view.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
        }
    }

    /**
     * Gender codes compared against UserInfo.gender: 1 selects boy and 2 selects girl.
     */
    companion object {
        const val CHILD_INFO_SEX_GIRL = 2

        const val CHILD_INFO_SEX_BOY = 1
    }
}
