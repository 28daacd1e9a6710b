/*
 * Shows a white card with rounded corners that holds a bold title and four exercise rows. bind
 * styles the card and hands each StudyExerciseItemView a label and a scheme URL. The content is
 * fixed in code, so this view takes no data from its caller. The parent fragment must call bind
 * once after inflation, or the rows stay blank.
 */
package com.valdenix.study2.temp

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.study.databinding.TempViewStudyExerciseBinding
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class StudyExerciseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TempViewStudyExerciseBinding
        .inflate(LayoutInflater.from(context), this)

    fun bind() {
        // Builds a new drawable on each call, so repeated binds replace the background rather than
        // stacking.
        binding.exerciseContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .setCorner(getDp(16))
            .build()
        binding.title.fakeBold(500)

        // The four URLs differ only in the tikuCategoryId inside the encoded link. A row added to
        // the layout needs its own bind call here, or it stays empty.
        binding.item1.bind("Python", "superzhixue://jump?category=web&noah=1&link=https%3A%2F%2Fm.learning.example%2Fexercise-tool%2Fpratice%3Ffrom%3D1%26level%3D0%26hy_offline%3D1%26showNavigationBar%3D0%26tikuCategoryId%3D163%26categoryIds%3D152")
        binding.item2.bind("Scratch一级", "superzhixue://jump?category=web&noah=1&link=https%3A%2F%2Fm.learning.example%2Fexercise-tool%2Fpratice%3Ffrom%3D1%26level%3D0%26hy_offline%3D1%26showNavigationBar%3D0%26tikuCategoryId%3D164%26categoryIds%3D152")
        binding.item3.bind("Scratch二级", "superzhixue://jump?category=web&noah=1&link=https%3A%2F%2Fm.learning.example%2Fexercise-tool%2Fpratice%3Ffrom%3D1%26level%3D0%26hy_offline%3D1%26showNavigationBar%3D0%26tikuCategoryId%3D425%26categoryIds%3D152")
        binding.item4.bind("Scratch三级", "superzhixue://jump?category=web&noah=1&link=https%3A%2F%2Fm.learning.example%2Fexercise-tool%2Fpratice%3Ffrom%3D1%26level%3D0%26hy_offline%3D1%26showNavigationBar%3D0%26tikuCategoryId%3D429%26categoryIds%3D152")
    }
}
