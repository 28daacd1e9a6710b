/*
 * Shows a two-group contest panel: an energy bar split between the own and the rival group, plus a
 * logo for each side. The three identifiers come in as arguments through newInstance and are read
 * in onCreate, and onCreateView binds the views. onActivityCreated then resets the panel to its
 * placeholder state and asks the view model for contest info. Observers on the view model's two
 * icon URLs and its progress value swap placeholders for logos with a spring scale-in and push the
 * percentage to the bar. The fragment stays registered on EventBus from onCreate to onDestroy, and
 * each energy event either refetches the contest info or recomputes the progress locally.
 */
package com.callaria.superclass.livegroup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGroupPKFragment extends Fragment {

    public static final String TAG = "LiveGroupPKFragment";

    private static final String ROOM_NUMBER = "room_number";
    private static final String SUB_ROOM_NUMBER = "sub_room_number";
    private static final String USER_NUMBER = "user_number";

    private String subRoomNumber;
    private String userNumber;
    private String roomNumber;

    private EnergyProgressView energyProgressView;
    private ImageView selfLogoBackground;
    private ImageView opponentLogeBackground;
    private ImageView selfLogoImageView;
    private ImageView opponentLogoImageView;
    private View selfUnknowLogoImageView;
    private View opponentUnknowLogoImageView;

    private View.OnClickListener mPkClickListener;
    LiveGroupPKProgressViewModel liveGroupPKProgressViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so events can arrive while no view exists;
        // onEvent only guards on the view model being created.
        EventBus.getDefault().register(this);

        // Without arguments all three identifiers stay null and are passed as null to
        // updatePKInfo.
        if (getArguments() != null) {
            subRoomNumber = getArguments().getString(SUB_ROOM_NUMBER);
            userNumber = getArguments().getString(USER_NUMBER);
            roomNumber = getArguments().getString(ROOM_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pk, container, false);

        energyProgressView = view.findViewById(R.id.view_energy);
        selfLogoBackground = view.findViewById(R.id.self_team_logo_background);
        opponentLogeBackground = view.findViewById(R.id.opponent_team_logo_background);
        selfLogoImageView = view.findViewById(R.id.self_team_logo);
        opponentLogoImageView = view.findViewById(R.id.oppnent_team_logo);
        selfUnknowLogoImageView = view.findViewById(R.id.self_unknow_team_logo);
        opponentUnknowLogoImageView = view.findViewById(R.id.oppnent_unknow_team_logo);
        // The listener field is read only here, so setPkClickListener must be called before the
        // view is created to have any effect.
        view.setOnClickListener(mPkClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // hideTeamLogo dereferences the bound views without null checks, so it relies on
        // onCreateView having run; setContainerShadow needs getView(), which is available by this
        // callback.
        hideTeamLogo();
        hideProgress();
        setContainerShadow();

        // Scoped to this fragment, so a re-created view gets the same model back and LiveData
        // hands the latest icons and progress to the new observers at once.
        liveGroupPKProgressViewModel = ViewModelProviders.of(this).get(LiveGroupPKProgressViewModel.class);
        liveGroupPKProgressViewModel.updatePKInfo(userNumber, subRoomNumber, roomNumber);

        // Observers are tied to the view lifecycle and are dropped with the view, so they never
        // touch stale view references.
        liveGroupPKProgressViewModel.groupIconUrl.observe(getViewLifecycleOwner(), url -> {
            loadSelfTeamLogo(url);
        });

        liveGroupPKProgressViewModel.rivalGroupIconUrl.observe(getViewLifecycleOwner(), url -> {
            loadOpponentTeamLogo(url);
        });


        // progress holds the own side's share as a whole percentage, computed in
        // LiveGroupPKProgressViewModel.
        liveGroupPKProgressViewModel.progress.observe(getViewLifecycleOwner(), progress -> {
            setProgress(progress.intValue());
        });

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void hideProgress() {
        if (energyProgressView == null) return;
        energyProgressView.showInitialState();
    }

    private void setProgress(int i) {
        if (energyProgressView == null) return;
        energyProgressView.setProgress(i);
    }

    private void showPregress() {
        if (energyProgressView == null) return;
        energyProgressView.hideInitialState();
    }

    /**
     * Shows the placeholder views in place of both logo image views; loadSelfTeamLogo and
     * loadOpponentTeamLogo undo this one side at a time.
     */
    private void hideTeamLogo() {
        selfLogoImageView.setVisibility(View.GONE);
        opponentLogoImageView.setVisibility(View.GONE);
        selfUnknowLogoImageView.setVisibility(View.VISIBLE);
        opponentUnknowLogoImageView.setVisibility(View.VISIBLE);
    }

    private void setContainerShadow() {
        View rootView = getView();
        if (rootView == null) return;
        View fragmentContainer = rootView.findViewById(R.id.pk_fragment_container);
        fragmentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Worked example: if dip2px returns 6, the outline runs from x 3 to width minus 3
                // and from y 6 to the full height, with corner radius 6, so the shadow is inset at
                // the top and sides.
                int dp2 = DisplayUtils.dip2px(2.0F);
                outline.setRoundRect(dp2 / 2, dp2, view.getWidth() - dp2 / 2, view.getHeight(), dp2);
            }
        });
        // Elevation casts its shadow from the outline set above, using the same 2.0F size.
        fragmentContainer.setElevation(DisplayUtils.dip2px(2.0F));
    }

    /**
     * A null or empty URL leaves the image view as it was; Glide.with(this) binds the load to this
     * fragment's lifecycle.
     */
    private void setSelfLogoFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).into(selfLogoImageView);
    }

    private void setOpponentLogoFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).into(opponentLogoImageView);
    }

    private void setSelfLogoContainerBackground(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).into(selfLogoBackground);
    }

    private void setOpponentLogoContainerBackground(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(this).load(url).into(opponentLogeBackground);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LivePkGainEnergyEvent event) {

        // The view model is only assigned in onActivityCreated, so events posted before that are
        // dropped.
        if (liveGroupPKProgressViewModel == null) return;

        // Zero energies trigger a full refetch through the repository; any other value only
        // recomputes progress from the energies already cached in the view model.
        if (event.getEnergies() == 0) {
            liveGroupPKProgressViewModel.updatePKInfo(userNumber, subRoomNumber, roomNumber);
        } else {
            liveGroupPKProgressViewModel.updateSubmitInfo();
        }
    }

    /**
     * Arguments set here are kept by the framework, so the identifiers survive the fragment being
     * re-created.
     */
    public static LiveGroupPKFragment newInstance(String subRoomNumber, String userNumber, String roomNumber) {
        LiveGroupPKFragment fragment = new LiveGroupPKFragment();
        Bundle args = new Bundle();
        args.putString(ROOM_NUMBER, roomNumber);
        args.putString(SUB_ROOM_NUMBER, subRoomNumber);
        args.putString(USER_NUMBER, userNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPkClickListener(View.OnClickListener pkClickListener) {
        this.mPkClickListener = pkClickListener;
    }

    // Damped oscillation that overshoots and settles at 1
    private static class InterpolationSpring implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Decays as 2^(-10t) around 1 with a period of 0.4: t 0 gives 0, t 0.2 gives 1 + 0.25
            // = 1.25 (the overshoot), and t 1 gives about 1.001.
            return (float) (Math.pow(2.0, (-10.0f) * input) * Math.sin((input - 0.1f)
                    * Math.PI * 2.0f / 0.4f) + 1.0);
        }
    }

    /**
     * Both axes grow together from 0 over 1500 ms, so with the spring curve the view peaks near
     * 1.25 times its size before settling.
     */
    private void startScaleAnimator(View v) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f);
        InterpolationSpring spring = new InterpolationSpring();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(spring);
        animatorSet.start();
    }

    /**
     * Runs each time groupIconUrl emits, including the redelivery to a re-created view; the
     * placeholder is hidden and the animation plays even when the URL is empty and no image is
     * loaded.
     */
    private void loadSelfTeamLogo(String url) {
        setSelfLogoFromUrl(url);
        selfLogoImageView.setVisibility(View.VISIBLE);
        selfUnknowLogoImageView.setVisibility(View.GONE);
        startScaleAnimator(selfLogoImageView);
    }

    private void loadOpponentTeamLogo(String url) {
        setOpponentLogoFromUrl(url);
        opponentLogoImageView.setVisibility(View.VISIBLE);
        opponentUnknowLogoImageView.setVisibility(View.GONE);
        startScaleAnimator(opponentLogoImageView);
    }
}
