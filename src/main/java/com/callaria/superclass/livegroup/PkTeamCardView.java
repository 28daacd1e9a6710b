/*
 * Card view for one team in a PK. setTeamInfo binds the icon, level stars and badge, name in the
 * PK font, shortened class name and contribution summary from a PkTeamInfoHolder. startAnim then
 * plays the award animation on the summary for teams that did not lose, and an endless rotating
 * shine for winners. The shine animator is cancelled on detach and restarted on reattach.
 * getFlyPoint gives window coordinates just below the summary.
 */
package com.callaria.superclass.livegroup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.model.Point;
import com.callaria.superclass.liveutils.StringHelper;

public class PkTeamCardView extends RelativeLayout {

    /**
     * One instance reused by every getFlyPoint call, so each call overwrites what earlier callers
     * received.
     */
    private Point mPoint = new Point();
    private ImageView mTeamIconView;
    private ImageView mTeamIconBgView;
    private ImageView mTeamShineView;
    private StartLevelView mTeamLevelView;
    private TextView mTeamNameView;
    private TextView mSummaryView;
    private TextView mTeamClassNameView;
    private PkTeamInfoHolder mTeamInfoHolder;
    private ObjectAnimator mShineAnim;

    public PkTeamCardView(Context context) {
        super(context);
        initView();
    }

    public PkTeamCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PkTeamCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the child lookups below find views inside the card.
        View.inflate(getContext(), R.layout.view_pk_group, this);

        mTeamIconView = findViewById(R.id.team_icon);
        mTeamIconBgView = findViewById(R.id.team_icon_bg);
        mTeamShineView = findViewById(R.id.team_shine);
        mTeamLevelView = findViewById(R.id.team_level);
        mSummaryView = findViewById(R.id.team_summary);
        mTeamNameView = findViewById(R.id.team_name);
        mTeamClassNameView = findViewById(R.id.team_class_name);
        mTeamNameView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
    }

    private void showTeamLevel(PkTeamInfoHolder teamInfoHolder) {
        // Expects a non-null holder; with a null level the star view, badge and icon background
        // keep their current content.
        BaseLevel level = teamInfoHolder.getLevel();
        if (level != null) {
            mTeamLevelView.setLevel(level.getStarCount());
            mTeamLevelView.setBackgroundResource(level.getLabelResId());
            mTeamIconBgView.setImageResource(level.getIconResId());
        }
    }

    private void showTeamSimpleInfo(PkTeamInfoHolder teamInfoHolder) {
        if (teamInfoHolder != null) {
            mTeamClassNameView.setText(String.format(getResources().getString(R.string.str_class_name), StringHelper.formatMaxLength(teamInfoHolder.getClassName(), getResources().getInteger(R.integer.pk_class_name_length))));
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.live_group_pk_team_icon_moon)
                    .placeholder(R.drawable.live_group_pk_team_icon_moon)
                    .lock();
            // The view's context must be an Activity for this cast; once it is destroyed or
            // finishing, the Glide load is skipped and the icon keeps its previous image.
            Activity activity = ((Activity) getContext());
            if(activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Glide.with(activity)
                        .load(teamInfoHolder.getIconUrl())
                        .apply(options)
                        .into(mTeamIconView);
            }
            mTeamNameView.setText(teamInfoHolder.getName());
        }
    }

    private void showTeamSummary(PkTeamInfoHolder teamInfoHolder) {
        // A non-empty summary fills the contribution format with summary and contribution; an
        // empty one clears the text so stale text does not remain.
        if(!TextUtils.isEmpty(teamInfoHolder.getSummary())) {
            mSummaryView.setText(String.format(getResources().getString(R.string.live_group_pk_task_add_contribution), teamInfoHolder.getSummary(), teamInfoHolder.getContribution()));
        } else {
            mSummaryView.setText("");
        }
    }

    private void startSummaryAnim() {
        // Non-losers see the summary appear, play the award animation and hide again when it ends;
        // losers have it hidden and any running animation cleared.
        if(mTeamInfoHolder != null && !mTeamInfoHolder.isLoser()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.live_group_pk_award);
            animation.setAnimationListener(new AnimationAdapter(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mSummaryView.setVisibility(INVISIBLE);
                }
            });
            mSummaryView.setVisibility(VISIBLE);
            mSummaryView.startAnimation(animation);
        } else {
            mSummaryView.setVisibility(INVISIBLE);
            mSummaryView.clearAnimation();
        }
    }

    private void startWinnerShineAnim() {
        if(mTeamInfoHolder != null && mTeamInfoHolder.isShowWinnerShineAnim()) {

            mTeamShineView.setVisibility(VISIBLE);
            // The old animator is cancelled first so two rotations never drive the same view.
            if (mShineAnim != null) {
                mShineAnim.cancel();
            }
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mTeamShineView, "rotation", 0f, 360f);
            rotationAnim.setInterpolator(new LinearInterpolator());
            rotationAnim.setDuration(5000);
            // -1 repeats forever, so with the linear interpolator the shine turns 360 degrees
            // every 5000 ms until cancelled.
            rotationAnim.setRepeatCount(-1);
            mShineAnim = rotationAnim;
            rotationAnim.start();
        } else {
            if (mShineAnim != null) {
                mShineAnim.cancel();
                mShineAnim = null;
            }
            mTeamShineView.setVisibility(INVISIBLE);
            mTeamShineView.clearAnimation();
        }
    }

    public Point getFlyPoint() {
        int[] location = new int[2];
        // Example: the summary at window (40, 500) with measured height 30 gives (40, 530), its
        // bottom-left corner.
        mSummaryView.getLocationInWindow(location);
        mPoint.x = location[0];
        mPoint.y = location[1] + mSummaryView.getMeasuredHeight();
        return mPoint;
    }

    public void setTeamInfo(PkTeamInfoHolder teamInfoHolder) {
        mTeamInfoHolder = teamInfoHolder;
        // Stores the holder first because startAnim reads it later for the loser and winner
        // checks.
        showTeamSimpleInfo(teamInfoHolder);
        showTeamLevel(teamInfoHolder);
        showTeamSummary(teamInfoHolder);
    }

    public void startAnim() {
        startSummaryAnim();
        startWinnerShineAnim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled animator reports not started, so a shine cancelled on detach resumes on
        // reattach; it is not restarted if it is already running.
        if (mShineAnim != null && !mShineAnim.isStarted()) {
            mShineAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mShineAnim != null) {
            mShineAnim.cancel();
        }
        super.onDetachedFromWindow();
    }
}
