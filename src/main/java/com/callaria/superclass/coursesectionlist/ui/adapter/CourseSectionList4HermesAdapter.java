/*
 * Shows AMS lesson rows in a RecyclerView, where every row is a SectionViewHolderView and the
 * item's show type chooses which holder drives it. setData replaces the adapter's own list and
 * stores the counselor and class numbers. Those numbers are read at bind time rather than at
 * creation, so later changes reach a row whenever it rebinds. onBindViewHolder gives each holder
 * its item together with the item just above it, so a row can style itself relative to its
 * predecessor. setTeacherInfo swaps only the counselor number and rebinds the first row.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.AmsStageReportViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.BaseSectionViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.ClazzAfterViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.ClazzBeforeViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.ClazzMultiSectionViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.ClazzSingleExamViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.ClazzSingleLiveViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams.FunInteractiveViewHolder;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;

import java.util.ArrayList;
import java.util.List;

public class CourseSectionList4HermesAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to the class-before and single-exam holders on each bind.
     */
    private String clazzNumber;
    /**
     * Passed to the class-before holder on each bind, and replaced by setData or setTeacherInfo.
     */
    private String counselorNumber;
    /**
     * This is the adapter's own list: setData clears and refills it rather than keeping the
     * caller's list.
     */
    private List<UserLessonsAmsItemVo> items = new ArrayList<>();

    /**
     * Returns the row above the given position, or null for the first row. For example, position 0
     * gives index -1 and therefore null, so holders must accept a null predecessor.
     */
    private UserLessonsAmsItemVo getPreItem(int position) {
        int preIndex = position - 1;
        if (preIndex < 0) {
            return null;
        }
        return items.get(preIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getShowType();
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        UserLessonsAmsItemVo item = items.get(position);
        UserLessonsAmsItemVo preItem = getPreItem(position);

        // Only the first matching holder class is bound. A default BaseSectionViewHolder matches
        // none of these branches, so it gets no bind call here.
        if (holder instanceof ClazzAfterViewHolder) {
            ((ClazzAfterViewHolder)holder).bind(item, preItem);
        } else if (holder instanceof ClazzBeforeViewHolder) {
            ((ClazzBeforeViewHolder) holder).bind(item, preItem,counselorNumber, clazzNumber);
        } else if (holder instanceof ClazzMultiSectionViewHolder) {
            ((ClazzMultiSectionViewHolder) holder).bind(item, preItem);
        } else if (holder instanceof ClazzSingleLiveViewHolder) {
            ((ClazzSingleLiveViewHolder) holder).bind(item, preItem);
        } else if (holder instanceof ClazzSingleExamViewHolder) {
            ((ClazzSingleExamViewHolder) holder).bind(item, preItem, clazzNumber);
        } else if (holder instanceof AmsStageReportViewHolder) {
            ((AmsStageReportViewHolder) holder).bind(item, preItem);
        } else if (holder instanceof FunInteractiveViewHolder) {
            ((FunInteractiveViewHolder) holder).bind(item, preItem);
        }

    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A fresh SectionViewHolderView is built for every holder, filling the parent's width and
        // wrapping its content. Every holder type wraps that same kind of view.
        SectionViewHolderView  sectionViewHolderView = new SectionViewHolderView(parent.getContext());
        sectionViewHolderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Show types 101 and 3 share one holder class and differ only in the flag passed. Types 5
        // and 6 both become the single-exam holder, and unknown types get the base holder.
        switch (viewType) {

            case 1:
                return new ClazzBeforeViewHolder(sectionViewHolderView);
            case 4:
                return new ClazzAfterViewHolder(sectionViewHolderView);
            case 2:
                return new ClazzSingleLiveViewHolder(sectionViewHolderView);
            case 101:
                return new ClazzMultiSectionViewHolder(sectionViewHolderView, true);
            case 3:
                return new ClazzMultiSectionViewHolder(sectionViewHolderView, false);
            case 5:
            case 6:
                return new ClazzSingleExamViewHolder(sectionViewHolderView);
            case 7:
                return new AmsStageReportViewHolder(sectionViewHolderView);
            case 8:
                return new FunInteractiveViewHolder(sectionViewHolderView);
            default:
                return new BaseSectionViewHolder(sectionViewHolderView);
        }

    }

    /**
     * The list must not be null, because addAll is called on it directly. notifyDataSetChanged
     * then rebinds every row, which hands the holders the new numbers.
     */
    public void setData(List<UserLessonsAmsItemVo> list, String teacherNumber, String number) {
        items.clear();
        items.addAll(list);
        this.counselorNumber = teacherNumber;
        this.clazzNumber = number;
        notifyDataSetChanged();
    }

    /**
     * Only position 0 is rebound, so other rows see the new counselor number only on their next
     * bind.
     */
    public void setTeacherInfo(String number) {
        this.counselorNumber = number;
        notifyItemChanged(0);
    }

}
