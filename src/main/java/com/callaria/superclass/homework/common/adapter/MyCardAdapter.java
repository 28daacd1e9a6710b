/*
 * Answer-sheet grid that inflates a new cell for every position and shows each question's num plus
 * one, styled by status. Status 0 gets dark text on a grey background and status 1 gets white text
 * on blue. Any other status leaves the layout's default look. A cell is made clickable only if a
 * Listener was set before it was bound. A tap passes the position stored in the cell's tag to that
 * Listener.
 */
package com.callaria.superclass.homework.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;

import java.util.List;

/**
 * 答题卡
 */

public class MyCardAdapter extends BaseAdapter implements View.OnClickListener {
    private List<QuestionBean> mList;
    private boolean isCorrect;


    @Nullable
    private Listener mListener;


    /**
     * The list is kept by reference, so changes to it show up the next time the grid is drawn.
     */
    public MyCardAdapter(List<QuestionBean> mList, boolean isCorrect) {

        this.mList = mList;
        this.isCorrect = isCorrect;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter. The data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is ignored and a new view is inflated each time, so no state carries over
        // between cells.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gridview_answer_sheet, viewGroup, false);
        TextView textViewIndex = view.findViewById(R.id.text_view_exercise_index);

        // The listener is checked at bind time. If it is set after the cells are drawn, they
        // become clickable only after they are bound again.
        if (null != mListener) {
            textViewIndex.setTag(i);
            textViewIndex.setOnClickListener(this);
        }

        // getCount returns 0 for a null list, so this line runs only when mList is non-null.
        int status = mList.get(i).getStatus();
        int num = mList.get(i).getNum();
        if (status == 0) {
            // The label comes from num, not from the position, so num 4 shows "5".
            textViewIndex.setText(num + 1 + "");
            textViewIndex.setTextColor(Color.parseColor(isCorrect ?
                    "#020822" : "#020822"));
            textViewIndex.setBackgroundResource(isCorrect ? R.drawable.circle_blue_ffcccccc_background : R.drawable.circle_blue_ffcccccc_background);
        } else if (status == 1) {
            textViewIndex.setText(num + 1 + "");
            textViewIndex.setTextColor(Color.parseColor(isCorrect ?
                    "#FFFFFF" : "#FFFFFF"));
            textViewIndex.setBackgroundResource(isCorrect ? R.drawable.circle_blue_ff4a90e2_background : R.drawable.circle_blue_ff4a90e2_background);
        }
        return view;
    }


    @Override
    public void onClick(@NonNull View v) {
        // Only an Integer tag, set in getView, is passed on as a position.
        if (mListener != null) {
            final Object tag = v.getTag();
            if (tag instanceof Integer) {
                mListener.onItemClick((Integer) tag, this);
            }
        }
    }


    public void setListener(@Nullable MyCardAdapter.Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onItemClick(final int index, final @NonNull MyCardAdapter gvExerciseCardAdapter);
    }

}
