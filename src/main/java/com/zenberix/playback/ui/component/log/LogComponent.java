/*
 * Keeps a rolling text log in one TextView: each -80028 player event and each showError call
 * appends a line, and append drops the oldest lines beyond MAX_LINES.
 */
package com.zenberix.playback.ui.component.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

import java.util.Arrays;

/**
 * Debug layer (not in production builds): lists the player's report events and errors as text.
 */
public class LogComponent extends BaseComponent {

    private static final int MAX_LINES = 30;
    private TextView logView;

    public LogComponent(Context context) {
        super(context);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        logView = new TextView(context);
        logView.setMaxLines(MAX_LINES);
        logView.setClickable(false);
        return logView;
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.LOG_COMPONENT;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        super.onPlayerEvent(event, bundle);
        if (event == -80028 && bundle != null) {
            append(String.valueOf(bundle.getSerializable("serializable_data")));
        }
    }

    public void showError(int errorCode, String errorMsg) {
        append("error code: " + errorCode + " msg: " + errorMsg);
    }

    /**
     * Reads logView, which onCreateComponentView creates, so the view has to exist before any
     * event arrives.
     */
    private void append(String line) {
        CharSequence old = logView.getText();
        // The first line goes in without a leading newline.
        String text = old.length() == 0 ? line : old + "\n" + line;
        // Limit -1 keeps trailing empty strings, so blank lines count toward the cap.
        String[] lines = text.split("\n", -1);
        // With 30 lines shown, a new line makes 31, and copyOfRange(1, 31) keeps the newest 30.
        if (lines.length > MAX_LINES) {
            text = TextUtils.join("\n", Arrays.copyOfRange(lines, lines.length - MAX_LINES, lines.length));
        }
        logView.setText(text);
    }
}
