/*
 * Runs a bottom input dialog for composing a chat message. It has an edit field capped at 300
 * characters, a send/audio toggle, an optional camera button with image preview, an
 * expanded-editor dialog and a debounced suggestion popup. The host configures it through chained
 * setters, which are read when the dialog is created (initView) and on each resume
 * (setPreviewContent). Typing flows through one TextWatcher: onTextChanged starts a delayed
 * associativeSearch that shows or hides SuggestionPopup, and afterTextChanged posts layout
 * updates. A host-owned AISearchToolsView is moved into the dialog on creation and returned on
 * dismiss or view destruction, and onDismiss reports the final text to ActionListener.
 */
package com.valdenix.course.aisearch.card.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.valdenix.course.R
import com.valdenix.course.aisearch.card.view.AISearchToolsView
import com.valdenix.course.aisearch.card.view.ChatImagePreviewView
import com.valdenix.course.aisearch.statistic.eventSugListItemClick
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.aisearch.utils.associativeSearch
import com.valdenix.course.api.model.SuggestionWord
import com.valdenix.course.databinding.ViewChatTextInputLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import com.callaria.superclass.ktx.R as KtxR

/**
 * 聊天消息输入弹窗
 */
class ChatMessageInputDialog : BaseBottomDialog(true) {

  /**
   * Members here are shared by every instance in the process, so lastInputState carries over from
   * one opening of the dialog to the next.
   */
  companion object {
    const val TAG = "ChatMessageInputDialog"
    /**
     * Line cap for a non-empty field; applyTextChange drops it to 1 line when the field is empty.
     */
    const val MAX_LINE = 3
    private const val SEARCH_DELAY = 300L // 防抖时间 300ms
    /**
     * dismiss writes the final text here. If the dialog reopens with that same text, onTextChanged
     * sees it equal to lastContent and starts no search.
     */
    private var lastInputState = InputState()
    /**
     * Enforced by InputFilter.LengthFilter, which counts chars, not words.
     */
    const val MAX_NUMBER_OF_WORDS = 300//最大字数
  }

  /**
   * lastBeforeValue holds the replaced-char count from beforeTextChanged, the inserted count from
   * onTextChanged, or the full length from saveInputStateSafe. lastContent is the last text
   * accepted for search.
   */
  private data class InputState(
    val lastBeforeValue: Int = 0,//上一个长度
    val lastContent: String = "", //内容
  )

  /**
   * Both the send button and the zoom dialog's send call onChatSendClick followed at once by
   * onChatImagePreviewDelete.
   */
  interface ActionListener {
    fun onChatSendClick(content: String, imageUrl: String)
    fun onChatCameraClick()
    fun onChatAudioClick()
    fun onChatImagePreviewDelete()
    fun onChatImagePreview()
    fun onChatSendClickFromSUGList(content: String)
    fun onDismiss(content: String)
  }

  private var searchJob: Job? = null
  private var textWatcher: TextWatcher? = null
  private var supportImage = true
  private var supportSug = true
  private var hint = ""

  /**
   * Returns a screen-coordinate rect in which outside touches do not dismiss. When null, an empty
   * Rect is used, so every outside touch dismisses.
   */
  var getArrowRectMethod : (() -> Rect)? = null
  var inputZoomInDialog: ChatMessageInputZoomInDialog? = null
  /**
   * Read only in onCreateDialog, so it must be set before show.
   */
  private var autoDismiss = false
  /**
   * Inflated once per instance with requireContext, so first access must happen while attached.
   * getContentView detaches the reused root from any earlier parent.
   */
  private val binding by lazy {
    ViewChatTextInputLayoutBinding.inflate(LayoutInflater.from(
      requireContext()))
  }
  /**
   * Applied to the preview view in onResume and cleared in onDismiss or on preview delete. While
   * it is non-empty, suggestions are suppressed.
   */
  private var mPreviewImage = ""
  private var mPreviewTxtContent = ""
  /**
   * Set before a programmatic setText; applyTextChange consumes it to put the cursor at the end.
   */
  private var needSelectEnd = false
  /**
   * Set by customDismiss, then read and cleared in onDismiss.
   */
  private var needReset = false
  private var fragmentManager: FragmentManager? = null
  private var actionListener: ActionListener ? = null

