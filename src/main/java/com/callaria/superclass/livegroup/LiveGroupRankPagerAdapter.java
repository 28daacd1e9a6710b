/*
 * Supplies two tabs of rank board fragments to a ViewPager. The tab count and each title come from
 * TAB_TITLES. Each page is built by LiveGroupRankBoardFragment.newInstance from the sub-room, room
 * and user numbers given to the constructor, plus a board type picked by position.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callaria.superclass.live.R;

public class LiveGroupRankPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The array's order fixes both the tab count and the titles: position 0 shows board_team_rank
     * and position 1 shows board_coin_rank.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.board_team_rank,
            R.string.board_coin_rank};
    private final Context mContext;
    private String subRoomNumber;
    private String roomNumber;
    private String userNumber;

    public LiveGroupRankPagerAdapter(Context context, FragmentManager fm, String subRoom,
                                     String roomNumber, String userNumber) {
        super(fm);
        mContext = context;
        this.subRoomNumber = subRoom;
        this.roomNumber = roomNumber;
        this.userNumber = userNumber;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 asks for board type 1, and every other position asks for type 2. A third
        // entry added to TAB_TITLES without a new case here would also get type 2.
        if (position == 0) {
            return LiveGroupRankBoardFragment.newInstance(1, subRoomNumber, roomNumber, userNumber);
        }
        return LiveGroupRankBoardFragment.newInstance(2, subRoomNumber, roomNumber, userNumber);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TAB_TITLES directly, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return mContext.getString(TAB_TITLES[position]);
    }
}
