/*
 * Text-entry page of the submission pager. Typed input passes a filter that rejects emoji, and a
 * text watcher mirrors the text into editText and enables or disables the buttons. "Next" posts
 * the text as a type-3 ExerciseSubmitDataEvent, counts it in exerciseTextList and clears the box;
 * confirm or back posts any remaining text and closes the activity. The page opens the keyboard on
 * ShowKeybordEvent, which the activity posts when the pager reaches it, and hides the keyboard on
 * stop.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.event.ShowKeybordEvent;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseTextFragment extends BaseFragment implements View.OnClickListener {
    private Button confirmView;
    private TextView nextView;
    private TextView clearView;
    private EditText editTextView;
    private String editText;
    /**
     * Collects each text sent with "next"; its size sets the count in the confirm label and keeps
     * confirm enabled once anything has been sent.
     */
    private List<String> exerciseTextList = new ArrayList<>();

    public ExerciseTextFragment() {
        super();
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The four symbols are removed only from the copy being checked, so they are exempt
            // from the emoji test. If the rest contains emoji, returning "" drops the whole
            // inserted chunk, while null keeps the source as typed; pasting "ab" plus an emoji
            // therefore inserts nothing.
            if (source != null) {
                String codeStr = source.toString();
                codeStr = codeStr.replace("✄", "");
                codeStr = codeStr.replace("♡", "");
                codeStr = codeStr.replace("✧", "");
                codeStr = codeStr.replace("☞", "");
                if (StringUtils.isContainsEmoji(codeStr)) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_exercisetext, container, false);
        // onCreateView can run again while the fragment lives, and EventBus rejects a second
        // register of the same subscriber, so registration is guarded; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        // The header and the operate container get this listener, but onClick has no branch for
        // them, so taps on them are consumed with no effect.
        view.findViewById(R.id.headbar_left_btn_container).setOnClickListener(this);
        view.findViewById(R.id.fragment_headbar).setOnClickListener(this);
        view.findViewById(R.id.operate_container).setOnClickListener(this);
        confirmView = view.findViewById(R.id.exercisetext_confirm);
        editTextView = view.findViewById(R.id.exercisetext_edittextview);
        clearView = view.findViewById(R.id.exercisetext_clear_view);
        nextView = view.findViewById(R.id.exercisetext_next_view);
        confirmView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        // Runs before the watcher is attached, so all three buttons start disabled while the list
        // is empty.
        setStatusViews(false);
        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes through here and refreshes the buttons, including the
                // setText("") calls from clear and next.
                editText = s.toString();
                setStatusViews(!TextUtils.isEmpty(s.toString()));
            }
        });
        editTextView.setFilters(new InputFilter[] {inputFilter});
        editTextView.setFocusable(true);
        editTextView.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        closeKeybord(editTextView);
    }

    /**
     * One instance is reused for every post, so each send overwrites the fields of the last one.
     */
    private ExerciseSubmitDataEvent event = new ExerciseSubmitDataEvent();

    private void openKeybord(EditText editTextEdit) {
        editTextEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) editTextEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows, so a call while the keyboard is showing keeps it open.
        imm.showSoftInput(
                editTextEdit,
                0
        );
    }

    private void closeKeybord(EditText editTextEdit) {
        InputMethodManager imm = (InputMethodManager) getActivityContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextEdit.getWindowToken(), 0);
    }

    private void sendContent() {
        // Null or empty text posts nothing. The tag is read by casting the host to
        // ExerciseSubmitActivity, so the fragment only works inside that activity.
        if (!TextUtils.isEmpty(editText)) {
            // type 3: text submission
            event.type = 3;
            event.text = editText;
            event.tag = ((ExerciseSubmitActivity) activity).getEventBusTag();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onClick(View v) {
        final ExerciseSubmitActivity activity = (ExerciseSubmitActivity) this.activity;
        int id = v.getId();
        if (id == R.id.headbar_left_btn_container) {
            // The result is set and finish is requested before the text is posted; the post still
            // runs because the method continues after finish.
            activity.setDataAndFinsh();
            sendContent();
            getActivityContext().finish();
        } else if (id == R.id.exercisetext_confirm) {
            activity.setDataAndFinsh();
            sendContent();
            getActivityContext().finish();
        } else if (id == R.id.exercisetext_clear_view) {
            editTextView.setText("");
        } else if (id == R.id.exercisetext_next_view) {
            // Trace: type "ok" and tap next. "ok" is posted, the list grows to 1, and clearing the
            // box re-runs setStatusViews, so confirm stays enabled and its label shows 1.
            sendContent();
            exerciseTextList.add(editText);
            editTextView.setText("");
        }
    }

    private void setStatusViews(boolean hasEditText) {
        nextView.setEnabled(hasEditText);
        clearView.setEnabled(hasEditText);
        // The label changes only once the list is nonempty, so it keeps its layout text until the
        // first "next".
        confirmView.setEnabled(hasEditText || exerciseTextList.size() > 0);
        if (exerciseTextList != null && exerciseTextList.size() > 0) {
            confirmView.setText("完成(" + exerciseTextList.size() + ")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShowKeybordEvent event) {
        if (event == null) {
            return;
        }
        // POSTING runs on the poster's thread. Posting to the main looper moves the focus and
        // keyboard calls to the UI thread, after the current callback returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The field is null until initViews has run.
                if (editTextView != null) {
                    editTextView.setFocusable(true);
                    openKeybord(editTextView);
                }
            }
        });
    }
}
