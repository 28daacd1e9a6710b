/*
 * Shows a dialog with a title, a message, a text field and confirm and cancel buttons, and passes
 * the entered text to a listener. The setters only store the title, message, hint and button
 * labels, and onCreate copies them into the views, so they must be set before the dialog is first
 * shown. Each edit passes the installed input filters and then a text watcher. The watcher
 * disables confirm on empty text and otherwise asks the optional Inspector whether the text
 * conforms, which updates the button and the error line. Methods that use editText directly need
 * onCreate to have run first.
 */
package com.callaria.superclass.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.EditTextMaxLimitFilter;
import com.callaria.superclass.ui.widget.EditTextWithDel;

public class EditDialog extends Dialog {

    /**
     * Display values held until onCreate applies them; changing them after creation does not
     * update the views.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence hint;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    /**
     * View references stay null until onCreate finds them in layout_edit_dialog.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView sureButton;
    private TextView cancelButton;
    private EditTextWithDel editText;
    private TextView errorView;
    private IEditDialogClickListener clickListener;
    /**
     * Optional validator consulted by checkInput; when it is null, validation is skipped.
     */
    private Inspector inspector;
    /**
     * Kept so that setDefaultInput can cut preset text down to the same maximum.
     */
    private EditTextMaxLimitFilter maxLimitFilter;
    /**
     * Rejects a whole inserted chunk that contains an emoji: returning an empty string drops the
     * insertion, and returning null keeps it unchanged.
     */
    private InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source == null){
                return null;
            }
            // These four characters are removed only from the copy given to isContainsEmoji, so
            // the check leaves them out; when the result is null, the original source is still
            // what gets inserted.
            String sourceStr = source.toString();
            sourceStr = sourceStr.replace("\u2704", "").replace("\u2661", "");
            sourceStr = sourceStr.replace("\u2727", "");
            sourceStr = sourceStr.replace("\u261e", "");
            if (StringUtils.isContainsEmoji(sourceStr)) {
                return "";
            } else {
                return null;
            }
        }
    };

    public EditDialog(@NonNull Context context) {
        this(context, 0);
    }

    public EditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Enables confirm only when the inspector accepts the current text, shows the inspector's
     * description in the error line while the text fails, and hides that line otherwise.
     */
    private void checkInput() {
        if (inspector == null) {
            return;
        }
        String content = editText.getText().toString();
        boolean isConformity = inspector.isConformity(content);
        setSureButtonEnabled(isConformity);
        if(errorView != null) {
            // The description is null if addUnConformityDesc was never called; it is set even
            // while the line is hidden.
            String desc = Inspector.getUnConformityDesc(inspector);
            errorView.setVisibility(isConformity ? View.GONE : View.VISIBLE);
            errorView.setText(desc);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setSureButtonEnabled(boolean isEnabled) {
        if(sureButton != null) {
            sureButton.setEnabled(isEnabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_dialog);
        titleView = findViewById(R.id.edit_dialog_title);
        contentView = findViewById(R.id.edit_dialog_content);
        editText = findViewById(R.id.edit_dialog_edit);
        // This replaces any earlier filters with the emoji filter alone; a later setMaxLength or
        // addInputFilters replaces it in turn.
        editText.setFilters(new InputFilter[]{emojiFilter});
        sureButton = findViewById(R.id.edit_dialog_sure);
        cancelButton = findViewById(R.id.edit_dialog_cancel);
        errorView = findViewById(R.id.edit_dialog_error);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text always disables confirm, without asking the inspector or changing the
                // error line.
                if (TextUtils.isEmpty(s)) {
                    setSureButtonEnabled(false);
                } else {
                    checkInput();
                }
            }
        });
        titleView.setText(title);
        contentView.setText(message);
        editText.setHint(hint);
        sureButton.setText(positiveButtonText);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when the text is non-empty; with empty text it stays
                // open, but the listener below still receives the empty string.
                if (isShowing()) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        dismiss();
                    }
                }
                if (clickListener != null) {
                    clickListener.onClickPositive(editText.getText().toString());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onClickNegative();
                }
            }
        });
        cancelButton.setText(negativeButtonText);
    }

    /**
     * Prefills the field and moves the cursor to the end; nothing happens when msg is null or
     * empty or onCreate has not run. With a maximum of 10, a 15-character msg is cut to its first
     * 10 characters.
     */
    public void setDefaultInput(CharSequence msg) {
        if (!TextUtils.isEmpty(msg) && editText != null) {
            if ((maxLimitFilter != null) && (msg.length() > maxLimitFilter.getMax())) {
                msg = msg.subSequence(0, maxLimitFilter.getMax());
            }
            editText.setText(msg);
            editText.setSelection(editText.getText().length());
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    /**
     * Ids of zero or less are ignored and the current hint stays; setMessage and setTitle use the
     * same guard.
     */
    public void setHint(int resId) {
        if (resId > 0) {
            setHint(getContext().getResources().getString(resId));
        }
    }

    /**
     * The limit filter is installed only if the view already exists, and it then replaces the
     * emoji filter; before onCreate the limit is only kept for setDefaultInput's truncation.
     */
    public void setMaxLength(int max) {
        maxLimitFilter = new EditTextMaxLimitFilter(getContext(), max);
        if (editText != null) {
            editText.setFilters(new InputFilter[] {maxLimitFilter});
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setMessage(int resId) {
        if (resId > 0) {
            setMessage(getContext().getResources().getString(resId));
        }
    }

    public void setNegativeButtonText(CharSequence text) {
        this.negativeButtonText = text;;
    }

    public void setPositiveButtonText(CharSequence text) {
        this.positiveButtonText = text;
    }

    @Override
    @SuppressLint("ResourceType")
    public void setTitle(int titleId) {
        if (titleId > 0) {
            setTitle(getContext().getResources().getString(titleId));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away, while the edit text still has its window
        // token.
        hideKeyboard();
        super.dismiss();
    }

    public EditTextWithDel getEditText() {
        return editText;
    }

    /**
     * Throws NullPointerException if called before onCreate, as addInputFilters does.
     */
    public Editable getEditContent() {
        return editText.getText();
    }

    public void addInspector(Inspector inspector) {
        this.inspector = inspector;
    }

    /**
     * setFilters replaces the whole array, so the emoji or length filter is dropped unless filters
     * includes it.
     */
    public void addInputFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }


    public void addClickListener(IEditDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface IEditDialogClickListener {

        void onClickPositive(String content);

        void onClickNegative();

    }

    /**
     * Validation hook: subclasses decide whether text conforms, and an optional description is
     * shown while the input fails.
     */
    public abstract static class Inspector {

        private String mUnConformityDesc;

        public abstract boolean isConformity(String content);

        public void addUnConformityDesc(String msg) {
            this.mUnConformityDesc = msg;
        }

        static String getUnConformityDesc(Inspector inspector) {
            return inspector.mUnConformityDesc;
        }

    }



}
