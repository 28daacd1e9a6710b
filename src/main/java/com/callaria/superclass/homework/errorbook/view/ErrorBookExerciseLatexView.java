/*
 * Wraps a QuestionView for a formula-style stem: it passes the error-exercise data on, then
 * chooses between rendering the stem with options or the stem alone.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.QuestionView;

import java.util.List;

public class ErrorBookExerciseLatexView extends LinearLayout {

    private QuestionView questionView;
    private boolean isPdfStatus = false;

    public ErrorBookExerciseLatexView(Context context) {
        super(context);
        initViews();
    }

    public ErrorBookExerciseLatexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorBookExerciseLatexView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_errorbook_exerciselatexview, this);
        questionView = findViewById(R.id.exerciseitemview_latex_exercise_view);
    }

    /**
     * The error data is handed over before the content is set. A non-empty optionStr uses the
     * option form with the given user answer. An empty or null one renders the stem alone, ignores
     * userAnswer and forces PDF mode off; the caller can turn PDF mode back on afterwards with
     * setPdfStatus.
     */
    public void setData(String stemStr, String optionStr, int userAnswer, List<String> errorExerciseIdList, String errorExerciseId, int subjectId) {
        if (questionView == null) {
            return;
        }
        questionView.setErrorExerciseDatas(errorExerciseIdList, errorExerciseId, subjectId);
        if (!TextUtils.isEmpty(optionStr)) {
            questionView.setData(stemStr, optionStr, userAnswer);
        } else {
            questionView.setData(stemStr);
            setPdfStatus(false);
        }
    }

    public void setPdfStatus(boolean isPdf) {
        questionView.setPdfStatus(isPdf);
    }
}
