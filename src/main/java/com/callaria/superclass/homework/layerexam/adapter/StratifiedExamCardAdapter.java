/*
 * Draws an answer-sheet grid with one numbered circle per question, coloured by the question's
 * status. The question list is fixed at construction, and the cell count follows its size.
 */
package com.callaria.superclass.homework.layerexam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;

import java.util.List;

public class StratifiedExamCardAdapter extends BaseAdapter {
    private List<QuestionBean> questions;

    public StratifiedExamCardAdapter(List<QuestionBean> questions) {
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_stratified_exam_answer_sheet, parent, false);
        TextView tv = view.findViewById(R.id.text_view_exercise_index);
        int status = questions.get(position).getStatus();
        int index = questions.get(position).getNum();
        // Status 0 gets dark text on a grey circle and status 1 gets white text on a blue circle.
        // Any other status leaves the layout defaults and sets no number. The number shown is
        // one-based: num 0 is displayed as "1".
        if (status == 0) {
            tv.setText((index + 1) + "");
            tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_020822));
            tv.setBackgroundResource(R.drawable.circle_blue_ffcccccc_background);
        } else if (status == 1) {
            tv.setText((index + 1) + "");
            tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
            tv.setBackgroundResource(R.drawable.circle_blue_ff4a90e2_background);
        }
        return view;
    }
}
