/*
 * Turns the feedback category strings from a string-array resource into radio buttons for a grid
 * radio group and reports each checked-state change to an optional listener. The reported value is
 * the button's text, which is the category string itself.
 */
package com.callaria.superclass.live.classroomtest.adapter.mysuperhigh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.base.adapter.BaseGridRadioGroupAdapter;

import java.util.Arrays;
import java.util.List;

public class FeedbackCategoryAdapter extends BaseGridRadioGroupAdapter {

    public interface IItemCheckedChangeListener {
        void onItemCheckedChanged(String xml, boolean isChecked);
    }

    private Context mContext;
    private List<String> mCategories;
    private IItemCheckedChangeListener mListener;

    public FeedbackCategoryAdapter(Context context) {
        mContext = context;
        // Arrays.asList gives a fixed-size list, so the category set stays as loaded from
        // resources for the adapter's lifetime.
        mCategories = Arrays.asList(mContext.getResources()
                .getStringArray(R.array.feedback_category_group));
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.feedback_category_item_layout, parent, false);
        radioButton.setText(mCategories.get(position));
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button text is passed on as the value, so the receiver gets the category
                // label for both check and uncheck events.
                notifyCheckedChanged(buttonView.getText().toString(), isChecked);
            }
        });
        return radioButton;
    }

    private void notifyCheckedChanged(String xml, boolean isChecked) {
        // With no listener set, check changes are dropped silently.
        if (mListener != null) {
            mListener.onItemCheckedChanged(xml, isChecked);
        }
    }

    public void setOnItemCheckedChangeListener(IItemCheckedChangeListener listener) {
        mListener = listener;
    }
}
