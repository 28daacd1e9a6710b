/*
 * Binds the views of the activity_video_material_detail layout to typed final fields, so callers
 * reach the player, texts, tags, list and state views without their own lookups. Both inflate
 * overloads end in bind. Bind searches each required id in a fixed order. It then either builds
 * the object through the private constructor or throws, naming the first id it could not find.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.player.VideoPlayer;
import com.callaria.superclass.ui.view.label.FlowView;

/**
 * 视频素材详情页面
 */
public final class ActivityVideoMaterialDetailBinding implements ViewBinding {

    /**
     * Exposed only through getRoot. Bind casts the passed view to ConstraintLayout, so a layout
     * whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View cmsDividerIntro;

    @NonNull
    public final AppCompatImageView cmsIvNotification;

    @NonNull
    public final AppCompatImageView cmsIvVideoBack;

    /**
     * 视频素材资料列表
     */
    @NonNull
    public final RecyclerView cmsRvVideoMaterial;

    /**
     * 收藏
     */
    @NonNull
    public final AppCompatTextView cmsTvCollect;

    /**
     * 视频简介 - 详情内容
     */
    @NonNull
    public final AppCompatTextView cmsTvVideoIntro;

    @NonNull
    public final AppCompatTextView cmsTvVideoStatus;

    /**
     * 视频详情 - title
     */
    @NonNull
    public final AppCompatTextView cmsTvVideoTitle;

    /**
     * 视频播放器
     */
    @NonNull
    public final VideoPlayer cmsVideoPlayer;

    /**
     * 标签
     */
    @NonNull
    public final FlowView cmsVideoTags;

    /**
     * 未登录蒙层
     */
    @NonNull
    public final FrameLayout flUnLogin;

    @NonNull
    public final TextView maskedTv;

    @NonNull
    public final Group stateGp;

    @NonNull
    public final UiStateView stateView;

    /**
     * Private so that bind is the only way to build an instance, and only after every view was
     * found.
     */
    private ActivityVideoMaterialDetailBinding(@NonNull ConstraintLayout root, @NonNull View cmsDividerIntro,
            @NonNull AppCompatImageView cmsIvNotification, @NonNull AppCompatImageView cmsIvVideoBack,
            @NonNull RecyclerView cmsRvVideoMaterial, @NonNull AppCompatTextView cmsTvCollect,
            @NonNull AppCompatTextView cmsTvVideoIntro, @NonNull AppCompatTextView cmsTvVideoStatus,
            @NonNull AppCompatTextView cmsTvVideoTitle, @NonNull VideoPlayer cmsVideoPlayer,
            @NonNull FlowView cmsVideoTags, @NonNull FrameLayout flUnLogin, @NonNull TextView maskedTv,
            @NonNull Group stateGp, @NonNull UiStateView stateView) {
        this.root = root;
        this.cmsDividerIntro = cmsDividerIntro;
        this.cmsIvNotification = cmsIvNotification;
        this.cmsIvVideoBack = cmsIvVideoBack;
        this.cmsRvVideoMaterial = cmsRvVideoMaterial;
        this.cmsTvCollect = cmsTvCollect;
        this.cmsTvVideoIntro = cmsTvVideoIntro;
        this.cmsTvVideoStatus = cmsTvVideoStatus;
        this.cmsTvVideoTitle = cmsTvVideoTitle;
        this.cmsVideoPlayer = cmsVideoPlayer;
        this.cmsVideoTags = cmsVideoTags;
        this.flUnLogin = flUnLogin;
        this.maskedTv = maskedTv;
        this.stateGp = stateGp;
        this.stateView = stateView;
    }

