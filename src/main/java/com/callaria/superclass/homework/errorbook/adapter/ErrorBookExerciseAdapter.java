/*
 * Backs a list of error-book questions with one ErrorBookExerciseItemView per row and tracks each
 * question's checked flag for multi-select. setData supplies the questions, plus the exercise ids,
 * book type, book id and display type that each row receives. Select-all, clear and remove change
 * the list or the flags in place, then refresh the list. The question objects are the caller's
 * own, so flag changes show through the caller's list too.
 */
package com.callaria.superclass.homework.errorbook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExerciseItemView;

import java.util.ArrayList;
import java.util.List;

public class ErrorBookExerciseAdapter extends BaseAdapter {
    private List<HomeworkQuestion> questions;
    private List<String> exerciseIds;
    private Context context;
    private int errorBookType;
    private String errorBookId;
    private int displayType;

    public ErrorBookExerciseAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero before setData or after setData with null, so the list shows nothing rather than
        // failing.
        return questions == null ? 0 :questions.size();
    }

    @Override
    public HomeworkQuestion getItem(int position) {
        // Gives null for any position past the end, and getView skips binding on null.
        return questions!=null && questions.size()>position ? questions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得选中的数量
     */
    public int getSelectedCount(){
        // Requires setData to have supplied a non-null list; counts questions whose checked flag
        // is set.
        int count = 0;
        for (int i =0 ;i<questions.size(); i++) {
            HomeworkQuestion question = questions.get(i);
            if (question.getChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获得选中的列表
     */
    public ArrayList<HomeworkQuestion> getSelectedList() {
        // A new list of the same question objects, kept in display order.
        ArrayList<HomeworkQuestion> list = new ArrayList<HomeworkQuestion>();
        for (int i =0 ;i<questions.size(); i++) {
            HomeworkQuestion question = questions.get(i);
            if (question.getChecked()) {
                list.add(questions.get(i));
            }
        }
        return list;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorBookExerciseItemView itemView = null;
        // The cast holds because this adapter creates only this one view type.
        if(convertView != null){
            itemView = (ErrorBookExerciseItemView)convertView;
        }else {
            itemView = (ErrorBookExerciseItemView)View.inflate(context, R.layout.view_errorbook_exerciseitemview,null);
        }
        HomeworkQuestion data = getItem(position);
        if(data != null){
            itemView.setErrorExerciseIdList(exerciseIds,errorBookType,errorBookId);
            // Null for the first row and for rows in the same lesson as the row above, so the name
            // is passed only where the lesson changes. Lessons A(1), A(1), B(2) give null, null,
            // "B". An empty name is passed through as it is.
            String lessonIdx = null;
            if (position != 0) {
                if (!TextUtils.isEmpty(getItem(position).getLessonName())) {
                    // Rows count as the same lesson only when both name and index match the row
                    // above.
                    if (!(getItem(position).getLessonName().equals(getItem(position-1).getLessonName()) && getItem(position).getLessonIdx() == getItem(position-1).getLessonIdx())) {
                        lessonIdx = getItem(position).getLessonName();
                    }
                } else {
                    lessonIdx = getItem(position).getLessonName();
                }
            }
            itemView.setData(data, data.getLessonIdx(),lessonIdx, position == questions.size()-1, displayType);
        }
        return itemView;
    }

    public void removeData(String dataId) {
        // An empty list replaces null so the search needs no null check; dataId itself must be
        // non-null.
        if (questions == null) {
            questions = new ArrayList<>();
        }
        int position = -1;
        // Removes only the first match; the list is refreshed even if nothing matched.
        for(int i = 0; i < questions.size(); i++) {
            if (dataId.equals(questions.get(i).getDataId())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            questions.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 全部清除
     */
    public void reset(){
        // Requires a non-null list; clears every checked flag.
        for(int i =0;i<questions.size();i++){
            HomeworkQuestion data = questions.get(i);
            data.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     *  全选
     */
    public void selectedAll(){
        for(int i =0;i<questions.size();i++){
            HomeworkQuestion data = questions.get(i);
            if(!data.getChecked()){
                data.setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<HomeworkQuestion> datas,List<String> exerciseIds, int errorBookType,String errorBookId, int displayType){
        // Keeps the caller's list itself, so later changes by either side appear after the next
        // refresh.
        this.questions = datas;
        this.exerciseIds = exerciseIds;
        this.errorBookType = errorBookType;
        this.errorBookId = errorBookId;
        this.displayType = displayType;
        notifyDataSetChanged();
    }
}
