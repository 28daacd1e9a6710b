/*
 * Binds rows of option data to ExerciseSelectItemView items in a list, where each row is itself a
 * list of ExerciseSelectData. setData replaces the rows together with the answer display settings,
 * and setSelectDataList replaces the selected values. Both refresh the list. getView then passes
 * the current row and every shared setting to the item view. Text size and the background flag are
 * fixed at construction.
 */
package com.callaria.superclass.homework.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExerciseSelectItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class ExerciseSelectAdapter extends ModelBaseAdapter<ExerciseSelectData> {
    private Context context;
    /**
     * Each outer element is one row, so the row count is the size of the outer list.
     */
    private List<List<ExerciseSelectData>> datas;
    private List<String> selectDataList;

    private boolean isShowOptionBg;
    private float textSize;
    private boolean isShowRightAnswer;
    private String rightAnswer;
    private String myAnswer;

    public ExerciseSelectAdapter(Context context, float textSize, boolean isShowOptionBg) {
        super(context);
        this.context = context;
        this.textSize = textSize;
        this.isShowOptionBg = isShowOptionBg;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public List<ExerciseSelectData> getItem(int position) {
        // If datas is null or the position is at or past the end, the result is null, and getView
        // passes that null to the item view.
        if (datas != null && datas.size() > position)
            return datas.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseSelectItemView rSItemView;

        if (convertView != null) {
            // This cast requires every recycled view to come from this adapter's own layout.
            rSItemView = (ExerciseSelectItemView) convertView;
        } else {
            rSItemView = (ExerciseSelectItemView) View.inflate(context, R.layout.view_exercise_exerciseselectitemview, null);
        }

        // Settings and data are applied again on every bind, so a recycled view does not keep the
        // previous row's state.
        rSItemView.setTextSize(isShowOptionBg, textSize);
        rSItemView.setData(getItem(position), selectDataList, isShowRightAnswer, rightAnswer, myAnswer);
        return rSItemView;
    }

    /**
     * The list is stored by reference, so later changes to it show up on the next refresh.
     */
    public void setData(List<List<ExerciseSelectData>> datas, boolean isShowRightAnswer, String rightAnswer, String myAnswer) {
        this.datas = datas;
        this.isShowRightAnswer = isShowRightAnswer;
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        notifyDataSetChanged();
    }

    /**
     * The selected values are shared by every row and handed to each item view on bind.
     */
    public void setSelectDataList(List<String> selectDataList) {
        this.selectDataList = selectDataList;
        notifyDataSetChanged();
    }
}
