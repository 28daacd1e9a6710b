/*
 * Shows one course-table entry as a tappable row. The row has the entry's name and an icon chosen
 * by subject, and a tap opens the third catalogue screen through ARouter with the whole DTO as a
 * serializable extra. Child views are looked up once after inflation, while bindData may run many
 * times.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.coursetable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto

class CatalogueSecondCourseTableCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val name: AppCompatTextView
    private val icon: AppCompatImageView


    init {
        // Inflating with this as root attaches the layout's views to this FrameLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_second_course_table, this)

        name = findViewById(R.id.name)
        icon = findViewById(R.id.icon)
    }


    fun bindData(data: CatalogueSecondCourseTableCardDto) {
        name.text = data.cTableShowName
        // Subject 2 gets the English icon; 1 and every other value fall back to the reading icon.
        when (data.subject) {
            1 -> {
                //阅读
                icon.setImageResource(R.mipmap.icon_card_course_type_read)
            }
            2 -> {
                //英语
                icon.setImageResource(R.mipmap.icon_card_course_type_english)
            }
            else -> {
                icon.setImageResource(R.mipmap.icon_card_course_type_read)
            }
        }

        // The listener captures this call's data and replaces any earlier listener, so a tap
        // always sends the most recently bound DTO.
        setOnClickListener {
            ARouter.getInstance().build("/ui/CatalogueThirdActivity")
                    .withSerializable("catalogue_second_course_table_dto", data)
                    .navigation()
        }
    }


}
