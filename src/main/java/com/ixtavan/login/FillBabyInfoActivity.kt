/*
 * Walks a new user through three on-screen steps (nickname, birthday, gender) and then saves the
 * answers. onCreate shows step one and attaches the nickname text watcher. showTwo is public and
 * is called by NickNameAfterTextChanged; showThree is reached from the birthday next button. Each
 * step method recolors the three step indicators, resizes the progress line and swaps which form
 * is visible. The fields birthday and selectGender carry the answers across steps, and editInfo
 * combines them with the cached user record, sends them through LoginViewModel, caches the
 * returned user and opens the home screen.
 */
package com.ixtavan.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.dp2px
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.login.databinding.ActivityFillBabyInfoBinding
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.user.UserInfo
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FillBabyInfoActivity : BaseActivity() {
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Starts as the current time, which is also the picker's initial selection; the picker
     * callbacks overwrite it, and editInfo sends only its year and month.
     */
    private var birthday: Date = Date()

    private val nickNameTextWater = NickNameTextWatcher(this)
    lateinit var fillBabyInfoBinding: ActivityFillBabyInfoBinding

    /**
     * -1 means no gender has been chosen yet; otherwise it holds Gender_Boy or Gender_Girl, and
     * showThree keeps the sex next button disabled while it is -1.
     */
    private var selectGender = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillBabyInfoBinding = ActivityFillBabyInfoBinding.inflate(layoutInflater)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        setContentView(fillBabyInfoBinding.root)
        showOne()
    }

    /**
     * Step one: only the first indicator is highlighted, the progress line is 54dp with its dot
     * shown, and only the nickname form is visible. The text watcher is attached here, so this
     * must run before the user can type.
     */
    private fun showOne() {
        fillBabyInfoBinding.oneText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.twoText.setBackgroundResource(R.drawable.fill_baby_blue_circle)
        fillBabyInfoBinding.threeText.setBackgroundResource(R.drawable.fill_baby_blue_circle)
        fillBabyInfoBinding.oneText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )
        fillBabyInfoBinding.twoText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.theme_color_text_blue
            )
        )
        fillBabyInfoBinding.threeText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.theme_color_text_blue
            )
        )
        var layoutParams = fillBabyInfoBinding.whiteLine.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = dp2px(54F)
        fillBabyInfoBinding.whiteLine.layoutParams = layoutParams
        fillBabyInfoBinding.whiteLineDot.visibility = View.VISIBLE
        fillBabyInfoBinding.titleText.setImageResource(R.drawable.fill_baby_title_nick_name)
        fillBabyInfoBinding.nickNameConstraintLayout.visibility = View.VISIBLE
        fillBabyInfoBinding.birthdayConstraintLayout.visibility = View.GONE
        fillBabyInfoBinding.sexConstraintLayout.visibility = View.GONE
        fillBabyInfoBinding.nikeNameEditView.addTextChangedListener(nickNameTextWater)
    }


    /**
     * Step two: the first two indicators are highlighted and the line widens to 130dp. The
     * birthday picker is then built inside wheelView, but only on the first call.
     */
    fun showTwo() {
        fillBabyInfoBinding.oneText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.twoText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.threeText.setBackgroundResource(R.drawable.fill_baby_blue_circle)
        fillBabyInfoBinding.oneText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )
        fillBabyInfoBinding.twoText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )
        fillBabyInfoBinding.threeText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.theme_color_text_blue
            )
        )
        var layoutParams = fillBabyInfoBinding.whiteLine.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = dp2px(130F)
        fillBabyInfoBinding.whiteLine.layoutParams = layoutParams
        fillBabyInfoBinding.whiteLineDot.visibility = View.VISIBLE
        fillBabyInfoBinding.titleText.setImageResource(R.drawable.fill_baby_title_birthday)
        fillBabyInfoBinding.nickNameConstraintLayout.visibility = View.GONE
        fillBabyInfoBinding.birthdayConstraintLayout.visibility = View.VISIBLE
        fillBabyInfoBinding.sexConstraintLayout.visibility = View.GONE


        // Later calls keep the existing picker and its selection and skip disabling the next
        // button again, so a birthday already picked stays usable.
        if (birthdaySelectView != null) {
            XLog.d(TAG, "已经初始化生日选择组件")
            return
        }
        // The next button stays disabled until the wheel changes at least once, because only the
        // change listener below enables it; leaving the default date untouched does not advance.
        fillBabyInfoBinding.birthdayNextBtn.isEnabled = false
        fillBabyInfoBinding.birthdayNextBtn.isClickable = false


        // 时间选择器
        val startData = Calendar.getInstance()
        // The selectable range runs from 1 January 2000 (Calendar months are zero-based, so 0 is
        // January) up to the current moment.
        startData.set(2000, 0, 1)

        val endData = Calendar.getInstance()

        val selectData = Calendar.getInstance()
        selectData.time = birthday

        // Only the year and month wheels are shown, since just the first two flags are true. The
        // picker is embedded in wheelView rather than shown as a dialog.
        birthdaySelectView =
            TimePickerBuilder(
                this
            ) { date, _ ->
                XLog.d(TAG, "DATE : -> $date")
                // Submit callback; the change listener below also stores the date, so birthday
                // does not depend on this callback firing.
                birthday = date
            }.setType(booleanArrayOf(true, true, false, false, false, false))
                .setCancelText("Cancel")
                .setSubmitText("Sure")
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("Title")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.TRANSPARENT)
                .setBgColor(Color.TRANSPARENT)
                .setRangDate(startData, endData)//起始终止年月日设定
                .setDate(selectData)
                .setLabel(
                    "年",
                    "月",
                    "日",
                    "时",
                    "分",
                    "秒"
                )
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setTextColorCenter(-0xff8f25)
                .setTextColorOut(-0x422608)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getColor(com.ixtavan.common_library.R.color.transparent))
                .setLineSpacingMultiplier(2.0f)
                .setItemVisibleCount(3)
                .setDecorView(fillBabyInfoBinding.wheelView)
                .setTimeSelectChangeListener { date ->
                    XLog.d(TAG, "onTimeSelectChanged is called :$date")
                    // Each wheel change stores the date and enables the next button, which leads
                    // to step three.
                    birthday = date
                    fillBabyInfoBinding.birthdayNextBtn.isEnabled = true
                    fillBabyInfoBinding.birthdayNextBtn.isClickable = true
                    fillBabyInfoBinding.birthdayNextBtn.setImageResource(R.drawable.fill_baby_next_btn_yellow)
                    fillBabyInfoBinding.birthdayNextBtn.setOnClickListenerWithEffect {
                        showThree()
                    }
                }
                .build()
        // Hides the picker's top bar view so that only the wheels appear inside wheelView.
        birthdaySelectView?.dialogContainerLayout?.findViewById<View>(
            com.ixtavan.widget.pickerview.R.id.rv_topbar
        )?.visibility = View.GONE
        birthdaySelectView?.show()


    }

    /**
     * Created once by showTwo; a non-null value means the picker already exists.
     */
    private var birthdaySelectView: TimePickerView? = null


    /**
     * Step three: all indicators are highlighted, the line is 160dp with its dot hidden, and the
     * gender form is shown. If a gender was chosen earlier, the next button is enabled at once;
     * otherwise it waits for a tap on boy or girl.
     */
    fun showThree() {
        if (selectGender == -1) {
            fillBabyInfoBinding.sexNextBtn.isEnabled = false
            fillBabyInfoBinding.sexNextBtn.isClickable = false
        } else {
            registerListener()
        }

        fillBabyInfoBinding.oneText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.twoText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.threeText.setBackgroundResource(R.drawable.fill_baby_yellow_circle)
        fillBabyInfoBinding.oneText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )
        fillBabyInfoBinding.twoText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )
        fillBabyInfoBinding.threeText.setTextColor(
            ContextCompat.getColor(
                this,
                com.ixtavan.common_library.R.color.white
            )
        )

        var layoutParams = fillBabyInfoBinding.whiteLine.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = dp2px(160F)
        fillBabyInfoBinding.whiteLine.layoutParams = layoutParams
        fillBabyInfoBinding.whiteLineDot.visibility = View.GONE
        fillBabyInfoBinding.titleText.setImageResource(R.drawable.fill_baby_title_sex)
        fillBabyInfoBinding.nickNameConstraintLayout.visibility = View.GONE
        fillBabyInfoBinding.birthdayConstraintLayout.visibility = View.GONE
        fillBabyInfoBinding.sexConstraintLayout.visibility = View.VISIBLE

        // Each tap styles the chosen option as selected and the other as default, records the
        // gender and enables the next button.
        fillBabyInfoBinding.boyBg.setOnClickListenerWithEffect {
            fillBabyInfoBinding.boyBg.setImageResource(R.drawable.fill_baby_sex_nan_select_bg)
            fillBabyInfoBinding.girlBg.setImageResource(R.drawable.fill_baby_sex_mo_ren_bg)
            fillBabyInfoBinding.boyText.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    com.ixtavan.common_library.R.color.white
                )
            )
            fillBabyInfoBinding.girlText.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    com.ixtavan.common_library.R.color.color_874545
                )
            )
            selectGender = Gender_Boy
            registerListener()
        }

        fillBabyInfoBinding.girlBg.setOnClickListenerWithEffect {
            fillBabyInfoBinding.boyBg.setImageResource(R.drawable.fill_baby_sex_mo_ren_bg)
            fillBabyInfoBinding.girlBg.setImageResource(R.drawable.fill_baby_sex_nv_select_bg)
            fillBabyInfoBinding.boyText.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    com.ixtavan.common_library.R.color.color_874545
                )
            )
            fillBabyInfoBinding.girlText.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    com.ixtavan.common_library.R.color.white
                )
            )
            selectGender = Gender_Girl
            registerListener()
        }

    }

    /**
     * Enables the final button and points it at editInfo. It is called on entry to step three when
     * a gender already exists, and on every gender tap.
     */
    private fun registerListener() {
        fillBabyInfoBinding.sexNextBtn.isEnabled = true
        fillBabyInfoBinding.sexNextBtn.isClickable = true
        fillBabyInfoBinding.sexNextBtn.setImageResource(R.drawable.fill_baby_start_read_btn_yellow)
        fillBabyInfoBinding.sexNextBtn.setOnClickListenerWithEffect {
            editInfo()
        }
    }

    /**
     * Runs on the IO dispatcher; any thrown error reaches the handler and is only logged, so the
     * user stays on this screen.
     */
    private fun editInfo() {
        XLog.d(
            TAG,
            "currentNikeName : ${fillBabyInfoBinding.nikeNameEditView.text}  birthday:${birthday} "
        )
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, errror ->
            XLog.d(TAG, "error -> message = ${errror.message}")
        }) {
            // If no user record is cached under mmkv_userinfo, the block below is skipped and
            // nothing is sent.
            var userInfo =
                MMKVManager.getUserMMKV().decodeParcelable("mmkv_userinfo", UserInfo::class.java)
            XLog.d(TAG, " editInfo is called birthday:${birthday}")
            userInfo?.also {
                // Date's year counts from 1900 and its month from 0, so a March 2015 birthday
                // gives 115 + 1900 = 2015 and 2 + 1 = 3.
                loginViewModel.editUserInfo(
                    it.uid,
                    fillBabyInfoBinding.nikeNameEditView.text.toString(),
                    it.firstLogin,
                    selectGender,
                    birthday.year + 1900,
                    birthday.month + 1,
                    null,
                    1,
                    1
                ).let {
                    // The cached user info is replaced by the one in the response; without one
                    // nothing is stored and no navigation happens.
                    val newUserInfo = it.data?.userInfo ?: return@launch
                    MMKVManager.getUserMMKV().encode("mmkv_userinfo", newUserInfo)
                    // Opens the home route with the NEW_TASK flag, then finishes this screen so
                    // that back does not return here.
                    ARouter.getInstance()
                        .build(RouterPath.getHomePath())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
                    finish()
                }
            }

        }
    }

    /**
     * Back closes the whole flow rather than returning to an earlier step.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {
        /**
         * These values are sent as the gender argument of editUserInfo; -1 in selectGender means
         * neither has been chosen.
         */
        const val Gender_Boy = 1 // 1 男
        const val Gender_Girl = 2 //  2  女
        private const val TAG = "FillBabyInfoActivity"
    }
}
