/*
 * Share-card view that inflates a fixed layout with a title, an avatar and a two-column grid of
 * achievement scores, and exposes setters that fill each part. All three constructors run
 * initViews, so the child views exist before any setter is called. The title switches between two
 * strings by MVP flag. The avatar is loaded through Glide with a circular crop. The grid gets a
 * new LiveGroupShareScoreAdapter on each setViewParams call.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.live.R;

import java.util.List;

public class LiveGroupResultShareSubView extends LinearLayout {

    /**
     * This is public, so other code can reach the title directly; its typeface is replaced in
     * initViews.
     */
    public TextView titleView;
    private RecyclerView rcShareScore;
    private ImageView ivAvatar;

    public LiveGroupResultShareSubView(Context context) {
        super(context);
        initViews();

    }

    public LiveGroupResultShareSubView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public LiveGroupResultShareSubView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_live_group_result_share, this, true);
        titleView = findViewById(R.id.live_group_result_share_title);
        // Loads the font from the asset path held in the team_pk_font string resource.
        // Typeface.createFromAsset throws if that asset is missing, which makes construction fail.
        titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                getResources()
                        .getString(R.string.team_pk_font)));
        ivAvatar = findViewById(R.id.iv_live_group_result_share_avatar);
        rcShareScore = findViewById(R.id.rc_live_group_share);
        // Two columns, so the four achievement kinds, when all have a nonzero value, fill two
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        rcShareScore.setLayoutManager(gridLayoutManager);
    }


    public void setAvatar(String url) {

        // Only null takes this shortcut; any other string, including an empty one, is handed to
        // Glide.
        if (null == url) {
            ivAvatar.setImageResource(R.drawable.ic_live_default_avatar);
            return;
        }

        // The placeholder and the error image are both the default avatar, so a slow or failed
        // load looks the same as a null URL.
        Glide.with(getContext()).asBitmap().apply(
                RequestOptions.circleCropTransform().placeholder(R.drawable.ic_live_default_avatar)
                .error(R.drawable.ic_live_default_avatar)).load(url).into(ivAvatar);
    }

    public void setIsMvp(boolean isMvp) {

        if(isMvp){
            titleView.setText(R.string.live_group_share_title_mvp);
        }else {
            titleView.setText(R.string.live_group_share_title);
        }
    }

    public void setViewParams(List<LiveGroupShareData.AchievmentItem> achievmentList) {

        // Each call replaces the previous adapter with a new one, and that adapter leaves out
        // items whose value is 0.
        LiveGroupShareScoreAdapter adapter = new LiveGroupShareScoreAdapter(getContext(), achievmentList);

        rcShareScore.setAdapter(adapter);
    }
}
