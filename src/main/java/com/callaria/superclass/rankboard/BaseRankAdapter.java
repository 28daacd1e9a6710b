/*
 * Draws the rows of a rank board list. getView inflates a row layout, binds it through a
 * ViewHolder built from the subclass's ten view ids, and fills whichever of those views exist from
 * the item's rank index, avatar, MVP flag, name, title icon and coin count. Subclasses supply
 * layouts, colours and drawables through the package-private hooks and give item data through the
 * protected accessors. mSelfPosition, set by updateData, marks the viewer's own row and switches
 * it to self backgrounds, colours and badges. Most drawables and colours are resolved through the
 * skin adapter from LiveSkinConfig.
 */
package com.callaria.superclass.rankboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.StringHelper;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;

import java.util.List;

public abstract class BaseRankAdapter<T> extends BaseAdapter {

    /**
     * Used for inflation, resource strings, skin lookups and Glide requests for the adapter's
     * whole life.
     */
    @NonNull
    protected Context mContext;
    @Nullable
    protected List<T> mDataList;

    /**
     * Index into mDataList of the viewer's own row, or -1 for none; getView compares it with each
     * position to choose self backgrounds, colours and badges.
     */
    protected int mSelfPosition = -1;

    private int m7Dp;

    protected final ISkinAdapter mSkinAdapter;

    BaseRankAdapter(@NonNull Context context) {
        this.mContext = context;
        m7Dp = DisplayUtils.dp2px(mContext, 7);

        // init runs before any row is drawn, so every drawable and colour getView asks for comes
        // from an initialised skin adapter.
        mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        mSkinAdapter.init(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list shows nothing until updateData supplies one.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing; getView then binds
        // nothing for that row.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }

        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift after updateData.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed; the holder rides in the view's
        // tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemViewLayoutId(position), parent, false);
            // The ViewHolder constructor throws IllegalArgumentException unless
            // getViewHolderViewIds returns exactly ten ids.
            viewHolder = new ViewHolder(convertView, getViewHolderViewIds());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (ViewHolder.getSpaceTop(viewHolder) != null) {
            // Only the first row shows its top spacer; every later row collapses it.
            ViewHolder.getSpaceTop(viewHolder).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        // The unchecked cast holds because getItem only returns elements of mDataList or null.
        T t = (T) getItem(position);
        if (t != null) {
            // rankIndex is 1-based. Ranks 1 to 3 are the top three. 0 means the reply had no index.
            int rankIndex = getRankIndex(t);

            // item background
            if (ViewHolder.getViewContainer(viewHolder) != null) {
                // Ranks 1 to 3 get the top-three background. The self row gets the self
                // variant of whichever background applies.
                if (rankIndex > 0 && rankIndex < 4) {
                    // Each of the four branches sets a background, so a recycled row never keeps
                    // the previous row's background.
                    if (position != mSelfPosition) {
                        ViewHolder.getViewContainer(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, getTopThreeBackgroundResourceId()));
                    } else {
                        ViewHolder.getViewContainer(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, getSelfTopTreeBackgroundResourceId()));
                    }
                } else {
                    if (position != mSelfPosition) {
                        ViewHolder.getViewContainer(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, getDefaultBackgroundResourceId()));
                    } else {
                        ViewHolder.getViewContainer(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, getSelfDefaultBackgroundResourceId()));
                    }
                }
            }

