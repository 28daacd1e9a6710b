// What the Kotlin Android Extensions plugin generated for layout view_look_listen_practice_header (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the View.
package kotlinx.android.synthetic.main.view_look_listen_practice_header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callaria.superclass.common.question.widget.SuperImageTextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.widget.ListenPlayerSeekBar

val View.look_listen_practice_header_record_iv_play: ImageView
    get() = findViewById(R.id.look_listen_practice_header_record_iv_play)
val View.look_listen_practice_header_record_tv_play_time: TextView
    get() = findViewById(R.id.look_listen_practice_header_record_tv_play_time)
val View.look_listen_practice_header_record_tv_title: TextView
    get() = findViewById(R.id.look_listen_practice_header_record_tv_title)
val View.look_listen_practice_header_record_tv_total_time: TextView
    get() = findViewById(R.id.look_listen_practice_header_record_tv_total_time)
val View.look_listen_practice_header_tapescript_iv_more: ImageView
    get() = findViewById(R.id.look_listen_practice_header_tapescript_iv_more)
val View.look_listen_practice_header_tapescript_tv_content: SuperImageTextView
    get() = findViewById(R.id.look_listen_practice_header_tapescript_tv_content)
val View.look_listen_practice_header_tapescript_tv_title: TextView
    get() = findViewById(R.id.look_listen_practice_header_tapescript_tv_title)
val View.look_listen_practice_record_seek_bar: ListenPlayerSeekBar
    get() = findViewById(R.id.look_listen_practice_record_seek_bar)
