/*
 * Shows the preset feedback reasons from FeedbackConfig as selectable rows and keeps each row's
 * state in its FeedbackItem's isSelected flag. A click flips that flag, refreshes every row and
 * then notifies the optional listener, which can call getSelectedFeedback to read the new
 * selection.
 */
package com.baijiahulian.live.ui.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.live.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewCache> {

    private List<FeedbackItem> mFeedbackItems;
    private Context mContext;
    private ISelectChangedListener mListener;

    public FeedbackAdapter(Context context) {
        this.mContext = context;
        this.mFeedbackItems = FeedbackConfig.getFeedbackSelectors(context);
    }

    @Override
    public int getItemCount() {
        // A null list from FeedbackConfig is shown as an empty list.
        return null == mFeedbackItems ? 0 : mFeedbackItems.size();
    }

    /**
     * Builds a new list of the flagged items in adapter order and leaves the backing list
     * unchanged.
     */
    public List<FeedbackItem> getSelectedFeedback() {
        List<FeedbackItem> feedbackItems = new ArrayList<>();

        for (FeedbackItem feedbackItem : mFeedbackItems) {
            if (feedbackItem.isSelected) {
                feedbackItems.add(feedbackItem);
            }
        }
        return feedbackItems;
    }

    public void setSelectChangedListener(ISelectChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewCache holder, int position) {
        final FeedbackItem feedbackItem = mFeedbackItems.get(position);
        if (null == feedbackItem) return;
        // Setting selected on both the box and the text lets their selected-state drawables follow
        // the flag.
        holder.feedbackSelectorBox.setSelected(feedbackItem.isSelected);
        holder.feedbackDesc.setSelected(feedbackItem.isSelected);
        holder.feedbackDesc.setText(feedbackItem.desc);
        // The click listener captures the item bound at this moment. Rebinding the holder installs
        // a new listener, so a click always acts on the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the callback, so a listener calling
                // getSelectedFeedback already sees the change.
                feedbackItem.isSelected = !feedbackItem.isSelected;
                notifyDataSetChanged();

                if (null != mListener) {
                    mListener.onSelectChanged();
                }
            }
        });
    }

    @Override
    public ViewCache onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live_feedback, parent, false);
        return new ViewCache(itemView);
    }

    public static class ViewCache extends RecyclerView.ViewHolder {

        private ImageView feedbackSelectorBox;
        private TextView  feedbackDesc;

        public ViewCache(View itemView) {
            super(itemView);
            feedbackSelectorBox = (ImageView) itemView.findViewById(R.id.feedback_selector_box);
            feedbackDesc = (TextView) itemView.findViewById(R.id.feedback_desc);
        }
    }

    public interface ISelectChangedListener {
        void onSelectChanged();
    }
}
