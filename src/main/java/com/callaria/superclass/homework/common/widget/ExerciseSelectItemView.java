/*
 * Renders one answer option of a choice exercise: a label box for the option letter and a rich
 * content view for the option body. setData takes the leading letter and separator off the first
 * text fragment, puts the letter in the label, and passes the remaining fragments to the content
 * view. It then colours the label. When answers are revealed, the letter is compared with the
 * right and chosen answer strings; otherwise it is compared with the list of currently picked
 * letters. The child views are looked up only in onFinishInflate, so the view must come from an
 * XML layout that already contains them before setData is called.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseSelectItemView extends LinearLayout {
    /**
     * Correct answer letters, matched with contains(), so an answer of "AC" marks both option A
     * and option C as right.
     */
    private String rightAnswer;
    /**
     * Letters the learner chose; read only in reveal mode, to mark a chosen option that is not in
     * rightAnswer.
     */
    private String myAnswer;

    private TextView selectView;
    private SuperImageTextView contentView;
    /**
     * When false, setSelectViewStatus leaves the label as it is; setTextSize sets this flag, so it
     * must run before setData to affect that call.
     */
    private boolean isShowOptionBg = true;
    /**
     * Rebuilt by each setData call; slot 0 holds the stripped copy of the first fragment, or null
     * when that fragment is null or not of type "text".
     */
    private List<ExerciseSelectData> mSuperSelectDatas = new ArrayList<>();

    public ExerciseSelectItemView(Context context) {
        super(context);
    }

    public ExerciseSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children are resolved here rather than in the constructors because no constructor
     * inflates a layout; they exist only after XML inflation finishes.
     */
    private void initViews() {
        selectView = findViewById(R.id.selectitemview_select_view);
        contentView = findViewById(R.id.selectitemview_content_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(List<ExerciseSelectData> superSelectDatas, List<String> optionNumList, boolean isShowAnswer, String rightAnswer, String selectAnswer) {
        // The list is reset and both answers are stored before the empty check, so a null or empty
        // input leaves the label and the content view showing their earlier data.
        mSuperSelectDatas = new ArrayList<>();
        this.rightAnswer = rightAnswer;
        this.myAnswer = selectAnswer;
        if (superSelectDatas == null || superSelectDatas.size() <= 0) {
            return;
        }

        ExerciseSelectData exerciseSelectData;

        String optionNumber = null;
        for (int i = 0; i < superSelectDatas.size(); i++) {
            ExerciseSelectData itemSuperSelect = superSelectDatas.get(i);

            // Only the first fragment can carry the option letter; every later fragment is added
            // unchanged, including nulls.
            if (i == 0) {
                exerciseSelectData = null;

                if (itemSuperSelect != null) {
                    //解析选项内容的前面的 A. B. C. D. 取出其中设置到选项框里，内容框内去掉
                    if ("text".equals(itemSuperSelect.typeEnum) && !TextUtils.isEmpty(itemSuperSelect.content)) {
                        String textContent = itemSuperSelect.content;
                        // Worked example: "B.cat" gives the letter "B" and the rest ".cat"; the
                        // separator check then drops the dot, leaving "cat". The recognised
                        // separators are the full-width dot, the ASCII dot and the enumeration
                        // comma.
                        optionNumber = textContent.substring(0, 1);
                        textContent = textContent.substring(1).trim();
                        if (!TextUtils.isEmpty(textContent) && (textContent.substring(0, 1).equals("．") || textContent.substring(0, 1).equals(".") || textContent.substring(0, 1).equals("、"))) {
                            textContent = textContent.substring(1);
                        }
                        // A new object is built so the caller's fragment keeps its original text.
                        exerciseSelectData = new ExerciseSelectData();
                        exerciseSelectData.content = textContent;
                        exerciseSelectData.idx = itemSuperSelect.idx;
                        exerciseSelectData.style = itemSuperSelect.style;
                        exerciseSelectData.type = itemSuperSelect.type;
                        exerciseSelectData.typeEnum = itemSuperSelect.typeEnum;
                    }
                }
                mSuperSelectDatas.add(exerciseSelectData);
            } else {
                mSuperSelectDatas.add(itemSuperSelect);
            }
        }

        // If no letter was found, the label keeps whatever text it already had.
        if (!TextUtils.isEmpty(optionNumber)) {
            selectView.setText(optionNumber);
        }

        contentView.setExerciseSelectDatas(mSuperSelectDatas);
        setSelectViewStatus(optionNumber, optionNumList, isShowAnswer);
    }

    /**
     * Starts from black text on the unselected background and overrides that in three cases: right
     * answer, wrong pick, or currently picked.
     */
    private void setSelectViewStatus(String optionNumber, List<String> optionNumList, boolean isShowAnswer) {
        int defaultFontColor = R.color.common_black_color;
        int defaultBackground = R.drawable.exercise_select_unselect_bg;
        if (!isShowOptionBg) {
            return;
        }
        if (isShowAnswer) {
            if (!TextUtils.isEmpty(rightAnswer) && !TextUtils.isEmpty(optionNumber)) {
                // Right is tested before wrong, so an option that is both correct and chosen gets
                // the right background; a chosen option missing from rightAnswer gets the wrong
                // background.
                if (rightAnswer.contains(optionNumber)) {
                    defaultFontColor = R.color.white;
                    defaultBackground = R.drawable.exercise_select_right_bg;
                } else if (!TextUtils.isEmpty(myAnswer) && myAnswer.contains(optionNumber)) {
                    defaultFontColor = R.color.white;
                    defaultBackground = R.drawable.exercise_select_wrong_bg;
                }
            }
        } else {
            // With answers hidden, only membership in optionNumList decides the style; rightAnswer
            // and myAnswer are ignored.
            if (optionNumList != null && optionNumList.size() > 0 && optionNumList.contains(optionNumber)) {
                defaultFontColor = R.color.white;
                defaultBackground = R.drawable.exercise_select_select_bg;
            }
        }
        selectView.setTextColor(getResources().getColor(defaultFontColor));
        selectView.setBackgroundResource(defaultBackground);
    }

    /**
     * Besides the text size, this switches the label styling: passing false paints the label white
     * with black text at once, provided the label already exists.
     */
    public void setTextSize(boolean isShowOptionBg, float textSize) {
        this.isShowOptionBg = isShowOptionBg;
        if (null != selectView && !isShowOptionBg) {
            selectView.setBackgroundColor(getResources().getColor(R.color.white));
            selectView.setTextColor(getResources().getColor(R.color.common_black_color));
        }
        // A size of zero or less keeps the content view's current size.
        if (textSize > 0 && null != contentView) {
            contentView.setTextSize(textSize);
        }
    }
}
