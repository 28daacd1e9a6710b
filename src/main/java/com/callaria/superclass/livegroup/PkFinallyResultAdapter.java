/*
 * Supplies the final PK result screen with its data, and reads all of it from the one
 * FinallyPkResult given to setPkResult. Each team getter builds a fresh PkTeamInfoHolder from the
 * matching team info. It copies that team's star count onto its level object and marks winner and
 * loser from the self-side result flags. Contribution members are copied into a local list and
 * pushed to a PkContributionAdapter laid out in a five-column grid. That adapter's add animation
 * uses an AddItemHandler, which is recycled when the view detaches. Until a result is set, the
 * getters return empty holders, false, zero or empty strings.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.anim.AddItemHandler;

import java.util.ArrayList;
import java.util.List;

public class PkFinallyResultAdapter extends BaseFinallyPkResultAdapter {
    private final static int COLUMNS = 5;
    /**
     * Shared with mAdapter and also kept here so that onViewDetachedFromWindow can recycle it.
     */
    private final AddItemHandler<PkStudentInfo> mAddItemHandler;
    private LiveFlavourHolder mHolder;
    private Context mContext;
    /**
     * SVGA逐个添加动画(numb)
     */
    private static final int ADD_ANIM_FACTOR = 1;
    /**
     * SVGA逐个添加动画(duration)
     */
    private static final long ADD_ANIM_DURATION = 250L;

    private FinallyPkResult mPkResult;
    private List<PkStudentInfo> mPkMembers = new ArrayList<>();
    private PkContributionAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Maps the code from FinallyPkResult.getResult to a title string; 1, 2 and 3 are the only
     * keys.
     */
    private static final SparseArray<String> RESULT_TITLE = new SparseArray<>();
    static {
        RESULT_TITLE.put(1, "恭喜获胜");
        RESULT_TITLE.put(2, "不分上下");
        RESULT_TITLE.put(3, "再接再厉");
    }

    public PkFinallyResultAdapter(Context context, LiveFlavourHolder holder) {
        mContext = context;
        mHolder = holder;
        // Hands the one-by-one add animation its count and duration; the adapter is put in result
        // mode and then given the shared add handler.
        mAdapter = new PkContributionAdapter(mContext, ADD_ANIM_FACTOR, ADD_ANIM_DURATION);
        mAdapter.setPkResult(true);
        mAddItemHandler = new AddItemHandler<>();
        mAdapter.setAddItemHandler(mAddItemHandler);
        mLayoutManager = new GridLayoutManager(mContext, COLUMNS);
    }

    /**
     * Must be called before the getters or updatePkContributionMembers, since none of them read
     * any other source.
     */
    public void setPkResult(FinallyPkResult pkResult) {
        mPkResult = pkResult;
    }

    @Override
    public PkTeamInfoHolder getOpponentTeamInfo() {
        PkTeamInfoHolder holder = new PkTeamInfoHolder();
        if (mPkResult != null) {
            PkTeamInfo info = mPkResult.getOpponentTeamInfo();
            if (info != null) {
                BaseLevel level = info.getLevel();
                // Writes the star count into the level object owned by info, so the count travels
                // with that level into the holder.
                level.setStarCount(info.getTeamLevelStar());
                holder.setIconUrl(info.getIconUrl())
                    .setName(info.getName())
                    .setClassName(info.getSubClassName())
                    .setLevel(level)
                    .setShowWinnerShineAnim(false)
                    .setWinner(mPkResult.isFail())
                    .setLoser(mPkResult.isWin());
            }
        }

        return holder;
    }

    @Override
    public PkTeamInfoHolder getSelfTeamInfoBeforeLevelUp() {
        PkTeamInfoHolder holder = new PkTeamInfoHolder();
        if (mPkResult != null) {
            PkTeamInfo info = mPkResult.getSelfTeamInfo();
            if (info != null) {
                BaseLevel level = info.getLevel();
                level.setStarCount(info.getTeamLevelStar());
                holder.setIconUrl(info.getIconUrl())
                    .setName(info.getName())
                    .setClassName(info.getSubClassName())
                    .setLevel(level)
                    .setShowWinnerShineAnim(mPkResult.isWin())
                    .setWinner(mPkResult.isWin())
                    .setLoser(mPkResult.isFail());
            }
        }

        return holder;
    }

    @Override
    public PkTeamInfoHolder getSelfTeamInfoAfterLevelUp() {
        PkTeamInfoHolder holder = new PkTeamInfoHolder();
        if (mPkResult != null) {
            PkTeamInfo info = mPkResult.getCurrentSelfTeamInfo();
            if (info != null) {
                BaseLevel level = info.getLevel();
                level.setStarCount(info.getTeamLevelStar());
                holder.setIconUrl(info.getIconUrl())
                    .setName(info.getName())
                    .setClassName(info.getSubClassName())
                    .setLevel(level)
                    .setShowWinnerShineAnim(mPkResult.isWin())
                    .setWinner(mPkResult.isWin())
                    .setLoser(mPkResult.isFail());
            }
        }

        return holder;
    }

    @Override
    public boolean isShowAchievement() {
        return mPkResult != null && mPkResult.isShowAchievement();
    }

    @Override
    public LiveFlavourHolder getLiveFlavourHolder() {
        return mHolder;
    }

    @Override
    public RecyclerView.LayoutManager getMembersLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public RecyclerView.Adapter getMembersViewAdapter() {
        return mAdapter;
    }

    @Override
    public int getContributionCount() {
        // Counts straight from the result, so the count is right even before
        // updatePkContributionMembers has filled mPkMembers.
        return mPkResult != null && mPkResult.getContributionMembers() != null
            ? mPkResult.getContributionMembers().size() : 0;
    }

    @Override
    public String getTitle() {
        // For example, result 2 gives the second title, and a result of 0 or 4 finds no key and
        // gives "".
        return mPkResult != null ? RESULT_TITLE.get(mPkResult.getResult(), "") : "";
    }

    @Override
    public boolean isWin() {
        return mPkResult != null && mPkResult.isWin();
    }

    @Override
    public String getUpLevelTitle() {
        return mPkResult != null ? mPkResult.getLevelUpDesc() : "";
    }

    @Override
    public void updatePkContributionMembers(){
        // Cleared first, so a result with no members leaves the list empty instead of still
        // holding the previous members.
        mPkMembers.clear();
        if (mPkResult != null && mPkResult.getContributionMembers() != null) {
            mPkMembers.addAll(mPkResult.getContributionMembers());
        }
        if (mAdapter != null) {
            // The same list instance is passed on every update.
            mAdapter.updateData(mPkMembers, true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // Runs after the base detach handling and releases the handler shared with mAdapter.
        if (mAddItemHandler != null) {
            mAddItemHandler.recycle();
        }
    }
}