            // rank
            if (ViewHolder.getImageViewRank(viewHolder) != null) {
                int[] imagResourceIds = getTopThreeRankImageResourceIds();
                // The three-image rule is checked whenever the row has a rank image view, whatever
                // its rank, so a wrong length fails on the first such row drawn.
                if (imagResourceIds.length != 3) {
                    throw new IllegalArgumentException();
                }

                // Ranks above 3 show a generic badge behind the numeral, with the self row using
                // the bottom variant. Ranks 1 to 3 pick imagResourceIds[rankIndex - 1]; for
                // example, rank 2 uses index 1. A rankIndex of 0 shows no image.
                if (rankIndex > 3) {
                    ViewHolder.getImageViewRank(viewHolder).setVisibility(View.VISIBLE);
                    if (mSelfPosition == position) {
                        ViewHolder.getImageViewRank(viewHolder).setImageDrawable(mSkinAdapter.getDrawable(mContext, R.drawable.bg_rank_item_bottom));
                    } else {
                        ViewHolder.getImageViewRank(viewHolder).setImageDrawable(mSkinAdapter.getDrawable(mContext, R.drawable.bg_rank_item));
                    }
                } else if (rankIndex > 0) {
                    ViewHolder.getImageViewRank(viewHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getImageViewRank(viewHolder).setImageDrawable(mSkinAdapter.getDrawable(mContext, imagResourceIds[rankIndex - 1]));
                } else {
                    ViewHolder.getImageViewRank(viewHolder).setVisibility(View.GONE);
                }
            }

            if (ViewHolder.getTextViewRank(viewHolder) != null) {
                // The default skin colour is applied first and replaced only for the self row, so
                // a recycled self row does not pass its colour on.
                ViewHolder.getTextViewRank(viewHolder).setTextColor(mSkinAdapter.getColor(mContext, R.color.color_rank_item_text));
                // Numerals show only above rank 3; for example rank 12 prints "12", while ranks 0
                // to 3 hide the text.
                if (rankIndex > 3) {
                    ViewHolder.getTextViewRank(viewHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getTextViewRank(viewHolder).setText(String.valueOf(rankIndex));
                } else {
                    ViewHolder.getTextViewRank(viewHolder).setVisibility(View.GONE);
                }

                if (position == mSelfPosition) {
                    ViewHolder.getTextViewRank(viewHolder).setTextColor(getRankTextSelfColor());
                }
            }

            // avatar
            if (ViewHolder.getImageViewAvatarRing(viewHolder) != null) {
                // INVISIBLE rather than GONE keeps the ring's space in the layout whether or not
                // it shows.
                ViewHolder.getImageViewAvatarRing(viewHolder).setVisibility(showAvatarRing(position) ? View.VISIBLE : View.INVISIBLE);

            }
            if (ViewHolder.getImageViewAvatar(viewHolder) != null) {
                String avatarUrl = getAvatarUrl(t);
                if (avatarUrl != null) {
                    Glide
                            .with(ViewHolder.getImageViewAvatar(viewHolder).getContext())
                            .asBitmap()
                            .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_live_default_avatar).error(R.drawable.ic_live_default_avatar))
                            .load(avatarUrl)
                            .into(ViewHolder.getImageViewAvatar(viewHolder));
                } else {
                    // Clearing cancels any load still pending from the recycled row, which would
                    // otherwise replace the default avatar when it completes.
                    Glide.with(ViewHolder.getImageViewAvatar(viewHolder).getContext()).clear(ViewHolder.getImageViewAvatar(viewHolder));
                    ViewHolder.getImageViewAvatar(viewHolder).setImageResource(R.drawable.ic_live_default_avatar);
                }
            }

            if (ViewHolder.getImageViewMvp(viewHolder) != null) {
                // The class adapter's isMvp always returns false, so its rows only take the hide
                // branch.
                if (isMvp(t)) {
                    ViewHolder.getImageViewMvp(viewHolder).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(getMvpIconUrl(t))
                            .into(ViewHolder.getImageViewMvp(viewHolder));
                } else {
                    ViewHolder.getImageViewMvp(viewHolder).setVisibility(View.GONE);
                    // Dropping the drawable keeps a recycled row from holding the previous row's
                    // badge.
                    ViewHolder.getImageViewMvp(viewHolder).setImageDrawable(null);
                }
            }

            // name
            if (ViewHolder.getTextViewName(viewHolder) != null) {
                boolean inSelf = position == mSelfPosition;
                ViewHolder.getTextViewName(viewHolder).setTextColor(inSelf ? getNameTextSelfColor() : getNameTextDefaultColor());

                // Bold only when the subclass enables it and this is the self row; every other row
                // is reset to normal.
                boolean useBold = useBoldInSelf() && inSelf;
                ViewHolder.getTextViewName(viewHolder).setTypeface(null, useBold ? Typeface.BOLD : Typeface.NORMAL);

                // getName is declared non-null because the length check below would throw on null.
                String name = getName(t);
                // Four ems caps the name's width; a name of exactly four characters gets a
                // full-width space appended, so a 4-character name is set as 5 characters while 3
                // or 5 characters are left alone.
                ViewHolder.getTextViewName(viewHolder).setMaxEms(4);
                if (name.length() == 4) {
                    name += "　";
                }
                ViewHolder.getTextViewName(viewHolder).setText(name);
            }
            // user title icon
            if (ViewHolder.getSerialCountTitleView(viewHolder) != null) {
                String iconUrl = getUserTitleIconUrl(t);
                // isEmpty covers null and the empty string, so the class adapter's empty URL hides
                // the icon.
                if (TextUtils.isEmpty(iconUrl)) {
                    ViewHolder.getSerialCountTitleView(viewHolder).setVisibility(View.GONE);
                } else {
                    ViewHolder.getSerialCountTitleView(viewHolder).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(iconUrl).into(ViewHolder.getSerialCountTitleView(viewHolder));
                }
            }

