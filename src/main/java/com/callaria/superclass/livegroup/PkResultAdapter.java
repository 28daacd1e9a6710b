/*
 * Feeds TeamPkResultView from one TaskPkResult: a title and a summary from two static lookup
 * tables, a holder for each team, and a five-column grid of contributing members backed by a
 * PkContributionAdapter. The PK type fixed at construction chooses the summary shared by both team
 * holders, and the result's numeric code chooses the title. Member rows are copied into a local
 * list only when updatePkContributionMembers runs, and the add-item animation handler is recycled
 * when the host view detaches. With a null result, every getter returns false, zero, an empty
 * string or an empty holder.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.view.anim.AddItemHandler;

import java.util.ArrayList;
import java.util.List;

public class PkResultAdapter extends BasePkResultAdapter {
    private static final int COLUMNS = 5;
    /**
     * PK type codes that also serve as SUMMARY keys; a type not in that table yields an empty
     * summary.
     */
    public static final int PK_TYPE_ARRIVE_CLASS = 256;
    public static final int PK_TYPE_QUIZ = 257;
    public static final int PK_TYPE_CLASS_FINISHED = 272;

    private List<PkStudentInfo> mPkMembers = new ArrayList<>();
    private PkContributionAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private TaskPkResult mPkResult;
    /**
     * Shared with the contribution adapter to drive item-add animations, and recycled on detach.
     */
    private final AddItemHandler<PkStudentInfo> mAddItemHandler;
    private static final long ADD_ANIM_DURATION = 250;
    private static final int ADD_ANIM_FACTOR = 1;

    private int mPkResultType;
    private static final SparseArray<String> SUMMARY;
    private static final SparseArray<String> RESULT_TITLE;
    private Context mContext;

    static {
        SUMMARY = new SparseArray<>();
        SUMMARY.put(PK_TYPE_ARRIVE_CLASS, "签到");
        SUMMARY.put(PK_TYPE_QUIZ, "答题");
        SUMMARY.put(PK_TYPE_CLASS_FINISHED, "完课");

        RESULT_TITLE = new SparseArray<>();
        // Keyed by the value of getResult(): codes 1, 2 and 3 each map to a title, and any other
        // code gives an empty title.
        RESULT_TITLE.put(1, "我方获胜");
        RESULT_TITLE.put(2, "平局");
        RESULT_TITLE.put(3, "再接再厉");
    }

    public PkResultAdapter(Context context, int pkType) {
        mContext = context;
        mPkResultType = pkType;
        mAddItemHandler = new AddItemHandler<>();
        mAdapter = new PkContributionAdapter(mContext,
                ADD_ANIM_FACTOR, ADD_ANIM_DURATION);
        // Puts the member adapter in result mode and hands it the shared animation handler before
        // any data arrives.
        mAdapter.setPkResult(true);
        mAdapter.setAddItemHandler(mAddItemHandler);
        mLayoutManager = new GridLayoutManager(mContext,
                COLUMNS);
    }

    @Override
    public int getContributionCount() {
        if (mPkResult == null || mPkResult.getContributionMembers() == null) {
            return 0;
        }
        return mPkResult.getContributionMembers().size();
    }

    @Override
    public String getTitle() {
        if (mPkResult == null) {
            return "";
        }
        // Example: a result code of 2 picks the second entry, while a code of 0 falls back to the
        // empty default.
        return RESULT_TITLE.get(mPkResult.getResult(), "");
    }

    @Override
    public boolean isFail() {
        return mPkResult != null && mPkResult.isFail();
    }

    @Override
    public boolean isShowMembers() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getMembersLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public RecyclerView.Adapter getMembersViewAdapter() {
        return mAdapter;
    }

    /**
     * Mirrors getSelfTeamInfo with win and loss swapped: the opponent is marked the winner when
     * this side failed, and its shine animation is always off.
     */
    @Override
    public PkTeamInfoHolder getOpponentTeamInfo() {
        PkTeamInfoHolder holder = new PkTeamInfoHolder();
        if (mPkResult != null) {
            PkTeamInfo opponentTeamInfo = mPkResult.getOpponentTeamInfo();
            if (opponentTeamInfo == null) {
                return holder;
            }
            // Writes the team star count into the level object taken from the team info before the
            // level goes into the holder.
            BaseLevel level = opponentTeamInfo.getLevel();
            level.setStarCount(opponentTeamInfo.getTeamLevelStar());
            holder.setIconUrl(opponentTeamInfo.getIconUrl())
                    .setName(opponentTeamInfo.getName())
                    .setClassName(opponentTeamInfo.getSubClassName())
                    .setContribution(opponentTeamInfo.getEnergies())
                    .setLevel(level)
                    .setShowWinnerShineAnim(false)
                    .setWinner(mPkResult.isFail())
                    .setLoser(mPkResult.isWin())
                    .setSummary(getSummary());
        }
        return holder;
    }

    @Override
    public PkTeamInfoHolder getSelfTeamInfo() {
        PkTeamInfoHolder holder = new PkTeamInfoHolder();
        if (mPkResult != null) {
            PkTeamInfo selfTeamInfo = mPkResult.getSelfTeamInfo();
            if (selfTeamInfo == null) {
                return holder;
            }
            BaseLevel level = selfTeamInfo.getLevel();
            level.setStarCount(selfTeamInfo.getTeamLevelStar());
            // Only the self team can show the winner shine, and only when the result is a win.
            holder.setIconUrl(selfTeamInfo.getIconUrl())
                    .setName(selfTeamInfo.getName())
                    .setClassName(selfTeamInfo.getSubClassName())
                    .setContribution(selfTeamInfo.getEnergies())
                    .setShowWinnerShineAnim(mPkResult.isWin())
                    .setWinner(mPkResult.isWin())
                    .setLoser(mPkResult.isFail())
                    .setLevel(level)
                    .setSummary(getSummary());
        }
        return holder;
    }

    private String getSummary() {
        return SUMMARY.get(mPkResultType, "");
    }

    @Override
    public boolean isWin() {
        return mPkResult != null && mPkResult.isWin();
    }

    public void setPkResult(TaskPkResult result) {
        mPkResult = result;
    }

    /**
     * The handler is shared with the contribution adapter, so recycling it here affects the member
     * grid's animations too.
     */
    @Override
    public void onViewDetachedFromWindow(View holder) {
        super.onViewDetachedFromWindow(holder);
        if (mAddItemHandler != null) {
            mAddItemHandler.recycle();
        }
    }

    @Override
    public void updatePkContributionMembers() {
        // Clearing first means a null result or a null member list leaves an empty grid instead of
        // stale members.
        mPkMembers.clear();
        if (mPkResult != null && mPkResult.getContributionMembers() != null) {
            mPkMembers.addAll(mPkResult.getContributionMembers());
        }

        if (mAdapter != null) {
            // Hands over the local copy rather than the result's own list, together with true,
            // then notifies the whole grid so every cell rebinds.
            mAdapter.updateData(mPkMembers, true);
            mAdapter.notifyDataSetChanged();
        }
    }
}
