/*
 * Runs a two-step profile form, first a nickname and sex choice and then an age grid, both driven
 * by one next button whose click branches on editType. onCreate inflates the binding,
 * initNickNameAndSex disables the button and reads the first-login flag, and initListener wires
 * the sex icons, the nickname watcher and the button. The first accepted press calls
 * initAgeLayout, which swaps the visible groups and sets editType to age. The second press derives
 * a birth year from selectPosition, sends the profile through LoginViewModel.editUserInfo in a
 * coroutine, stores the result in UserConstants, then calls gotoHome.
 */
package com.ixtavan.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.login.adapter.EditAgeAdapter
import com.ixtavan.login.databinding.ActivityEditBobyInfoNikenameBinding
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.user.UserInfo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ToastUtils

import java.lang.ref.WeakReference
import java.util.Calendar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/mdLogin/EditBobyInfoNikeActivity")
open class EditBobyInfoNikeActivity : BaseActivity() {
    /**
     * editType holds one of the EDIT_TYPE values and sex holds one of the SEX values; FIRST_LOGIN
     * is the intent extra key read in initNickNameAndSex.
     */
    companion object {
        const val EDIT_TYPE_NICKNAME = 0
        const val EDIT_TYPE_AGE = 1
        const val SEX_BOY = 1
        const val SEX_GIRL = 2

        const val FIRST_LOGIN = "first_login"
    }

    protected lateinit var editBobyInfoNikenameBinding: ActivityEditBobyInfoNikenameBinding
    private var editType = EDIT_TYPE_NICKNAME

    lateinit var editViewModel: LoginViewModel

    /**
     * firstLogin is read from the intent and forwarded unchanged to editUserInfo; sex stays -1
     * unless an icon is tapped, and that value is sent as-is; selectPosition is the adapter
     * position of the last tapped age item.
     */
    var firstLogin: Int = 0
    var sex: Int = -1
    var selectPosition: Int = 0
    private val adapter: EditAgeAdapter = EditAgeAdapter()

