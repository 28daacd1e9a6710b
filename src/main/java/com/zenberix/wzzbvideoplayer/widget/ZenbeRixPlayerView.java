/*
 * Hosts the video surfaces for an IPlayer inside a FrameLayout. setVideoPlayer stores the player
 * and calls setRenderType, which tears down and rebuilds the child views. It creates a
 * TextureView- or SurfaceView-based render and, in crop mode, a second render for the camera
 * stream. When each surface is created, its callback binds it to the player. In normal mode, video
 * size and aspect ratio are passed to the renders. In crop mode, the view's measured size and the
 * chosen VideoCropType are turned into absolute sizes and margins for the courseware render, the
 * camera render and a logo. An optional shake detector is registered while attached, to collect
 * debug play info.
 */
package com.zenberix.wzzbvideoplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtavan.dov.media.MediaPlayer;
import com.valravia.android.zenberix_basesdk.base.WZLComputeLayoutUtilKt;
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.wzzbvideoplayer.R;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSizeChangedListener;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.log.BJLog;
import com.zenberix.wzzbvideoplayer.logic.DebugDetectionOperate;
import com.zenberix.wzzbvideoplayer.player.IPlayer;
import com.zenberix.wzzbvideoplayer.render.AspectRatio;
import com.zenberix.wzzbvideoplayer.render.IRender;
import com.zenberix.wzzbvideoplayer.render.RenderCropInfo;
import com.zenberix.wzzbvideoplayer.render.RenderSurfaceView;
import com.zenberix.wzzbvideoplayer.render.RenderTextureView;
import com.zenberix.wzzbvideoplayer.render.VideoCropType;

/**
 * 视频播放控件
 */

public class ZenbeRixPlayerView extends FrameLayout {
    private static final String TAG = "ZenbeRixPlayerView";
    // 0: TextureView, 1: SurfaceView
    private int mRenderType = 1;
    private IRender mRender; // 渲染类，用于渲染画面的显示
    private IRender.IRenderHolder mRenderHolder;// 渲染父类，用于承接具体渲染容器
    /**
     * Stored as an ordinal and turned back into an AspectRatio with values()[...] when the renders
     * are rebuilt.
     */
    private int mAspectRatio = AspectRatio.AspectRatio_16_9.ordinal();
    private int mVideoWidth; // 视频宽
    private int mVideoHeight;// 视频高
    private int mVideoSarNum; // 视频SarNum
    private int mVideoSarDen; // 视频SarDen

    private OnVideoSizeChangedListener videoSizeChangedListener; // 视频宽高监听回调

    /**
     * Crop mode takes effect only on the next setRenderType, because that is where the camera
     * render and the crop logo are created.
     */
    private boolean isSupportCrop = false; // 是不是支持复合流裁剪模式 默认为false


    /**
     * Chooses which layout formula updateRenderLayoutParams uses in crop mode.
     */
    private VideoCropType videoCropType = VideoCropType.VIDEO_EXPAND;

    /**
     * Second render, used for the camera part of a composite stream. It exists only when crop mode
     * was on at the last setRenderType.
     */
    @Nullable
    private IRender cameraRender;
    @Nullable
    private IRender.IRenderHolder cameraRenderHolder;
    @Nullable
    private DebugDetectionOperate debugDetectionOperate;
    private MediaPlayer internalBJPlayer;
    private IPlayer internalPlayer;
    /**
     * Logo overlay for normal mode. It is re-added after every rebuild, because removeAllViews
     * detaches it.
     */
    @Nullable
    private ConstraintLayout newLogView;
    /**
     * Last logo position given to updatePlayerLogoPosition. In crop mode, setupRenderLayoutParams
     * reads it to place logoInCropIV.
     */
    @Nullable
    private LPConstants.PlaybackLogoPosition recordLogoPosition;
    /**
     * Logo drawn over the crop layout, positioned by margins in setupRenderLayoutParams.
     */
    @Nullable
    private AppCompatImageView logoInCropIV;

