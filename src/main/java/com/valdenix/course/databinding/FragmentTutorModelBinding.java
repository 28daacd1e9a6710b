/*
 * Wraps the fragment_tutor_model view tree, exposing eighteen views as final typed fields: four
 * TutorMode custom views, two LottieAnimationViews, six ImageViews, two GTUITextViews, two
 * ConstraintLayouts and two views typed only as View. One of the ConstraintLayouts is the root
 * itself. Every inflate path ends in bind, which searches for seventeen children by id in a fixed
 * order, reuses the root as the container field, and calls the private constructor only after all
 * lookups succeed. The instance holds no other state, and fields are set once, so callers that
 * replace a child view must bind again to see it.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.tutor.view.TutorModeChatView;
import com.valdenix.course.aisearch.tutor.view.TutorModeControlView;
import com.valdenix.course.aisearch.tutor.view.TutorModeTimerView;
import com.valdenix.course.aisearch.tutor.view.pintop.TutorModePinTopView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FragmentTutorModelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GTUITextView aiGeneratedTag;

    /**
     * Not looked up: bind assigns the root itself, so this field and getRoot are the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TutorModeControlView controlView;

    @NonNull
    public final ConstraintLayout controlViewContainer;

    @NonNull
    public final ImageView fakeBg;

    @NonNull
    public final ImageView fakeBgTop;

    /**
     * Typed only as View, so any view class carrying this id satisfies the lookup; the same holds
     * for topHolder.
     */
    @NonNull
    public final View holer;

    @NonNull
    public final ImageView ibBgBottom;

    @NonNull
    public final LottieAnimationView ipLottie;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TutorModePinTopView pinTipView;

    @NonNull
    public final TutorModeTimerView timerView;

    @NonNull
    public final View topHolder;

    @NonNull
    public final TutorModeChatView tutorChatView;

    @NonNull
    public final ImageView tutorGuide;

    @NonNull
    public final GTUITextView volumeLow;

    @NonNull
    public final ImageView volumeTipDecor;

    @NonNull
    public final LottieAnimationView windowLottie;

    private FragmentTutorModelBinding(@NonNull ConstraintLayout rootView,
            @NonNull GTUITextView aiGeneratedTag, @NonNull ConstraintLayout container,
            @NonNull TutorModeControlView controlView,
            @NonNull ConstraintLayout controlViewContainer, @NonNull ImageView fakeBg,
            @NonNull ImageView fakeBgTop, @NonNull View holer, @NonNull ImageView ibBgBottom,
            @NonNull LottieAnimationView ipLottie, @NonNull ImageView ivBg,
            @NonNull TutorModePinTopView pinTipView, @NonNull TutorModeTimerView timerView,
            @NonNull View topHolder, @NonNull TutorModeChatView tutorChatView,
            @NonNull ImageView tutorGuide, @NonNull GTUITextView volumeLow,
            @NonNull ImageView volumeTipDecor, @NonNull LottieAnimationView windowLottie) {
        this.rootView = rootView;
        this.aiGeneratedTag = aiGeneratedTag;
        this.container = container;
        this.controlView = controlView;
        this.controlViewContainer = controlViewContainer;
        this.fakeBg = fakeBg;
        this.fakeBgTop = fakeBgTop;
        this.holer = holer;
        this.ibBgBottom = ibBgBottom;
        this.ipLottie = ipLottie;
        this.ivBg = ivBg;
        this.pinTipView = pinTipView;
        this.timerView = timerView;
        this.topHolder = topHolder;
        this.tutorChatView = tutorChatView;
        this.tutorGuide = tutorGuide;
        this.volumeLow = volumeLow;
        this.volumeTipDecor = volumeTipDecor;
        this.windowLottie = windowLottie;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Satisfies ViewBinding so generic code can reach the top view, with the return type
        // narrowed to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FragmentTutorModelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTutorModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the layout root is returned; parent,
        // when given, only shapes the root's layout params before addView attaches it.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tutor_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTutorModelBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Seventeen lookups share one exit, and each sets id first, so a break leaves it on the
        // failing view. For example, if ai_generated_tag through ip_lottie are found but iv_bg is
        // not, the remaining eight ids are never searched and the exception names R.id.iv_bg.
        missingId: {
            id = R.id.ai_generated_tag;
            GTUITextView aiGeneratedTag = ViewBindings.findChildViewById(rootView, id);
            if (aiGeneratedTag == null) {
                break missingId;
            }

            // The root is cast here, after ai_generated_tag is found. A root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception,
            // and the later lookups never run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.control_view;
            // Each result is cast to the variable's type, so a view with the right id but a
            // different class throws ClassCastException rather than taking the break.
            TutorModeControlView controlView = ViewBindings.findChildViewById(rootView, id);
            if (controlView == null) {
                break missingId;
            }

            id = R.id.control_view_container;
            ConstraintLayout controlViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlViewContainer == null) {
                break missingId;
            }

            id = R.id.fake_bg;
            ImageView fakeBg = ViewBindings.findChildViewById(rootView, id);
            if (fakeBg == null) {
                break missingId;
            }

            id = R.id.fake_bg_top;
            ImageView fakeBgTop = ViewBindings.findChildViewById(rootView, id);
            if (fakeBgTop == null) {
                break missingId;
            }

            id = R.id.holer;
            View holer = ViewBindings.findChildViewById(rootView, id);
            if (holer == null) {
                break missingId;
            }

            id = R.id.ib_bg_bottom;
            ImageView ibBgBottom = ViewBindings.findChildViewById(rootView, id);
            if (ibBgBottom == null) {
                break missingId;
            }

            id = R.id.ip_lottie;
            LottieAnimationView ipLottie = ViewBindings.findChildViewById(rootView, id);
            if (ipLottie == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.pin_tip_view;
            TutorModePinTopView pinTipView = ViewBindings.findChildViewById(rootView, id);
            if (pinTipView == null) {
                break missingId;
            }

            id = R.id.timer_view;
            TutorModeTimerView timerView = ViewBindings.findChildViewById(rootView, id);
            if (timerView == null) {
                break missingId;
            }

            id = R.id.top_holder;
            View topHolder = ViewBindings.findChildViewById(rootView, id);
            if (topHolder == null) {
                break missingId;
            }

            id = R.id.tutor_chat_view;
            TutorModeChatView tutorChatView = ViewBindings.findChildViewById(rootView, id);
            if (tutorChatView == null) {
                break missingId;
            }

            id = R.id.tutor_guide;
            ImageView tutorGuide = ViewBindings.findChildViewById(rootView, id);
            if (tutorGuide == null) {
                break missingId;
            }

            id = R.id.volume_low;
            GTUITextView volumeLow = ViewBindings.findChildViewById(rootView, id);
            if (volumeLow == null) {
                break missingId;
            }

            id = R.id.volume_tip_decor;
            ImageView volumeTipDecor = ViewBindings.findChildViewById(rootView, id);
            if (volumeTipDecor == null) {
                break missingId;
            }

            // This is the last check; reaching the return below means all seventeen children were
            // found.
            id = R.id.window_lottie;
            LottieAnimationView windowLottie = ViewBindings.findChildViewById(rootView, id);
            if (windowLottie == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as container, so both fields
            // refer to one view.
            return new FragmentTutorModelBinding((ConstraintLayout) rootView, aiGeneratedTag,
                    container, controlView, controlViewContainer, fakeBg, fakeBgTop, holer,
                    ibBgBottom, ipLottie, ivBg, pinTipView, timerView, topHolder, tutorChatView,
                    tutorGuide, volumeLow, volumeTipDecor, windowLottie);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly filled binding.
        // getResourceName turns the numeric id into a readable package:id/name string for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
