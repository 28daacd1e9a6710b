/*
 * Static tables for the live-room skin: a map from Chinese grade and school-stage names to grade
 * numbers, the skin file name, and drawable-resource maps keyed by string names. The skin adapter
 * comes from the SkinAdapterImpl shared instance. The grade-based getters take a grade number but
 * return the same file name or map whatever the grade.
 */
package com.callaria.superclass.skin;

import com.callaria.superclass.live.R;

import java.util.HashMap;
import java.util.Map;

public class LiveSkinConfig {

    /**
     * Single grade names map to 1 through 12 in order, the broader stage names map to 20, 30, 40
     * and 60, and the "全部" entry maps to 0.
     */
    private static final Map<String, Integer> GRADE_DESC = new HashMap<>();
    private static final String SKIN_SIMPLE = "simple.sk";
    private static final HashMap<String, Integer> LIVE_RES_MAP = new HashMap<>();
    private static final HashMap<String, Integer> LIVE_BACK_RES_MAP = new HashMap<>();

    static {
        GRADE_DESC.put("全部", 0);
        GRADE_DESC.put("学前", 60);
        GRADE_DESC.put("小学", 40);
        GRADE_DESC.put("一年级", 1);
        GRADE_DESC.put("二年级", 2);
        GRADE_DESC.put("三年级", 3);
        GRADE_DESC.put("四年级", 4);
        GRADE_DESC.put("五年级", 5);
        GRADE_DESC.put("六年级", 6);
        GRADE_DESC.put("初中", 20);
        GRADE_DESC.put("初一", 7);
        GRADE_DESC.put("初二", 8);
        GRADE_DESC.put("初三", 9);
        GRADE_DESC.put("高中", 30);
        GRADE_DESC.put("高一", 10);
        GRADE_DESC.put("高二", 11);
        GRADE_DESC.put("高三", 12);

        LIVE_RES_MAP.put("live_loading_icon", R.drawable.ic_live_room_loading);
        LIVE_RES_MAP.put("live_new_logo", R.drawable.live_logo);
    }

    public static ISkinAdapter getSkinAdapter() {
        return SkinAdapterImpl.getInstance();
    }

    /**
     * An unknown or null description falls back to 0, the same value as "全部", so callers cannot
     * tell the two apart.
     */
    public static int getGradeByGradeDesc(String gradeDesc) {
        if (GRADE_DESC.containsKey(gradeDesc)) {
            return GRADE_DESC.get(gradeDesc);
        }
        return 0;
    }

    public static String getLiveSkin(int grade) {
        return SKIN_SIMPLE;
    }

    public static HashMap<String, Integer> getLiveBackSkinDrawableRes(int grade) {
        return LIVE_BACK_RES_MAP;
    }

    /**
     * Returns the shared static map itself, so a caller that edits it changes what every later
     * caller receives.
     */
    public static HashMap<String, Integer> getLiveSkinDrawableRes(int grade) {
        return LIVE_RES_MAP;
    }
}
