/*
 * Provides a text answer editor, normally shown inside a dialog. Shortly after construction it
 * focuses its EditText and raises the soft keyboard. When the finish button is tapped, it posts
 * the typed text as an ExerciseSubmitDataEvent on the default EventBus, tagged with eventTag,
 * dismisses the dialog given to setDialog, and lowers the keyboard 200 ms later. setContent
 * pre-fills an earlier answer, and setEventTag must be called before the finish tap, since the tag
 * is read only at that point.
 */
package com.callaria.superclass.homework.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;

import org.greenrobot.eventbus.EventBus;

public class NewExerciseTextView extends LinearLayout implements View.OnClickListener {
    private EditText editText;
    /**
     * The dialog that hosts this view; it is dismissed on finish only if it is still showing.
     */
    private Dialog dlg;
    private String eventTag;
    public NewExerciseTextView(Context context) {
        super(context);
        initViews();
    }

    public NewExerciseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewExerciseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this layout itself, so every constructor has the EditText and the finish
        // button ready before the listener and the delayed focus are set up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_newexercisetextview, this);
        View finishView = findViewById(R.id.exercisetextview_finish_view);
        editText = findViewById(R.id.exercisetextview_edittext_view);
        finishView.setOnClickListener(this);
        // Prefers the shared UI handler and falls back to a main-looper handler, so the keyboard
        // calls run on the main thread.
        Handler handler = ThreadManager.getInstance().getUIHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Deferred by 200 ms, so the keyboard and focus calls run after construction rather than
        // inside it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMethodPanel();
                editText.setFocusable(true);
                editText.requestFocus();
            }
        }, 200);
    }

    private void sendContent(String text) {
        ExerciseSubmitDataEvent exerciseSubmitDataEvent = new ExerciseSubmitDataEvent();
        // Event type 3 together with the tag lets subscribers tell this text submission apart from
        // the other submission events.
        exerciseSubmitDataEvent.type = 3;
        exerciseSubmitDataEvent.text = text;
        exerciseSubmitDataEvent.tag = eventTag;
        EventBus.getDefault().post(exerciseSubmitDataEvent);
    }

    protected void hideMethodPanel() {
        // Only an Activity context gives access to the window; with any other context, or before a
        // decor view exists, nothing happens.
        if (getContext() != null &&  getContext() instanceof Activity) {
            Activity topActivity = (Activity) getContext();
            final View decorView = topActivity.getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager methodManager = (InputMethodManager) topActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.exercisetextview_finish_view) {
            HubbleStatisticsUtils.onEvent(getContext(), "5604250130147328");
            Handler handler = ThreadManager.getInstance().getUIHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Lowering the keyboard is delayed 200 ms, while the event post and the dismiss below
            // run immediately.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideMethodPanel();
                }
            }, 200);
            if (editText != null) {
                // The text is sent as typed, including an empty string; no check is made on its
                // content.
                sendContent(editText.getText().toString());
            }
            if(dlg != null && dlg.isShowing()){
                dlg.dismiss();
            }
        }
    }

    public void setContent(String text) {
        // Null or empty text leaves the current contents untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText != null) {
            editText.setText(text);
            // Places the cursor after the last character so that typing continues the pre-filled
            // answer.
            editText.setSelection(text.length());
        }
    }

    public void setDialog(Dialog dlg) {
        this.dlg = dlg;
    }

    public void setEventTag(String tag) {
        this.eventTag = tag;
    }

    protected void showMethodPanel() {
        if (getContext() != null &&  getContext() instanceof Activity) {
            Activity topActivity = (Activity) getContext();
            final View decorView = topActivity.getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager methodManager = (InputMethodManager) topActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than forcing it open;
                // the HIDE_NOT_ALWAYS flag applies when the call ends up hiding it.
                methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
