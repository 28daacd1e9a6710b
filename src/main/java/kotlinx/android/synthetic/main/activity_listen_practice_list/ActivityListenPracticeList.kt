// What the Kotlin Android Extensions plugin generated for layout activity_listen_practice_list (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the Activity.
package kotlinx.android.synthetic.main.activity_listen_practice_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.callaria.superclass.homework.R
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.CustomSlidingTabLayout

val Activity.activity_listen_practice_list_error_view: DefaultErrorView
    get() = findViewById(R.id.activity_listen_practice_list_error_view)
val Activity.activity_listen_practice_list_header_view: RelativeLayout
    get() = findViewById(R.id.activity_listen_practice_list_header_view)
val Activity.activity_listen_practice_list_iv_back: ImageView
    get() = findViewById(R.id.activity_listen_practice_list_iv_back)
val Activity.activity_listen_practice_list_pager_view: ViewPager
    get() = findViewById(R.id.activity_listen_practice_list_pager_view)
val Activity.activity_listen_practice_list_tabLayout: CustomSlidingTabLayout
    get() = findViewById(R.id.activity_listen_practice_list_tabLayout)
val Activity.activity_listen_practice_list_top_divider: View
    get() = findViewById(R.id.activity_listen_practice_list_top_divider)
val Activity.activity_listen_practice_list_tv_right_grade: TextView
    get() = findViewById(R.id.activity_listen_practice_list_tv_right_grade)
val Activity.activity_listen_practice_list_tv_title: TextView
    get() = findViewById(R.id.activity_listen_practice_list_tv_title)
