/*
 * Shows a popup menu of icon-and-text labels anchored to the top end of the screen and reports
 * which label was tapped. Callers queue labels with putImageLabel, either as a drawable resource
 * or as an image URL that Glide fetches in the background. The queued entries sit in two lists,
 * and updateLabelView copies them into the LabelContainerView, resource entries first. init must
 * run before the dialog is first created, because onCreate reads the icon size and text color only
 * once. show and showAtY both go through showWithOffset, which refuses to open the dialog when it
 * has nothing to show.
 */
package com.callaria.superclass.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.label.LabelContainerView;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreDialog extends Dialog {

    private LabelContainerView labelContainer;
    private boolean initialized;
    private final List<LabelIconData> resLabels = new ArrayList<>();
    private final List<LabelIconData> urlLabels = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private final Context context;
    /**
     * -1 means unset, so initView leaves the container's own icon size or text color in place.
     */
    private int iconSize = -1;
    private int itemTextColor = -1;

    public interface OnItemClickListener {
        void onClick(String label, int position);
    }

    public ShowMoreDialog(@NonNull Context context) {
        super(context, R.style.ShowMoreDialog);
        this.context = context;
    }

    /**
     * 初始化各种View
     */
    private void initView() {
        labelContainer = findViewById(R.id.label_container);
        initialized = true;
        if (itemTextColor != -1) {
            labelContainer.setItemTextColor(itemTextColor);
        }
        if (iconSize != -1) {
            labelContainer.setIconSize(iconSize);
        }
        // 设置每个Label的宽度全屏
        labelContainer.setItemWidth(-1);
        // The container's second callback value is passed on as the position. When no listener has
        // been set, the click is dropped and the dialog stays open.
        labelContainer.setListener((text, matchType, type) -> {
            if (itemClickListener != null && context != null) {
                itemClickListener.onClick(text, matchType);
                dismiss();
            }
        });
        // Fills the container from the labels queued before the dialog was created.
        updateLabelView();
    }

    /**
     * The offset becomes the window's y coordinate, which the TOP | END gravity set in onCreate
     * measures down from the top edge. On first use, super.show() also creates the dialog, which
     * runs onCreate.
     */
    private void showWithOffset(int offset, boolean fitSystemWindows) {
        if (isEmpty()) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // When false, the content is laid out under the system bars and the translucent status
            // flag is added, so the dialog may sit over the status bar area.
            WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindows);
            // 被覆盖
            if (!fitSystemWindows) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.getAttributes().y = offset;
        }
        super.show();
    }

    /**
     * Sets the icon size first and then the text color. Both reach the container only if this is
     * called before onCreate, and the icon size also sizes any URL images requested afterwards.
     */
    public void init(int iconSize, int itemTextColor) {
        init(iconSize);
        this.itemTextColor = itemTextColor;
    }

    public boolean isAlreadyInit() {
        return initialized;
    }

    /**
     * This has a side effect. Once the view exists, a container with no children counts as empty,
     * and both queued lists are wiped, even if labels were added after the last updateLabelView.
     * Call updateLabelView after adding labels to a created dialog, or show will discard them.
     * Before creation, only the two lists decide.
     */
    public boolean isEmpty() {
        if (labelContainer != null && labelContainer.getChildCount() == 0) {
            // 清除所有Label
            removeAllLabel();
            return true;
        }
        if (resLabels != null && resLabels.size() == 0 && urlLabels != null && urlLabels.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_more);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 放置在右边
            lp.gravity = Gravity.TOP | Gravity.END;
            window.setAttributes(lp);
            // There is no dimming, and touches outside cancel the dialog, so it behaves like a
            // dropdown over the page.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Must follow setContentView, because initView looks up label_container in that layout.
        initView();
    }

    /**
     * Only queues the entry. It appears once updateLabelView runs, or when the dialog is first
     * created.
     */
    public void putImageLabel(int resId, String label) {
        LabelIconData imageLabel = new LabelIconData();
        imageLabel.setLabel(label);
        imageLabel.setResId(resId);
        resLabels.add(imageLabel);
    }

    public void removeAllLabel() {
        resLabels.clear();
        urlLabels.clear();
        if (labelContainer != null) {
            labelContainer.removeAllView();
        }
    }

    public void setListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the decor fitting the system windows, unlike showAtY.
     */
    @Override
    @Deprecated
    public void show() {
        // 默认位置，距离顶部39dp
        int defaultOffset = DisplayUtils.dip2px(39f);
        showWithOffset(defaultOffset, true);
    }

    /**
     * Lays the window out behind the status bar and places it offset pixels from the top. Nothing
     * happens when no labels are queued.
     */
    public void showAtY(int offset) {
        showWithOffset(offset, false);
    }

    /**
     * Needs the view to exist, since labelContainer is null before onCreate. Rebuilds from
     * scratch, with resource labels first and URL labels after. A URL label whose image has
     * finished loading is added by its drawable, otherwise by its URL.
     */
    public void updateLabelView() {
        labelContainer.removeAllView();
        if (resLabels != null) {
            for (LabelIconData imageLabel : resLabels) {
                if (imageLabel != null) {
                    labelContainer.putImageLabel(imageLabel.getResId(),
                            imageLabel.getLabel());
                }
            }
        }
        if (urlLabels != null) {
            for (LabelIconData imageLabel : urlLabels) {
                if (imageLabel != null) {
                    if (imageLabel.getDrawable() != null) {
                        labelContainer.putImageLabel(imageLabel.getDrawable(),
                                imageLabel.getLabel(),
                                imageLabel.getType());
                    } else {
                        labelContainer.putImageLabel(imageLabel.getUrl(),
                                imageLabel.getLabel(),
                                imageLabel.getType());
                    }

                }
            }
        }
    }

    public void init(int iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * The entry is queued at once while the image loads asynchronously. The loaded drawable is
     * only stored on the entry, so it shows up on the next updateLabelView. If starting the load
     * throws, the error is logged and the label is still queued, falling back to its URL.
     */
    public void putImageLabel(String url, String label, int type) {
        LabelIconData imageLabel = new LabelIconData();
        imageLabel.setLabel(label);
        imageLabel.setUrl(url);
        imageLabel.setType(type);

        try {
            // The image is decoded to a square of iconSize dp, so init should be called before URL
            // labels are added. For example, iconSize 24 on a density-2 screen gives 48 by 48
            // pixels.
            int size = DisplayUtils.dp2px(getContext(), iconSize);
            RequestOptions options = new RequestOptions()
                    .override(size, size);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageLabel.setDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e("StudyCenterHeadView", e.getMessage());
        }

        urlLabels.add(imageLabel);
    }

    /**
     * The color is stored for the whole dialog, not for this one entry, and initView applies it
     * only if the dialog is not yet created.
     */
    public void putImageLabel(int iconres, String text, int itemTextColor) {
        this.itemTextColor = itemTextColor;
        this.putImageLabel(iconres, text);
    }


    /**
     * One queued menu entry. Resource labels use a resource id; URL labels use a URL, a type and,
     * once loaded, a drawable.
     */
    public static class LabelIconData {
        private int resId;
        private String label;
        private int type;
        private String url;
        private Drawable drawable;

        String getUrl() {
            return url;
        }

        void setUrl(String url) {
            this.url = url;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getLabel() {
            return label;
        }

        public int getResId() {
            return resId;
        }

        public int getType() {
            return type;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
