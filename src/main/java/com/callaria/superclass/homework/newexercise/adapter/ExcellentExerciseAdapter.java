/*
 * Supplies the rows of a ranking list, where each row shows a 1-based rank number, a
 * circle-cropped avatar, a name and a formatted score. setData copies the caller's list into a
 * list the adapter owns and asks the list to redraw, and getView then reads that list by position.
 * Rows are recycled through a holder stored as the view's tag, so child views are looked up only
 * when a row is inflated.
 */
package com.callaria.superclass.homework.newexercise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.newexercise.bean.ExcellentExerciseData;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 排行榜 excellent
 */
public class ExcellentExerciseAdapter extends ModelBaseAdapter<ExcellentExerciseData.ExcellentData> {

    /**
     * Rows at index 3 and above (rank 4 onward) use this grey, and the first three rows use
     * topRankColor.
     */
    private static final int defaultRankColor = Color.parseColor("#999999");
    private static final int topRankColor = Color.parseColor("#F5A623");

    /**
     * Stays null until the first setData call, and while null getCount reports 0 and getItem
     * returns null.
     */
    @Nullable
    private List<ExcellentExerciseData.ExcellentData> dataList;


    public ExcellentExerciseAdapter(@NonNull Context pContext) {
        super(pContext);
    }

    @Override
    public int getCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Nullable
    public List<ExcellentExerciseData.ExcellentData> getDataList() {
        return this.dataList;
    }

    @Override
    public ExcellentExerciseData.ExcellentData getItem(int i) {
        // There is no bounds check, so once data is set an out-of-range i throws from List.get.
        return this.dataList == null ? null : this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ExcellentViewHolder excellentViewHolder;
        if (convertView != null) {
            excellentViewHolder = (ExcellentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.view_excellent_itemview, parent, false);
            excellentViewHolder = new ExcellentViewHolder(convertView);
            convertView.setTag(excellentViewHolder);
        }
        // If the layout lacks any expected child view, or the position is outside the data, the
        // row is returned without rebinding and keeps whatever its previous binding showed.
        if (excellentViewHolder.rankView == null || excellentViewHolder.avatarView == null
                || excellentViewHolder.nameView == null || excellentViewHolder.scoreView == null
                || this.dataList == null || i < 0 || i >= this.dataList.size()) {
            return convertView;
        }

        ExcellentExerciseData.ExcellentData excellentData = this.dataList.get(i);
        if (excellentData == null) {
            return convertView;
        }
        // Positions are zero-based, so indexes 0, 1 and 2 get the highlight colour, and index 3 is
        // drawn as "4" in grey.
        excellentViewHolder.rankView.setTextColor(i > 2 ? defaultRankColor : topRankColor);
        excellentViewHolder.rankView.setText(String.valueOf(i + 1));
        ExerciseResultData.UserData user = excellentData.user;
        // When there is no icon, the pending Glide load is cancelled and the image is removed, so
        // a recycled row does not keep another user's avatar.
        if (user != null && user.icon != null) {
            Glide.with(this.context).asBitmap().apply(RequestOptions.circleCropTransform()).load(this.dataList.get(i).user.icon).into(excellentViewHolder.avatarView);
        } else {
            Glide.with(this.context).clear(excellentViewHolder.avatarView);
            excellentViewHolder.avatarView.setImageDrawable(null);
        }
        excellentViewHolder.nameView.setText(user != null && user.name != null ? user.name : "");
        excellentViewHolder.scoreView.setText(
                excellentViewHolder.scoreView.getContext().getString(R.string.score, Integer.valueOf(excellentData.score)));
        return convertView;
    }

    /**
     * The first call creates the list from pDataList and every call then clears and refills it, so
     * the adapter always holds its own copy and later changes to pDataList are not seen until
     * setData runs again.
     */
    public void setData(@NonNull List<ExcellentExerciseData.ExcellentData> pDataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>(pDataList);
        }
        this.dataList.clear();
        this.dataList.addAll(pDataList);
        this.notifyDataSetChanged();
    }


    /**
     * Each of the four fields is null if the inflated layout has no view with the matching id.
     */
    private static final class ExcellentViewHolder {

        @Nullable
        private TextView rankView;

        @Nullable
        private ImageView avatarView;

        @Nullable
        private TextView nameView;

        @Nullable
        private TextView scoreView;

        private ExcellentViewHolder(@NonNull View itemView) {
            this.rankView = itemView.findViewById(R.id.text_view_rank);
            this.avatarView = itemView.findViewById(R.id.image_view_avatar);
            this.nameView = itemView.findViewById(R.id.text_view_name);
            this.scoreView = itemView.findViewById(R.id.text_view_score);
        }
    }
}