    /**
     * Keeps the next button in step with the nickname field: any non-empty text enables it with
     * the ok background, and clearing the field disables it again.
     */
    private val nickNameTextWater = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null && s.length > 0) {
                editBobyInfoNikenameBinding.nextBtn.setBackgroundResource(R.drawable.next_bg_ok)
                editBobyInfoNikenameBinding.nextBtn.isClickable = true
                editBobyInfoNikenameBinding.nextBtn.isEnabled = true
            } else {
                editBobyInfoNikenameBinding.nextBtn.setBackgroundResource(R.drawable.next_bg)
                editBobyInfoNikenameBinding.nextBtn.isClickable = false
                editBobyInfoNikenameBinding.nextBtn.isEnabled = false
            }
        }
    }

    /**
     * Applies the same non-empty test as the watcher at press time, so an empty nickname shows a
     * toast instead of advancing.
     */
    private fun checkNickname(): Boolean {
        val nickname = editBobyInfoNikenameBinding.nickNameEdit.text.toString()
        if (nickname.isEmpty()) {
            return false
        }
        return true
    }



    /**
     * Runs on the IO dispatcher. If navigation or finish throws, the handler logs the stack trace
     * and shows a retry toast, and the activity stays open.
     */
    fun gotoHome() {
        lifecycleScope.launch(context = Dispatchers.IO + CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
            XLog.d(TAG, "LOGIN checkUserRightInfo error ${throwable.stackTraceToString()}")
            ToastUtils.showLong("编辑信息异常，请重试~")
        }) {
            ARouter.getInstance().build(RouterPath.getHomePath()).navigation(this@EditBobyInfoNikeActivity)
            finish()
        }
    }



    /**
     * Setting editType first makes the next press of the shared button take the age branch. The
     * button is disabled again here and is re-enabled only by an age item click.
     */
    private fun initAgeLayout() {
        editType = EDIT_TYPE_AGE
        editBobyInfoNikenameBinding.editNicknameAndSexGroup.visibility = View.GONE
        editBobyInfoNikenameBinding.editAgeRecyclerView.visibility = View.VISIBLE

        editBobyInfoNikenameBinding.nikeTitle.text = getString(R.string.age_title)

        // Clicking an item marks it selected and clears every other entry. An already selected
        // item is never toggled off, because the flag flips only when it is false.
        adapter.setOnAgeItemClickListener(object : EditAgeAdapter.OnAgeItemClickListener {
            override fun onClick(position: Int) {
                XLog.d(TAG, "AgeItemClick $position")
                selectPosition = position

                // Views come from the layout manager, so only entries whose item view is currently
                // laid out get their flag and background updated; for the others the let block is
                // skipped.
                for ((index, item) in adapter.ageItemList) {
                    val ageItem = editBobyInfoNikenameBinding.editAgeRecyclerView.layoutManager?.findViewByPosition(
                        index
                    )?.findViewById<TextView>(R.id.ageItem)
                    ageItem?.let {
                        if (index == position) {
                            if (adapter.ageItemList[index]?.isSelect == false) {
                                adapter.ageItemList[index]?.isSelect = !(adapter.ageItemList[index]?.isSelect ?: false)
                            }
                        } else {
                            adapter.ageItemList[index]?.isSelect = false
                        }

                        val selectBg = adapter.ageItemList[index]?.isSelect ?: false
                        it.setBackgroundResource(if (selectBg) R.drawable.age_item_select else R.drawable.age_item_default)
                    }
                }
                editBobyInfoNikenameBinding.nextBtn.setBackgroundResource(R.drawable.next_bg_ok)
                editBobyInfoNikenameBinding.nextBtn.isEnabled = true
            }
        })
        // Three columns, so adapter position p sits in row p / 3 and column p % 3.
        editBobyInfoNikenameBinding.editAgeRecyclerView.layoutManager =
            GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        editBobyInfoNikenameBinding.editAgeRecyclerView.adapter = adapter

        editBobyInfoNikenameBinding.nextBtn.setBackgroundResource(R.drawable.next_bg)
        editBobyInfoNikenameBinding.nextBtn.isEnabled = false

        editBobyInfoNikenameBinding.pageNumber3.visibility = View.VISIBLE
        editBobyInfoNikenameBinding.pageNumber4.visibility = View.VISIBLE
    }

    private fun initListener() {
        // The two icons are mutually exclusive: each tap sets sex and swaps the two indicator
        // images.
        editBobyInfoNikenameBinding.girlIcon.setOnClickListenerWithEffect {
            sex = SEX_GIRL
            editBobyInfoNikenameBinding.selectBoyIcon.setImageResource(R.drawable.select_sex_icon)
            editBobyInfoNikenameBinding.selectGirlIcon.setImageResource(R.drawable.sex_select_icon)
        }
        editBobyInfoNikenameBinding.boyIcon.setOnClickListenerWithEffect {
            sex = SEX_BOY
            editBobyInfoNikenameBinding.selectBoyIcon.setImageResource(R.drawable.sex_select_icon)
            editBobyInfoNikenameBinding.selectGirlIcon.setImageResource(R.drawable.select_sex_icon)
        }
        // The same button serves both steps; editType, changed only by initAgeLayout, decides
        // which branch runs.
        editBobyInfoNikenameBinding.nextBtn.setOnClickListenerWithEffect {
            when (editType) {
                EDIT_TYPE_NICKNAME -> {
                    if (checkNickname()) {
                        initAgeLayout()
                    } else {
                        ToastUtils.showLong("请填写宝宝昵称~")
                    }
                }
                EDIT_TYPE_AGE -> {
                    val cornKind = Calendar.getInstance()
                    val nowYear = cornKind.get(Calendar.YEAR)
                    // Calendar.MONTH is zero-based, so 1 is added to send a month from 1 to 12.
                    val nowMonth = cornKind.get(Calendar.MONTH) + 1
                    val ageInfo = adapter.ageItemList[selectPosition]

                    // 5、6：年份 - 6
                    // 大于 6：年份 - index
                    // 其他：年份 - index - 1
                    val year: Int
                    // Worked example with current year N: position 3 gives N - 4, positions 5 and
                    // 6 both give N - 6, and position 8 gives N - 8.
                    if (selectPosition == 5 || selectPosition == 6) {
                        year = nowYear - 6
                    } else {
                        if (selectPosition > 6) {
                            year = nowYear - selectPosition
                        } else {
                            year = nowYear - selectPosition - 1
                        }
                    }

                    // Exceptions here are only logged, so a failed request neither updates
                    // UserConstants nor leaves the screen.
                    lifecycleScope.launch(context = Dispatchers.IO + CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
                        XLog.d(TAG, "editUserInfo error : ${throwable.message}")
                    }) {
                        val userInfo = UserConstants.userInfo
                        // The request carries the uid, the current nickname text, firstLogin, sex,
                        // the derived year and month, and selectPosition + 1 as a one-based age
                        // choice. The call is wrapped by ExceptionUtil.catchBusinessException
                        // together with a weak reference to this activity.
                        val editResponse = ExceptionUtil.catchBusinessException(
                            editViewModel.editUserInfo(
                                userInfo.uid,
                                editBobyInfoNikenameBinding.nickNameEdit.text.toString(),
                                firstLogin,
                                sex,
                                year,
                                nowMonth,
                                null,
                                0,
                                selectPosition + 1
                            ),
                            WeakReference<Activity>(this@EditBobyInfoNikeActivity)
                        )
                        // A returned userInfo replaces the shared one. Otherwise the locally known
                        // nickname, year and month are written into the existing object.
                        if (editResponse.data?.userInfo != null) {
                            UserConstants.userInfo = editResponse.data?.userInfo ?: UserInfo()
                        } else {
                            UserConstants.userInfo.let { info ->
                                info.nickName = editBobyInfoNikenameBinding.nickNameEdit.text.toString()
                                info.year = year
                                info.month = nowMonth
                            }
                        }

                        // A missing courseLevel is stored as -1.
                        UserConstants.userLevel = editResponse.data?.courseLevel ?: -1

                        gotoHome()
                    }
                }
            }
        }

        // The watcher is added after initNickNameAndSex has disabled the button, so the button
        // stays off until the first text change.
        editBobyInfoNikenameBinding.nickNameEdit.addTextChangedListener(nickNameTextWater)

    }

    private fun initNickNameAndSex() {
        editBobyInfoNikenameBinding.nextBtn.setBackgroundResource(R.drawable.next_bg)
        editBobyInfoNikenameBinding.nextBtn.isEnabled = false

        // A missing extra yields 0.
        firstLogin = intent.getIntExtra(FIRST_LOGIN, 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initNickNameAndSex and initListener run, since both touch
        // its views. The view model is created before initListener so the button handler can use
        // it.
        editBobyInfoNikenameBinding = ActivityEditBobyInfoNikenameBinding.inflate(layoutInflater)

        editViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        setContentView(editBobyInfoNikenameBinding.root)

        initNickNameAndSex()

        initListener()
    }
}
