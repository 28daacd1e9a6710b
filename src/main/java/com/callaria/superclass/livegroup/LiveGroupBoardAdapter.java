/*
 * Binds a list of rank entries to leaderboard rows in a RecyclerView and adds one blank footer row
 * after them. The item count is the list size plus the footer, and the view type comes from
 * position alone, so only the last position is the footer. The coinType passed in at construction
 * is applied to every bound row.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LiveGroupBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, not copied; changes to the list show up after the RecyclerView is
     * notified.
     */
    private final List<LiveGroupRankListData.RankListItem> rankListItems;

    /**
     * This default is always replaced by the constructor's argument.
     */
    private int coinType = LiveGroupBoardAdapter.COIN_TYPE.COIN_TYPE_SELF;

    public LiveGroupBoardAdapter(Context context, List<LiveGroupRankListData.RankListItem> list, int coinType) {
        this.mContext = context;
        this.rankListItems = list;
        this.coinType = coinType;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Casts the root of the inflated layout, so that layout's root must be a
     * LiveGroupBoardItemView.
     */
    static class BoardItemViewHolder extends RecyclerView.ViewHolder {
        LiveGroupBoardItemView itemView;

        BoardItemViewHolder(View view) {
            super(view);
            this.itemView = (LiveGroupBoardItemView) view;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is a blank layout whose height is forced to 120 pixels after inflation.
        if (viewType == HOLDER_TYPE.HOLDER_TYPE_CONTENT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_live_group_board_item, parent, false);
            return new BoardItemViewHolder(itemView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = 120;
            view.setLayoutParams(layoutParams);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BoardItemViewHolder) {
            // Skips binding for any content position beyond the list.
            if (position >= rankListItems.size()) {
                return;
            }
            LiveGroupRankListData.RankListItem rankListItem = rankListItems.get(position);
            BoardItemViewHolder holder = (BoardItemViewHolder) viewHolder;
            holder.itemView.setCoinType(this.coinType);
            holder.itemView.setName(rankListItem.userName);
            holder.itemView.setRank(rankListItem.rankOrder);
            holder.itemView.setMvp(rankListItem.isMvp);
            holder.itemView.setAvatar(rankListItem.avatarUrl);
            holder.itemView.setCoinCount(rankListItem.contribution);
            holder.itemView.setIsSelf(rankListItem.isMe);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries the count is 6, so positions 0 to 4 are content and position 5 is the
        // footer.
        if (position >= getItemCount() - getFooterCount()) {
            return HOLDER_TYPE.HOLDER_TYPE_FOOTER;
        } else {
            return HOLDER_TYPE.HOLDER_TYPE_CONTENT;
        }
    }

    private int getFooterCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        return rankListItems.size() + getFooterCount();
    }

    /**
     * View type constants; the footer value is returned for positions at or past the end of the
     * list.
     */
    @IntDef({HOLDER_TYPE.HOLDER_TYPE_CONTENT, HOLDER_TYPE.HOLDER_TYPE_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HOLDER_TYPE {
        int HOLDER_TYPE_CONTENT = 0;
        int HOLDER_TYPE_FOOTER = 1;
    }

    /**
     * Values match the cases in LiveGroupBoardItemView.setCoinType, which picks the coin or
     * sunlight icon.
     */
    @IntDef({COIN_TYPE.COIN_TYPE_TEAM, COIN_TYPE.COIN_TYPE_SELF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface COIN_TYPE {
        int COIN_TYPE_TEAM = 1;
        int COIN_TYPE_SELF = 2;
    }
}
