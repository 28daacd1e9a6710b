/*
 * Provides a black FrameLayout base for video views that hosts one render view, a SurfaceView or a
 * TextureView, at index 0 filling the layout. setHolderView detaches both the new view and the
 * previous holder from their parents, applies the stored media-overlay flag if the new view is a
 * SurfaceView, and then adds it. getViewType reports the kind of the actual holder when one is
 * set, and the preferred type otherwise. Changing the media-overlay order removes the holder and
 * re-adds it at the same position.
 */
package com.zenberix.livecore.wrapper.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.wrapper.util.LPSurfaceViewUtil;

/**
 * Package-private and abstract, so only subclasses in this package create instances.
 */
abstract class LPBaseVideoView extends FrameLayout {
    /**
     * The preferred view type, used while no holder view is set
     */
    LPConstants.LPVideoViewType viewType = LPConstants.LPVideoViewType.TEXTURE_VIEW;
    /**
     * The Aspect ratio type
     */
    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fill;
    /**
     * The holder view
     */
    public View holderView;
    /**
     * Whether the SurfaceView is placed on the media overlay layer
     */
    private boolean zOrderMediaOverlay = false;

    public LPBaseVideoView(@NonNull Context context) {
        this(context, null);
    }

    public LPBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public LPBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs,defStyleAttr,defStyleRes);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public View getHolderView() {
        return holderView;
    }

    /**
     * Returns only the stored preference. getViewType inspects the actual holder instead.
     */
    LPConstants.LPVideoViewType getPreferredViewType() {
        return viewType;
    }

    public LPConstants.LPVideoViewType getViewType() {

        if (holderView == null) {
            return viewType;
        }
        // A holder accepted by LPSurfaceViewUtil.isSurfaceView reports SURFACE_VIEW even if
        // viewType is still TEXTURE_VIEW. Any other holder reports TEXTURE_VIEW.
        return LPSurfaceViewUtil.isSurfaceView(holderView) ? LPConstants.LPVideoViewType.SURFACE_VIEW
                : LPConstants.LPVideoViewType.TEXTURE_VIEW;
    }

    public void release() {
        // Only drops the reference. The view stays a child of this layout until something removes
        // it.
        holderView=null;
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setHolderView(View holderView) {
        // The holder must not be null, since its parent is read first. It is detached from any
        // current parent because Android's addView throws for a child that already has one.
        if (holderView.getParent() != null && holderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holderView.getParent()).removeView(holderView);
        }
        // The previous holder is detached too, so the layout does not keep two render views.
        if (this.holderView != null && this.holderView.getParent() != null
                && this.holderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.holderView.getParent()).removeView(this.holderView);
        }
        
        this.holderView = holderView;
        // Android honours a SurfaceView's media-overlay flag only if it is set before the view is
        // attached to a window, so the flag is applied before addView.
        if (LPSurfaceViewUtil.isSurfaceView(this.holderView)) {
            LPSurfaceViewUtil.getFirstSurfaceView(this.holderView).setZOrderMediaOverlay(zOrderMediaOverlay);
        }
        
        // Index 0 places the render view beneath any other children of this layout.
        addView(this.holderView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewType(LPConstants.LPVideoViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Sets the media overlay z-order; only applies to SurfaceView.
     */
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        // An unchanged value returns early, avoiding a needless remove and re-add.
        if (this.zOrderMediaOverlay == zOrderMediaOverlay) {
            return;
        }
        // 有可能是TextureView，没有这个函数
        if (viewType == LPConstants.LPVideoViewType.TEXTURE_VIEW) {
            return;
        }
        // Stored before the child checks, so a later setHolderView applies it even when the
        // current holder is not a child here.
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        if(this.zOrderMediaOverlay) {
            // -1 means the holder is not a child of this layout, so there is nothing to re-layer
            // now.
            int pos = indexOfChild(this.holderView);
            if (pos == -1) {
                return;
            } 
            
            // Removing the holder and re-adding it at the same index detaches its surface, so the
            // changed media-overlay flag takes effect when it is attached again.
            removeView(this.holderView);
            SurfaceView sfv = LPSurfaceViewUtil.getFirstSurfaceView(this.holderView);
            if (sfv != null) {
                sfv.setZOrderMediaOverlay(true);
            }
            if (this.holderView != null && ViewCompat.isAttachedToWindow(this.holderView)) {
                this.holderView.invalidate();
            }
            addView(this.holderView, pos, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            int pos = indexOfChild(this.holderView);
            if (pos == -1) {
                return;
            }

            removeView(this.holderView);
            SurfaceView sfv = LPSurfaceViewUtil.getFirstSurfaceView(this.holderView);
            if (sfv != null) {
                sfv.setZOrderMediaOverlay(false);
            }
            if (this.holderView != null && ViewCompat.isAttachedToWindow(this.holderView)) {
                this.holderView.invalidate();
            }
            addView(this.holderView, pos, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Sets whether the SurfaceView is placed on top of the window.
     */
    public void setZOrderOnTop(boolean zOrderOnTop) {
        // Unlike setZOrderMediaOverlay, this neither stores the flag nor re-adds the view. It only
        // changes the current holder's first SurfaceView, if there is one.
        SurfaceView sfv = LPSurfaceViewUtil.getFirstSurfaceView(this.holderView);
        if (sfv != null) {
            sfv.setZOrderOnTop(zOrderOnTop);
        }
        // The holder is invalidated only while attached to a window, which asks for a redraw with
        // the new order.
        if (this.holderView != null && ViewCompat.isAttachedToWindow(this.holderView)) {
            this.holderView.invalidate();
        }
    }
}
