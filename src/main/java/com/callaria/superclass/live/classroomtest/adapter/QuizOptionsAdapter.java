/*
 * Binds the option rows of one quiz question. Each row shows its label, and its text comes either
 * from rich holders parsed out of the whole question content or from the option's plain content,
 * depending on the source set with setSource. Rows are styled in one of two modes: answering,
 * driven by each option's own isSelected, or result review, driven by the answer list passed to
 * setUserAnswer. setSource and setUserAnswer only store values, so the list must be rebound for
 * them to take effect. Static helpers read or reset the selection flags on any option list.
 */
package com.callaria.superclass.live.classroomtest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.common.address.BaseAdapterX;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizData;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.live.model.SuperStringHolder;
import com.callaria.superclass.live.view.SuperTextView;
import com.callaria.superclass.liveutils.LiveExamParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizOptionsAdapter extends BaseAdapterX<QuizOptions, QuizOptionsAdapter.ViewCache, Void> {

    /**
     * Parsed rich content for each option, keyed by option label and filled once in the
     * constructor.
     */
    private Map<String, List<SuperStringHolder>> mSuperStringHolders = new HashMap<>();
    private int mSource;
    private List<String> mUserAnswer;     //显示答题结果的时候，不能按照mList的选择状态

    public QuizOptionsAdapter(Context context, List<QuizOptions> list, String content) {
        // The option list is copied, so adding or removing items in the caller's list later does
        // not change the rows, though the option objects themselves are shared.
        super(context, new ArrayList<>(list));
        mSuperStringHolders.putAll(LiveExamParser.parserOptionsContent(content));
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setUserAnswer(List<String> userAnswer) {
        mUserAnswer = userAnswer;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_options_item;
    }

    @Override
    protected ViewCache createViewCache() {
        return new ViewCache();
    }

    @Override
    protected void findView(ViewCache vc, View convertView) {
        vc.optionView = convertView.findViewById(R.id.options_option);
        vc.contentView = convertView.findViewById(R.id.options_content);
    }

    @Override
    protected void onBindView(ViewCache vc, QuizOptions options) {
        super.onBindView(vc, options);
        vc.optionView.setText(options.idx);

        if (QuizData.isStandard(mSource)) {
            // Looks up by option label, so a label with no parsed entry passes null to the view.
            List<SuperStringHolder> holders = mSuperStringHolders.get(options.idx);
            vc.contentView.setSuperStringHolders(holders);
        } else {
            vc.contentView.setText(options.content);
        }

        if (mUserAnswer == null) {      //习题做题状态，不管正确与不正确，背景都是选中反蓝色
            vc.optionView.setBackgroundResource(R.drawable.options_selected_selected);
            vc.optionView.setSelected(options.isSelected);

        } else if (options.isCorrect()) {  //正确答案，答题后颜色反蓝色浅色
            vc.optionView.setBackgroundResource(R.drawable.options_selected_right);
            // In review mode the highlight comes from the stored answers, not from
            // options.isSelected, so a correct option the user missed shows as unselected on the
            // right-answer background.
            vc.optionView.setSelected(mUserAnswer.contains(options.idx));

        } else {             //错误答案，答题后颜色反红色浅色
            vc.optionView.setBackgroundResource(R.drawable.options_selected_error);
            vc.optionView.setSelected(mUserAnswer.contains(options.idx));
        }
    }

    /**
     * Concatenates labels in list order, e.g. options labelled "A" and "C" give "AC"; an empty
     * list gives "".
     */
    public static String getOptionsString(List<QuizOptions> options) {
        StringBuilder sb = new StringBuilder();
        for (QuizOptions option : options) {
            sb.append(option.idx);
        }
        return sb.toString();
    }

    /**
     * Collects the labels of the selected options in list order, e.g. A and C selected out of A to
     * D give ["A", "C"].
     */
    public static List<String> getUserAnswers(List<QuizOptions> options) {
        List<String> answers = new ArrayList<>();
        for (QuizOptions option : options) {
            if (option.isSelected) {
                answers.add(option.idx);
            }
        }
        return answers;
    }

    /**
     * Counts options whose isSelected flag is set; an empty list gives 0.
     */
    public static int getSelectedCount(List<QuizOptions> options) {
        int count = 0;
        for (QuizOptions option : options) {
            if (option.isSelected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the selected option objects themselves, in list order, in a new list.
     */
    public static List<QuizOptions> getSelectedOptions(List<QuizOptions> options) {
        List<QuizOptions> ret = new ArrayList<>();
        for (QuizOptions option : options) {
            if (option.isSelected) {
                ret.add(option);
            }
        }
        return ret;
    }

    /**
     * Keeps options whose isCorrect returns true, regardless of what the user picked.
     */
    public static List<QuizOptions> getRightAnswer(List<QuizOptions> options) {
        List<QuizOptions> ret = new ArrayList<>();
        for (QuizOptions option : options) {
            if (option.isCorrect()) {
                ret.add(option);
            }
        }
        return ret;
    }

    /**
     * Resets the flag on the option objects in place, which also affects any adapter that shares
     * those objects.
     */
    public static void clearSelectedStatus(List<QuizOptions> options) {
        for (QuizOptions option : options) {
            option.isSelected = false;
        }
    }

    /**
     * Holds the label and content views found once per row, so binding skips repeated view
     * lookups.
     */
    static class ViewCache {

        TextView optionView;
        SuperTextView contentView;
    }
}
