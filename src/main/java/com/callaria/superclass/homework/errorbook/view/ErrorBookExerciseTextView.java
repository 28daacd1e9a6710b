/*
 * Plain text block for a question stem: it inflates its layout and copies the given string into
 * the inner TextView.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;

public class ErrorBookExerciseTextView extends LinearLayout {

    private TextView textExerciseView;

    public ErrorBookExerciseTextView(Context context) {
        super(context);
        initViews();
    }

    public ErrorBookExerciseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorBookExerciseTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_errorbook_exercisetextview, this);
        textExerciseView = findViewById(R.id.exerciseitemview_text_exercise_view);
    }

    /**
     * Null or empty text leaves the TextView as the layout defines it. The item view builds a
     * fresh instance for each stem, so no earlier text is left behind there.
     */
    public void setData(String textData) {
        if (TextUtils.isEmpty(textData)) {
            return;
        }

        if (textExerciseView == null) {
            return;
        }

        textExerciseView.setText(textData);
    }
}
