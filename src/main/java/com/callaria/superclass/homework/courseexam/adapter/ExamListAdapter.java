/*
 * Shows a list of exams in a RecyclerView and, when a row is tapped, records a statistics event
 * and asks StudentExamModel to open that exam. replaceData copies the given exams into the
 * adapter's own list and redraws every row. onBindViewHolder fills three text views from each
 * IExam and stores the row position as a tag on the row view, and onClick reads that tag back to
 * find the exam. The class number set by setClassNumber is sent with each entry request and stays
 * null until that setter is called.
 */
package com.callaria.superclass.homework.courseexam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.courseexam.api.StudentExamModel;
import com.callaria.superclass.homework.courseexam.bean.IExam;

import java.util.ArrayList;
import java.util.List;

public final class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ExamViewHolder> implements View.OnClickListener {

    /**
     * Stays null until the first replaceData call, so getItemCount reports 0 before any data
     * arrives.
     */
    @Nullable
    private ArrayList<IExam> items;
    @Nullable
    private String classNumber;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(@NonNull View v) {

        // A repeated tap within the 1000 ms window given to SingleClickUtils ends here, before any
        // logging or request.
        if (!SingleClickUtils.isAllowClick(1000)) {
            return;
        }
        GTHomeworkLog.INSTANCE.log("点击考试列表item");

        // The position comes from the tag written in onBindViewHolder; a view with no tag or a
        // non-Integer tag is ignored.
        final Object tag = v.getTag(R.integer.position_tag);
        if (!(tag instanceof Integer)) {
            return;
        }

        final int position = (int) tag;

        // A stale tag, for example 5 when the list now holds 3 items, returns here instead of
        // throwing from items.get.
        if (items == null) {
            return;
        } else if (position < 0 || position >= items.size()) {
            return;
        }

        final IExam iExam = items.get(position);

        // The statistics event carries the exam id and is committed before the entry request
        // starts.
        UploadHubbleStatistical.getInstance()
                .put("course_exam_id", iExam.getId())
                .commit(v.getContext(), "5509346104338432"); // 在考试列表打点

        // The exam id is passed as the exercise number of the entry request.
        StudentExamModel.courseExamEntry(v.getContext(), iExam.getId(), this.classNumber);
    }

    public void replaceData(@Nullable List<? extends IExam> iExams) {

        final int size = iExams == null ? 0 : iExams.size();

        // The list is created once and then reused; clear plus addAll keeps the adapter's own
        // list, so later changes to the caller's list do not alter what is shown.
        if (items == null) {
            items = new ArrayList<>(size);
        }

        items.clear();

        // A null or empty argument leaves the list cleared, so the adapter then shows no rows.
        if (iExams != null && !iExams.isEmpty()) {

            items.ensureCapacity(size);
            items.addAll(iExams);
        }

        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    public void setClassNumber(@NonNull String classNumber) {
        this.classNumber = classNumber;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {

        if (items == null) {
            return;
        } else if (position < 0 || position >= items.size()) {
            return;
        }

        final IExam iExam = items.get(position);

        ExamViewHolder.getExamNameView(holder).setText(iExam.getName());
        ExamViewHolder.getEndTimeCountView(holder).setText(iExam.getFormattedEndTimeExaminationCount());
        ExamViewHolder.getStatusDescriptionView(holder).setText(iExam.getStatusDescription());
        ExamViewHolder.getStatusDescriptionView(holder).setBackgroundResource(iExam.getStatusDrawableResId());

        // One adapter instance listens for all rows, and the tag is rewritten on each bind because
        // a recycled row view gets a new position.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.integer.position_tag, position);
    }

    @NonNull
    @Override
    public ExamViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ExamViewHolder(inflater.inflate(R.layout.adapter_exam_list, parent, false));
    }

    // ------ ExamViewHolder ------
    static final class ExamViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created, so binding does no findViewById calls.
         */
        private TextView examNameView;
        private TextView endTimeCountView;
        private TextView statusDescriptionView;

        ExamViewHolder(@NonNull final View itemView) {
            super(itemView);

            this.examNameView = itemView.findViewById(R.id.text_view_exam_name);
            this.endTimeCountView = itemView.findViewById(R.id.text_view_exam_end_time_examination_count);
            this.statusDescriptionView = itemView.findViewById(R.id.text_view_status_description);
        }

        static TextView getEndTimeCountView(ExamViewHolder examViewHolder) {
            return examViewHolder.endTimeCountView;
        }

        static TextView getExamNameView(ExamViewHolder examViewHolder) {
            return examViewHolder.examNameView;
        }

        static TextView getStatusDescriptionView(ExamViewHolder examViewHolder) {
            return examViewHolder.statusDescriptionView;
        }
    }
}
