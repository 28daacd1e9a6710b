/*
 * Builds a login input row from the view_login_edit_text layout: an EditText with a delete icon, a
 * password-visibility icon, an action text, a country-code label and divider lines. The init block
 * reads the inputType, chooseCountry and showDivider attributes. setEditTextInputType then applies
 * one of five modes. Each mode sets maxLength, the length filter, hint and keyboard, and decides
 * which icons and action text appear, before initViews wires the click, focus and text listeners.
 * The country code starts from CommonPhoneNumberUtils.getCountryCodeInSp and sets the 11 or 20
 * character phone limit.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.choosecountry.ChooseCountryActivity
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmOverloads

class LoginEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyle, defStyleRes), LifecycleObserver {

    /**
     * Must stay above countryCode, because property initializers run in declaration order and
     * countryCode reads this value.
     */
    val CHINA_PHONE_CODE = "+86"

    @InputType
    private var inputType: Int = -1
    /**
     * Comes from the chooseCountry attribute; when false, the country label stays hidden and
     * changeCountry and setCountryCode leave the label text alone.
     */
    private var showChooseCountry = false
    private var chooseCountryAble = true
    private var passwordVisible = false

    private var countryCode: String = CHINA_PHONE_CODE
    /**
     * Stays 0 until a mode or changePhoneType sets it; every LengthFilter here is built from this
     * value through getMaxLengthFromType.
     */
    private var maxLength = 0
    private var editTextListener: AccountEditTextListener? = null
    /**
     * Created lazily by getTextWatch and removed again by removeTextWatcher; listeners added
     * through addTextChangedListener are kept apart from it.
     */
    private var textWatcher: TextWatcher? = null

    private fun clearInput(view: View) {
        // Setting empty text fires the internal watcher, which hides the delete icon again while
        // the field is empty.
        findViewById<EditText>(R.id.account_enter_et).setText("")
        // click clear button, requestFocus and showSoftInput
        showSoftInput()
    }

    /**
     * Returns the same watcher instance on every call, so removeTextWatcher can later detach
     * exactly the object that initViews attached.
     */
    private fun getTextWatch(): TextWatcher {
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit re-checks both the delete icon and the split line, so they follow
                    // the content without any other caller.
                    refreshDeleteStatus(s.toString())
                    updateActionViewVisibility()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        }
        return textWatcher!!
    }

    private fun onActionClick(view: View) {
        editTextListener?.onClickAction(findViewById(R.id.account_enter_action_tv))
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // The focus listener is only attached to the EditText, so the cast holds; losing focus
        // hides the delete icon even when text remains.
        refreshDeleteStatus((view as EditText).text.toString())
    }

    private fun onChooseCountryClick(view: View) {
        (context as? Activity)?.let { activity ->
            if (chooseCountryAble) {
                ChooseCountryActivity.startChooseCountryActivity(activity)
            }
        }
    }

    private fun updateActionViewVisibility() {
        // The action text is hidden when its text is empty, so the phone modes, which set no
        // action text, show none.
        if (findViewById<TextView>(R.id.account_enter_action_tv).getText()
                .isNullOrEmpty()
        ) {
            findViewById<TextView>(R.id.account_enter_action_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.account_enter_action_tv).visibility = View.VISIBLE
        }

        // The split line shows only when the action text is visible and at least one of the eye or
        // delete icons is visible too. For example, in passcode mode with an empty field the
        // delete icon is gone, so the line is hidden even though the fetch-passcode text shows.
        if (findViewById<TextView>(R.id.account_enter_action_tv).visibility != View.VISIBLE) {
            findViewById<View>(R.id.account_edit_splitLine).visibility = View.GONE
        } else if (findViewById<ImageView>(R.id.account_visible_password_iv).visibility != View.VISIBLE && findViewById<ImageView>(
                R.id.account_enter_delete_iv
            ).visibility != View.VISIBLE
        ) {
            findViewById<View>(R.id.account_edit_splitLine).visibility = View.GONE
        } else {
            findViewById<View>(R.id.account_edit_splitLine).visibility = View.VISIBLE
        }
    }

    private fun setDefaultPhoneType() {
        // A China code gives 11 characters and any other code 20; unlike setPhoneType this mode
        // sets no hint or keyboard and disables the field.
        maxLength = if (CommonPhoneNumberUtils.isChinaPhone(countryCode)) 11 else 20
        findViewById<EditText>(R.id.account_enter_et).apply {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
            // not editable
            isEnabled = false
        }
    }

    /**
     * Same as setPasswordType except that autofill is switched off on API 26 and later, no action
     * text is set and the eye icon uses its own click handler.
     */
    private fun setNewPassword() {
        maxLength = 16
        findViewById<EditText>(R.id.account_enter_et).apply {
            hint = resources.getString(R.string.account_password_hint)
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
            // Adding the flags builds the text-class password variation; the visibility toggle
            // later overrides only the transformation method, not this input type.
            inputType = android.text.InputType.TYPE_CLASS_TEXT + android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }
        }

        findViewById<ImageView>(R.id.account_visible_password_iv).apply {
            visibility = View.VISIBLE
            setPasswordVisible(false)
            setOnClickListener { onNewPasswordVisibilityClick(it) }
        }
    }

    private fun onNewPasswordVisibilityClick(view: View) {
        setPasswordVisible(!passwordVisible)
        showSoftInput()
    }

    private fun setPasscodeType() {
        // A passcode is capped at 4 characters, shown on the phone keypad, with the SMS
        // one-time-code autofill hint on API 26 and later.
        maxLength = 4
        findViewById<EditText>(R.id.account_enter_et).apply {
            hint = resources.getString(R.string.account_passcode_hint)
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
            inputType = android.text.InputType.TYPE_CLASS_PHONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAutofillHints("smsOTPCode")
            }
        }

        findViewById<TextView>(R.id.account_enter_action_tv).apply {
            // This text makes the action view visible once updateActionViewVisibility runs, and
            // clicks on it go to AccountEditTextListener.onClickAction.
            setText(R.string.account_fetch_passcode)
            setTextColor(ContextCompat.getColor(context, R.color.color_FF3741))
        }
    }

    private fun setPasswordType() {
        maxLength = 16
        findViewById<EditText>(R.id.account_enter_et).apply {
            hint = resources.getString(R.string.account_password_hint)
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
            inputType = android.text.InputType.TYPE_CLASS_TEXT + android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        findViewById<ImageView>(R.id.account_visible_password_iv).apply {
            visibility = View.VISIBLE
            // Every password mode starts masked, whatever passwordVisible held before.
            setPasswordVisible(false)
            setOnClickListener { onPasswordVisibilityClick(it) }
        }

        findViewById<TextView>(R.id.account_enter_action_tv).apply {
            setText(R.string.account_password_forget)
            setTextColor(ContextCompat.getColor(context, R.color.forget_password_color))
        }
    }

    private fun onPasswordVisibilityClick(view: View) {
        setPasswordVisible(!passwordVisible)
        showSoftInput()
    }

    private fun setPhoneType() {
        maxLength = if (CommonPhoneNumberUtils.isChinaPhone(countryCode)) 11 else 20
        findViewById<EditText>(R.id.account_enter_et).apply {
            hint = resources.getString(R.string.account_phone_hint)
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
            inputType = android.text.InputType.TYPE_CLASS_PHONE
        }
    }

    private fun setPasswordVisible(setVisible: Boolean) {
        // HideReturnsTransformationMethod shows the characters in plain form, while
        // PasswordTransformationMethod masks them; the eye icon is swapped to match.
        if (setVisible) {
            //不隐藏输入的内容
            findViewById<EditText>(R.id.account_enter_et).transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            //改变默认选项的图标
            findViewById<ImageView>(R.id.account_visible_password_iv).setImageResource(R.drawable.ic_account_eye_open)
        } else {
            //隐藏输入内容
            findViewById<EditText>(R.id.account_enter_et).transformationMethod =
                PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.account_visible_password_iv).setImageResource(R.drawable.ic_account_eye_close)
        }

        passwordVisible = setVisible
        //切换后将EditText光标置于末尾
        findViewById<EditText>(R.id.account_enter_et).postInvalidate()
        val text: Editable? = findViewById<EditText>(R.id.account_enter_et).text
        // The is-check also skips the case where the text is null.
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        findViewById<EditText>(R.id.account_enter_et).addTextChangedListener(watcher)
    }

    fun changeCountry(requestCode: Int, resultCode: Int, data: Intent?, countryCodeCallback: ((String) -> Unit)? = null) {
        // Ignored entirely when the country chooser is not shown for this row.
        if (!showChooseCountry) return
        when (requestCode) {
            // result of the country chooser
            10088 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val currentCountryCode = data.getStringExtra("countryCode").orEmpty()
                    findViewById<TextView>(R.id.account_choose_country_tv).text = currentCountryCode
                    // An empty code is still written to the label, but countryCode and the length
                    // limit stay as they were, and the callback receives an empty string.
                    if (TextUtils.isEmpty(currentCountryCode)) {
                        countryCodeCallback?.invoke("")
                        return
                    }
                    countryCode = currentCountryCode
                    changePhoneType()
                    countryCodeCallback?.invoke(currentCountryCode)
                }
            }
        }
    }

    /**
     * Only the two phone modes react; password and passcode limits are never changed by a country
     * switch.
     */
    fun changePhoneType() {
        if (inputType == InputType.PHONE || inputType == InputType.DEFAULT_PHONE) {
            if (CommonPhoneNumberUtils.isChinaPhone(countryCode)) {
                maxLength = 11
                findViewById<EditText>(R.id.account_enter_et).text?.let {
                    // Setting a new LengthFilter does not shorten text already in the field, so it
                    // is cut here. For example, 15 digits typed under a 20 limit are trimmed to
                    // the first 11 when switching to China. Moving to a 20 limit needs no
                    // trimming.
                    if (it.length > maxLength) {
                        findViewById<EditText>(R.id.account_enter_et).setText(
                            it.subSequence(
                                0,
                                maxLength
                            ).toString()
                        )
                    }
                }
            } else {
                maxLength = 20
            }
            findViewById<EditText>(R.id.account_enter_et).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getMaxLengthFromType()))
        }
    }

    fun getCountryCode(): String = countryCode

    /**
     * Returns the entered text; a masked local phone number is replaced by the full number.
     */
    fun getText(): String {
        var curText = findViewById<EditText>(R.id.account_enter_et).text.toString()
        val isPhoneType = inputType == InputType.PHONE || inputType == InputType.DEFAULT_PHONE
        // passwords and passcodes are never logged
        if (isPhoneType) MyLogger.d("formatter  getText curText$curText")
        if (inputType == InputType.PHONE || inputType == InputType.DEFAULT_PHONE) {
            val localPhone = AccountUtils.getLocalPhone(context)
            // For example, a local number 12345678901 gives head 123 and end 8901. If the field
            // holds exactly 123****8901 with a China code, the full local number is returned; any
            // other text is returned as typed.
            if (curText.length == 11 && localPhone.length == 11 && CommonPhoneNumberUtils.isChinaPhone(countryCode)) {
                val head = localPhone.substring(0, 3)
                val end = localPhone.substring(7, 11)
                if (curText == "$head****$end") {
                    // Calls getLocalPhone a second time instead of reusing localPhone; both calls
                    // are read here as returning the same number.
                    curText = AccountUtils.getLocalPhone(context)
                }
            }
        }
        if (isPhoneType) MyLogger.d("formatter  getText finalText$curText")
        return curText
    }

    /**
     * Called at the end of setEditTextInputType, so listeners and the country label are set up
     * after the mode has been applied; it reuses the cached watcher from getTextWatch.
     */
    fun initViews() {
        findViewById<ImageView>(R.id.account_enter_delete_iv).setOnClickListener { clearInput(it) }
        findViewById<TextView>(R.id.account_enter_action_tv).setOnClickListener { onActionClick(it) }
        findViewById<EditText>(R.id.account_enter_et).apply {
            addTextChangedListener(getTextWatch())
            setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
        }

        findViewById<TextView>(R.id.account_choose_country_tv).apply {
            visibility = if (showChooseCountry) View.VISIBLE else View.GONE
            text = countryCode
            setOnClickListener { onChooseCountryClick(it) }
        }

        // Unlike the split line, the divider is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        findViewById<View>(R.id.account_devide_line).visibility =
            if (!showDevideLine) View.INVISIBLE else View.VISIBLE
    }

    fun refreshDeleteStatus(content: String) {
        // The delete icon is shown only for non-empty, focused content outside DEFAULT_PHONE mode.
        // In DEFAULT_PHONE with such content, the icon keeps whatever visibility it had.
        if (content.isNotEmpty()
            && findViewById<EditText>(R.id.account_enter_et).isFocused
        ) {
            if (inputType != InputType.DEFAULT_PHONE && findViewById<EditText>(R.id.account_enter_et).isFocused) {
                findViewById<ImageView>(R.id.account_enter_delete_iv).setVisibility(View.VISIBLE)
            }
        } else {
            findViewById<ImageView>(R.id.account_enter_delete_iv).setVisibility(View.GONE)
        }
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        findViewById<EditText>(R.id.account_enter_et).removeTextChangedListener(watcher)
    }

    /**
     * Runs only if this view has been added as an observer of a lifecycle; it removes the internal
     * watcher and leaves watchers added by callers in place.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeTextWatcher() {
        textWatcher?.let {
            findViewById<EditText>(R.id.account_enter_et).removeTextChangedListener(it)
        }
    }

    fun setAccountEditTextListener(listener: AccountEditTextListener) {
        editTextListener = listener
    }

    fun setChooseCountryAble(chooseCountryAble: Boolean) {
        this.chooseCountryAble = chooseCountryAble
        if (chooseCountryAble) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // minimum size first or the arrow would draw with empty bounds.
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_account_country)
            drawable?.let {
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                findViewById<TextView>(R.id.account_choose_country_tv).setCompoundDrawables(null, null, it, null);
            }
        } else {
            findViewById<TextView>(R.id.account_choose_country_tv).setCompoundDrawables(null, null, null, null);
        }
    }

    fun setCountryCode(countryCode: String?) {
        // A null or empty code leaves the current country code and label unchanged.
        if (TextUtils.isEmpty(countryCode)) {
            return
        }
        this.countryCode = countryCode ?: CommonPhoneNumberUtils.getCountryCodeInSp(Env.getApplicationContext())
        // The stored code is updated even when the label is hidden. The length limit is not
        // recomputed here, so changePhoneType must be called to apply it.
        if (!showChooseCountry) return
        findViewById<TextView>(R.id.account_choose_country_tv).text = this.countryCode
    }

    fun setEditTextContent(content: String) {
        val isPhoneType = inputType == InputType.PHONE || inputType == InputType.DEFAULT_PHONE
        // passwords and passcodes are never logged
        if (isPhoneType) MyLogger.d("formatter  setText content$content")
        var finalContent = content
        if (inputType == InputType.PHONE || inputType == InputType.DEFAULT_PHONE) {
            val localPhone = AccountUtils.getLocalPhone(context)
            // Only an exact match with the device's own number is replaced by
            // CommonPhoneNumberUtils.getDisplayPhone; getText turns the field back into the full
            // number only when it holds the head****end pattern.
            if (content == localPhone) {
                finalContent = CommonPhoneNumberUtils.getDisplayPhone(content, countryCode)
            }
        }
        findViewById<EditText>(R.id.account_enter_et).setText(finalContent)
        if (isPhoneType) MyLogger.d("formatter  setText finalContent$finalContent")
    }

    /**
     * The value is stored before the mode runs, because the mode setters and later getText and
     * refreshDeleteStatus all read inputType.
     */
    fun setEditTextInputType(@InputType inputType: Int) {
        this.inputType = inputType
        when (inputType) {
            InputType.PHONE -> setPhoneType()
            InputType.PASSWORD -> setPasswordType()
            InputType.PASSCODE -> setPasscodeType()
            InputType.NEW_PASSWORD -> setNewPassword()
            InputType.DEFAULT_PHONE -> setDefaultPhoneType()
        }

        updateActionViewVisibility()
        initViews()
    }

    fun getActionTextView(): TextView {
        return findViewById(R.id.account_enter_action_tv)
    }

    fun showCursor() {
        // Lets focusing the field bring up the soft keyboard; it does not request focus itself.
        findViewById<EditText>(R.id.account_enter_et).setShowSoftInputOnFocus(true)
    }

    fun showSoftInput() {
        val editText = findViewById<EditText>(R.id.account_enter_et)
        // Focusability is forced on before requestFocus, so the call works even if the field was
        // made unfocusable.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, 0)
        // move the cursor to the end
        val text: Editable? = editText.text
        if (text is Spannable) {
            Selection.setSelection(text, text.length)
        }
    }

    fun getMaxLengthFromType(): Int {
        return maxLength
    }

    fun getDisplayText(): String {
        return findViewById<EditText>(R.id.account_enter_et).text.toString()
    }

    fun setDisplayText(value: String) {
        // Writes the text directly, without the local-phone display handling in
        // setEditTextContent.
        findViewById<EditText>(R.id.account_enter_et).setText(value)
    }

    fun setEditTextListener(value: AccountEditTextListener?) {
        this.editTextListener = value
    }

    fun getEditTextListener(): AccountEditTextListener? {
        return editTextListener
    }

    fun setTextWatcher(value: TextWatcher?) {
        // Replacing the watcher does not detach the old one from the EditText. The next initViews
        // attaches the new one, and removeTextWatcher then removes only the new one.
        this.textWatcher = value
    }

    fun getTextWatcher(): TextWatcher? {
        return textWatcher
    }

    /********** 是否显示分割线 *************/
    private var showDevideLine = false

    fun setShowDevideLine(value: Boolean) {
        this.showDevideLine = value
        // Unlike initViews, this sets the divider at once, which the init block relies on while
        // reading the showDivider attribute.
        findViewById<View>(R.id.account_devide_line).visibility =
            if (value) View.VISIBLE else View.INVISIBLE
    }

    fun getShowDevideLine(): Boolean {
        return showDevideLine
    }

    /********** 是否显示分割线 结束 *************/
    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated before any attribute is applied, because every setter here looks
        // up child views by id.
        inflater.inflate(R.layout.view_login_edit_text, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.LoginEditTextView, 0, 0).run {
            inputType = getInt(R.styleable.LoginEditTextView_inputType, -1)
            showChooseCountry = getBoolean(R.styleable.LoginEditTextView_chooseCountry, false)
            setShowDevideLine(getBoolean(R.styleable.LoginEditTextView_showDivider, false))
            recycle()
        }

        // Overwrites the +86 default with the stored code before the mode runs, so setPhoneType
        // and setDefaultPhoneType size the limit for that code.
        countryCode = CommonPhoneNumberUtils.getCountryCodeInSp(context)
        if (inputType != -1) {
            setEditTextInputType(inputType)
        }
    }

    /**
     * Source-only marker limiting inputType values to the five constants below; anything else,
     * such as -1, matches no mode in setEditTextInputType.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class InputType {
        companion object {
            const val PHONE = 0
            const val PASSWORD = 1
            const val PASSCODE = 2
            const val NEW_PASSWORD = 3
            const val DEFAULT_PHONE = 4
        }
    }
    interface AccountEditTextListener {
        /**
         * The default body does nothing, so an implementer may leave the action click unhandled.
         */
        fun onClickAction(textView: TextView) {}
    }
}
