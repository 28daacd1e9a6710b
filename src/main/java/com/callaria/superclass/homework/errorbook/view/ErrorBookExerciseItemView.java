/*
 * Renders one error-book question as a list row: a lesson title, the question stems built as child
 * views by type, a fill-in-the-blank option view, and either tags with a similar-question link or
 * a PDF selection icon. Child views are looked up in onFinishInflate, so the row must come from an
 * XML layout before setData is used. setErrorExerciseIdList has to run before setData, because the
 * stem and option views copy the id list and subject id when they are built. When pageSource is 2,
 * the row enters PDF mode and intercepts every touch before it reaches its children.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.callaria.superclass.homework.errorbook.utils.DataUtil;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;

import java.util.List;

public class ErrorBookExerciseItemView extends LinearLayout implements View.OnClickListener {

    private LinearLayout exerciseContainer;
    private TextView classTitleView;
    private QuestionSelectView questionSelectView;
    private TextView errorTagView;
    private TextView collectTagView;
    private TextView graspTagView;
    private View sameExerciseView;
    private View tagContainer;
    private View dividerView;
    private View titleContainer;
    private HomeworkQuestion homeworkQuestion;
    private List<QuestionStem> questionList;
    /**
     * Ids and subject passed on to the latex and option views. They are read when setData builds
     * those views, so later changes apply only from the next setData.
     */
    private List<String> errorExerciseIdList;

    private ImageView mIvPdfSelect;
    /**
     * True only when the last setData had pageSource 2. It drives touch interception and the PDF
     * flag of child views.
     */
    private boolean isPdfStatus;

    private TextView tvSource;

    private String courseName;
    private int subjectId;

    /**
     * None of the constructors look up child views; that happens in onFinishInflate, so a row
     * created in code without inflating its layout would have null fields.
     */
    public ErrorBookExerciseItemView(Context context) {
        super(context);
    }

    public ErrorBookExerciseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorBookExerciseItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds the stem area from scratch on each call, so recycled rows never keep views from an
     * earlier question. Stem type 3 and types 7 and 8 become text views, type 1 becomes an image
     * view and type 5 a latex view; null items and any other type add nothing.
     */
    private void addQuestionItemViews(List<QuestionStem> questionList) {
        exerciseContainer.removeAllViews();
        if (questionList == null || questionList.size() <= 0) {
            return;
        }

        for (int i = 0; i < questionList.size(); i++) {
            QuestionStem item = questionList.get(i);
            if (item == null) {
                continue;
            }

            switch (item.getType()) {
                case 3:
                    ErrorBookExerciseTextView textView = new ErrorBookExerciseTextView(getContext());
                    textView.setData(item.getText());
                    exerciseContainer.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    break;
                case 1:
                    ErrorBookExerciseImageView imageView = new ErrorBookExerciseImageView(getContext());
                    imageView.setData(item.getImage());
                    exerciseContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    break;
                case 5:
                    ErrorBookExerciseLatexView latexView = new ErrorBookExerciseLatexView(getContext());
                    // Only a non-empty text of the first option is forwarded. With null, the latex
                    // view renders the plain stem and turns its PDF flag off, and the flag is then
                    // set again just below.
                    String optionStr = null;
                    //根据首个选择题选项内容判断是否是选词填空类型
                    if (homeworkQuestion.getmQuestionOptionList() != null && homeworkQuestion.getmQuestionOptionList().size() > 0 &&
                            !TextUtils.isEmpty(homeworkQuestion.getmQuestionOptionList().get(0).getText())) {
                        optionStr = homeworkQuestion.getmQuestionOptionList().get(0).getText();
                    }
                    latexView.setData(item.getText(), optionStr, 0, errorExerciseIdList, homeworkQuestion.getDataId(), subjectId);
                    latexView.setPdfStatus(isPdfStatus);
                    exerciseContainer.addView(latexView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    break;
                case 7:
                case 8:
                    ErrorBookExerciseTextView textViewBlank = new ErrorBookExerciseTextView(getContext());
                    textViewBlank.setData(item.getText());
                    exerciseContainer.addView(textViewBlank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    break;
            }
        }
    }

    /**
     * Shows one tag view per entry in list order (error, collect, then grasp), using each entry's
     * description as the text. All three are hidden first; a list of one to three entries fills
     * that many, while an empty, null or longer list (four entries, for example) leaves all three
     * hidden.
     */
    private void addTagViews(List<ErrorBookTagData> tagDataList) {
        errorTagView.setVisibility(GONE);
        collectTagView.setVisibility(GONE);
        graspTagView.setVisibility(GONE);
        if (tagDataList == null || tagDataList.size() <= 0) {
            return;
        }

        if (tagDataList.size() == 1) {
            errorTagView.setVisibility(VISIBLE);
            String tag1 = tagDataList.get(0).getDesc();
            errorTagView.setText(tag1);
        }

        if (tagDataList.size() == 2) {
            String tag1 = tagDataList.get(0).getDesc();
            errorTagView.setText(tag1);
            errorTagView.setVisibility(VISIBLE);
            String tag2 = tagDataList.get(1).getDesc();
            collectTagView.setText(tag2);
            collectTagView.setVisibility(VISIBLE);
        }

        if (tagDataList.size() == 3) {
            String tag1 = tagDataList.get(0).getDesc();
            errorTagView.setText(tag1);
            errorTagView.setVisibility(VISIBLE);
            String tag2 = tagDataList.get(1).getDesc();
            collectTagView.setText(tag2);
            collectTagView.setVisibility(VISIBLE);
            graspTagView.setVisibility(VISIBLE);
            String tag3 = tagDataList.get(2).getDesc();
            graspTagView.setText(tag3);
        }
    }

    /**
     * The option view shows only when the first option exists, has a non-null type, and that type
     * is 7; every other case hides it.
     */
    private void setSelectQuestionView(List<QuestionOption> optionList) {
        if (optionList == null || optionList.size() <= 0 || optionList.get(0) == null || optionList.get(0).getType() == null) {
            questionSelectView.setVisibility(GONE);
            return;
        }
        if (optionList.get(0).getType() == 7) { //选词填空
            questionSelectView.setVisibility(VISIBLE);
            questionSelectView.setData(optionList.get(0).getText(), homeworkQuestion.getHomeworkQuestionType());
            questionSelectView.setErrorExerciseDatas(errorExerciseIdList, homeworkQuestion.getDataId(), subjectId);
            questionSelectView.setPdfStatus(isPdfStatus);
        } else {
            questionSelectView.setVisibility(GONE);
        }
    }

    private void initViews() {
        titleContainer = findViewById(R.id.title_container);
        exerciseContainer = findViewById(R.id.exerciseitemview_exercise_container);
        classTitleView = findViewById(R.id.exerciseitemview_class_title_view);
        questionSelectView = findViewById(R.id.exerciseitemview_select_exercise_view);
        errorTagView = findViewById(R.id.exerciseitemview_error_tag_view);
        collectTagView = findViewById(R.id.exerciseitemview_collect_tag_view);
        graspTagView = findViewById(R.id.exerciseitemview_grasp_tag_view);
        sameExerciseView = findViewById(R.id.exerciseitemview_same_exercise_view);
        tagContainer = findViewById(R.id.exerciseitemview_all_tag_exercise_view);
        dividerView = findViewById(R.id.exerciseitemview_divider_view);
        mIvPdfSelect = findViewById(R.id.exerciseitemview_exercise_iv_selected);
        tvSource = findViewById(R.id.tvSource);

        sameExerciseView.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The divider follows isListRemove even for a null question; a null question then returns
     * without touching the rest of the row. pageSource 1 shows tags, the similar-question link and
     * the source label. Any other value shows the selection icon instead, and only 2 also turns on
     * PDF mode.
     */
    public void setData(HomeworkQuestion data, int position, String headerTitle, boolean isListRemove, int pageSource) {
        if (dividerView != null) dividerView.setVisibility(isListRemove ? GONE : VISIBLE);
        if (data == null) return;

        isPdfStatus = pageSource == 2;
        // Must be stored before the stem and option views are built, since both read it.
        homeworkQuestion = data;
        questionList = data.getStemList();
        addQuestionItemViews(questionList);
        if (pageSource == 1) {
            tagContainer.setVisibility(VISIBLE);
            addTagViews(data.getmWrongBookTag());
            sameExerciseView.setVisibility(data.isSimilarProblem() ? VISIBLE : GONE);
            mIvPdfSelect.setVisibility(GONE);
            if (!TextUtils.isEmpty(data.getTagName())) {
                tvSource.setText(data.getTagName());
                tvSource.setVisibility(VISIBLE);
            } else {
                tvSource.setVisibility(GONE);
            }
        } else {
            tagContainer.setVisibility(GONE);
            mIvPdfSelect.setVisibility(VISIBLE);
            // The icon reflects the question's checked flag; this row never changes that flag
            // itself.
            if (data.getChecked()) {
                mIvPdfSelect.setImageResource(R.drawable.ic_exercise_selected);
            } else {
                mIvPdfSelect.setImageResource(R.drawable.ic_exercise_unselected);
            }

            tvSource.setVisibility(GONE);
        }

        setSelectQuestionView(data.getmQuestionOptionList());

        // headerTitle only decides whether the title bar shows; its text is the question's lesson
        // caption, not headerTitle.
        if (!TextUtils.isEmpty(headerTitle)) {
            titleContainer.setVisibility(VISIBLE);
            classTitleView.setText(DataUtil.getClassLessonNameByType(data));
        } else {
            titleContainer.setVisibility(GONE);
        }
    }

    /**
     * Returning true routes every touch to this row's own handling, so stem views, option views
     * and the similar-question link get none while in PDF mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //pdf状态下，拦截所有子组件onTouch事件
        if (isPdfStatus) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sends the log line and two statistics events before leaving the screen. The context is cast
     * to Activity, so the row must be hosted by an Activity context. The question must already be
     * set by setData, because its lesson number, back id, back type and caption are passed to the
     * new screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exerciseitemview_same_exercise_view) {//相似题点击统计
            GTHomeworkLog.INSTANCE.log("点击相似题");
            HubbleStatisticsUtils.onEvent(getContext(), "40960500");
            HubbleStatisticsUtils.onEvent(getContext(), "43447479");

            String lessonNo = DataUtil.getClassLessonNameByType(homeworkQuestion);
            ExtendExerciseActivity.start((Activity) getContext(), homeworkQuestion.getClazzLessonNumber(), "",
                    0, homeworkQuestion.getQuestionBackId(), homeworkQuestion.getQuestionBackType(), lessonNo, 2);
        }
    }

    /**
     * Only stores the values; rows that are already built keep the old ones until their next
     * setData.
     */
    public void setErrorExerciseIdList(List<String> idList, int subjectId, String courseName) {
        this.errorExerciseIdList = idList;
        this.subjectId = subjectId;
        this.courseName = courseName;
    }
}
