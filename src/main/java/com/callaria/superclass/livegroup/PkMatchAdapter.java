/*
 * Feeds the PK match SVGA animation the images and texts for both teams, taken from a
 * PkTeamMatchInfo set with setPkTeamMatchInfo. Each animation layer key is read from a string or
 * array resource, and a dynamic attribute is built for it. The image attributes are the team icon
 * by URL, the level background, the level label and the lit stars. The text attributes are the
 * team name and the class name. The self team's entries are added before the opponent's, and a
 * team whose info is missing adds nothing.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;

import com.valravia.android.zenberix_basesdk.svga.ImageDynamicAttr;
import com.valravia.android.zenberix_basesdk.svga.TextDynamicAttr;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class PkMatchAdapter extends BasePkMatchAdapter {
    private PkTeamMatchInfo mPkTeamMatchInfo;

    private ImageDynamicAttr createTeamIconAttr(Context context, PkTeamInfo info, String key) {
        ImageDynamicAttr.Build build = new ImageDynamicAttr.Build(key);
        // The icon is loaded from the team's URL, while the level images below use bitmap
        // resources.
        build.setUrl(info.getIconUrl());
        return build.build();
    }

    private TextDynamicAttr createTeamNameAttr(Context context, PkTeamInfo info, String key) {
        TextDynamicAttr.Build build = new TextDynamicAttr.Build(key);

        int size = context.getResources().getDimensionPixelSize(R.dimen.live_pk_svga_team_name);
        int color = context.getResources().getColor(R.color.color_pk_team_name);
        // The typeface is loaded from the asset path named by a string resource, and a new
        // Typeface is built on every call.
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(),
            context.getResources().getString(R.string.team_pk_font));
        build.setContent(info.getName())
            .setTypeface(typeface)
            .setSize(size)
            .setColor(color);
        return build.build();
    }

    private ImageDynamicAttr createTeamLevelBg(Context context, BaseLevel level, String key) {
        ImageDynamicAttr.Build build = new ImageDynamicAttr.Build(key);
        build.setBitmapRes(level.getIconResId());
        return build.build();
    }

    private ImageDynamicAttr createTeamLevelLabel(Context context, BaseLevel level, String key) {
        ImageDynamicAttr.Build build = new ImageDynamicAttr.Build(key);
        build.setBitmapRes(level.getLabelResId());
        return build.build();
    }

    /**
     * Builds lit-star images only; a key past the star count gets no attribute, and null keys give
     * an empty list.
     */
    private List<ImageDynamicAttr> createTeamLevelStar(Context context, BaseLevel level, String[] keys) {
        List<ImageDynamicAttr> attrs = new ArrayList<>();

        if (keys == null) {
            return attrs;
        }

        int star = level.getStarCount();
        // Stars are capped by both the key count and the star count: 3 keys and 2 stars give
        // attributes for keys[0] and keys[1], while 3 keys and 5 stars give all three.
        for (int i = 0; i < keys.length && i < star; i++) {
            String key = keys[i];
            ImageDynamicAttr.Build build = new ImageDynamicAttr.Build(key);
            build.setBitmapRes(R.mipmap.live_pk_start_light);
            attrs.add(build.build());
        }

        return attrs;
    }

    private TextDynamicAttr createTeamClassNameAttr(Context context, PkTeamInfo info, String key) {
        TextDynamicAttr.Build build = new TextDynamicAttr.Build(key);

        int subClassNameLength = context.getResources().getInteger(R.integer.pk_class_name_length);
        // The class name is cut to the length in the integer resource and then put into the
        // str_class_name format string.
        String subClassName = StringHelper.formatMaxLength(info.getSubClassName(), subClassNameLength);
        subClassName = String.format(context.getResources().getString(R.string.str_class_name), subClassName);

        int size = context.getResources().getDimensionPixelSize(R.dimen.live_pk_svga_class_name);
        int color = context.getResources().getColor(R.color.color_pk_team_name);

        build.setContent(subClassName)
            .setSize(size)
            .setColor(color);
        return build.build();
    }

    @Override
    public String getAnimFile(Context context) {
        return context.getResources().getString(R.string.svga_pk_match);
    }

    @Override
    public List<ImageDynamicAttr> getAnimInsertImages(Context context) {
        List<ImageDynamicAttr> attrs = new ArrayList<>();

        PkTeamInfo info = getSelfTeamInfo();
        if (info != null) {
            // createPkLevel always returns a level, falling back to a shared bronze one for
            // unknown types, so the star count is written directly onto whatever it returns.
            BaseLevel level = PkLevelFactory.getInstance().createPkLevel(info.getLevelType());
            level.setStarCount(info.getTeamLevelStar());

            String selfTeamIconKey = context.getResources().getString(R.string.layer_pk_match_self_team_icon);
            attrs.add(createTeamIconAttr(context, info, selfTeamIconKey));

            String selfTeamLevelKey = context.getResources().getString(R.string.layer_pk_match_self_team_level);
            attrs.add(createTeamLevelBg(context, level, selfTeamLevelKey));

            String selfTeamLevelLabelKey = context.getResources().getString(R.string.layer_pk_match_self_team_level_label);
            attrs.add(createTeamLevelLabel(context, level, selfTeamLevelLabelKey));

            // One layer key for each star slot; the helper pairs them with the team's star count.
            String[] selfTeamLevelStarKeys = context.getResources().getStringArray(R.array.layer_pk_match_self_level_star_array);
            attrs.addAll(createTeamLevelStar(context, level, selfTeamLevelStarKeys));
        }

        // info is reused for the opponent, so the opponent block runs even when the self team is
        // missing.
        info = getOpponentTeamInfo();
        if (info != null) {
            BaseLevel level = PkLevelFactory.getInstance().createPkLevel(info.getLevelType());
            level.setStarCount(info.getTeamLevelStar());

            String opponentTeamIconKey = context.getResources().getString(R.string.layer_pk_match_opponent_team_icon);
            attrs.add(createTeamIconAttr(context, info, opponentTeamIconKey));

            String opponentTeamLevelKey = context.getResources().getString(R.string.layer_pk_match_opponent_team_level);
            attrs.add(createTeamLevelBg(context, level, opponentTeamLevelKey));

            String opponentTeamLevelLabelKey = context.getResources().getString(R.string.layer_pk_match_opponent_team_level_label);
            attrs.add(createTeamLevelLabel(context, level, opponentTeamLevelLabelKey));

            String[] opponentTeamLevelStarKeys = context.getResources().getStringArray(R.array.layer_pk_match_opponent_level_star_array);
            attrs.addAll(createTeamLevelStar(context, level, opponentTeamLevelStarKeys));
        }

        return attrs;
    }

    @Override
    public List<TextDynamicAttr> getAnimInsertTexts(Context context) {
        List<TextDynamicAttr> attrs = new ArrayList<>();

        // Text attributes follow the same order, self team first and then opponent.
        PkTeamInfo info = getSelfTeamInfo();
        if (info != null) {
            String selfTeamNameKey = context.getResources().getString(R.string.layer_pk_match_self_team_name);
            attrs.add(createTeamNameAttr(context, info, selfTeamNameKey));

            String selfTeamClassNameKey = context.getResources().getString(R.string.layer_pk_match_self_team_class_name);
            attrs.add(createTeamClassNameAttr(context, info, selfTeamClassNameKey));
        }

        info = getOpponentTeamInfo();
        if (info != null) {
            String opponentTeamNameKey = context.getResources().getString(R.string.layer_pk_match_opponent_team_name);
            attrs.add(createTeamNameAttr(context, info, opponentTeamNameKey));

            String opponentTeamClassNameKey = context.getResources().getString(R.string.layer_pk_match_opponent_team_class_name);
            attrs.add(createTeamClassNameAttr(context, info, opponentTeamClassNameKey));
        }

        return attrs;
    }

    public void setPkTeamMatchInfo(PkTeamMatchInfo info) {
        mPkTeamMatchInfo = info;
    }

    @Override
    public PkTeamInfo getSelfTeamInfo() {
        // Null until match info is set, and then both getAnimInsert methods return empty lists.
        return mPkTeamMatchInfo != null ? mPkTeamMatchInfo.getSelfTeam() : null;
    }

    @Override
    public PkTeamInfo getOpponentTeamInfo() {
        return mPkTeamMatchInfo != null ? mPkTeamMatchInfo.getOpponentTeam() : null;
    }

}
