// What the Kotlin Android Extensions plugin generated for layout activity_interactive_question (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the Activity.
package kotlinx.android.synthetic.main.activity_interactive_question

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.ui.view.DefaultErrorView
import com.tencent.smtt.sdk.WebView

val Activity.interactive_question_activity_error_view: DefaultErrorView
    get() = findViewById(R.id.interactive_question_activity_error_view)
val Activity.interactive_question_activity_iv_back: ImageView
    get() = findViewById(R.id.interactive_question_activity_iv_back)
val Activity.interactive_question_activity_iv_refresh: ImageView
    get() = findViewById(R.id.interactive_question_activity_iv_refresh)
val Activity.interactive_question_activity_tv_next: TextView
    get() = findViewById(R.id.interactive_question_activity_tv_next)
val Activity.interactive_question_activity_tv_question_list: TextView
    get() = findViewById(R.id.interactive_question_activity_tv_question_list)
val Activity.interactive_question_activity_webView: WebView
    get() = findViewById(R.id.interactive_question_activity_webView)
