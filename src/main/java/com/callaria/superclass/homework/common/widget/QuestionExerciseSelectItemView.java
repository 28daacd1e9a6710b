/*
 * Renders one answer option of a choice question as a label badge (selectView) beside its text
 * (contentView). setData stores the right and chosen answer strings, writes both texts, then picks
 * the badge colour and background from the answer-shown flag, those strings and the current pick
 * list. setTextSize sets a flag that turns this colouring off, so it must run before setData to
 * take effect.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.homework.R;

import java.util.List;

public class QuestionExerciseSelectItemView extends LinearLayout {

    private TextView selectView;
    private TextView contentView;
    private boolean isShowOptionBg = true;
    private String rightAnswer;
    private String myAnswer;

    public QuestionExerciseSelectItemView(Context context) {
        super(context);
    }

    public QuestionExerciseSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionExerciseSelectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Both fields stay null until the layout is inflated, and setOptionViews does not check
        // them, so setData must come after inflation.
        selectView = findViewById(R.id.selectitemview_select_view);
        contentView = findViewById(R.id.selectitemview_content_view);

    }

    /**
     * 显示选项的具体内容
     */
    private void setOptionViews(String select, String content) {
        // An empty option label leaves both the label and the content text as they were.
        if (!TextUtils.isEmpty(select)) {
            this.selectView.setText(select);
            this.contentView.setText(content);
        }
    }

    /**
     * 设置选项块的状态 - 设置选中后的背景图是纯色块，还是有背景图
     */
    private void setSelectViewStatus(String select, List<String> selectDataList, boolean isAnswerMode) {
        // With the background turned off, the white badge with black text set in setTextSize is
        // kept in every state.
        if (!isShowOptionBg) {
            return;
        }
        int textColor = R.color.common_black_color;
        int bgResource = R.drawable.exercise_select_unselect_bg;
        // Answer mode matches by substring. With rightAnswer "AC", option "A" gets the right
        // background. Option "B" with myAnswer "B" gets the wrong background. Any other option, or
        // any option when rightAnswer is empty, keeps the unselected look.
        if (isAnswerMode) {
            if (!TextUtils.isEmpty(rightAnswer)) {
                if (rightAnswer.contains(select)) {
                    // 答案里面存在该选项
                    textColor = R.color.white;
                    bgResource = R.drawable.exercise_select_right_bg;
                } else {
                    if (!TextUtils.isEmpty(myAnswer) && myAnswer.contains(select)) {
                        // 我的答案里面存在该选项 - 选错
                        textColor = R.color.white;
                        bgResource = R.drawable.exercise_select_wrong_bg;
                    }
                }
            }
        } else {
            // While answering, only options in the pick list are highlighted; a null or empty list
            // leaves all of them unselected.
            if (selectDataList != null && selectDataList.size() > 0) {
                if (selectDataList.contains(select)) {
                    // 做题状态下
                    textColor = R.color.white;
                    bgResource = R.drawable.exercise_select_select_bg;
                }
            }
        }
        selectView.setTextColor(getResources().getColor(textColor));
        selectView.setBackgroundResource(bgResource);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 具体数据渲染
     */
    public void setData(ExerciseSelectData data, List<String> scoringSelectDataList, boolean isShowRightAnswerView, String rightAnswer, String myAnswer) {
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        if (data != null) {
            setOptionViews(data.idx, data.content);
            setSelectViewStatus(data.idx, scoringSelectDataList, isShowRightAnswerView);
        }
    }

    /**
     * 设置具体的字体大小
     *
     * @param isShowOptionBg 选项块是否有背景
     */
    public void setTextSize(boolean isShowOptionBg, float textSize) {
        // Stored before the null check so the flag still governs later setData calls on a view not
        // yet inflated.
        this.isShowOptionBg = isShowOptionBg;
        if (selectView != null) {
            if (!isShowOptionBg) {
                // 如果选项块不需要背景图，则设置为：背景为白色，文字为黑色
                this.selectView.setBackgroundColor(getResources().getColor(R.color.white));
                this.selectView.setTextColor(getResources().getColor(R.color.common_black_color));
            }
        }
        // Zero or negative sizes keep the layout's size; TextView.setTextSize reads the value as
        // sp.
        if (textSize > 0 && contentView != null) {
            this.contentView.setTextSize(textSize);
        }
    }

}