  /**
   * This manager is used to show the zoom-in dialog; without it the zoom button does nothing.
   */
  fun setFragmentManger(fragmentManager: FragmentManager?): ChatMessageInputDialog {
    this.fragmentManager = fragmentManager
    isCancelable
    return this
  }

  fun setActionListener(listener: ActionListener):ChatMessageInputDialog{
    this.actionListener = listener
    return this
  }

  fun setAutoDismiss(autoDismiss: Boolean): ChatMessageInputDialog {
    this.autoDismiss = autoDismiss
    return this
  }

  fun setPreviewImage(url: String): ChatMessageInputDialog {
    mPreviewImage = url
    return this
  }

  fun setPreviewTxtContent(content: String): ChatMessageInputDialog {
    mPreviewTxtContent = content
    return this
  }

  fun setSupportImage(supportImage: Boolean): ChatMessageInputDialog {
    this.supportImage = supportImage
    return this
  }

  fun setSupportSug(supportSug: Boolean): ChatMessageInputDialog {
    this.supportSug = supportSug
    return this
  }

  fun setHint(hint: String): ChatMessageInputDialog {
    this.hint = hint
    return this
  }

  // 保存原始的 ToolsContainer 父视图和位置信息
  private var originalToolsParent: ViewGroup? = null
  private var originalToolsLayoutParams: ViewGroup.LayoutParams? = null
  private var toolsContainer: AISearchToolsView? = null
  /**
   * Guards restoreToolsContainer so the view is moved back only once, even though both dismiss and
   * onDestroyView call it.
   */
  private var toolsMovedToDialog = false


  // 设置 ToolsContainer 并保存其原始位置
  fun setToolsContainer(toolsContainer: AISearchToolsView?): ChatMessageInputDialog {
    // Parent and params are captured at call time, so call this while the view still sits in its
    // host layout. If the parent is null, the view is never re-added.
    this.toolsContainer = toolsContainer
    originalToolsParent = toolsContainer?.parent as? ViewGroup
    originalToolsLayoutParams = toolsContainer?.layoutParams
    return this
  }

  /**
   * 将 ToolsContainer 添加到Dialog中
   */
  private fun addAIToolsLayout() {
    try {
      val currentToolsContainer = toolsContainer
      if (currentToolsContainer != null) {
        // The flag is set before the move, so restore still tries to re-add the view if addView
        // throws after the removal.
        toolsMovedToDialog = true
        // 从原始父视图中移除
        originalToolsParent?.removeView(currentToolsContainer)

        // 添加到对话框中
        val layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A view can have only one parent, so it must be removed first or addView throws
        // IllegalStateException.
        binding.toolsContainerHolder.addView(currentToolsContainer, layoutParams)
        // 设置 toolsContainerHolder 为可见
        binding.toolsContainerHolder.visible()
      }
    } catch (ex: Exception) {
      Tracker.e(ex).track()
      ex.printStackTrace()
    }
  }

  /**
   * Null whenever hidden; hideSUGDialog drops the instance and the next show builds a new one.
   */
  private var suggestionPopup: SuggestionPopup? = null
  /**
   * Latest associativeSearch result, read by showSUGDialog.
   */
  private var curSuggestions: List<SuggestionWord>? = emptyList()

  override fun getContentView(): View {
    if (binding.root.parent != null) {
      (binding.root.parent as ViewGroup).removeView(binding.root)
    }
    return binding.root
  }

