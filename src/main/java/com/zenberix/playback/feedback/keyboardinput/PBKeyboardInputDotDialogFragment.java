/*
 * Provides a bottom-anchored dialog with one edit field and a save button, used to enter either
 * the feedback phone number or the free-text description. The arguments give the input type and
 * starting text; the field is filled, then focused with the soft keyboard requested after a 300 ms
 * delay. Saving non-blank text hands the text and type to the presenter and dismisses the dialog.
 * The save button's look follows whether the field is empty. On device model "V2001A" only, a
 * layout listener resizes the window to follow the keyboard.
 */
package com.zenberix.playback.feedback.keyboardinput;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.playback.ui.R;

public class PBKeyboardInputDotDialogFragment extends BaseDialogFragment implements PBKeyboardInputContract.View {

    /**
     * Argument keys: INPUT_TYPE holds a serialized LPConstants.InputType and INPUT_MSG the
     * starting text.
     */
    public static final String INPUT_TYPE = "input_type";
    public static final String INPUT_MSG = "input_msg";

    private EditText keyboardInput;
    private Button keyboardSaveDot;

    private int saveCount = 0;
    private boolean clickLock = true;

    private LPConstants.InputType inputType;
    private String inputMsg;

    /**
     * -1 marks "not measured yet", so the first layout pass replaces both bounds; keyBoardHeight
     * and usableHeightPrevious start at 0.
     */
    private int maxBottom = -1;
    private int minBottom = -1;
    private int keyBoardHeight;
    private int usableHeightPrevious;
    private PBKeyboardInputContract.Presenter presenter;
    private float density;


    public static PBKeyboardInputDotDialogFragment newInstance() {
        return new PBKeyboardInputDotDialogFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wzzb_dialog_keyboard_input_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
        hideTitleBar();
        if (getArguments() != null) {
            // If the arguments are missing, inputType stays null and neither input-type branch
            // below applies, leaving the layout's default.
            inputType = (LPConstants.InputType) getArguments().getSerializable(INPUT_TYPE);
            inputMsg = getArguments().getString(INPUT_MSG);
        }
        keyboardInput = (EditText) contentView.findViewById(R.id.liveback_dialog_keyboard_input_et);
        keyboardSaveDot = (Button) contentView.findViewById(R.id.liveback_dialog_keyboard_save_et);
        // The 300 ms delay runs after init, and the check skips the work if the fragment has lost
        // its activity meanwhile. The field is focused first because showSoftInput acts on the
        // focused view.
        keyboardInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboardInput.requestFocus();
                keyboardInput.requestFocusFromTouch();
                imm.showSoftInput(keyboardInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
        if (inputType == LPConstants.InputType.FeedBack_Phone) {
            keyboardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == LPConstants.InputType.FeedBack_More) {
            keyboardInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // inputMsg must be non-null here, because setSelection uses its length to put the cursor
        // at the end; a missing INPUT_MSG argument makes this line throw.
        keyboardInput.setText(inputMsg);
        keyboardInput.setSelection(inputMsg.length());
        density = getActivity().getResources().getDisplayMetrics().density;
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }


    /**
     * The starting text is set before the watcher is attached, so the look is synced here from the
     * current text on every start; the enabled flag is not touched.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(keyboardInput.getText().toString())) {
            changeOKState(false);
        } else {
            changeOKState(true);
        }
    }

    /**
     * Changes only the look, blue on white versus gray on black; enabling is handled separately by
     * the text watcher.
     */
    private void changeOKState(boolean isOK) {
        if (isOK) {
            keyboardSaveDot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.liveback_shape_corners_5dp_color_blue));
            keyboardSaveDot.setTextColor(ContextCompat.getColor(getActivity(), R.color.liveback_white));
        } else {
            keyboardSaveDot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.liveback_shape_corners_5dp_color_gray));
            keyboardSaveDot.setTextColor(ContextCompat.getColor(getActivity(), R.color.liveback_black));
        }
    }

    private void initListeners() {
        // Without a presenter the click does nothing. Empty text and whitespace-only text each
        // show a different toast and keep the dialog open.
        keyboardSaveDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    if (keyboardInput.getText().toString().length() == 0) {
                        UIToastUtil.showToast(getActivity(), "请输入内容");
                        return;
                    }
                    boolean validateInput = validateInput(keyboardInput.getText().toString());
                    if (validateInput) {
                        presenter.saveInput(keyboardInput.getText().toString(), inputType);
                        dismissAllowingStateLoss();
                    } else {
                        UIToastUtil.showToast(getActivity(), "请输入正确文字");
                    }
                }
            }
        });

        keyboardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    keyboardSaveDot.setEnabled(false);
                    changeOKState(false);
                } else {
                    keyboardSaveDot.setEnabled(true);
                    changeOKState(true);
                }
                // Fires only when the length equals exactly 100, so a paste that jumps from 99 to
                // 105 characters shows no toast.
                if (s.length() == 100) {
                    UIToastUtil.showToast(getActivity(), "您最多只能输入100个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard-tracking resize is attached only when Build.MODEL equals "V2001A"; other
        // devices keep the window size set in setWindowParams.
        if (Build.MODEL.equals("V2001A")) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
        }

    }

    /**
     * Returns the bottom edge of the visible display frame, which moves up while the soft keyboard
     * covers part of the window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * Tracks the largest and smallest visible-frame bottom seen, and takes their difference as the
     * keyboard height, which only grows. With the keyboard up the window is 50dp plus the
     * keyboard; with it down, just 50dp. For example, density 3, max 2400 and min 1500 give 150 +
     * 900 = 1050 px. The product is truncated, so density 2.75 yields 137.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow > maxBottom) {
            maxBottom = usableHeightNow;
        }
        if (minBottom == -1 || usableHeightNow < minBottom) {
            minBottom = usableHeightNow;
        }
        if (keyBoardHeight < (maxBottom - minBottom)) {
            keyBoardHeight = maxBottom - minBottom;
        }
        // Runs only when the bottom changed since the last pass; usableHeightPrevious starts at 0,
        // so the first measured pass always applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = maxBottom;
            int usableHeightSansKeyboard50;
            // getDialog() must be non-null here, so this relies on the listener firing only while
            // the dialog is showing.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (usableHeightNow < usableHeightSansKeyboard && keyBoardHeight > 0) {
                usableHeightSansKeyboard50 = (int) (density * 50);
                params.height = usableHeightSansKeyboard50 + keyBoardHeight;
            } else if (usableHeightNow >= usableHeightSansKeyboard) {
                usableHeightSansKeyboard50 = (int) (density * 50);
                params.height = usableHeightSansKeyboard50;
            }
            getDialog().getWindow().setAttributes(params);
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Rejects text that is empty after trim, such as "   ", and accepts anything else.
     */
    private boolean validateInput(String input) {
        if (input.trim().length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(PBKeyboardInputContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDialogDismiss() {

    }

    /**
     * Sets a full-width, wrap-height window pinned bottom-end; on "V2001A" the resize logic later
     * overwrites the height.
     */
    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.END | Gravity.BOTTOM;
        windowParams.windowAnimations = R.style.LiveBackBaseBottomEndAnim;
    }
}
