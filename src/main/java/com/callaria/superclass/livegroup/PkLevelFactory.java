/*
 * Singleton that turns a numeric team level code into a BaseLevel that supplies icon and label
 * resources and a title. The three known codes map to BronzeLevel, SilverLevel and GoldLevel, and
 * each lookup creates a new instance by reflection from the stored class. An unknown code, or a
 * failed instantiation, falls back to one default bronze instance.
 */
package com.callaria.superclass.livegroup;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.R;

public class PkLevelFactory {

    public static final int LEVEL_BRONZE = 0x0100; // 青铜
    public static final int LEVEL_SILVER = 0x0101; // 白银
    public static final int LEVEL_GOLD = 0x0110; // 黄金

    private static PkLevelFactory sInstance;

    /**
     * Keys are the LEVEL_ constants; each value class needs an accessible no-argument constructor
     * for newInstance.
     */
    private SparseArray<Class<?>> mLevels = new SparseArray<>();
    /**
     * This one object is returned for every fallback, so callers share it, and a star count set on
     * it by one caller is seen by the next.
     */
    private BaseLevel mDef = new BronzeLevel();

    private PkLevelFactory() {
        mLevels.put(LEVEL_BRONZE, BronzeLevel.class);
        mLevels.put(LEVEL_SILVER, SilverLevel.class);
        mLevels.put(LEVEL_GOLD, GoldLevel.class);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static PkLevelFactory getInstance() {
        if (sInstance == null) {
            sInstance = new PkLevelFactory();
        }
        return sInstance;
    }

    public BaseLevel createPkLevel(int level) {
        // For example, LEVEL_SILVER gives a new SilverLevel, while 0x0200 has no entry, so get
        // returns null, this returns null and mDef is returned.
        BaseLevel pkLevel = createPkLevel(mLevels.get(level));
        return pkLevel != null ? pkLevel : mDef;
    }

    @Nullable
    private BaseLevel createPkLevel(Class<?> levelType) {
        if (levelType == null) {
            return null;
        }
        BaseLevel level = null;
        try {
            // Loads the class again by its name and calls its no-argument constructor; the three
            // checked failures are logged and leave level null.
            level = (BaseLevel) Class.forName(levelType.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return level;
    }

    public static class BronzeLevel extends BaseLevel {
        @Override
        public int getIconResId() {
            return R.mipmap.live_group_pk_team_icon_bg_bronze;
        }

        @Override
        public int getLabelResId() {
            return R.mipmap.live_group_pk_team_icon_bg_bronze_label;
        }

        @Override
        public String getTitle() {
            return "青铜";
        }
    }

    public static class SilverLevel extends BaseLevel {
        @Override
        public int getIconResId() {
            return R.mipmap.live_group_pk_team_icon_bg_silver;
        }

        @Override
        public int getLabelResId() {
            return R.mipmap.live_group_pk_team_icon_bg_silver_label;
        }

        @Override
        public String getTitle() {
            return "白银";
        }
    }

    public static class GoldLevel extends BaseLevel {
        @Override
        public int getIconResId() {
            return R.mipmap.live_group_pk_team_icon_bg_gold;
        }

        @Override
        public int getLabelResId() {
            return R.mipmap.live_group_pk_team_icon_bg_gold_label;
        }

        @Override
        public String getTitle() {
            return "黄金";
        }
    }
}
