// What the Kotlin Android Extensions plugin generated for layout view_practice_download_bottom (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the View.
package kotlinx.android.synthetic.main.view_practice_download_bottom.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.callaria.superclass.homework.R

val View.practice_bottom_download_view_download_progress: ProgressBar
    get() = findViewById(R.id.practice_bottom_download_view_download_progress)
val View.practice_bottom_download_view_tv_percent: TextView
    get() = findViewById(R.id.practice_bottom_download_view_tv_percent)
