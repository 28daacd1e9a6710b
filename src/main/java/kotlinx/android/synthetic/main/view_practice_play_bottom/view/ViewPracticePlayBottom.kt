// What the Kotlin Android Extensions plugin generated for layout view_practice_play_bottom (the plugin is gone
// since Kotlin 1.8, and no artifact holds its output): one property a view id of the layout, looked up in the View.
package kotlinx.android.synthetic.main.view_practice_play_bottom.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.ui.widget.RoundProgress

val View.practice_bottom_play_view_img_play: ImageView
    get() = findViewById(R.id.practice_bottom_play_view_img_play)
val View.practice_bottom_play_view_ll_replay_container: LinearLayout
    get() = findViewById(R.id.practice_bottom_play_view_ll_replay_container)
val View.practice_bottom_play_view_round_progress: RoundProgress
    get() = findViewById(R.id.practice_bottom_play_view_round_progress)
val View.practice_bottom_play_view_tv_commit: TextView
    get() = findViewById(R.id.practice_bottom_play_view_tv_commit)
val View.practice_bottom_play_view_v_top: View
    get() = findViewById(R.id.practice_bottom_play_view_v_top)
