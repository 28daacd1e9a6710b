/*
 * Message-entry bar for the live room. It shows and hides the soft keyboard, lifts the input above
 * the keyboard using heights from SoftHeightProvider, and sends text through the room's view
 * model. Setting softVisibility drives showing and hiding, and tour-role or banned users never get
 * the keyboard. It also keeps a lucky-bag Send condition item and posts LuckyBagFinishTaskEvent
 * once when the sent text matches its task description exactly. The load method must run before
 * height updates arrive, and release dismisses the provider.
 */
package com.zenberix.live_sale.messageinput

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.common.logic.messageSendSuccess
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_sale.BaseView
import com.zenberix.live_sale.data.LuckBagConditionItem
import com.zenberix.live_sale.data.LuckBagData
import com.zenberix.live_sale.data.LuckyBagTaskEnum
import com.zenberix.live_sale.luckybag.event.LuckyBagFinishTaskEvent
import com.zenberix.live_sale.model.UserRole
import org.greenrobot.eventbus.EventBus

class MessageInputView constructor(context: Context, attrs: AttributeSet) :
    BaseView(context, attrs) {

    //输入框
    lateinit var inputEt: MessageInputEditText

    //发送文字视图
    lateinit var sendTv: AppCompatTextView

    //辅助控制视图
    lateinit var controlView: View

    //输入框位置
    lateinit var inputContainer: ConstraintLayout

    /**
     * Called with each new keyboard height after the input container has been moved.
     */
    var onSoftInputHeightChange: ((Int) -> Unit)? = null

    //软键盘高度监听
    private var window: SoftHeightProvider? = null

    //用于判断自己手动操作还是外部控制手动是否隐藏了
    var softVisibility: SoftVisibility? = null
        set(value) {
            field = value
            // Any value other than VISIBILITY, including null, hides the keyboard.
            if (value == SoftVisibility.VISIBILITY) {
                showKeyboard()
            } else {
                hideKeyboard()
            }
        }

    enum class SoftVisibility {
        VISIBILITY, GONE
    }

    //禁言
    var isBanned = false

    //福袋团任务提交
    private var luckyBagConditionItem: LuckBagConditionItem? = null


    /**
     * ADJUST_NOTHING stops the window resizing for the keyboard, and changeInputLocation moves the
     * input instead. The cast throws if the context is not an Activity.
     */
    init {
        (context as Activity).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_live_lesson_message_input
    }

    override fun initViews() {
        inputEt = findViewById(R.id.message_input_et)
        sendTv = findViewById(R.id.message_input_send_tv)
        controlView = findViewById(R.id.message_input_control)
        inputContainer = findViewById(R.id.message_input_cl)
        initListeners()
    }

    override fun load() {
        //监听键盘折叠高度
        window = SoftHeightProvider(context as Activity)
        window?.onSoftInputHeightChange = ::changeInputLocation
    }

    override fun reload() {
    }

    override fun release() {
        window?.dismiss()
    }

    private fun initListeners() {
        inputEt.onTextChange = { textSize, lineCount ->
            when {
                // The send label is grey for empty text and blue otherwise.
                textSize == 0 -> {
                    sendTv.setTextColor(ContextCompat.getColor(context, R.color.gray_899199))
                }
                else -> {
                    sendTv.setTextColor(ContextCompat.getColor(context, R.color.blue_007AFF))
                }
            }

            if (lineCount > 1) {
                // More than one line switches to the multi-line background.
                inputEt.background =
                    ContextCompat.getDrawable(context, R.drawable.message_input_more_line_bg)
            } else {
                inputEt.background = ContextCompat.getDrawable(context, R.drawable.message_input_bg)
            }
        }

        sendTv.setOnClickListener {
            // The raw text is compared before clean-up. With no stored item it is compared to an
            // empty string, which the isNotBlank check below never lets through.
            val isIdentical = inputEt.text.toString() == ( luckyBagConditionItem?.taskDesc?:"")
            // Runs of two or more spaces collapse to one and line breaks are dropped, so "hi
            // there\n" becomes "hi there".
            val text = inputEt.text.toString().replace(Regex(" {2,}"), " ").replace(Regex("\r|\n"), "")
            if (text.isNotBlank()) {
                if (isIdentical) {
                    EventBus.getDefault()
                        .post(LuckyBagFinishTaskEvent(LuckyBagTaskEnum.Send.type, luckyBagConditionItem))
                    // Cleared so the task event is posted only once per stored item.
                    luckyBagConditionItem = null
                }
                //发送消息
                room?.roomVM?.sendMessage(text, room?.currentUser!!)
                //UT上报消息发送
                messageSendSuccess(room?.extraParams?.inEndLiveAdData, text)
                hideKeyboard()
                inputEt.text?.clear()
            }
        }

        controlView.setOnClickListener {
            hideKeyboard()
        }
    }

    private fun showKeyboard() {

        val currentUser = room?.currentUser
        // A null user does not count as a tour user, so the keyboard can still show.
        val isTour = currentUser?.role == UserRole.Tour.value
        if (isTour) {
            return
        }

        if (isBanned) {
            return
        }

        setVisibility(View.VISIBLE)
        // Focus and the keyboard request run 100 ms after the view is made visible.
        inputEt.postDelayed({
            inputEt.requestFocus()
            val imm: InputMethodManager =
                inputEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputEt, 0)
        }, 100)
    }

    private fun hideKeyboard() {
        inputEt.clearFocus()
        val inputMethodManager =
            inputEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(inputEt.windowToken, 0)
        // The view is hidden 100 ms after the keyboard is asked to close.
        inputEt.postDelayed({ setVisibility(View.GONE) }, 100)
    }

    private fun changeInputLocation(height: Int) {
        // A negative translation lifts the container by the keyboard height, so 600 moves it up
        // 600 px and 0 puts it back.
        inputContainer.translationY = -height.toFloat()
        onSoftInputHeightChange?.invoke(height)
    }

    fun setLuckyBagTargetText(data: LuckBagData?) {
        if (data == null) {
            luckyBagConditionItem = null
            return
        }
        // Keeps the first condition whose task type is Send. The result is null if the detail, the
        // list or a match is missing.
        luckyBagConditionItem = data.luckyBagDetail?.condition?.find { it.taskType == LuckyBagTaskEnum.Send.type }
    }

    fun setInputTextByLuckyBag(item: LuckBagConditionItem) {
        val taskDesc = item.taskDesc
        inputEt.setText(taskDesc)
        // Places the cursor at the end of the filled-in text.
        inputEt.setSelection(taskDesc.length)
        // Stored so that sending this exact text completes the task.
        luckyBagConditionItem = item
    }

}