    public ZenbeRixPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public ZenbeRixPlayerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads aspect ratio and render type from XML attributes. No render is built here; that waits
     * for setVideoPlayer.
     */
    public ZenbeRixPlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);

        if (typedArray.hasValue(R.styleable.BJVideoView_aspect_ratio)) {
            mAspectRatio = typedArray.getInt(R.styleable.BJVideoView_aspect_ratio, AspectRatio.AspectRatio_16_9.ordinal());
        }

        if (typedArray.hasValue(R.styleable.BJVideoView_render_type)) {
            mRenderType = typedArray.getInt(R.styleable.BJVideoView_render_type, 1);
        }
        typedArray.recycle();
        // Field initializers run before this body, so isSupportCrop is still false here and the
        // normal-mode logo layout is the one inflated.
        if (isSupportCrop) {
            logoInCropIV = new AppCompatImageView(context);
            logoInCropIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.live_logo));
        } else {
            newLogView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.playback_new_logo_layout, null);
        }
    }



    /**
     * 渲染画面回调
     */
    private IRender.IRenderCallback mRenderCallback = new IRender.IRenderCallback() {
        @Override
        public void onSurfaceCreated(IRender.IRenderHolder holder, int width, int height) {
            BJLog.d(TAG, "onSurfaceCreated : width = " + width + ", height = " + height);
            // The holder is kept so bindRender can rebind it later, and it is bound to the current
            // player right away.
            mRenderHolder = holder;
            bindRenderHolder(mRenderHolder);
            if (videoSizeChangedListener != null) {
                // Reports the surface size, not the video size, to the listener.
                videoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onSurfaceChanged(IRender.IRenderHolder holder, int format, int width, int height) {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onSurfaceDestroy(IRender.IRenderHolder holder) {
            BJLog.d(TAG, "onSurfaceDestroy...");
            // Cleared so bindRender skips a surface that no longer exists.
            mRenderHolder = null;
        }
    };
    /**
     * 渲染摄像头回调
     */
    private IRender.IRenderCallback cameraRenderCallback = new IRender.IRenderCallback() {
        // Same binding as the main callback, but it stores cameraRenderHolder and reports no size.
        @Override
        public void onSurfaceCreated(IRender.IRenderHolder holder, int width, int height) {
            cameraRenderHolder = holder;
            bindRenderHolder(cameraRenderHolder);
        }

        @Override
        public void onSurfaceChanged(IRender.IRenderHolder holder, int format, int width, int height) {

        }

        @Override
        public void onSurfaceDestroy(IRender.IRenderHolder holder) {
            cameraRenderHolder = null;
        }
    };


    @SuppressLint("WrongConstant")
    public void setRenderType(int renderType) {
        setRenderType(renderType, false);
    }
    /**
     * Does nothing for a null holder, which is the state before a surface is created or after it
     * is destroyed.
     */
    private void bindRenderHolder(IRender.IRenderHolder holder) {
        if (holder != null) {
            holder.bindPlayer(internalPlayer);
        }
    }

    /**
     * 初始化视频显示和设置相关
     */
    private void init() {
        // Called only from setVideoPlayer, so giving a player rebuilds all render views with the
        // stored type and ratio.
        setRenderType(mRenderType);
        setAspectRatio(AspectRatio.values()[mAspectRatio]);
    }

    /**
     * 释放资源
     */
    private void releaseRender() {
        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
        if (cameraRender != null) {
            cameraRender.release();
            cameraRender = null;
        }
        // The size listener is dropped on every rebuild, so a listener set before setRenderType
        // stops receiving sizes and must be set again afterwards.
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener = null;
        }
        if (debugDetectionOperate != null) {
            debugDetectionOperate.unregisterShakeDetector();
        }
    }

    /**
     * Layout depends on this view's measured size, so it is computed in a Runnable.
     */
    private void updateRenderLayoutParams() {
        if (!isSupportCrop) return;
        Runnable runnable = () -> {
            if (getContext() == null) return;
            WZLVideoFrameParamsModel videoFrameParamsModel;
            boolean showCamera;
            if (videoCropType == VideoCropType.TEAMWORK) {
                videoFrameParamsModel = WZLComputeLayoutUtilKt.baseComputeFlowTeamworkLayoutParams(getMeasuredWidth(), getMeasuredHeight(), getContext(), false);
                showCamera = true;
            } else if (videoCropType == VideoCropType.PPT_FULL) {
                videoFrameParamsModel = WZLComputeLayoutUtilKt.baseComputeOneStreamLayoutParams(getMeasuredWidth(), getMeasuredHeight(), 4, 3, videoCropType.getPaddingSize());
                showCamera = false;
            } else {
                videoFrameParamsModel = WZLComputeLayoutUtilKt.baseComputeMultiStreamLayoutParams(getMeasuredWidth(), getMeasuredHeight(), getContext());
                showCamera = true;
            }
            setupRenderLayoutParams(videoFrameParamsModel,showCamera);
        };
        // Before the first measure pass both sizes are 0, so the work is posted to run after
        // layout instead of using zero sizes.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Rebinds whichever surfaces currently exist to internalPlayer. Holders cleared by
     * onSurfaceDestroy or a rebuild are skipped.
     */
    public void bindRender() {
        bindRenderHolder(mRenderHolder);
        bindRenderHolder(cameraRenderHolder);
    }

    /**
     * 获取视频高度
     **/
    int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * 获取视频宽度
     **/
    int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, and onDetachedFromWindow undoes it.
        if (debugDetectionOperate != null) {
            debugDetectionOperate.registerShakeDetector(getContext(), internalPlayer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (debugDetectionOperate != null) {
            debugDetectionOperate.unregisterShakeDetector();
        }
    }

    public void onVideoSizeChange(int videoWidth, int videoHeight, int videoSarNum, int videoSarDen) {
        // Values are cached so setRenderType can apply them to freshly built renders.
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
        this.mVideoSarNum = videoSarNum; // 视频SarNum
        this.mVideoSarDen = videoSarDen; // 视频SarDen
        // In crop mode, sizes come from the view's measurements and the crop type, so the video
        // size is not pushed to the renders.
        if (isSupportCrop) {
            updateRenderLayoutParams();
        } else {
            if (mRender != null) {
                mRender.updateVideoSize(videoWidth, videoHeight);
                mRender.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }
            if (cameraRender != null) {
                cameraRender.updateVideoSize(videoWidth, videoHeight);
                cameraRender.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }
        }
    }

    /**
     * 设置视频显示比例
     **/
    public void setAspectRatio(AspectRatio aspectRatio) {
        // The ordinal is stored so the ratio survives a later rebuild through init.
        mAspectRatio = aspectRatio.ordinal();
        if (mRender != null) {
            mRender.updateAspectRatio(aspectRatio);
        }
        if (cameraRender != null) {
            cameraRender.updateAspectRatio(aspectRatio);
        }
    }

    public void setOnVideoSizeListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    /**
     * 设置渲染类型
     *
     * @param renderType 渲染类型（{@link IRender}）
     */
    public void setRenderType(int renderType, AspectRatio aspectRatio) {
        // The ratio is stored before the rebuild and applied after it, because setRenderType
        // creates new renders that lack it. The player's scale mode is set only in normal mode;
        // crop mode forces FILL_PARENT during the rebuild.
        mAspectRatio = aspectRatio.ordinal();
        setRenderType(renderType);
        setAspectRatio(AspectRatio.values()[mAspectRatio]);
        if (internalPlayer != null && !isSupportCrop) {
            internalPlayer.setScaleMode(aspectRatio);
        }
    }

    /**
     * 设置是否支持多流 默认为false
     *
     * @param supportCrop
     */
    public void setSupportCrop(boolean supportCrop) {
        // Turning crop mode off acts at once, clearing crop info and hiding the camera view.
        // Turning it on has no visible effect until the next setRenderType.
        this.isSupportCrop = supportCrop;
        if (!isSupportCrop) {
            if (mRender != null) {
                mRender.setRenderCropInfo(null);
            }
            if (cameraRender != null) {
                cameraRender.setRenderCropInfo(null);
                cameraRender.getRenderView().setVisibility(GONE);
                BJFileLog.d(ZenbeRixPlayerView.class, "setSupportCrop late");
            }
        }

    }

    @SuppressWarnings("ResourceType")
    public void setRenderType(int renderType, boolean forceUpdate) {
        // Old views and renders go first, so no stale surface stays attached or bound.
        removeAllViews();
        releaseRender();
        mRenderType = renderType;
        switch (mRenderType) {
            case 0:
                mRender = new RenderTextureView(getContext());
                if (mRender instanceof RenderTextureView) {
                    ((RenderTextureView) mRender).setTakeOverSurfaceTexture(true);
                }
                // In crop mode a second render of the same kind is made for the camera.
                if (isSupportCrop) {
                    cameraRender = new RenderTextureView(getContext());
                    ((RenderTextureView) cameraRender).setTakeOverSurfaceTexture(true);
                }

                break;
            case 1:
                mRender = new RenderSurfaceView(getContext());
                if (isSupportCrop) {
                    cameraRender = new  RenderSurfaceView(getContext());
                }
                break;
        }
        // Each render shows its own region of one composite frame: the courseware part and the
        // camera part.
        if (isSupportCrop) {
            //ppt是主courseware 右边是camera
            mRender.setRenderCropInfo(RenderCropInfo.WHITE_BOARD);
            if (cameraRender != null) {
                cameraRender.setRenderCropInfo(RenderCropInfo.CAMERA);
            }
            if (internalPlayer != null)
                internalPlayer.setScaleMode(AspectRatio.AspectRatio_FILL_PARENT);
        }
        // The old surfaces are gone, so holders are cleared and the player's surface is unset. New
        // holders arrive through the callbacks once the new surfaces are created.
        mRenderHolder = null;
        cameraRenderHolder = null;
        if (internalPlayer != null)
            internalPlayer.setSurface(null);
        mRender.setRenderCallback(mRenderCallback);
        mRender.updateVideoSize(mVideoWidth, mVideoHeight);
        mRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        if (isSupportCrop) {
            if (cameraRender != null) {
                cameraRender.setRenderCallback(cameraRenderCallback);
                cameraRender.updateVideoSize(mVideoWidth, mVideoHeight);
                cameraRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            }
        }

        FrameLayout.LayoutParams lp = null;
        // The camera view is added first; FrameLayout draws later children on top, so the main
        // render and the logo sit above it.
        if (cameraRender != null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
            this.addView(cameraRender.getRenderView(), lp);
        }
        // In normal mode the render is centered and sizes itself. In crop mode it is anchored at
        // the start and positioned by margins.
        lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, isSupportCrop
                ? Gravity.START
                : Gravity.CENTER);
        this.addView(mRender.getRenderView(), lp);

        // The crop logo is created lazily here, since the constructor never creates it.
        if (isSupportCrop && logoInCropIV == null) {
            logoInCropIV = new AppCompatImageView(getContext());
            logoInCropIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_logo));
        }
        if (isSupportCrop && logoInCropIV != null) {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.addView(logoInCropIV, lp);
        }
        // Must run after the views are added, because setupRenderLayoutParams only adjusts views
        // that have a parent.
        updateRenderLayoutParams();
        if (newLogView != null) {
            this.addView(newLogView);
        }
        // The detector is made only when the global debug flag is on, and it is reused across
        // rebuilds.
        if (PlayerConstants.isSupportDebugCollectInfo) {
            if (debugDetectionOperate == null) {
                debugDetectionOperate = new DebugDetectionOperate();
            }
            debugDetectionOperate.registerShakeDetector(getContext(), internalPlayer);
        }
    }

    /**
     * 设置播放器实例
     *
     * @param player
     */
    public void setVideoPlayer(IPlayer player) {
        // The player must be stored before init, so that new surfaces and the debug detector bind
        // to it.
        this.internalPlayer = player;
        init();
    }

    public Bitmap takeSnapshot() {
        // Requires a render, which exists only after setVideoPlayer or setRenderType has run.
        return mRender.takeSnapshot();
    }


    /**
     * 可以配置是否支持摇一摇输出当前播放日志，这对调试播放问题很有帮助
     */
    public void supportDebugCollectPlayInfo(boolean isSupportDebugCollectInfo) {
        // Has no effect until the debug detector exists, which needs
        // PlayerConstants.isSupportDebugCollectInfo during a rebuild.
        if (debugDetectionOperate != null) {
            debugDetectionOperate.supportDebugCollectPlayInfo(isSupportDebugCollectInfo);
        }
    }

    /**
     * 当前仅在recordLogoPosition 在没有录制logoView(playerView)上，如果要切换想外界自行切换
     *
     * @param recordLogoPosition
     */
    public void updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition recordLogoPosition) {
        // In normal mode, PPT shows the left logo, CAMERA shows the right logo, and any other
        // value, including null, hides both. In crop mode only the stored value changes; it is
        // applied at the next layout computation.
        this.recordLogoPosition = recordLogoPosition;
        if (newLogView == null) return;
        if (isSupportCrop) return;
        if (recordLogoPosition == LPConstants.PlaybackLogoPosition.PPT) {
            newLogView.findViewById(R.id.view_logo_left).setVisibility(VISIBLE);
            newLogView.findViewById(R.id.view_logo_right).setVisibility(GONE);
        } else if (recordLogoPosition == LPConstants.PlaybackLogoPosition.CAMERA) {
            newLogView.findViewById(R.id.view_logo_left).setVisibility(GONE);
            newLogView.findViewById(R.id.view_logo_right).setVisibility(VISIBLE);
        } else {
            newLogView.findViewById(R.id.view_logo_left).setVisibility(GONE);
            newLogView.findViewById(R.id.view_logo_right).setVisibility(GONE);
        }
    }


    /**
     * Stored only; it takes effect at the next updateRenderLayoutParams, run from
     * onVideoSizeChange or setRenderType.
     */
    public void setVideoCropType(VideoCropType videoCropType) {
        this.videoCropType = videoCropType;
    }

    /**
     * Applies the computed model as absolute sizes and margins. The courseware render uses the ppt
     * size at (leftBlank, topBlank). The camera render uses the camera size at (leftToChat,
     * cameraTopBlank), or is hidden when showCamera is false.
     */
    public void setupRenderLayoutParams(WZLVideoFrameParamsModel videoFrameParamsModel, boolean showCamera) {
        if (!isSupportCrop) return;
        //主courseware
        if (mRender != null && mRender.getRenderView() != null && mRender.getRenderView().getParent() != null) {
            View renderView = mRender.getRenderView();
            if (renderView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) renderView.getLayoutParams();
                layoutParams.width = videoFrameParamsModel.getPptWidth();
                layoutParams.height = videoFrameParamsModel.getPptHeight();
                layoutParams.topMargin = videoFrameParamsModel.getTopBlank();
                layoutParams.leftMargin = videoFrameParamsModel.getLeftBlank();
                renderView.setLayoutParams(layoutParams);
            }
        }
        //camera
        if (cameraRender != null && cameraRender.getRenderView() != null && cameraRender.getRenderView().getParent() != null) {
            View renderView = cameraRender.getRenderView();
            if (renderView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                if (showCamera) {
                    renderView.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) renderView.getLayoutParams();
                    layoutParams.width = videoFrameParamsModel.getCameraWidth();
                    layoutParams.height = videoFrameParamsModel.getCameraHeight();
                    layoutParams.topMargin = videoFrameParamsModel.getCameraTopBlank();
                    layoutParams.leftMargin =  videoFrameParamsModel.getLeftToChat();
                    renderView.setLayoutParams(layoutParams);
                } else {
                    renderView.setVisibility(GONE);
                }
            }
        }
        //courseware上面的logo
        if (getContext() != null) {
            if (logoInCropIV != null && logoInCropIV.getParent() != null) {
                if (logoInCropIV.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) logoInCropIV.getLayoutParams();
                    int topRightMargin = DisplayUtils.dip2px(getContext(),5F);
                    // The logo shows only for the PPT or CAMERA position, inset by 5 dp from that
                    // region's top-left corner. For example, if 5 dp is 10 px, leftBlank is 0 and
                    // pptWidth is 800, the CAMERA case gives leftMargin 0 + 800 + 10 = 810, just
                    // right of the courseware.
                    if (recordLogoPosition != null && (recordLogoPosition == LPConstants.PlaybackLogoPosition.PPT || recordLogoPosition == LPConstants.PlaybackLogoPosition.CAMERA)) {
                        logoInCropIV.setVisibility(VISIBLE);
                        if (recordLogoPosition == LPConstants.PlaybackLogoPosition.PPT) {
                            layoutParams.topMargin = videoFrameParamsModel.getTopBlank()   + topRightMargin;
                            layoutParams.leftMargin = videoFrameParamsModel.getLeftBlank() + topRightMargin;
                        } else {
                            //recordLogoPosition == LPConstants.PlaybackLogoPosition.CAMERA
                            layoutParams.topMargin =
                                    videoFrameParamsModel.getCameraTopBlank()  + topRightMargin;
                            layoutParams.leftMargin =
                                    videoFrameParamsModel.getLeftBlank() + videoFrameParamsModel.getPptWidth() +  topRightMargin;
                        }
                        logoInCropIV.setLayoutParams(layoutParams);
                    } else {
                        logoInCropIV.setVisibility(GONE);
                    }

                }
            }
        }
    }


}
