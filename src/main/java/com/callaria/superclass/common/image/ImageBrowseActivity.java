/*
 * Shows one image URL full screen. All the static navigatoToFullImageActivity overloads funnel
 * into the six-argument one, which packs the skip flag, URL, delete flag, comment tag and
 * header-bar flag into the intent and starts the activity with a zoom_out animation. onCreate
 * reads these back and closes at once if the URL is empty. It shows the save button only for the
 * chat source and the delete button only on request, then loads the image and keeps the bitmap for
 * saving. Delete asks for confirmation before posting a DeleteExerciseEvent, and every exit path
 * closes with the zoom_in transition.
 */
package com.callaria.superclass.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.EncryptUtil;
import com.callaria.superclass.common.R;
import com.callaria.superclass.router.event.DeleteExerciseEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.render.ImageLoader;
import com.callaria.superclass.ui.render.listener.ImageLoadListener;
import com.callaria.superclass.ui.widget.polites.GestureImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;

public class ImageBrowseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the caller's source; only SKIP_FROM_CHAT (1) shows the save button, and any
     * other value hides it.
     */
    public static final String SKIP_FLAG = "SkipFrom";
    public static final int SKIP_FROM_CHAT = 1;

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_IS_SHOW_DELETE = "is_show_delete";

    public static final String EXTRA_IS_SHOW_HEADBAR = "is_show_headbar";

    /**
     * Intent key for the tag sent back in DeleteExerciseEvent; it is read only when the delete
     * button is shown.
     */
    public static final String EXTRA_COMMENT_TAG = "comment_tag";

    private boolean isExist = false;


    private View headerView;
    private View saveBtn;
    private View deleteView;
    private GestureImageView imageView;
    private int skipFlag;
    /**
     * Set only after a successful load; saving does nothing while this is null or recycled.
     */
    private Bitmap bitmap;
    private String url;
    /**
     * Stays null when the MD5 algorithm is unavailable.
     */
    private String md5Url;
    private View progressBar;
    private View errorView;
    private String commentTag;

    /**
     * Defaults to skip flag 0 (no save button), no delete button, and the header bar shown.
     */
    public static void navigatoToFullImageActivity(Context context, String imageUrl) {
        navigatoToFullImageActivity(context, imageUrl, 0);
    }

    /**
     * Uses skip flag 0 and no delete button; the caller chooses whether the header bar shows.
     */
    public static void navigatoToFullImageActivity(Context context, String imageUrl, boolean isShowHeadBar) {
        navigatoToFullImageActivity(context, imageUrl, 0, false, null, isShowHeadBar);
    }

    public static void navigatoToFullImageActivity(Context context, String imageUrl, int skipFlag) {
        navigatoToFullImageActivity(context, imageUrl, skipFlag, false, null, true);
    }

    public static void navigatoToFullImageActivity(Context context, String imageUrl, int skipFlag, boolean isShowDelete, String commentTag) {
        navigatoToFullImageActivity(context, imageUrl, skipFlag, isShowDelete, commentTag, true);
    }

    /**
     * Writes exactly the extras that onCreate reads back. The zoom_out enter animation is applied
     * only when context is an Activity, because overridePendingTransition is an Activity method.
     */
    public static void navigatoToFullImageActivity(Context context, String imageUrl, int skipFlag, boolean isShowDelete, String commentTag, boolean isShowHeadBar) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra(ImageBrowseActivity.SKIP_FLAG, skipFlag);
        intent.putExtra(ImageBrowseActivity.EXTRA_URL, imageUrl);
        intent.putExtra(ImageBrowseActivity.EXTRA_IS_SHOW_DELETE, isShowDelete);
        intent.putExtra(ImageBrowseActivity.EXTRA_COMMENT_TAG, commentTag);
        intent.putExtra(EXTRA_IS_SHOW_HEADBAR, isShowHeadBar);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.zoom_out, 0);
        }
    }

    private void showDialog() {
        DialogUtils.dialogMessage(this, "确认删除此项吗？", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                // Only the Ok choice acts here; any other click type does nothing.
                switch (commonDialogClickType) {
                    case Ok:
                        // commentTag is null unless the delete extra was true, and the event is
                        // posted on the default EventBus before the viewer closes.
                        DeleteExerciseEvent deleteExerciseEvent = new DeleteExerciseEvent(commentTag);
                        EventBus.getDefault().post(deleteExerciseEvent);
                        finish();
                        overridePendingTransition(0, R.anim.zoom_in);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_browse_save_pic) {
            // The save is skipped until the image has loaded, but the statistics event below is
            // sent on every tap.
            if (null != bitmap && !bitmap.isRecycled()) {
                ImageOption imageOption = new ImageOption();
                imageOption.setUseCustomToast(true);
                ImageOperateExtKt.saveToAlbum(bitmap, this, imageOption);
            }
            HubbleStatisticsUtils.onEvent(this, "34391189");
        } else if (id == R.id.image_browse_back_view) {
            finish();
            overridePendingTransition(0, R.anim.zoom_in);
        } else if (id == R.id.image_browse_delete_view) {
            showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);

        // Missing extras fall back to skip flag 0, no delete button and a visible header bar.
        skipFlag = getIntent().getIntExtra(SKIP_FLAG, 0);

        url = getIntent().getStringExtra(EXTRA_URL);
        boolean isShowDelete = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DELETE, false);
        boolean isShowHeadBar = getIntent().getBooleanExtra(EXTRA_IS_SHOW_HEADBAR, true);

        // With no URL there is nothing to show, so the activity closes before any views are bound.
        if (TextUtils.isEmpty(url)) {
            finish();
            overridePendingTransition(0, R.anim.zoom_in);
            return;
        }
        // A missing MD5 algorithm is only logged; md5Url stays null and the load still goes ahead.
        try {
            md5Url = EncryptUtil.md5(url);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        headerView = findViewById(R.id.image_browse_headrbar);
        imageView = (GestureImageView) findViewById(R.id.image_browse_big_image);
        // Tapping the image itself closes the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.zoom_in);
            }
        });

        findViewById(R.id.image_browse_back_view).setOnClickListener(this);
        deleteView = findViewById(R.id.image_browse_delete_view);
        deleteView.setOnClickListener(this);

        if (isShowDelete) {
            commentTag = getIntent().getStringExtra(EXTRA_COMMENT_TAG);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // Without the header bar, ImmersionBar's default init is applied and the header view is
        // hidden.
        if (!isShowHeadBar) {
            ImmersionBar.with(this).init();
            headerView.setVisibility(View.GONE);
        }

        saveBtn = findViewById(R.id.image_browse_save_pic);
        if (skipFlag == SKIP_FROM_CHAT) {
            saveBtn.setVisibility(View.VISIBLE);
        } else {
            saveBtn.setVisibility(View.GONE);
        }
        saveBtn.setOnClickListener(this);

        progressBar = findViewById(R.id.loading_progressbar);
        errorView = findViewById(R.id.loading_error_container);
        // The progress view shows until the loader reports back; on failure the error view takes
        // its place.
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        ImageLoader.getInstance().load(this, url, imageView, new ImageLoadListener() {
            @Override
            public void onCompleted(String imageUri, ImageView imageView, Bitmap loadedImage) {
                // Sets the bitmap on the activity's own view rather than on the callback's
                // imageView parameter, and keeps it for the save button.
                ImageBrowseActivity.this.imageView.setImageBitmap(loadedImage);
                bitmap = loadedImage;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String imageUri, ImageView imageView, Exception e) {
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the error view closes the viewer instead of retrying the load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.zoom_in);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here so the close uses the zoom_in exit animation; other keys get
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0, R.anim.zoom_in);
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}
