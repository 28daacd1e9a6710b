/*
 * RecyclerView adapter for multi-select feedback options, loaded once from FeedbackConfig in the
 * constructor. Selection state lives on each FeedbackItem's isSelected field. A tap on a row flips
 * that field, rebinds every row and then tells the listener. getSelectedFeedback reads the same
 * fields and returns the selected items in list order.
 */
package com.zenberix.playback.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberix.playback.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewCache> {

    private Context mContext;
    private List<FeedbackItem> mFeedbackItems;

    private ISelectChangedListener mListener;

    public FeedbackAdapter(Context context) {
        this.mContext = context;
        mFeedbackItems = FeedbackConfig.getFeedbackSelectors(context);
    }

    @Override
    public int getItemCount() {
        // A null option list gives zero rows.
        if (mFeedbackItems == null) {
            return 0;
        } else {
            return mFeedbackItems.size();
        }
    }

    public List<FeedbackItem> getSelectedFeedback() {
        // Returns a new list, which is empty when nothing is selected.
        List<FeedbackItem> items = new ArrayList<>();
        for (FeedbackItem feedbackItem : mFeedbackItems) {
            if (feedbackItem.isSelected) {
                items.add(feedbackItem);
            }
        }
        return items;
    }

    public void setSelectChangedListener(ISelectChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewCache holder, int position) {
        FeedbackItem feedbackItem = mFeedbackItems.get(position);
        // Null entries are not bound at all.
        if (feedbackItem == null) {
            return;
        }
        // The box and the text both mirror the item's selection state.
        holder.feedbackSelectorBox.setSelected(feedbackItem.isSelected);
        holder.feedbackDesc.setSelected(feedbackItem.isSelected);
        holder.feedbackDesc.setText(feedbackItem.desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after the flip, so a call to getSelectedFeedback from it
                // already sees the new state; notifyDataSetChanged redraws every row, not just the
                // one tapped.
                feedbackItem.isSelected = !feedbackItem.isSelected;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelectChanged();
                }
            }
        });
    }

    @Override
    public ViewCache onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.wzzb_playback_item_feedback, parent, false);
        return new ViewCache(itemView);
    }

    public static class ViewCache extends RecyclerView.ViewHolder {

        private ImageView feedbackSelectorBox;
        private TextView feedbackDesc;

        public ViewCache(View itemView) {
            super(itemView);
            this.feedbackSelectorBox = (ImageView) itemView.findViewById(R.id.feedback_selector_box);
            this.feedbackDesc = (TextView) itemView.findViewById(R.id.feedback_desc);
        }
    }

    public interface ISelectChangedListener {
        void onSelectChanged();
    }
}
