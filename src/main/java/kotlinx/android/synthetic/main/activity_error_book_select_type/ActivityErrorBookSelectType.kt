// What the Kotlin Android Extensions plugin generated for layout activity_error_book_select_type (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the Activity.
package kotlinx.android.synthetic.main.activity_error_book_select_type

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.ui.header.HeadBar

val Activity.header: HeadBar
    get() = findViewById(R.id.header)
val Activity.ivInteractive: ImageView
    get() = findViewById(R.id.ivInteractive)
val Activity.ivNormal: ImageView
    get() = findViewById(R.id.ivNormal)
val Activity.rootView: View
    get() = findViewById(R.id.rootView)
val Activity.selectTypeLayout: LinearLayout
    get() = findViewById(R.id.selectTypeLayout)
val Activity.tvEncourage: TextView
    get() = findViewById(R.id.tvEncourage)
