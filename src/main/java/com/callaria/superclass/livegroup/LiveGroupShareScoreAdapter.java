/*
 * Adapter for the achievement grid on the share card. It copies the given items, leaving out those
 * whose value is 0, and binds each remaining item to a count line and a title chosen by its type
 * code. The count text is a formatted string resource whose last character gets a 12 sp,
 * Typeface.NORMAL span. One holder class, achievmentItemViewHolder, serves every row.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveGroupShareScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LiveGroupShareData.AchievmentItem> achievmentItems;
    private final Context context;

    public LiveGroupShareScoreAdapter(Context context, List<LiveGroupShareData.AchievmentItem> data){

        this.context = context;
        // The filtered copy is taken once, so later changes to the caller's list are not seen, and
        // a null list throws NullPointerException here.
        this.achievmentItems = new ArrayList<>();
        for(LiveGroupShareData.AchievmentItem item : data){
            if(item.value==0){
                continue;
            }
            this.achievmentItems.add(item);
        }
    }

    /**
     * Only the last character is styled, from index length-1 to length. For a six-character string
     * that is index 5 to 6. The empty check keeps that range from going negative.
     */
    private void setSpan(TextView view, String string){

        if(TextUtils.isEmpty(string)||view==null){
            return;
        }

        StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12,true);
        SpannableString str = new SpannableString(string);

        str.setSpan(boldSpan,string.length()-1,string.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(sizeSpan,string.length()-1,string.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(str);

    }

    @Override
    public int getItemCount() {
        return achievmentItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Returns early for positions past the end of the filtered list.
        if(position>=achievmentItems.size()){
            return;
        }

        LiveGroupShareData.AchievmentItem itemData = achievmentItems.get(position);
        // This cast holds because onCreateViewHolder only ever creates achievmentItemViewHolder.
        achievmentItemViewHolder vh = (achievmentItemViewHolder) holder ;
        switch (itemData.type){
            case LiveGroupShareData.AchievmentItem.ACHIEVMENT_TYPE.TIME_COUNT:
                // value is passed as an int, so the resource needs an integer specifier such as
                // %d. Formatting uses the default locale.
                String string = String.format(context.getString(R.string.live_achievement_time_count),itemData.value);
                setSpan(vh.tvCount , string);
                vh.tvCountTitle.setText(R.string.live_achievement_time_count_title);
                break;
            case LiveGroupShareData.AchievmentItem.ACHIEVMENT_TYPE.QUESTION_COUNT:
                string = String.format(context.getString(R.string.live_achievement_question_count),itemData.value);
                setSpan(vh.tvCount , string);
                vh.tvCountTitle.setText(R.string.live_achievement_question_count_title);
                break;
            case LiveGroupShareData.AchievmentItem.ACHIEVMENT_TYPE.PRAISE_COUNT:
                string = String.format(context.getString(R.string.live_achievement_praise_count),itemData.value);
                setSpan(vh.tvCount , string);
                vh.tvCountTitle.setText(R.string.live_achievement_praise_count_title);
                break;
            case LiveGroupShareData.AchievmentItem.ACHIEVMENT_TYPE.COIN_COUNT:
                string = String.format(context.getString(R.string.live_achievement_coin_count),itemData.value);
                setSpan(vh.tvCount , string);
                vh.tvCountTitle.setText(R.string.live_achievement_coin_count_title);
                break;
            // Unknown codes bind nothing, so a recycled holder keeps the text of the item it
            // showed before.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_live_group_result_share_item, parent, false);
        return new achievmentItemViewHolder(view);
    }

    static class achievmentItemViewHolder extends RecyclerView.ViewHolder{

        TextView tvCountTitle;
        TextView tvCount;
        ImageView ivMvp;

        achievmentItemViewHolder(View view){

            super(view);
            tvCountTitle = view.findViewById(R.id.tv_live_group_share_count_title);
            tvCount = view.findViewById(R.id.tv_live_group_share_count);
            ivMvp = view.findViewById(R.id.tv_live_group_share_icon);

        }
    }
}