  /**
   * NOT_TOUCH_MODAL passes outside touches to windows behind, and WATCH_OUTSIDE_TOUCH still
   * delivers ACTION_OUTSIDE here. The listener dismisses on that event unless the touch falls in
   * the arrow rect. For example, with rect (0,0,100,100), a touch at (50,50) keeps the dialog open
   * and one at (150,50) closes it, whatever autoDismiss says.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    mContentView.setBackgroundColor(Color.TRANSPARENT)
    dialog.setCanceledOnTouchOutside(autoDismiss)
    dialog.window?.let { window ->
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
      window.setBackgroundDrawableResource(android.R.color.transparent)
      //取消FLAG_DIM_BEHIND标志
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
      window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
      window.decorView.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
          val hitRect = getArrowRectMethod?.invoke() ?: Rect()
          MyLogger.d(TAG , "start hitRect: $hitRect x : ${event.rawX} y: ${event.rawY}")
          if (!hitRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            dismiss()
          }
          return@setOnTouchListener true
        }
        return@setOnTouchListener false
      }
    }

    // initView reads supportImage, supportSug, hint and toolsContainer here, so their setters must
    // run before show.
    initView()
    return dialog
  }

  /**
   * Puts the tools view back, detaches the watcher, destroys the popup and cancels the pending
   * search. The finally block makes sure super runs even if a step throws.
   */
  override fun onDestroyView() {
    try {
      // 恢复 ToolsContainer 到原始位置
      restoreToolsContainer()

      binding.chatEdit.removeTextChangedListener(textWatcher)
      textWatcher = null
      suggestionPopup?.destroy()
      suggestionPopup = null

      binding.chatEdit.clearFocus()
      hideKeyboard()
      getArrowRectMethod = null
      searchJob?.cancel()
      searchJob = null
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      super.onDestroyView()
    }
  }

