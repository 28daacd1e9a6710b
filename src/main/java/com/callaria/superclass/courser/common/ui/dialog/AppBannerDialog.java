/*
 * Shows a centered, non-cancelable banner pop-up whose icon is a static image or an SVGA
 * animation, sized to the banner's ad slot, and reports exposure, click and close events. For
 * download-courtesy banners with extendType "001", the first tap requests a red packet over the
 * network. On success the start icon is hidden and the extended SVGA plays once, then repeats a
 * frame range while the amount is shown. Any later tap opens the banner's web URL. The extended
 * drawable comes from a constructor preload, from bundled svga files when local mode is set, or
 * from an on-demand load. setDrawable and setLoadDataFromLocal must be called before the first
 * show, because onCreate reads both through initViews.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.banner.bean.BannerPositionKt;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.banner.utils.BannerUtilsV2;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.api.DownloadCourtesyRequest;
import com.callaria.superclass.courser.common.network.bean.RedPacketData;
import com.callaria.superclass.courser.common.ui.view.TextChangeView;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.ui.toast.ToastManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.utils.SVGARange;
import com.zenberix.live_sale.control.SvgAnimatorCallbackImpl;

// 广告弹窗
public class AppBannerDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for the type argument. DOWNLOAD_COURTESY switches the click flow and the size used
     * without an adsense id, and BOSS_POPUP skips the sign-in check.
     */
    public static final int NEW_BAG_POPUP = 1;
    public static final int BOSS_POPUP = 2;
    public static final int DOWNLOAD_COURTESY = 3;

    /**
     * Start icon. It is supplied through setDrawable or filled by loadLocalSvgas, and when it is
     * non-null loadIcon shows it instead of fetching the banner URL.
     */
    private Drawable iconDrawable;
    /**
     * Second-stage animation, filled asynchronously by preloadExtendIcon, loadLocalSvgas or
     * refreshExtendIcon, so it can still be null when the red packet arrives.
     */
    private Drawable extendDrawable;
    private ImageView closeImage;
    private ImageView adImage;
    private SVGAImageView adSvgaImage;
    /**
     * 下载有礼中展开的icon
     */
    private SVGAImageView adSvgaImageExtra;
    private final ValdeNixBanner banner;
    private final Context context;
    private final int type;
    /**
     * 是否已播放展开的 svga 动画
     */
    private boolean animationPlayed;
    /**
     * Highest frame index reported by onStep during the single first play; onFinished derives the
     * repeat range from it.
     */
    private int animationStep;
    /**
     * When true, both icons come from the bundled start_download and after_download files instead
     * of banner URLs.
     */
    private boolean loadDataFromLocal;
    // 红包数据
    private TextChangeView textChangeView;
    private TextView priceTipView;
    /**
     * Filled from the red packet response; source is sent with the click event when a later tap
     * opens the web page.
     */
    private double money;
    private String source;

    public AppBannerDialog(@NonNull Context context, ValdeNixBanner banner, int type) {
        super(context, R.style.DataSheet);
        this.context = context;
        this.banner = banner;
        this.type = type;

        // 预先加载svga图片
        preloadExtendIcon();
    }

    /**
     * Handles a download-courtesy tap in two stages: before the extended animation has started it
     * fetches the red packet, and afterwards it logs the click and opens the web URL.
     */
    private void requestRedPacket() {
        if (animationPlayed) {
            // 直接跳转官网
            UploadHubble.getInstance()
                    .put("source", source)
                    .put("user_number", SignInUser.getInstance().getUserId())
                    .commitClick(context, "8516352487221248");
            openWebUrl();
            return;
        }
        DownloadCourtesyRequest.openRedPacket(context, new LoadNetDataListener<RedPacketData>() {
            @Override
            public void onLoadDataSuccess(RedPacketData data) {
                // A null payload only shows a toast and leaves the dialog open, so the user can
                // tap again and retry.
                if (data == null) {
                    ToastManager.getInstance().showToast(context, "数据异常");
                    return;
                }
                money = data.getMoney();
                source = data.getSource();
                // 播放动画 显示 金额数字
                refreshExtendIcon();
                UploadHubble.getInstance()
                        .put("event_result", "success")
                        .put("event_content", "")
                        .put("user_number", SignInUser.getInstance().getUserId())
                        .commitClick(context, "8516348708349952");
            }

            @Override
            public void onLoadFail(Throwable throwable, String message, int code) {
                if (context == null) {
                    return;
                }
                // 关闭弹窗
                dismiss();
                ToastManager.getInstance().showToast(context, message);
                UploadHubble.getInstance()
                        .put("event_result", "fail")
                        .put("event_content", message)
                        .put("user_number", SignInUser.getInstance().getUserId())
                        .commitClick(context, "8516348708349952");
            }
        });
    }

    /**
     * Hides both start views so that only the extended animation stays visible in the same box.
     */
    private void refreshExtendIcon() {
        // 先把开始下载svga 隐藏
        adSvgaImage.setVisibility(View.INVISIBLE);
        adImage.setVisibility(View.INVISIBLE);
        // 只从本地加载资源
        if (loadDataFromLocal && extendDrawable == null) {
            return;
        }

        // 首先尝试 使用预加载的了
        if (extendDrawable != null) {
            playSvgaAnimation();
        } else { // 没有预加载  则动态加载
            // With no extended icon URL there is nothing to play, so the dialog closes.
            if (banner == null || banner.material == null || TextUtils.isEmpty(banner.material.extendIcon)) {
                dismiss();
                return;
            }
            // Loads asynchronously; the callback stores the drawable so a later call can reuse it,
            // then plays it.
            CommonDataUtils.getLoadImageDrawable(context, banner.material.extendIcon, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    extendDrawable = drawable;
                    playSvgaAnimation();
                }
            });
        }
    }

    /**
     * Routes an image tap according to type and sign-in state.
     */
    private void handleBannerClick() {
        if (banner == null && !loadDataFromLocal) {
            return;
        }
        // The download-courtesy flow skips the sign-in check and does not dismiss here; openWebUrl
        // or a failed request closes the dialog.
        if (type == DOWNLOAD_COURTESY) {
            if (banner != null && "001".equals(banner.extendType)) {
                requestRedPacket();
            } else {
                BannerUtils.jumpToActivity(context, banner);
            }
            return;
        }
        // 如果没登录 先去登录
        if (!SignInUser.getInstance().isSignIn() && type != BOSS_POPUP) {
            GlobalData.getInstance().setClickNewBagType(1);
            ViewUtility.navigateToLogin(getContext());
        } else {
            BannerUtils.jumpToActivity(context, banner);
        }
        dismiss();
    }

    /**
     * Plays the extended drawable once, then onFinished restarts it looping over a range built
     * from the highest step seen. For example, if the highest step was 40, it passes 20 and 40 to
     * SVGARange.
     */
    private void playSvgaAnimation() {
        adSvgaImageExtra.setVisibility(View.VISIBLE);
        adSvgaImageExtra.setLoops(1);
        adSvgaImageExtra.setImageDrawable(extendDrawable);
        // Keeps the last frame drawn after the single play stops, so the view does not go blank
        // before the looping playback starts.
        adSvgaImageExtra.setClearsAfterStop(false);
        adSvgaImageExtra.setCallback(new SvgAnimatorCallbackImpl() {
            @Override
            public void onFinished() {
                adSvgaImageExtra.setLoops(-1);
                adSvgaImageExtra.startAnimation(new SVGARange(animationStep / 2, animationStep), false);
            }

            @Override
            public void onStep(int i, double v) {
                super.onStep(i, v);
                // Tracks the maximum rather than the latest step, so animationStep holds the
                // furthest frame reached.
                animationStep = Math.max(i, animationStep);
            }
        });
        adSvgaImageExtra.startAnimation();
        // Set right after playback starts, so a tap during the first play already goes to the web
        // URL.
        animationPlayed = true;
        priceTipView.setVisibility(View.VISIBLE);
        textChangeView.setVisibility(View.VISIBLE);
        textChangeView.setText(15, money);
    }

    /**
     * Converts a slot name into the numeric position id that is compared with banner.adsenseId.
     */
    private int getBannerPosition(String position) {
        return BannerPositionKt.getPosition(BannerUtilsV2.getBannerPosition(position));
    }

    /**
     * Sizes the image views in dp per ad slot. Without a banner or adsense id, only the
     * download-courtesy type is resized to 375x450 with the close button hidden, and other types
     * keep their layout size.
     */
    private void applyAdSize() {
        if (banner == null || TextUtils.isEmpty(banner.adsenseId)) {
            if (type == DOWNLOAD_COURTESY) {
                resizeViews(375, 450);
                closeImage.setVisibility(View.GONE);
            }
            return;
        }
        // A non-numeric adsenseId makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(banner.adsenseId);
        // The app dialog and pay-success slots use 267x356; ids that match no slot keep the layout
        // size.
        if (id == getBannerPosition("APP_DIALOG") ||
                id == getBannerPosition("PAY_SUCCESS_DIALOG")) {
            resizeViews(267, 356);
        } else if (id == getBannerPosition("DOWNLOAD_COURTESY")) {
            // The browse event for download courtesy is sent only when the slot is matched by id,
            // not in the no-banner branch above.
            UploadHubble.getInstance()
                    .put("user_number", SignInUser.getInstance().getUserId())
                    .commitBrowse(context, "8516197132756992");
            resizeViews(375, 450);
            closeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, which must happen before applyAdSize and the icon loads because both write
     * to them. It then picks the local or remote icon source and routes every tap through onClick.
     */
    private void initViews() {
        closeImage = findViewById(R.id.ad_close);
        adImage = findViewById(R.id.ad_image);
        adSvgaImage = findViewById(R.id.ad_svga_image);
        adSvgaImageExtra = findViewById(R.id.ad_svga_image_extra);
        textChangeView = findViewById(R.id.tv_change);
        priceTipView = findViewById(R.id.tv_price_tip);

        applyAdSize();

        if (loadDataFromLocal) {
            loadLocalSvgas();
        } else {
            loadIcon();
        }

        closeImage.setOnClickListener(this);
        adSvgaImage.setOnClickListener(this);
        adImage.setOnClickListener(this);
        adSvgaImageExtra.setOnClickListener(this);
    }


    /**
     * Closes the dialog before checking the network, so an offline user sees the toast with the
     * dialog already gone. Navigation happens only when the banner carries a non-empty extra URL.
     */
    private void openWebUrl() {
        if (context == null) {
            return;
        }
        dismiss();
        if (!NetworkUtils.isConnected(context)) {
            ToastManager.getInstance().showToast(context, "网络连接异常，请检查网络连接");
            return;
        }
        if (banner != null && banner.material != null && banner.material.extra != null) {
            if (!TextUtils.isEmpty(banner.material.extra.url)) {
                BannerUtils.jumpToWeb(context, banner.material.extra.url);
            }
        }
    }

    /**
     * Chooses SVGA or plain image display from the icon URL suffix, even when a preset
     * iconDrawable is shown instead of the fetched one.
     */
    private void loadIcon() {
        if (banner == null || banner.material == null) {
            return;
        }
        String icon = banner.material.icon;
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        if (iconDrawable == null) {
            CommonDataUtils.getLoadImageDrawable(context, icon, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    showDrawable(icon.endsWith("svga"), drawable);
                }
            });
        } else {
            showDrawable(icon.endsWith("svga"), iconDrawable);
        }
    }

    /**
     * Starts two independent loads. The start file is shown as SVGA when ready, and the after file
     * is only stored for refreshExtendIcon.
     */
    private void loadLocalSvgas() {
        CommonDataUtils.getLocalImageDrawable(context, "start_download.svga", new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable drawable) {
                iconDrawable = drawable;
                showDrawable(true, drawable);
            }
        });
        CommonDataUtils.getLocalImageDrawable(context, "after_download.svga", new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable drawable) {
                extendDrawable = drawable;
            }
        });
    }

    /**
     * Called from the constructor, so the download can start before the dialog is shown. If it has
     * not finished when needed, refreshExtendIcon loads the file itself.
     */
    private void preloadExtendIcon() {
        if (banner != null && banner.material != null && !TextUtils.isEmpty(banner.material.extendIcon)) {
            CommonDataUtils.getLoadImageDrawable(context, banner.material.extendIcon, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    extendDrawable = drawable;
                }
            });
        }
    }

    /**
     * Ignores a null drawable, leaving the view hidden.
     */
    private void showDrawable(boolean svga, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (svga) {// 类型是svga
            adSvgaImage.setVisibility(View.VISIBLE);
            adSvgaImage.setImageDrawable(drawable);
            adSvgaImage.startAnimation();
        } else {
            adImage.setVisibility(View.VISIBLE);
            adImage.setImageDrawable(drawable);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Applies the same dp size, converted to pixels, to all three image views, so the start and
     * extended animations fill the same box.
     */
    private void resizeViews(int w, int h) {
        ViewGroup.LayoutParams params = adImage.getLayoutParams();
        params.width = DisplayUtils.dip2px(w);
        params.height = DisplayUtils.dip2px(h);
        adImage.setLayoutParams(params);
        ViewGroup.LayoutParams svgaParams = adSvgaImage.getLayoutParams();
        svgaParams.width = DisplayUtils.dip2px(w);
        svgaParams.height = DisplayUtils.dip2px(h);
        adSvgaImage.setLayoutParams(svgaParams);
        params = adSvgaImageExtra.getLayoutParams();
        params.width = DisplayUtils.dip2px(w);
        params.height = DisplayUtils.dip2px(h);
        adSvgaImageExtra.setLayoutParams(params);
    }

    /**
     * Stops both animations before closing. The null checks cover a dismiss that happens before
     * onCreate has bound the views.
     */
    @Override
    public void dismiss() {
        if (context == null) {
            return;
        }
        if (adSvgaImage != null) {
            adSvgaImage.stopAnimation();
        }
        if (adSvgaImageExtra != null) {
            adSvgaImageExtra.stopAnimation();
        }
        super.dismiss();
    }

    /**
     * All three image views share one click path. A click is reported before it is handled, and a
     * close is reported after dismissing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ad_image || viewId == R.id.ad_svga_image || viewId == R.id.ad_svga_image_extra) {
            BannerUtils.clickHubble(context, banner, 0);
            handleBannerClick();
        } else if (viewId == R.id.ad_close) {
            dismiss();
            BannerUtils.closeHubble(context, banner, 0);
        }
    }

    /**
     * Full width and centered. Back and outside touches are disabled, so only the close button or
     * the click flow closes the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_activity);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void setDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }

    public void setLoadDataFromLocal(boolean loadDataFromLocal) {
        this.loadDataFromLocal = loadDataFromLocal;
    }

    /**
     * Reports an exposure after every show call, not just the first one.
     */
    @Override
    public void show() {
        super.show();
        BannerUtils.exposureHubble(context, banner, 0);
    }
}
