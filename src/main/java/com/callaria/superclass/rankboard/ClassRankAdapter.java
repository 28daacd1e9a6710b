/*
 * Supplies the class-rank look to the base class-rank adapter: row view ids, images for the top
 * three ranks, backgrounds, text colours and display switches. Rows differ only between the
 * current user and everyone else, and top-three rows get the same background as the rest. Name
 * colours come from the skin adapter, and rank colours come from fixed constants.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.R;

/**
 * 班级排名榜页面Adapter
 */
public final class ClassRankAdapter extends BaseClassRankAdapter {

    // viewholder view ids
    private static final int[] VIEW_HOLDER_VIEW_IDS = new int[]{
        R.id.space_top,
        R.id.relative_layout_container,
        R.id.image_view_rank,
        R.id.text_view_rank,
        R.id.image_view_avatar_ring,
        R.id.image_view_avatar,
        0,
        R.id.text_view_name,
        0,
        R.id.text_view_coin_count};

    // 前三名的名次图片
    private static final int[] TOP_THREE_RANK_IMAGE_RESOURCE_IDS = new int[]{R.drawable.bg_rank_first,
        R.drawable.bg_rank_second, R.drawable.bg_rank_third};

    // 正常排名时的名次颜色
    private static final int COLOR_RANK_TEXT_DEFAULT = Color.parseColor("#EE8A17");

    // 正常排名时的用户昵称颜色
    private static final int COLOR_NAME_TEXT_DEFAULT = Color.parseColor("#58595D");

    // 当前用户排名时的名次颜色
    private static final int COLOR_RANK_TEXT_SELF = Color.parseColor("#EE8A17");

    // 当前用户排名时的用户昵称颜色
    private static final int COLOR_NAME_TEXT_SELF = Color.parseColor("#58595D");

    public ClassRankAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    int[] getTopThreeRankImageResourceIds() {
        return TOP_THREE_RANK_IMAGE_RESOURCE_IDS;
    }

    @NonNull
    @Override
    int[] getViewHolderViewIds() {
        // The ids are read by position, so order matters; the two 0 entries hold their slots so
        // that the ids after them keep their places.
        return VIEW_HOLDER_VIEW_IDS;
    }

    /**
     * Both self backgrounds use one drawable and both other backgrounds share another, so only the
     * current user's row stands out.
     */
    @Override
    int getSelfDefaultBackgroundResourceId() {
        return R.drawable.bg_board_item_self;
    }

    @Override
    int getSelfTopTreeBackgroundResourceId() {
        return R.drawable.bg_board_item_self;
    }

    @Override
    int getTopThreeBackgroundResourceId() {
        return R.drawable.bg_board_item;
    }

    @Override
    int getDefaultBackgroundResourceId() {
        return R.drawable.bg_board_item;
    } 

    @Override
    int getRankTextDefaultColor() {
        // COLOR_RANK_TEXT_DEFAULT and COLOR_RANK_TEXT_SELF parse the same string, so the rank
        // colour is the same on self rows.
        return COLOR_RANK_TEXT_DEFAULT;
    }

    @Override
    int getNameTextDefaultColor() {
        // Name colours are read from the skin at call time, so they follow the active skin.
        return mSkinAdapter.getColor(mContext, R.color.color_board_name_text);
    }

    @Override
    int getRankTextSelfColor() {
        return COLOR_RANK_TEXT_SELF;
    }

    @Override
    int getNameTextSelfColor() {
        return mSkinAdapter.getColor(mContext, R.color.color_board_self_name_text);
    }

    /**
     * Self rows are not drawn in bold.
     */
    @Override
    boolean useBoldInSelf() {
        return false;
    }

    @Override
    boolean useChineseSerial() {
        return false;
    }

    @Override
    int getItemViewLayoutId(int viewType) {
        // The same layout is used for every view type.
        return R.layout.live_item_view_class_rank;
    }

    @Override
    boolean showAvatarRing(int index) {
        // Every row gets an avatar ring, whatever its index.
        return true;
    }

    @Override
    int getMVPImageResourceId() {
        return 0;
    }
}
