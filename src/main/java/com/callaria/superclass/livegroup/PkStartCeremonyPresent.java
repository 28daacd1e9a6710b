/*
 * Presenter that holds the fetched team and feeds the ceremony fragment. onStartCeremony hands
 * control back to the view, and the two getters turn the team info into SVGA replacements: the
 * team icon image plus the team-name and class-name texts, each keyed by a layer name from string
 * resources. With no team info both lists come back empty. After onDestroy the view reference is
 * dropped.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;

import com.valravia.android.zenberix_basesdk.svga.ImageDynamicAttr;
import com.valravia.android.zenberix_basesdk.svga.TextDynamicAttr;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.StringHelper;
import com.zenberix.playback.flow.base.BasePresent;

import java.util.ArrayList;
import java.util.List;

public class PkStartCeremonyPresent extends BasePresent<IPkStartCeremonyView> {

    private PkTeam mPkTeam;

    public PkStartCeremonyPresent(IPkStartCeremonyView view, PkTeam pkTeam) {
        super(view);
        mPkTeam = pkTeam;
    }

    public void onStartCeremony(Context context) {
        // A no-op once onDestroy has cleared the view.
        if (mView != null) {
            mView.startCeremony();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later calls cannot reach a destroyed view.
        mView = null;
    }

    public PkTeam getPkTeam() {
        return mPkTeam;
    }

    /**
     * 获取svga图片素材
     */
    public List<ImageDynamicAttr> getStartCeremonyAnimImages(Context context) {
        List<ImageDynamicAttr> imageDynamicAttrs = new ArrayList<>();
        // Returns an empty list when the team or its info is missing, so the loader adds no image.
        if (mPkTeam != null && mPkTeam.getPkTeamInfo() != null) {
            PkTeamInfo teamInfo = mPkTeam.getPkTeamInfo();
            ImageDynamicAttr.Build build = new ImageDynamicAttr.Build(context.getResources().getString(R.string.layer_pk_team_icon));
            build.setUrl(teamInfo.getIconUrl());
            imageDynamicAttrs.add(build.build());
        }
        return imageDynamicAttrs;
    }

    /**
     * 获取svga文本素材
     */
    public List<TextDynamicAttr> getStartCeremonyAnimTexts(Context context) {
        List<TextDynamicAttr> textDynamicAttrs = new ArrayList<>();
        if (mPkTeam != null && mPkTeam.getPkTeamInfo() != null) {
            PkTeamInfo teamInfo = mPkTeam.getPkTeamInfo();

            // Team name uses the font asset named by team_pk_font, which is loaded on each call.
            TextDynamicAttr.Build build1 = new TextDynamicAttr.Build(context.getResources().getString(R.string.layer_pk_team_name));
            build1.setContent(teamInfo.getName())
                    .setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.team_pk_font)))
                    .setSize(context.getResources().getDimensionPixelSize(R.dimen.live_pk_svga_team_name))
                    .setColor(context.getResources().getColor(R.color.color_pk_team_name));
            textDynamicAttrs.add(build1.build());

            TextDynamicAttr.Build build2 = new TextDynamicAttr.Build(context.getResources().getString(R.string.layer_pk_team_class_name));
            // Class name is truncated to the length from pk_class_name_length before being placed
            // into the str_class_name format.
            build2.setContent(String.format(context.getString(R.string.str_class_name), StringHelper.formatMaxLength(teamInfo.getSubClassName(), context.getResources().getInteger(R.integer.pk_class_name_length))))
                    .setSize(context.getResources().getDimensionPixelSize(R.dimen.live_pk_svga_class_name))
                    .setColor(context.getResources().getColor(R.color.color_pk_team_name));
            textDynamicAttrs.add(build2.build());

        }
        return textDynamicAttrs;
    }
}