  // 600ms 内的重复点击不响应
  private fun View.setSafeClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
      val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
      if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
        onClick(view)
        // Recorded after onClick returns, so the 600 ms window starts when the handler finishes.
        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
      }
    }
  }

  private fun initView() {
    binding.inputClContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
      .setSolidColor(Color.parseColor("#FFFFFF"))
      .setCorner(getDp(51))
      .build()
    // 平板适配，左右留白
    if (DisplayUtils.isTablet(context)) {
      // On tablets each side gets 10% of the screen width, e.g. 1600 px wide gives 160 px. The
      // tools holder gets an extra 16 dp on the left.
      val padding = (getScreenWidth() * 0.1).toInt()
      binding.inputContainer.setPadding(padding,
        binding.inputContainer.paddingTop,
        padding,
        binding.inputContainer.paddingBottom)

      binding.shadow.setPadding(padding,
        binding.shadow.paddingTop,
        padding,
        binding.shadow.paddingBottom)

      binding.toolsContainerHolder.setPadding(padding + getDp(16),
        binding.toolsContainerHolder.paddingTop,
        padding,
        binding.toolsContainerHolder.paddingBottom)
    }
    // Sends the text plus the preview view's URL, then reports the preview as deleted. The dialog
    // itself clears neither the text nor the preview here.
    binding.ivChatSend.setSafeClickListener {
      actionListener?.onChatSendClick(binding.chatEdit.text.toString(), getPreviewImage())
      actionListener?.onChatImagePreviewDelete()
    }

    binding.chatEdit.setSafeClickListener {

    }

    binding.ivChatAudio.setSafeClickListener {
      actionListener?.onChatAudioClick()
    }

    if (supportImage) {
      binding.ivChatCamera.setSafeClickListener {
        actionListener?.onChatCameraClick()
        // Dismisses after notifying the host, so the host's camera flow runs with this dialog
        // closing.
        dismiss()
      }
    } else {
      binding.ivChatCamera.gone()
    }

    binding.chatImagePreview.setActionListener(object : ChatImagePreviewView.ActionListener {
      override fun onDelete() {
        actionListener?.onChatImagePreviewDelete()
        // The preview is hidden before adjustRoundCorner so that its blank-URL check applies and
        // the corner returns to 51 dp unless the text is multi-line.
        hidePreviewImage()

        adjustRoundCorner()

        // Cleared so suggestions resume and onResume will not restore the deleted image.
        mPreviewImage = ""
      }

      override fun onPreview(imageUrl: String) {
        actionListener?.onChatImagePreview()
      }
    })

    binding.chatZoomIn.setSafeClickListener {
      inputZoomInDialog = null
      fragmentManager?.let { manager ->
        inputZoomInDialog = ChatMessageInputZoomInDialog().setInitContent(binding.chatEdit.text.toString())
        inputZoomInDialog?.needShowCamera(getPreviewImage().isBlank())
        inputZoomInDialog?.setSupportImage(supportImage)
        inputZoomInDialog?.setActionListener(object : ChatMessageInputZoomInDialog.ActionListener{
          override fun onChatCameraClick() {
            inputZoomInDialog?.dismiss()
            this@ChatMessageInputDialog.actionListener?.onChatCameraClick()
          }

          override fun onChatSendClick(content: String) {
            this@ChatMessageInputDialog.actionListener?.onChatSendClick(
              content,
              getPreviewImage()
            )

            this@ChatMessageInputDialog.actionListener?.onChatImagePreviewDelete()
          }

          override fun onDismiss(content: String) {
            // The edited text is copied back with the cursor moved to the end by the next
            // applyTextChange.
            needSelectEnd = true
            binding.chatEdit.setText(content)
          }

        })
        inputZoomInDialog?.show(manager, "ChatMessageInputZoomInDialog")
      }

    }

    // Hidden at start; applyTextChange shows it only when the layout has more than 3 lines.
    binding.chatZoomIn.gone()

    // Replaces any filters set in the layout.
    binding.chatEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_NUMBER_OF_WORDS))

    binding.chatEdit.hint = if (hint.isNotEmpty()) {
      hint
    } else {
      AISearchStorageHelper.getConfig().messageDialogTip
    }

    // Runs from a post so lineCount reflects the new layout. Empty text gives maxLines 1 and 24 dp
    // height. Two lines give WRAP_CONTENT, up to 3 lines. More than 3 layout lines show the zoom
    // button.
    fun applyTextChange(editable: Editable?) {
      val isEmpty = editable?.isEmpty() ?: true
      val lineCount = binding.chatEdit.lineCount
      binding.chatEdit.maxLines = if (isEmpty) {
        1
      } else {
        MAX_LINE
      }
      binding.chatEdit.updateLayoutParams<ViewGroup.LayoutParams> {
        height = if (lineCount > 1) {
          ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
          getDp(24)
        }
      }
      adjustRoundCorner()
      if (lineCount > 3) {
        binding.chatZoomIn.visible()
      } else {
        binding.chatZoomIn.gone()
      }
      if (needSelectEnd) {
        if (editable != null) {
          try {
            binding.chatEdit.setSelection(editable.length)
          } catch (e: java.lang.Exception) {
            e.printStackTrace()
          }
        }
        needSelectEnd = false
      }
      updateChatSendOrAudioIcon()
    }

    textWatcher = object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Records how many chars are about to be replaced, for the no-op check in onTextChanged.
        lastInputState = lastInputState.copy(lastBeforeValue = count)
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!supportSug) return
        // No search runs when nothing was replaced or inserted, when the text is null or blank,
        // when the text matches the previous change, or when the text equals the hint. Blank text
        // also closes the popup.
        if (lastInputState.lastBeforeValue == 0 && count == 0 || s == null || s.isBlank() || s.toString() == lastInputState.lastContent || s.toString() == binding.chatEdit.hint) {
          searchJob?.cancel()
          if (s == null || s.isBlank()) {
            hideSUGDialog()
          }
          return
        }
        // Stores the accepted text, so an identical change that follows at once, e.g.
        // setText("ab") over "ab", is skipped.
        lastInputState = InputState(lastBeforeValue = count, lastContent = s.toString())
        if (mPreviewImage != "") {//有图片时不展示sug
          hideSUGDialog()
          return
        }
        // Debounce: each accepted change cancels the pending job, so typing "a", "ab" and "abc"
        // within 300 ms searches only once. lifecycleScope also cancels the job when the fragment
        // is destroyed.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
          try {
            delay(SEARCH_DELAY)
            curSuggestions = associativeSearch(s.toString())
            if (curSuggestions.isNullOrEmpty()) {
              this@ChatMessageInputDialog.hideSUGDialog()
            } else {
              this@ChatMessageInputDialog.showSUGDialog(s.toString())
            }
          } catch(e: Exception) {
            e.printStackTrace()
          }
        }
      }

      override fun afterTextChanged(s: Editable?) {
        // Blank text cancels any pending search and closes the popup, even when supportSug is
        // false.
        if (s == null || s.isBlank()) {
          searchJob?.cancel()
          this@ChatMessageInputDialog.hideSUGDialog()
        }
        binding.chatEdit.post {
          applyTextChange(s)
        }
      }

    }

    binding.chatEdit.addTextChangedListener(textWatcher)

    // The tools view is moved in and focus is requested after everything else is wired. The
    // keyboard opens through SOFT_INPUT_STATE_VISIBLE.
    addAIToolsLayout()
    requestFocusOnEditText()
  }

  private fun getPreviewImage(): String {
    // Read from the view rather than mPreviewImage, so it reflects deletions made in the preview.
    return binding.chatImagePreview.getImageUrl()
  }

  private fun getInputContent(): String {
    return binding.chatEdit.text.toString()
  }

  private fun updateChatSendOrAudioIcon() {
    // Whitespace-only text counts as empty and shows the audio icon.
    if (binding.chatEdit.text.toString().trim().isNotBlank()) {
      binding.ivChatAudio.invisible()
      binding.ivChatSend.visible()
    } else {
      binding.ivChatSend.invisible()
      binding.ivChatAudio.visible()
    }
  }

  /**
   * The corner is 12 dp when an image is attached or the text spans more than one line, otherwise
   * 51 dp. The shadow drawable is switched to match.
   */
  public fun adjustRoundCorner() {
    try {
      var drawableId = R.drawable.ai_search_box_shadow
      var corner = getDp(51)
      val lineCount = binding.chatEdit.lineCount
      if (getPreviewImage().isNotBlank()) {
        corner = getDp(12)
        drawableId = R.drawable.ai_search_box_shadow_12
      } else if (lineCount > 1) {
        corner = getDp(12)
        drawableId = R.drawable.ai_search_box_shadow_12
      }

      binding.inputClContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
        .setSolidColor(Color.parseColor("#FFFFFF"))
        .setCorner(corner)
        .build()

      binding.ivInputShadow.setImageResource(drawableId)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun hideKeyboard() {
    // Does nothing when no view in the dialog holds focus.
    dialog?.currentFocus?.let { view ->
      KeyboardUtils.hideKeyboard(view.context, view)
    }
  }

  /**
   * With reset true, onDismiss reports empty content instead of the typed text.
   */
  public fun customDismiss(reset: Boolean = false) {
    needReset = reset
    dismiss()
  }

  override fun dismiss() {
    // State is saved first, while the field still holds the text. The popup, tools view and
    // keyboard are then cleaned up before super.dismiss.
    saveInputStateSafe()
    hideSUGDialog()
    // 恢复 ToolsContainer 到原始位置
    restoreToolsContainer()
    hideKeyboard()
    super.dismiss()
  }

  private fun saveInputStateSafe() {
    try {
      // For example, "hello" is stored as InputState(5, "hello"). An empty field resets to the
      // defaults.
      lastInputState = if(binding.chatEdit.length() > 0) {
        InputState(binding.chatEdit.length(), binding.chatEdit.text.toString() ?: "")
      } else {
        InputState()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun setPreviewContent(image: String, content: String) {
    // Runs on every resume, so the field is overwritten with mPreviewTxtContent each time. An
    // attached image also hides the camera button.
    needSelectEnd = true
    binding.chatEdit.setText(content)
    if (image.isNotBlank()) {
      binding.chatImagePreview.bindData(image)
      binding.chatImagePreview.visible()
      binding.ivChatCamera.gone()
    } else {
      hidePreviewImage()
    }
  }

  private fun requestFocusOnEditText() {
    // Focusable in touch mode is needed for requestFocus to succeed while the device is in touch
    // mode.
    binding.chatEdit.isFocusableInTouchMode = true
    binding.chatEdit.isFocusable = true
    binding.chatEdit.requestFocus()
  }

  private fun hidePreviewImage() {
    binding.chatImagePreview.reset()
    binding.chatImagePreview.gone()
    // The camera button comes back only when images are supported.
    if (supportImage) {
      binding.ivChatCamera.visible()
    }
  }

  private fun showSUGDialog(suggestionWord: String){
    if (curSuggestions?.isEmpty() == true){
      hideSUGDialog()
      return
    }
    // An already-visible popup gets the new list in place instead of being rebuilt.
    if (suggestionPopup!=null&&suggestionPopup?.isShowing == true) {
      suggestionPopup?.updateSuggestions(curSuggestions!!)
      return
    }
    // The item listener holds the dialog weakly, so the popup does not keep it reachable.
    val dialogWeakRef = WeakReference(this)
    suggestionPopup =
      SuggestionPopup(requireContext(), binding.inputContainer, DisplayUtils.isTablet(context))
        .setSuggestions(curSuggestions!!)
        .setOnItemClickListener { position, suggestion ->
          val dialog = dialogWeakRef.get()
          if (null != dialog) {
            eventSugListItemClick(position)
            dialog.actionListener?.onChatSendClickFromSUGList(suggestion)
            // The popup closes after the host has been sent the chosen suggestion.
            dialog.hideSUGDialog()
          }
        }
    suggestionPopup?.show(suggestionWord)
  }

  private fun hideSUGDialog() {
    suggestionPopup?.hide()
    suggestionPopup = null
  }

  override fun onResume() {
    super.onResume()
    setPreviewContent(mPreviewImage, mPreviewTxtContent)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The zoom dialog closes along with this one, and both preview fields are cleared so the next
    // show starts empty unless they are set again.
    inputZoomInDialog?.dismiss()
    inputZoomInDialog = null
    //保存输入信息，以便下次重新打开还是原来的内容
    mPreviewImage = ""
    mPreviewTxtContent = ""
    // Content is read after super.onDismiss, while the binding still holds the text.
    val content = if (needReset) "" else getInputContent()
    actionListener?.onDismiss(content)
    needReset = false
  }

  fun show(fragmentManager: FragmentManager) {
    try {
      // isAdded prevents a second add. Exceptions from show, such as after state is saved, are
      // caught and printed.
      if (!isAdded) {
        show(fragmentManager, TAG)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  // 恢复 ToolsContainer 到原始位置
  private fun restoreToolsContainer() {
    val currentToolsContainer = toolsContainer
    // Acts only when the view was actually moved in, so repeat calls do nothing.
    if(currentToolsContainer != null && toolsMovedToDialog) {
      try {
        // 从对话框中移除
        binding.toolsContainerHolder.removeView(currentToolsContainer)

        // 设置 toolsContainerHolder 为隐藏
        binding.toolsContainerHolder.gone()

        // 恢复到原始父视图
        currentToolsContainer.let { container ->
          val originalParams = originalToolsLayoutParams
          // Without the captured params the view stays detached.
          if (originalParams != null) {
            originalToolsParent?.addView(container, originalParams)
          }
        }
        // Cleared after a successful return, which allows a later addAIToolsLayout to move the
        // view again.
        toolsMovedToDialog = false
      } catch (ex : Exception) {
        Tracker.e(ex).track()
        ex.printStackTrace()
      }
    }
  }
}