    /**
     * Returns the view that was passed to bind, cast once there rather than on each call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * itself.
     */
    @NonNull
    public static ActivityVideoMaterialDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoMaterialDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params for the root. attachToRoot stays
        // false so the returned view is the inflated root rather than parent, and attaching is
        // then done by hand.
        View root = inflater.inflate(R.layout.activity_video_material_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout root holding all fourteen child ids, and throws rather than
     * returning null when one is absent.
     */
    @NonNull
    public static ActivityVideoMaterialDetailBinding bind(@NonNull View rootView) {
        // Set before each search, so it still names the failed id when control leaves the block
        // early.
        int id;
        // Every failed lookup breaks out of this labelled block, skipping the constructor call and
        // reaching the error below. The all-found path returns from inside the block.
        missingId: {
            id = R.id.cms_divider_intro;
            View cmsDividerIntro = ViewBindings.findChildViewById(rootView, id);
            if (cmsDividerIntro == null) {
                break missingId;
            }

            id = R.id.cms_iv_notification;
            AppCompatImageView cmsIvNotification = ViewBindings.findChildViewById(rootView, id);
            if (cmsIvNotification == null) {
                break missingId;
            }

            id = R.id.cms_iv_video_back;
            AppCompatImageView cmsIvVideoBack = ViewBindings.findChildViewById(rootView, id);
            if (cmsIvVideoBack == null) {
                break missingId;
            }

            id = R.id.cms_rv_video_material;
            RecyclerView cmsRvVideoMaterial = ViewBindings.findChildViewById(rootView, id);
            if (cmsRvVideoMaterial == null) {
                break missingId;
            }

            // Order decides which id is reported. If cms_tv_collect and state_view were both
            // absent, the four earlier lookups succeed and the break happens here with id set to
            // cms_tv_collect, so only that name appears in the message.
            id = R.id.cms_tv_collect;
            AppCompatTextView cmsTvCollect = ViewBindings.findChildViewById(rootView, id);
            if (cmsTvCollect == null) {
                break missingId;
            }

            id = R.id.cms_tv_video_intro;
            AppCompatTextView cmsTvVideoIntro = ViewBindings.findChildViewById(rootView, id);
            if (cmsTvVideoIntro == null) {
                break missingId;
            }

            id = R.id.cms_tv_video_status;
            AppCompatTextView cmsTvVideoStatus = ViewBindings.findChildViewById(rootView, id);
            if (cmsTvVideoStatus == null) {
                break missingId;
            }

            id = R.id.cms_tv_video_title;
            AppCompatTextView cmsTvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (cmsTvVideoTitle == null) {
                break missingId;
            }

            id = R.id.cms_video_player;
            VideoPlayer cmsVideoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (cmsVideoPlayer == null) {
                break missingId;
            }

            id = R.id.cms_video_tags;
            FlowView cmsVideoTags = ViewBindings.findChildViewById(rootView, id);
            if (cmsVideoTags == null) {
                break missingId;
            }

            id = R.id.fl_un_login;
            FrameLayout flUnLogin = ViewBindings.findChildViewById(rootView, id);
            if (flUnLogin == null) {
                break missingId;
            }

            id = R.id.masked_tv;
            TextView maskedTv = ViewBindings.findChildViewById(rootView, id);
            if (maskedTv == null) {
                break missingId;
            }

            id = R.id.state_gp;
            Group stateGp = ViewBindings.findChildViewById(rootView, id);
            if (stateGp == null) {
                break missingId;
            }

            id = R.id.state_view;
            UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views, so each @NonNull argument
            // holds.
            return new ActivityVideoMaterialDetailBinding((ConstraintLayout) rootView, cmsDividerIntro,
                    cmsIvNotification, cmsIvVideoBack, cmsRvVideoMaterial, cmsTvCollect, cmsTvVideoIntro,
                    cmsTvVideoStatus, cmsTvVideoTitle, cmsVideoPlayer, cmsVideoTags, flUnLogin, maskedTv, stateGp,
                    stateView);
        }
        // getResourceName turns the numeric id into its full package:type/name form. Reusing the
        // label's name for this local is legal because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no catch, and a layout missing a view fails at
        // the first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
