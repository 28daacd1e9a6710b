/*
 * Shows a list of course flag entries in a RecyclerView. Each row has a cover image, a formatted
 * mark time, its one-based index out of the total, and either a play button or a selection toggle.
 * notifyDataChange replaces the backing list, and edit switches every row between the play layout
 * and the selection layout. Taps on the toggle add or remove the row's adapter position in
 * mSelectedSet, and removeSelectedItem later deletes those positions from the list. Cover taps,
 * play taps and selection changes all go to the CourseFlagListener given to the constructor.
 */
package com.callaria.superclass.courseflag.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.courseflag.bean.CourseFlagData;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CourseFlagAdapter extends RecyclerView.Adapter<CourseFlagAdapter.CourseFlagViewHolder> {
    /**
     * The adapter owns this list. notifyDataChange copies into it rather than keeping the caller's
     * list, so it is not null here.
     */
    private List<CourseFlagData.CourseFlag> mCourseFlagList = new ArrayList<>();
    private LayoutInflater mInflater;
    private CourseFlagListener mCourseListener;
    /**
     * When true, rows show the selection toggle instead of the play button. Only edit() changes
     * it.
     */
    private boolean isEdit = false;
    /**
     * Passed to getImgUrl to choose which image URL a row's cover uses. It is read at bind time,
     * so a change shows only after rows are rebound.
     */
    private int mFlagType;
    /**
     * Holds adapter positions, not flag objects, so it matches the rows only until the list
     * changes. removeSelectedItem clears it after deleting. It is public, and the listener
     * receives this same set.
     */
    public HashSet<Integer> mSelectedSet = new HashSet<Integer>();
    public interface CourseFlagListener {
        void onImageBrowser(CourseFlagData.CourseFlag courseFlag);
        void onCoursePlay(CourseFlagData.CourseFlag courseFlag);
        void onSelectedFlag(HashSet<Integer> selectedSet, int adapterPosition);
    }

    public CourseFlagAdapter(CourseFlagListener listener) {
        mCourseListener = listener;
    }

    @Override
    public CourseFlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        final View view = mInflater.inflate(R.layout.item_course_section_detail_flag, parent, false);
        return new CourseFlagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseFlagViewHolder holder, int position) {
        holder.bind(mCourseFlagList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCourseFlagList == null ? 0 : mCourseFlagList.size();
    }

    /**
     * Null data leaves the adapter empty instead of failing.
     */
    public void notifyDataChange(List<CourseFlagData.CourseFlag> data) {
        mCourseFlagList.clear();
        if ( data != null) {
            mCourseFlagList.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Orders integers from largest to smallest. For example, 1, 4, 2 sorts to 4, 2, 1.
     */
    class MyComparator implements Comparator<Integer> {
        public int compare( Integer x , Integer y )
        {
            if (x < y)
                return 1;
            else if(x > y)
                return -1;
            else
                return 0;
        }
    }

    public void removeSelectedItem()
    {
        // The selected positions are copied into an array and sorted in descending order, so each
        // removal leaves the lower indexes pointing at the right rows. For example, with 1 and 3
        // selected in a five-item list, removing 3 and then 1 deletes the intended rows. Removing
        // 1 first would shift the old row 3 to index 2.
        int len = mSelectedSet.size();
        Integer ArrayInt[] = new Integer[len];
        int index = 0;
        Iterator<Integer> iter = mSelectedSet.iterator();
        while (iter.hasNext()) {
            ArrayInt[ index++ ] = iter.next();
        }
        java.util.Arrays.sort( ArrayInt , new MyComparator());

        for(int i = 0; i < len; i++ ){
            // intValue() selects the remove(int index) overload. Passing the Integer would call
            // remove(Object), which searches for an equal element instead.
            mCourseFlagList.remove(ArrayInt[i].intValue());
        }

        mSelectedSet.clear();
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Every row must be rebound because bind decides the margin and the visible button from
     * isEdit.
     */
    public void edit() {
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list. Changes made by the caller alter the rows shown, without any
     * notify call.
     */
    public List<CourseFlagData.CourseFlag> getCourseFlagList() {
        return mCourseFlagList;
    }

    public void setFlagType(int flagType) {
        mFlagType = flagType;
    }

    class CourseFlagViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView civCover;
        private final ImageView ivPlay;
        private final ImageView ivDelete;
        private final TextView tvDuration;
        private final TextView tvCurrentCount;
        private final TextView tvTotalCount;
        private final View llPlayContainer;
        private final View llFlagContainer;
        private CourseFlagData.CourseFlag courseFlag;

        CourseFlagViewHolder(View itemView) {
            super(itemView);
            civCover = itemView.findViewById(R.id.civ_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            llFlagContainer = itemView.findViewById(R.id.ll_flag_image_container);
            tvCurrentCount = itemView.findViewById(R.id.tv_cur_count);
            tvTotalCount = itemView.findViewById(R.id.tv_total_count);
            llPlayContainer = itemView.findViewById(R.id.ll_play_container);
        }

        /**
         * Sets the data and all listeners again on each bind, because views are recycled between
         * rows.
         */
        void bind(CourseFlagData.CourseFlag data) {
            if (data == null) {
                return;
            }
            courseFlag = data;
            ImageRender.getInstance().setImage(civCover, data.getImgUrl(mFlagType), 0);
            civCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseListener != null) {
                        mCourseListener.onImageBrowser(data);
                    }
                }
            });
            // The mark time string is parsed as a whole number before formatting. Integer.parseInt
            // throws NumberFormatException for any other text, including null.
            tvDuration.setText(DateTimeUtils.getTimeDescForHMS(Integer.parseInt(data.getMarkTime())));
            // Shows a one-based index; for example, the third row shows 3 beside the list size.
            tvCurrentCount.setText(String.valueOf(getAdapterPosition() + 1));
            tvTotalCount.setText(String.valueOf(mCourseFlagList.size()));
            // Margins are converted from dp to pixels, adding 0.5 before the int cast truncates.
            // At density 2, edit mode gives -8 * 2 + 0.5 = -15.5, which casts to -15. Normal mode
            // gives 15 * 2 + 0.5 = 30.5, which casts to 30.
            if(isEdit) {
                LinearLayout.LayoutParams framLayoutParamsInside = (LinearLayout.LayoutParams) llFlagContainer.getLayoutParams();
                float densityDpi = Resources.getSystem().getDisplayMetrics().density;
                framLayoutParamsInside.rightMargin = (int) (-8.0F * densityDpi + 0.5F);
                llFlagContainer.setLayoutParams(framLayoutParamsInside);

                ivDelete.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams framLayoutParamsInside = (LinearLayout.LayoutParams) llFlagContainer.getLayoutParams();
                float densityDpi = Resources.getSystem().getDisplayMetrics().density;
                framLayoutParamsInside.rightMargin = (int) (15.0F * densityDpi + 0.5F);
                llFlagContainer.setLayoutParams(framLayoutParamsInside);
                ivDelete.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
            }
            // The icon follows whether this row's position is in the selection, so a recycled view
            // does not keep another row's state.
            if(mSelectedSet != null && mSelectedSet.contains(getAdapterPosition())) {
                ivDelete.setImageResource(R.drawable.study_editor_selected_icon);
            }
            else{
                ivDelete.setImageResource(R.drawable.study_editor_default_btn);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this position in the set and swaps the icon at once, without a
                    // rebind. The listener then receives the updated set.
                    if(mSelectedSet != null && mSelectedSet.contains(getAdapterPosition())) {
                        mSelectedSet.remove(getAdapterPosition());
                        ivDelete.setImageResource(R.drawable.study_editor_default_btn);
                    } else if(mSelectedSet != null) {
                        mSelectedSet.add(getAdapterPosition());
                        ivDelete.setImageResource(R.drawable.study_editor_selected_icon);
                    }
                    if (mCourseListener != null) {
                        mCourseListener.onSelectedFlag(mSelectedSet, getAdapterPosition());
                    }
                }
            });
            // Uses the courseFlag field set by the latest bind, so the click reports whichever row
            // this holder currently shows.
            llPlayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCourseListener != null) {
                        mCourseListener.onCoursePlay(courseFlag);
                    }
                }
            });
        }
    }
}
