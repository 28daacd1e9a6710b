/*
 * A black full-screen frame holding a pager of photo views and a bottom-centred "n/total" label.
 * showPhotoGallery builds one BigImageGalleryPhotoView per photo, wires a tap to a fade-out that
 * ends by calling the faded listener, and wires a long press to the save flow. It then sets the
 * adapter, clamps the start page and fades in. Saving asks the config's listener for confirmation,
 * loads the file through the shared BigImageViewer loader and copies it into the take-photo
 * folder. The media scanner then indexes it, and the outcome is toasted on the UI thread.
 * setShowConfig must come before showPhotoGallery for its long-image setting to reach the pages.
 */
package com.dralania.photopicker.view.bigimage;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralania.photopicker.adapter.BigImageGalleryPhotoAdapter;
import com.dralania.photopicker.model.GalleryPhotoParameterModel;
import com.dralania.photopicker.model.ImageShowConfig;
import com.dralania.photopicker.photointerface.GalleryPhotoInterface;
import com.dralania.photopicker.util.DipPxUtils;
import com.dralania.photopicker.util.PhotoUtil;
import com.dralania.photopicker.util.ToastUtils;
import com.dralania.photopicker.view.PhotoPreviewViewPager;
import com.dralania.photopicker.view.bigimage.loader.BigImageLoaderCallback;
import com.dralania.photopicker.view.bigimage.loader.GlideImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full screen pager of big photos with a "n/total" label. A tap fades the gallery out and tells
 * the OnGalleryViewFadedListener; a long press offers to save the photo when the show config has a
 * save listener.
 */
public class BigImageGalleryView extends FrameLayout {
    /**
     * Milliseconds, used for both the fade-in and the fade-out.
     */
    private static final long FADE_DURATION = 200;

    private final PhotoPreviewViewPager viewPager;
    private final TextView indicator;
    /**
     * The adapter holds this same list object. It is cleared and refilled on every show, and a new
     * adapter is set straight afterwards.
     */
    private final List<BigImageGalleryPhotoView> photoViews = new ArrayList<>();
    /**
     * Replaced by the caller's list itself, not a copy; null becomes an empty list.
     */
    private List<GalleryPhotoInterface> photos = new ArrayList<>();
    private OnGalleryViewFadedListener fadedListener;
    private ImageShowConfig showConfig;

    public interface OnGalleryViewFadedListener {
        void onGalleryViewFaded();
    }

    public BigImageGalleryView(Context context) {
        this(context, null);
    }

    public BigImageGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // The gallery's pages and its screen's onDestroy use the shared loader: Glide unless the app set one.
        if (BigImageViewer.imageLoaderOrNull() == null) {
            BigImageViewer.initialize(GlideImageLoader.with(context.getApplicationContext()));
        }
        viewPager = new PhotoPreviewViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DipPxUtils.dip2px(context, 30);
        addView(indicator, params);
        // The label follows swipes through this listener. Because the first page is set directly,
        // showPhotoGallery also updates the label itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setGalleryViewFadedListener(OnGalleryViewFadedListener listener) {
        this.fadedListener = listener;
    }

    public void setShowConfig(ImageShowConfig config) {
        this.showConfig = config;
    }

    /**
     * Shows the photos, starting at the model's current position.
     */
    public void showPhotoGallery(List<GalleryPhotoInterface> list, GalleryPhotoParameterModel model) {
        photos = list == null ? new ArrayList<>() : list;
        photoViews.clear();
        // This is read once per show, so changing the config afterwards does not affect pages
        // already built.
        boolean autoMatchWidth = showConfig != null && showConfig.isLongImageWidthAutoMatchParent();
        for (final GalleryPhotoInterface photo : photos) {
            BigImageGalleryPhotoView view = new BigImageGalleryPhotoView(getContext(), photo);
            view.setLongImageWidthAutoMatchParent(autoMatchWidth);
            // Each listener closes over its own photo, so a long press saves the photo of the page
            // that was pressed.
            view.setPhotoViewClickListener(new BigImageGalleryPhotoView.OnPhotoViewClickListener() {
                @Override
                public void onPhotoViewClick() {
                    fadeOut();
                }

                @Override
                public void onPhotoViewLongClick() {
                    askToSave(photo);
                }
            });
            photoViews.add(view);
        }
        viewPager.setAdapter(new BigImageGalleryPhotoAdapter(photoViews));
        // The start page is clamped into range. With 3 photos, position 7 becomes 2 and -1 becomes
        // 0. With no photos, min gives -1 and max raises it to 0.
        int position = model == null ? 0 : Math.max(0, Math.min(model.getCurrentPosition(), photos.size() - 1));
        viewPager.setCurrentItem(position, false);
        updateIndicator(position);
        // Starts fully transparent so every show fades in over FADE_DURATION.
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_DURATION).start();
    }

    private void updateIndicator(int position) {
        // The label is hidden for one photo or none. Its text is still set, so an empty gallery
        // holds "1/0".
        indicator.setVisibility(photos.size() > 1 ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + photos.size());
    }

    private void fadeOut() {
        // The view is left at alpha 0 after the fade; removing or hiding it is up to the faded
        // listener.
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            if (fadedListener != null) {
                fadedListener.onGalleryViewFaded();
            }
        }).start();
    }

    private void askToSave(final GalleryPhotoInterface photo) {
        // A long press does nothing unless the config both enables saving and supplies a listener.
        if (showConfig == null || !showConfig.isLongClickToSave()) {
            return;
        }
        ImageShowConfig.OnPhotoViewLongClickSaveListener listener = showConfig.getLongClickToSaveListener();
        if (listener == null) {
            return;
        }
        listener.onLongClick(getContext(), new ImageShowConfig.OnPhotoViewLongClickSaveListener.ActionCallback() {
            @Override
            public void onConfirm() {
                save(photo);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Copies the photo's downloaded file into the app's picture folder and lets the media scanner
     * add it to the gallery.
     */
    private void save(GalleryPhotoInterface photo) {
        final Context context = getContext();
        // The same resource string the pages load; String.valueOf turns a null resource into the
        // text "null".
        Uri uri = Uri.parse(String.valueOf(photo.getPhotoResource()));
        // The photo's hashCode is the request id. With GlideImageLoader, a second save of the same
        // photo while the first is pending clears the first request.
        BigImageViewer.imageLoader().loadImage(photo.hashCode(), uri, new BigImageLoaderCallback() {
            @Override
            public void onSuccess(File image) {
                // The name comes from the current time and always ends in .jpg, whatever format
                // was downloaded.
                File dest = new File(PhotoUtil.getTakePhotoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
                boolean saved = copy(image, dest);
                if (saved) {
                    // Only a successful copy is handed to the media scanner, so a failed save
                    // never shows in the system gallery.
                    MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, null);
                }
                // post keeps the toast on this view's UI thread, whichever thread the loader calls
                // back on.
                post(() -> ToastUtils.showShortToast(context, saved ? "图片已保存" : "图片保存失败"));
            }

            @Override
            public void onFail(Exception error) {
                post(() -> ToastUtils.showShortToast(context, "图片保存失败"));
            }
        });
    }

    private static boolean copy(File src, File dest) {
        // try-with-resources closes both streams. Any exception, including a missing target
        // folder, makes the copy report false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
