package com.callaria.superclass.homework.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.common.widget.SlidBotomListView;

/**
 * The answer list under a choice question of an exam that is answered by picking options (diagnostic and final
 * exams): the question itself is the list's header, and there are no written answers to list, so it has no rows.
 */
public class DoExamCommonListAdapter extends BaseAdapter {

    @Nullable
    private SlidBotomListView mListView;

    public void setListView(@NonNull SlidBotomListView listView) {
        mListView = listView;
    }

    @Nullable
    protected SlidBotomListView getListView() {
        return mListView;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
