/*
 * Guards the configuration screen behind a tap gesture and a digit sequence. Quick taps on the
 * view itself, timed by the shared timer service, reveal four digit buttons. Each button appends
 * its digit to key, and checkKey routes to /ui/AppConfigActivity once key ends with the required
 * sequence.
 */
package com.ixtavan.syrabex.confucianism.ui.config

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.syrabex.confucianism.R

class AppConfigJumpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs), View.OnClickListener {

    val mTimer: ITimerCheckAndSyncManager

    /**
     * Init blocks run in declaration order, so mTimer is set before onClick can use it for tap
     * timing.
     */
    init {
        mTimer = ServiceManager.getInstance()
                .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    }

    private var lastTime: Long = 0
    private var count: Int = 0

    /**
     * 几个bossView
     */
    private val one: View
    private val two: View
    private val three: View
    private val four: View

    /**
     * 最终的key
     */
    private var key: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_config_jump_view, this)
        orientation = HORIZONTAL
        one = findViewById(R.id.one)
        two = findViewById(R.id.two)
        three = findViewById(R.id.three)
        four = findViewById(R.id.four)
        setOnClickListener(this)
        one.setOnClickListener(this)
        two.setOnClickListener(this)
        three.setOnClickListener(this)
        four.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v) {
            one -> {
                key += "1"
                checkKey()
            }
            two -> {
                key += "2"
                checkKey()
            }
            three -> {
                key += "3"
                checkKey()
            }
            four -> {
                key += "4"
                checkKey()
            }
            else -> {
                // more than 10 quick taps reveal the hidden key buttons
                val currentTime = mTimer.getCurrentTime()
                // Example: a first tap long after lastTime resets count to 0. Each of the next
                // eleven taps, if it comes within 500 ms of the one before, raises count by one,
                // so the twelfth tap reaches 11 and shows the buttons. A single slow gap sets
                // count back to 0.
                if (currentTime - lastTime < 500L) {
                    count++
                    if (count > 10) {
                        // Nothing in this class hides the buttons again, so once shown they stay
                        // visible for the life of the view.
                        one.visibility = View.VISIBLE
                        two.visibility = View.VISIBLE
                        three.visibility = View.VISIBLE
                        four.visibility = View.VISIBLE
                    }
                } else {
                    count = 0
                }
                lastTime = currentTime
            }
        }
    }

    private fun checkKey() {
        // Only the suffix is checked, so earlier wrong digits do not matter. Tapping 2 and then
        // 1,4,3,3,2,2,3 gives key 21433223, which matches and navigates.
        if (key.endsWith("1433223")) {
            ARouter.getInstance().build("/ui/AppConfigActivity").navigation(context)
        }
    }
}
