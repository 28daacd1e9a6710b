/*
 * Custom layout wrapping a single edit text for the child's nickname. It listens to its own text
 * changes and resets the hint color on every callback, which undoes the highlight
 * ChildInfoViewHolder.check applies when the name is empty. refreshUserInfo fills the field from
 * the profile.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.user.UserInfo

class ChildInfoNameEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TextWatcher {

    /**
     * ChildInfoViewHolder takes this field's text as the nickname and recolors its hint when
     * validation fails.
     */
    val name: AppCompatEditText
    private var userInfo: UserInfo? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.activity_child_info_edit_name_editor, this)
        name = findViewById(R.id.birthday)
        name.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        name.setHintTextColor(color(2131100808))
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        name.setHintTextColor(color(2131100808))
    }

    override fun afterTextChanged(s: Editable?) {
        name.setHintTextColor(color(2131100808))
    }

    fun refreshUserInfo(newUserInfo: UserInfo) {
        this.userInfo = newUserInfo
        // Only a nickname with length 1 or more is written, so an empty stored name leaves any
        // current text in place.
        if (newUserInfo?.nickName?.run { length > 0 } == true) {
            name.setText(userInfo?.nickName)
        }
    }
}