            // coin count
            if (ViewHolder.getTextViewCoinCount(viewHolder) != null) {
                Object coinCount = getCoinCount(t);
                // Only Integer and Float counts are shown; null or any other type hides the text
                // view.
                if (coinCount instanceof Integer || coinCount instanceof Float) {
                    ViewHolder.getTextViewCoinCount(viewHolder).setVisibility(View.VISIBLE);
                    boolean more = false;
                    boolean integer = false;
                    if (coinCount instanceof Integer) {
                        integer = true;
                        // Counts above 9999 show a fixed string resource instead: 10000 does,
                        // while 9999 prints as "9999".
                        if ((Integer) coinCount > 9999) {
                            more = true;
                        }
                    } else {
                        // Float counts use the same cutoff, so 9999.5 is shown as the fixed
                        // string.
                        if ((Float) coinCount > 9999f) {
                            more = true;
                        }
                    }

                    if (more) {
                        ViewHolder.getTextViewCoinCount(viewHolder).setText(R.string.live_more_than_9999_coin_count);
                    } else if (integer) {
                        ViewHolder.getTextViewCoinCount(viewHolder).setText(String.valueOf(coinCount));
                    } else {
                        // Float counts up to 9999 are formatted by StringHelper rather than
                        // printed raw.
                        ViewHolder.getTextViewCoinCount(viewHolder).setText(StringHelper.dealPkCoinToString((float) coinCount));
                    }
                } else {
                    ViewHolder.getTextViewCoinCount(viewHolder).setVisibility(View.GONE);
                }

                // Self and other rows each set both background and colour, so recycling never
                // mixes the two styles.
                if (position == mSelfPosition) {
                    ViewHolder.getTextViewCoinCount(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, R.drawable.bg_board_self_coin));
                    ViewHolder.getTextViewCoinCount(viewHolder).setTextColor(mSkinAdapter.getColor(mContext, R.color.color_board_self_coin_text));
                } else {
                    ViewHolder.getTextViewCoinCount(viewHolder).setBackground(mSkinAdapter.getDrawable(mContext, R.drawable.bg_board_coin));
                    ViewHolder.getTextViewCoinCount(viewHolder).setTextColor(mSkinAdapter.getColor(mContext, R.color.color_board_coin_text));
                }
            }
        }

        return convertView;
    }

    /**
     * Called only when a new row is inflated; a recycled view keeps whichever layout it was
     * created with.
     */
    abstract int getItemViewLayoutId(int position);

    /**
     * @return ten view ids, 0 for an absent view, in the order: [space top, container, rank image, rank text, avatar ring image,
     * avatar image, mvp image, name text, user title image, coin count text]
     */
    @NonNull
    abstract int[] getViewHolderViewIds();

    abstract boolean showAvatarRing(int position);

    abstract boolean useBoldInSelf();

    abstract boolean useChineseSerial();

    /**
     * The colour getters return colour values, not resource ids, since getView passes them
     * straight to setTextColor.
     */
    abstract int getNameTextDefaultColor();

    abstract int getNameTextSelfColor();

    abstract int getRankTextDefaultColor();

    abstract int getRankTextSelfColor();

    /**
     * The background and badge getters return drawable resource ids, which getView resolves
     * through the skin adapter.
     */
    abstract int getTopThreeBackgroundResourceId();

    /**
     * @return the list are in sequence of [1st resource id, 2nd resource id, 3rd resource id]
     */
    @NonNull
    abstract int[] getTopThreeRankImageResourceIds();

    abstract int getSelfTopTreeBackgroundResourceId();

    abstract int getDefaultBackgroundResourceId();

    abstract int getMVPImageResourceId();

    abstract int getSelfDefaultBackgroundResourceId();

    @Nullable
    protected abstract String getAvatarUrl(@NonNull T t);

    @NonNull
    protected abstract String getName(@NonNull T t);

    protected abstract int getRankIndex(@NonNull T t);

    protected abstract Object getCoinCount(@NonNull T t);

    protected abstract Integer getSerialCount(@NonNull T t);

    protected abstract String getMvpIconUrl(@NonNull T t);

    protected abstract String getUserTitleIconUrl(@NonNull T t);

    protected abstract boolean isMvp(@NonNull T t);

    /**
     * The class adapter's version replaces mDataList, recomputes mSelfPosition and calls
     * notifyDataSetChanged so visible rows are redrawn.
     */
    public abstract void updateData(T selfItem, @Nullable List<T> items);

    /**
     * Caches a row's optional views so findViewById runs once per inflated row. A field stays null
     * when its id is 0, the view is not found or there is no root view, and getView checks each
     * one before use.
     */
    private static final class ViewHolder {

        @Nullable
        private Space mSpaceTop;
        @Nullable
        private View mViewContainer;
        @Nullable
        private ImageView mImageViewRank;
        @Nullable
        private TextView mTextViewRank;
        @Nullable
        private ImageView mImageViewAvatarRing;
        @Nullable
        private ImageView mImageViewAvatar;
        @Nullable
        private ImageView mImageViewMvp; //MVP标志
        @Nullable
        private TextView mTextViewName;
        @Nullable
        private ImageView mSerialCountTitleView;//称号展示
        @Nullable
        private TextView mTextViewCoinCount;

        static ImageView getImageViewAvatar(ViewHolder viewHolder) {
            return viewHolder.mImageViewAvatar;
        }

        static ImageView getImageViewAvatarRing(ViewHolder viewHolder) {
            return viewHolder.mImageViewAvatarRing;
        }

        static ImageView getImageViewMvp(ViewHolder viewHolder) {
            return viewHolder.mImageViewMvp;
        }

        static ImageView getSerialCountTitleView(ViewHolder viewHolder) {
            return viewHolder.mSerialCountTitleView;
        }

        static ImageView getImageViewRank(ViewHolder viewHolder) {
            return viewHolder.mImageViewRank;
        }

        static Space getSpaceTop(ViewHolder viewHolder) {
            return viewHolder.mSpaceTop;
        }

        static TextView getTextViewCoinCount(ViewHolder viewHolder) {
            return viewHolder.mTextViewCoinCount;
        }

        static TextView getTextViewName(ViewHolder viewHolder) {
            return viewHolder.mTextViewName;
        }

        static TextView getTextViewRank(ViewHolder viewHolder) {
            return viewHolder.mTextViewRank;
        }

        static View getViewContainer(ViewHolder viewHolder) {
            return viewHolder.mViewContainer;
        }

        /**
         * @param itemView the root view
         * @param ids      the ten view ids, 0 for an absent view, in the order [space top, container, rank image, rank text,
         *                 avatar ring image, avatar image, mvp image, name text, user title image, coin count text]
         */
        private ViewHolder(@Nullable View itemView, @NonNull int[] ids) {

            // The id order is positional, so exactly ten entries are required.
            if (ids.length != 10) {
                throw new IllegalArgumentException();
            }

            if (itemView != null) {

                // Each lookup assigns to the field's declared type, so an id pointing at a view of
                // another class fails with a ClassCastException here.
                if (ids[0] != 0) {
                    mSpaceTop = itemView.findViewById(ids[0]);
                }

                if (ids[1] != 0) {
                    mViewContainer = itemView.findViewById(ids[1]);
                }

                if (ids[2] != 0) {
                    mImageViewRank = itemView.findViewById(ids[2]);
                }

                if (ids[3] != 0) {
                    mTextViewRank = itemView.findViewById(ids[3]);
                }

                if (ids[4] != 0) {
                    mImageViewAvatarRing = itemView.findViewById(ids[4]);
                }

                if (ids[5] != 0) {
                    mImageViewAvatar = itemView.findViewById(ids[5]);
                }

                if (ids[6] != 0) {
                    mImageViewMvp = itemView.findViewById(ids[6]);
                }

                if (ids[7] != 0) {
                    mTextViewName = itemView.findViewById(ids[7]);
                }

                if (ids[8] != 0) {
                    mSerialCountTitleView = itemView.findViewById(ids[8]);
                }

                if (ids[9] != 0) {
                    mTextViewCoinCount = itemView.findViewById(ids[9]);
                }
            }
        }
    }
}
