/*
 * Binds PK student contribution entries into a RecyclerView list and can add them one at a time
 * through an AddItemHandler. Data comes in through insertData or updateData. When animation is
 * asked for and a handler is set, the list goes to the handler instead, and add is this adapter's
 * side of that interface, appending one entry and notifying its insertion. getDelayDuration gives
 * the handler a delay based on the current item count and the animation factor. Binding marks the
 * current user with a self label, selected styling and a self-coloured avatar ring, and shows the
 * MVP title and contribution value only in result mode.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.anim.AddItemHandler;
import com.callaria.superclass.liveutils.ImageUtils;
import com.callaria.superclass.liveutils.RingCircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * PK贡献值adapter
 */
public class PkContributionAdapter extends RecyclerView.Adapter<PkContributionAdapter.ViewCache>
        implements AddItemHandler.IAdapter<PkStudentInfo> {

    private Context mContext;
    private List<PkStudentInfo> mStudentInfos;
    /**
     * Spacing, in items, at which a delay is reported: 1 delays every add, and zero or below never
     * does.
     */
    private int mAddAnimFactor;
    private long mDuration;
    private RingCircleCrop mSelfRingCircleCrop;
    private RingCircleCrop mOtherRingCircleCrop;
    /**
     * Result mode enables the MVP title and the contribution value views; setting it triggers no
     * refresh, so it takes effect on the next bind.
     */
    private boolean isPkResult;
    private AddItemHandler<PkStudentInfo> mAddItemHandler;

    public PkContributionAdapter(Context context, int addAnimFactor, long duration) {
        mContext = context;
        mAddAnimFactor = addAnimFactor;
        mDuration = duration;
        mStudentInfos = new ArrayList<>();
        // Both avatar rings share the stroke width from resources and differ only in colour.
        int avatarStroke = mContext.getResources().getInteger(R.integer.pk_contribution_avatar_stroke);
        mSelfRingCircleCrop = new RingCircleCrop(avatarStroke, mContext.getResources().getColor(R.color.color_pk_contribution_self));
        mOtherRingCircleCrop = new RingCircleCrop(avatarStroke, mContext.getResources().getColor(R.color.color_pk_contribution_other));
    }

    /**
     * Example: factor 3 delays when the list holds 0, 3 or 6 items but not 1, 2, 4 or 5. The
     * factor > 0 check keeps a zero factor out of the modulo.
     */
    private boolean needDelayAdd() {
        return mAddAnimFactor == 1 ||
                (mAddAnimFactor > 0 && mStudentInfos.size() % mAddAnimFactor == 0);
    }

    @Override
    public long getDelayDuration() {
        // Uses the current item count, so the answer changes as add appends entries.
        return needDelayAdd() ? mDuration : 0;
    }

    @Override
    public int getItemCount() {
        return mStudentInfos.size();
    }

    public void insertData(List<PkStudentInfo> pkStudentInfos, boolean needAnim) {
        // Without a handler the animation request is ignored and the items are appended at once.
        if (needAnim && mAddItemHandler != null) {
            mAddItemHandler.addData(pkStudentInfos);
            return;
        }
        mStudentInfos.addAll(pkStudentInfos);
        notifyDataSetChanged();
    }

    public void setAddItemHandler(AddItemHandler<PkStudentInfo> handler) {
        mAddItemHandler = handler;
        // Registers this adapter back on the handler; a null handler throws here.
        mAddItemHandler.setAdapter(this);
    }

    public void setPkResult(boolean pkResult) {
        isPkResult = pkResult;
    }

    public void updateData(List<PkStudentInfo> pkStudentInfos, boolean needAnim) {
        // Cleared in both branches. In the animated branch the empty list is notified first, so
        // old rows are gone before the handler gets the new items.
        mStudentInfos.clear();
        if (needAnim && mAddItemHandler != null) {
            notifyDataSetChanged();
            mAddItemHandler.addData(pkStudentInfos);
            return;
        }
        mStudentInfos.addAll(pkStudentInfos);
        notifyDataSetChanged();
    }

    @Override
    public void add(PkStudentInfo pkStudentInfo) {
        mStudentInfos.add(pkStudentInfo);
        // Notifies only the new last position, so rows already shown are not rebound.
        notifyItemInserted(mStudentInfos.size() - 1);
    }

    @Override
    public void onBindViewHolder(ViewCache holder, int position) {
        PkStudentInfo info = mStudentInfos.get(position);
        // Null entries are skipped without binding.
        if (info == null) {
            return;
        }
        // The current user's own name is replaced by a localized self label.
        ViewCache.getUserName(holder).setText(info.isSelf() ?
                mContext.getString(R.string.live_group_contribution_star_self_name) : info.getName());
        ViewCache.getUserName(holder).setSelected(info.isSelf());
        ViewCache.getContributionValue(holder).setSelected(info.isSelf());
        // Loads the avatar with the default user icon drawable and the ring crop chosen by whether
        // the entry is the current user.
        ImageUtils.loadImageByGlide(ViewCache.getUserAvatar(holder),
                R.drawable.live_def_user_icon_circle,
                info.isSelf() ? mSelfRingCircleCrop : mOtherRingCircleCrop,
                info.getAvatarUrl());

        // The title shows only for an MVP in result mode. Outside result mode the value container
        // is hidden, though its text is still set.
        ViewCache.getUserTitle(holder).setVisibility(isPkResult && info.isMvp() ? View.VISIBLE : View.GONE);
        ViewCache.getContributionValueContainer(holder).setVisibility(isPkResult ? View.VISIBLE : View.GONE);
        ViewCache.getContributionValue(holder).setText(String.format(mContext.getResources().getString(R.string.live_add_number), info.getContributions()));
    }

    @Override
    public ViewCache onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_user_pk_contribution_item, parent, false);
        return new ViewCache(v);
    }

    /**
     * Holds the row's five views, looked up once when the row is inflated; the static getters give
     * the adapter access to them.
     */
    public static class ViewCache extends RecyclerView.ViewHolder {
        private ImageView mUserAvatar;
        private ImageView mUserTitle;
        private TextView mUserName;
        private TextView mContributionValue;
        private ViewGroup mContributionValueContainer;

        ViewCache(View view) {
            super(view);
            mUserAvatar = view.findViewById(R.id.user_avatar);
            mUserTitle = view.findViewById(R.id.user_title);
            mUserName = view.findViewById(R.id.user_name);
            mContributionValue = view.findViewById(R.id.user_contribution_value);
            mContributionValueContainer = view.findViewById(R.id.user_contribution_value_container);
        }

        static ImageView getUserTitle(ViewCache holder) {
            return holder.mUserTitle;
        }

        static TextView getUserName(ViewCache holder) {
            return holder.mUserName;
        }

        static TextView getContributionValue(ViewCache holder) {
            return holder.mContributionValue;
        }

        static ImageView getUserAvatar(ViewCache holder) {
            return holder.mUserAvatar;
        }

        static ViewGroup getContributionValueContainer(ViewCache holder) {
            return holder.mContributionValueContainer;
        }
    }

}
