/*
 * Binds one contribution board row, the layout view_live_group_board_item, whose root is a
 * LiveGroupBoardItemView. The row shows an avatar with its background, an MVP mark, the name, the
 * rank as an image and as text, and the coin count with its icon. inflate creates the row and
 * passes it to bind. bind finds the nine children in a fixed order and either returns a binding
 * holding all of them or throws with the first missing ID.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.LiveGroupBoardItemView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

/**
 * One row of the contribution board; all its views are resolved once in bind, so callers set name,
 * rank and coins through the fields without further lookups.
 */
public final class ViewLiveGroupBoardItemBinding implements ViewBinding {
    /**
     * The row's own custom view, cast from the argument of bind; getRoot returns it with that
     * type, so callers need no cast.
     */
    @NonNull
    private final LiveGroupBoardItemView rootView;

    @NonNull
    public final RoundedImageView boardAvaterImage;

    @NonNull
    public final ImageView boardAvaterImageBg;

    @NonNull
    public final ConstraintLayout boardItemContainer;

    @NonNull
    public final ImageView boardItemMvp;

    /**
     * 贡献榜用户名称
     */
    @NonNull
    public final TextView boardNameText;

    /**
     * 贡献榜排名图片
     */
    @NonNull
    public final ImageView boardRankImage;

    /**
     * 贡献榜排名
     */
    @NonNull
    public final TextView boardRankText;

    /**
     * 金币数
     */
    @NonNull
    public final TextView coinCountText;

    /**
     * 金币图标
     */
    @NonNull
    public final ImageView coinImage;

    /**
     * Reached only from bind once all nine children exist, which keeps every public field
     * non-null.
     */
    private ViewLiveGroupBoardItemBinding(@NonNull LiveGroupBoardItemView rootView,
            @NonNull RoundedImageView boardAvaterImage, @NonNull ImageView boardAvaterImageBg,
            @NonNull ConstraintLayout boardItemContainer, @NonNull ImageView boardItemMvp,
            @NonNull TextView boardNameText, @NonNull ImageView boardRankImage,
            @NonNull TextView boardRankText, @NonNull TextView coinCountText,
            @NonNull ImageView coinImage) {
        this.rootView = rootView;
        this.boardAvaterImage = boardAvaterImage;
        this.boardAvaterImageBg = boardAvaterImageBg;
        this.boardItemContainer = boardItemContainer;
        this.boardItemMvp = boardItemMvp;
        this.boardNameText = boardNameText;
        this.boardRankImage = boardRankImage;
        this.boardRankText = boardRankText;
        this.coinCountText = coinCountText;
        this.coinImage = coinImage;
    }

    @Override
    @NonNull
    public LiveGroupBoardItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupBoardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Called from the two-argument form, the parent only supplies layout params; the root is
        // added below when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.view_live_group_board_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupBoardItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The first null here ends the search, so a row missing both board_avater_image and
            // coin_image reports board_avater_image.
            id = R.id.board_avater_image;
            RoundedImageView boardAvaterImage = ViewBindings.findChildViewById(rootView, id);
            if (boardAvaterImage == null) {
                break missingId;
            }

            id = R.id.board_avater_image_bg;
            ImageView boardAvaterImageBg = ViewBindings.findChildViewById(rootView, id);
            if (boardAvaterImageBg == null) {
                break missingId;
            }

            id = R.id.board_item_container;
            ConstraintLayout boardItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (boardItemContainer == null) {
                break missingId;
            }

            id = R.id.board_item_mvp;
            ImageView boardItemMvp = ViewBindings.findChildViewById(rootView, id);
            if (boardItemMvp == null) {
                break missingId;
            }

            id = R.id.board_name_text;
            TextView boardNameText = ViewBindings.findChildViewById(rootView, id);
            if (boardNameText == null) {
                break missingId;
            }

            id = R.id.board_rank_image;
            ImageView boardRankImage = ViewBindings.findChildViewById(rootView, id);
            if (boardRankImage == null) {
                break missingId;
            }

            id = R.id.board_rank_text;
            TextView boardRankText = ViewBindings.findChildViewById(rootView, id);
            if (boardRankText == null) {
                break missingId;
            }

            id = R.id.coin_count_text;
            TextView coinCountText = ViewBindings.findChildViewById(rootView, id);
            if (coinCountText == null) {
                break missingId;
            }

            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            // The root must be a LiveGroupBoardItemView; any other top view fails this cast after
            // all children were found.
            return new ViewLiveGroupBoardItemBinding((LiveGroupBoardItemView) rootView,
                    boardAvaterImage, boardAvaterImageBg, boardItemContainer, boardItemMvp,
                    boardNameText, boardRankImage, boardRankText, coinCountText, coinImage);
        }
        // Turns the failed ID into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
