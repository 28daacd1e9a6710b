/*
 * Supplies TeamPkMembersView with a five-column grid of team members and a title taken from the
 * team's name. The constructor builds the GridLayoutManager and a PkContributionAdapter with the
 * same column count, the 250 constant and the caller's AddItemHandler. updateMembers later pushes
 * each new team's members into that one inner adapter.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.anim.AddItemHandler;

import java.util.ArrayList;
import java.util.List;

public class TeamPkMemberAdapter extends BasePkMembersAdapter {

    private static final int MEMBERS_COLUMNS = 5;
    private static final long ADD_MEMBERS_ANIM_DURATION = 250;
    private final PkContributionAdapter mMembersAdapter;
    private final GridLayoutManager mLayoutManager;
    private List<PkStudentInfo> mMembers = new ArrayList<>();
    private PkTeam mPkTeam;
    private Context mContext;

    public TeamPkMemberAdapter(final Context context, final AddItemHandler<PkStudentInfo> addItemHandler) {
        mContext = context;
        mLayoutManager = new GridLayoutManager(context, MEMBERS_COLUMNS);
        mMembersAdapter = new PkContributionAdapter(context, MEMBERS_COLUMNS, ADD_MEMBERS_ANIM_DURATION);
        mMembersAdapter.setPkResult(false);
        mMembersAdapter.setAddItemHandler(addItemHandler);
    }

    @Override
    public RecyclerView.Adapter getMembersAdapter() {
        return mMembersAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getMembersLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public String getTitle() {
        // Empty when no team has been given yet or when the team has no PkTeamInfo.
        return mPkTeam != null && mPkTeam.getPkTeamInfo() != null ? mPkTeam.getPkTeamInfo().getName() : "";
    }

    @Override
    public Drawable getTitleBackground() {
        return AppCompatResources.getDrawable(mContext, R.drawable.live_icon_blue_streamer);
    }

    @Override
    public void updateMembers(final PkTeam team) {
        // The same mMembers list is handed to updateData on every call, so it is cleared and
        // refilled in place. A null team, or one with null members, leaves it empty.
        mMembers.clear();
        mPkTeam = team;
        if (mPkTeam != null && mPkTeam.getMembers() != null) {
            mMembers.addAll(mPkTeam.getMembers());
        }
        mMembersAdapter.updateData(mMembers, true);
    }
}
