/*
 * Shows a bottom login prompt only while the user is signed out and the selected tab is one of
 * home_page, learn or exercise, and hides it while a home webpage is shown. Between attach and
 * detach it listens on the default EventBus. TabEvent stores the current tab flag.
 * HomeWebpageShowEvent suppresses the prompt or re-evaluates it from the stored flag. Sign-in and
 * sign-out events hide it. Each time updateVisibility shows it, an exposure event is logged.
 * Tapping the login text logs a click, tags the login source and starts the login flow.
 */
package com.callaria.superclass.account.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.account.databinding.ViewLoginFloatLayoutBinding
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.account.statistics.loginFloatButtonClick
import com.callaria.superclass.account.statistics.loginFloatShow
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.event.HomeWebpageShowEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.shanyan.LoginUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFloatView : ConstraintLayout {
    /**
     * Passing this as the parent attaches the inflated layout directly into this ConstraintLayout;
     * property initializers run before the constructor body, so binding is ready there.
     */
    private val binding: ViewLoginFloatLayoutBinding = ViewLoginFloatLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val loginDesc = "登录后可享专属学习服务~"
    private val loginButtonText = "立即登录~"
    private val loginTabs = listOf("home_page", "learn", "exercise")
    /**
     * This stays empty until the first TabEvent arrives, and an empty flag is not in loginTabs.
     */
    private var currentTabFlag: String = ""
    private var homeWebpageShowing = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        setPadding(8.getDp(), 0.getDp(), 8.getDp(), 0.getDp())
        binding.tvDes.text = loginDesc
        binding.tvLogin.text = loginButtonText
        // Debounced click that only consumes taps on the float itself
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // Making the root clickable keeps taps from reaching views beneath it. On the first
            // tap the tag is null and reads as 0L, so the elapsed time always exceeds 600.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // For taps at 1000 ms and 1400 ms, the second is only 400 ms later and is ignored without
        // refreshing the tag, so a tap at 1700 ms (700 ms after 1000) is accepted.
        binding.tvLogin.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onLoginButtonClick()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The view starts gone and appears only after a selected TabEvent for a login tab arrives
        // while it is attached.
        updateVisibility(false)
    }

    /**
     * The click is logged first, then loginPageSource is set so the login page events that follow
     * carry "bottom_login", and only then does login start.
     */
    internal fun onLoginButtonClick() {
        loginFloatButtonClick()
        AccountReportHelper.loginPageSource = "bottom_login"
        LoginUtils.handlerLogin(context, 1, "")
    }

    private fun updateVisibility(eventIsSelected: Boolean) {
        // Sign-in state is checked on every call, so a signed-in user never sees the float. Every
        // call that shows it logs an exposure, even if it was already visible.
        if (eventIsSelected && !SignInUser.getInstance().isSignIn()) {
            loginFloatShow()
            visible()
        } else {
            gone()
        }
    }

    override fun onAttachedToWindow() {
        // Registration is paired with unregistration on detach, so events reach this view only
        // while it is attached and it is never registered twice.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING runs handlers on the poster's thread; since they change visibility, these events
     * must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // After both sign-in and sign-out the float stays hidden until the next selected TabEvent.
        updateVisibility(false)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        updateVisibility(false)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TabEvent) {
        // The flag is recorded for every TabEvent, selected or not, so it can be used when the
        // webpage closes.
        currentTabFlag = event.tabFlag
        // Unselected events, and any event while the home webpage is showing, leave visibility
        // unchanged.
        if (event.selected && !homeWebpageShowing) {
            updateVisibility(loginTabs.contains(event.tabFlag))
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeWebpageShowEvent) {
        if (event.show) {
            updateVisibility(false)
        } else {
            // For example, on home_page the float hides when the webpage opens; when the webpage
            // closes, "home_page" is in loginTabs, so the float is shown again and a new exposure
            // is logged.
            updateVisibility(loginTabs.contains(currentTabFlag))
        }
        // The flag is stored after re-evaluating, and from then on TabEvents respect the
        // suppression.
        homeWebpageShowing = event.show
    }

}
