/*
 * Supplies the row layouts, view ids, drawables and colours that BaseSelfRankAdapter's hooks ask
 * for, so the base class can render the self rank list. There are two row types. An item that is a
 * PKRankListResult.SelfRank with a null or empty title icon URL uses the no-serial layout, and
 * every other item uses the normal layout. Rank text colours are fixed constants, while name
 * colours are looked up through mSkinAdapter on each call.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.R;

public final class SelfRankAdapter extends BaseSelfRankAdapter {

    private static final int ITEM_TYPE_NORMAL = 0;

    private static final int ITEM_TYPE_NO_SERIAL = 1;

    /**
     * Returned unchanged by getViewHolderViewIds for both row types.
     */
    private static final int[] VIEW_HOLDER_VIEW_IDS = new int[]{
            R.id.space_top,
            R.id.relative_layout_container,
            R.id.image_view_rank,
            R.id.text_view_rank,
            R.id.image_view_avatar_ring,
            R.id.image_view_avatar,
            R.id.image_view_mvp,
            R.id.text_view_name,
            R.id.text_view_serial_count,
            R.id.text_view_coin_count
    };

    /**
     * One drawable per podium place, in rank order from first to third.
     */
    private static final int[] TOP_THREE_RANK_IMAGE_RESOURCE_IDS = new int[] {
            R.drawable.bg_rank_first,
            R.drawable.bg_rank_second,
            R.drawable.bg_rank_third
    };

    private static final int COLOR_RANK_TEXT_DEFAULT
            = Color.parseColor("#EE8A17");

    private static final int COLOR_RANK_TEXT_SELF
            = Color.parseColor("#EE8A17");

    private static final int COLOR_NAME_TEXT_DEFAULT
            = Color.parseColor("#58595D");

    private static final int COLOR_NAME_TEXT_SELF
            = Color.parseColor("#58595D");

    public SelfRankAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of type constants, because a ListView adapter has to
        // return types from 0 to count minus 1.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        Object item = getItem(position);
        // A null from getItem, or any item that is not a SelfRank, falls through to the normal
        // type.
        if (item instanceof PKRankListResult.SelfRank) {
            if (TextUtils.isEmpty(((PKRankListResult.SelfRank) item).getTitleIconUrl())) {
                return ITEM_TYPE_NO_SERIAL;
            }
        }
        return ITEM_TYPE_NORMAL;
    }

    @NonNull
    @Override
    int[] getViewHolderViewIds() {
        return VIEW_HOLDER_VIEW_IDS;
    }

    @NonNull
    @Override
    int[] getTopThreeRankImageResourceIds() {
        return TOP_THREE_RANK_IMAGE_RESOURCE_IDS;
    }

    @Override
    int getMVPImageResourceId() {
        return R.drawable.bg_serial_title_mvp;
    }

    @Override
    boolean showAvatarRing(int position) {
        return true;
    }

    @Override
    boolean useChineseSerial() {
        return false;
    }

    @Override
    boolean useBoldInSelf() {
        return false;
    }

    @Override
    int getItemViewLayoutId(final int position) {
        // Example: a SelfRank whose titleIconUrl is "" gives type 1, so the row uses
        // live_item_view_self_no_serial_rank.
        return getItemViewType(position) == ITEM_TYPE_NORMAL ? R.layout.live_item_view_self_rank : R.layout.live_item_view_self_no_serial_rank;
    }

    @Override
    int getDefaultBackgroundResourceId() {
        return R.drawable.bg_board_item;
    }

    @Override
    int getSelfDefaultBackgroundResourceId() {
        return R.drawable.bg_board_item_self;
    }

    @Override
    int getTopThreeBackgroundResourceId() {
        return R.drawable.bg_board_item;
    }

    @Override
    int getSelfTopTreeBackgroundResourceId() {
        return R.drawable.bg_board_item_self;
    }

    @Override
    int getRankTextDefaultColor() {
        return COLOR_RANK_TEXT_DEFAULT;
    }

    @Override
    int getRankTextSelfColor() {
        return COLOR_RANK_TEXT_SELF;
    }

    @Override
    int getNameTextDefaultColor() {
        // The colour is resolved from a colour resource through the skin adapter and mContext each
        // time this is called.
        return mSkinAdapter.getColor(mContext, R.color.color_board_name_text);
    }

    @Override
    int getNameTextSelfColor() {
        return mSkinAdapter.getColor(mContext, R.color.color_board_self_name_text);
    }
}
