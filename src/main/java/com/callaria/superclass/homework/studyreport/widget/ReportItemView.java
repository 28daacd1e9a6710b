/*
 * One wrong-question cell that shows the exercise number and the answer image. Child views are
 * looked up in onFinishInflate, so the cell must come from a layout holding those ids before
 * setData is called. setData skips null entries and otherwise refreshes the number and the image.
 */
package com.callaria.superclass.homework.studyreport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.studyreport.bean.StudyReportData;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.ui.utils.ImageRender;

public class ReportItemView extends LinearLayout implements View.OnClickListener {
    private ImageView resultImageView;
    private ImageView answerImageView;
    private TextView questionNumView;
    private StudyReportData.WrongData data;

    public ReportItemView(Context context) {
        super(context);
    }

    public ReportItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReportItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation is done; a cell built in code without that layout
        // keeps null fields, and updateViews would throw.
        initViews();
    }

    private void initViews() {
        answerImageView = findViewById(R.id.assignmentitemview_answer_image);
        questionNumView = findViewById(R.id.assignmentitemview_question_number);
        resultImageView = findViewById(R.id.assignmentitemview_answer_result);
    }

    private void updateViews(StudyReportData.WrongData wrongData) {
        // A null exercise number is shown as the text "null".
        questionNumView.setText(String.valueOf(wrongData.exercise_no));

        ImageInfo answerImage = wrongData.answer_image;
        // The image shows only when both the info and its URL are present; otherwise the view is
        // hidden, so a reused cell does not keep an earlier image.
        if (answerImage != null && !TextUtils.isEmpty(answerImage.url)) {
            answerImageView.setVisibility(VISIBLE);
            ImageRender.getInstance().setImage(answerImageView, wrongData.answer_image.url, R.color.transparent);
        } else {
            answerImageView.setVisibility(GONE);
        }
    }

    public void setData(StudyReportData.WrongData wrongData) {
        if (wrongData == null) {
            // A null entry leaves whatever the cell showed before.
            return;
        }
        this.data = wrongData;
        updateViews(wrongData);
    }
}
