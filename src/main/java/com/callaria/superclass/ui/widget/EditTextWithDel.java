/*
 * An edit box that shows a clear icon in the end compound-drawable slot while it is focused and
 * holds text, and empties the text when a finger lifts over that icon. The icon is re-evaluated
 * after each text change and each focus change. onTouchEvent first checks that the slot holds
 * exactly this icon. The other three compound drawables are passed back untouched whenever the
 * icon is updated.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit box that shows a delete icon at its right end while it is focused and holds text;
 * tapping the icon clears the text.
 */
public class EditTextWithDel extends AppCompatEditText {

    /**
     * When null, the icon is never shown and touches are never handled here.
     */
    private Drawable deleteDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // init runs from every constructor, after super has applied the XML attributes.
        deleteDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        // Sets the initial state, such as for text given in XML.
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        // The icon shows only when all three conditions hold.
        boolean show = deleteDrawable != null && isFocused() && length() > 0;
        // The relative order is start, top, end, bottom; only the end slot (index 2) is replaced.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (deleteDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawablesRelative()[2] == deleteDrawable) {
            // The hit area runs from the icon's left edge, just inside the right padding, to the
            // view's right edge. A box 300 px wide with 16 px padding and a 48 px icon clears for
            // x >= 236.
            int iconStart = getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth();
            if (event.getX() >= iconStart) {
                // Clearing triggers afterTextChanged, which hides the icon; returning true
                // consumes the event.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
