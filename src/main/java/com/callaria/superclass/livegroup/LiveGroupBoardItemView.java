/*
 * Shows one leaderboard row: name, rank badge or number, avatar, MVP mark, coin icon and count,
 * and a highlight for the current user. Child views are looked up in onFinishInflate, so the
 * setters work only on an instance inflated from a layout that contains those ids. The adapter
 * calls every setter on each bind, so each setter sets all the state it touches, such as
 * visibility, image and size, and a recycled row keeps nothing from its last entry.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

public class LiveGroupBoardItemView extends LinearLayout {

    private TextView tvName;
    private TextView tvRank;
    private ImageView ivRank;
    private ImageView ivAvater;
    private ImageView ivAvaterBackground;
    private ImageView ivMvp;
    private TextView tvCoinCount;
    private ImageView ivCoin;
    private View itemContainer;

    public LiveGroupBoardItemView(Context context) {
        super(context);
    }

    public LiveGroupBoardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveGroupBoardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each field is looked up by id within this row; a setter that uses a field whose id is not in
     * the layout fails.
     */
    private void initViews() {
        itemContainer = this.findViewById(R.id.board_item_container);
        ivAvater = this.findViewById(R.id.board_avater_image);
        ivAvaterBackground = this.findViewById(R.id.board_avater_image_bg);
        tvName = this.findViewById(R.id.board_name_text);
        tvRank = this.findViewById(R.id.board_rank_text);
        ivRank = this.findViewById(R.id.board_rank_image);
        ivMvp = this.findViewById(R.id.board_item_mvp);
        tvCoinCount = this.findViewById(R.id.coin_count_text);
        ivCoin = this.findViewById(R.id.coin_image);
    }

    /**
     * Runs after the layout's children are added, so the lookups can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * An unknown coin type changes nothing, so the row keeps whichever icon it showed before.
     */
    public void setCoinType(int coinType) {
        switch (coinType) {
            case LiveGroupBoardAdapter.COIN_TYPE.COIN_TYPE_SELF:
                ivCoin.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_coin));
                break;
            case LiveGroupBoardAdapter.COIN_TYPE.COIN_TYPE_TEAM:
                ivCoin.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_sunlight));
                break;
            default:
                break;
        }
    }

    public void setName(String name) {
        if (name == null) {
            tvName.setText("");
            return;
        }
        // A name of exactly four characters gets one ideographic space (U+3000) added; other
        // lengths are shown as given.
        if (name.length() == 4) {
            name += "\u3000";
        }
        tvName.setText(name);
    }

    /**
     * Glide ties the load to this view, and a null avatar URL is passed on to Glide as it is.
     */
    public void setAvatar(String avatar) {
        Glide.with(this).load(avatar).into(ivAvater);
    }

    /**
     * Ranks 1 to 3 show an image badge and hide the number, and any other rank shows its number;
     * INVISIBLE keeps the hidden view's space so the layout does not shift.
     */
    public void setRank(int rank) {
        switch (rank) {
            case 1:
                tvRank.setVisibility(View.INVISIBLE);
                ivRank.setVisibility(VISIBLE);
                ivRank.setImageResource(R.drawable.live_group_board_rank1);
                break;
            case 2:
                tvRank.setVisibility(View.INVISIBLE);
                ivRank.setVisibility(VISIBLE);
                ivRank.setImageResource(R.drawable.live_group_board_rank2);
                break;
            case 3:
                tvRank.setVisibility(INVISIBLE);
                ivRank.setVisibility(VISIBLE);
                ivRank.setImageResource(R.drawable.live_group_board_rank3);
                break;
            default:
                tvRank.setVisibility(VISIBLE);
                ivRank.setVisibility(INVISIBLE);
                tvRank.setText(String.valueOf(rank));
        }
    }

    /**
     * Counts up to 999, negatives included, show as is; 1000 and above show "999+".
     */
    public void setCoinCount(int coinCount) {
        if (coinCount <= 999) {
            tvCoinCount.setText(String.valueOf(coinCount));
        } else {
            tvCoinCount.setText("999+");
        }
    }

    /**
     * The current user's row gets a background and a 27dp ring behind the avatar; other rows clear
     * the background and use a 26dp ring. The layout params are changed in place, so the ring view
     * must already have params from the layout.
     */
    public void setIsSelf(boolean isSelf) {
        ViewGroup.LayoutParams layoutParams = ivAvaterBackground.getLayoutParams();
        if (isSelf) {
            itemContainer.setBackgroundResource(R.drawable.round_424242_bg);
            ivAvaterBackground.setImageResource(R.drawable.circle_ffcf0a);
            layoutParams.width = DisplayUtils.dip2px(27);
            layoutParams.height = DisplayUtils.dip2px(27);
            ivAvaterBackground.setLayoutParams(layoutParams);
        } else {
            itemContainer.setBackground(null);
            ivAvaterBackground.setImageResource(R.drawable.circle_ffffff);
            layoutParams.width = DisplayUtils.dip2px(26);
            layoutParams.height = DisplayUtils.dip2px(26);
            ivAvaterBackground.setLayoutParams(layoutParams);
        }
    }

    /**
     * GONE also frees the MVP mark's space when it is hidden.
     */
    public void setMvp(boolean hasMvp) {
        if (hasMvp) {
            ivMvp.setVisibility(View.VISIBLE);
        } else {
            ivMvp.setVisibility(View.GONE);
        }
    }
}
