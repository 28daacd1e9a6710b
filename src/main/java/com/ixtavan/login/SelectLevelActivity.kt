/*
 * Collects a nickname and a year-and-month birthday, sends them to the user-info edit call and, on
 * success, stores the returned user and opens the home page. The picker is built once in initView
 * and drawn inside the layout's wheel container, and its callback is the only code that writes
 * birthday. The Next handler first pulls the wheel value through that callback, then reads
 * birthday on an IO coroutine. It reads the cached user and rewrites it under the same storage
 * key.
 */
package com.ixtavan.login

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.KeyBoardUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.login.databinding.ActivitySelectLevelBinding
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.contrarywind.view.WheelView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectLevelActivity: BaseActivity() {

    private lateinit var selectLevelBinding: ActivitySelectLevelBinding

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Starts at the current moment, so the picker opens on the present until its callback replaces
     * this value.
     */
    private var birthday = Date()

    private var birthdaySelectView: TimePickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectLevelBinding = ActivitySelectLevelBinding.inflate(layoutInflater)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        setContentView(selectLevelBinding.root)
        initView()
        initListener()
    }

    private fun initView() {
        // The selectable range runs from 1 January 2000 to now; Calendar months are zero-based, so
        // 0 is January.
        val startCalendar = Calendar.getInstance()
        startCalendar.set(2000, 0, 1)

        val endCalendar = Calendar.getInstance()

        val selectCalendar = Calendar.getInstance()
        selectCalendar.time = birthday

        // Invoked by returnData in the Next handler, because the top bar that holds the confirm
        // button is hidden below; this callback is what updates birthday.
        birthdaySelectView = TimePickerBuilder(this) { date, v ->
            //选中事件回调
            XLog.d(TAG, "DATE : -> ${date.toString()}")
            birthday = date
            if(selectLevelBinding.nikeNameEditView.text.toString().isEmpty()) {
                resources.getString(R.string.nikenamehint)
            }
        }.setType(booleanArrayOf(true, true, false, false, false, false))
            .setCancelText("Cancel") //取消按钮文字
            .setSubmitText("Sure") //确认按钮文字
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(3)
            .setContentTextSize(20)
            .setTitleSize(20)
            .setTitleText("Title")
            .setOutSideCancelable(false)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setTitleBgColor(0)
            .setBgColor(0)
            .setRangDate(startCalendar, endCalendar)
            .setDate(selectCalendar)
            .setTextColorCenter(0xFF0070DB.toInt())
            .setTextColorOut(0XFF5695EA.toInt())
            .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
            .isDialog(false) // 是否显示为对话框样式
            .setDividerType(WheelView.DividerType.WRAP)
            .setDividerColor(getColor(com.ixtavan.common_library.R.color.transparent))
            .setDecorView(selectLevelBinding.wheelView)
            .build()

        // Hiding the picker's top bar removes its Cancel and Sure buttons, so the wheels act as an
        // inline control and their value is only taken when Next is pressed.
        val rv_topbar = birthdaySelectView?.dialogContainerLayout?.findViewById<View>(com.ixtavan.widget.pickerview.R.id.rv_topbar)
        rv_topbar?.visibility = View.GONE

        birthdaySelectView?.show()
    }

    private fun initListener() {
        // An empty nickname stops here with a toast, and no request is sent.
        selectLevelBinding.nextBtnLayout.setOnClickListenerWithEffect {
            if(selectLevelBinding.nikeNameEditView.text.toString().isEmpty()) {
                showToastOnTop(R.string.nickname_empty_tip)
                return@setOnClickListenerWithEffect
            }
            // Must run before the coroutine starts: it pushes the current wheel position through
            // the picker callback, so birthday holds the chosen month when it is read.
            this@SelectLevelActivity.birthdaySelectView?.returnData()
            // The work runs on the IO dispatcher; any exception thrown inside, including one from
            // the edit request, is logged and shown as a network toast rather than crashing the
            // screen.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.d(TAG, "editUserinfo exception : ${throwable.stackTraceToString()}")
                ToastUtils.showLong("网络异常，请检查网络哦~")
            }) {
                // Reads the user cached under this key; when none is found, the empty branch below
                // sends nothing and the screen stays as it is.
                val userinfo = MMKVManager.userMMKV.decodeParcelable("mmkv_userinfo", UserInfo::class.java)

                XLog.d(TAG, "nextBtnLayout is called user:${userinfo}")
                XLog.d(TAG, "nextBtnLayout is called birthday:${birthday.toString()}")

                if(userinfo == null) {

                } else {
                    // Date.year counts years since 1900 and Date.month is zero-based, so a
                    // selection of March 2005 gives year 105 and month 2, which are sent as 2005
                    // and 3.
                    val response = loginViewModel.editUserInfo(userinfo.uid, selectLevelBinding.nikeNameEditView.text.toString(), userinfo.firstLogin, -1, birthday.year + 1900, birthday.month + 1, null, 1, 1)
                    val newUserInfo = response.data?.userInfo
                    // A response without user data leaves the cached user untouched and keeps the
                    // user on this screen.
                    if (newUserInfo == null) {
                        ToastUtils.showLong("网络异常，请检查网络哦~")
                        return@launch
                    }
                    // The stored user is replaced before navigation, under the same key it was
                    // read from.
                    MMKVManager.userMMKV.encode("mmkv_userinfo", newUserInfo)
                    ARouter.getInstance().build(RouterPath.getHomePath()).withString("url", UserConstants.userHomePageUrl).navigation(this@SelectLevelActivity)
                }
            }
        }

        // Returning true for Enter consumes both its down and up events, so the field never
        // receives Enter and the keyboard-close call runs for each event.
        selectLevelBinding.nikeNameEditView.setOnKeyListener { v, keyCode, event -> // 回车键时收起键盘
            XLog.d(TAG, "keyCode:${keyCode}")
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyBoardUtil.closeKeyBord(selectLevelBinding.nikeNameEditView, this)
                true
            } else {
                false
            }
        }
    }
}
