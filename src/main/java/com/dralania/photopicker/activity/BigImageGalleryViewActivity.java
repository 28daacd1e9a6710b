/*
 * Shows a list of photos full screen in a BigImageGalleryView. The static launch overloads build a
 * GalleryPhotoParameterModel, either from a source ImageView or from the index alone, and put it
 * with the list and display config into the Intent bundle. onCreate reads these back under the
 * same keys, closing at once if any required one is missing. The activity closes on back press or
 * when the gallery reports it has faded, always with no transition animation, and onDestroy
 * releases the bar handle and cancels pending image loads.
 */
package com.dralania.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dralania.photopicker.R;
import com.dralania.photopicker.model.GalleryPhotoParameterModel;
import com.dralania.photopicker.model.ImageShowConfig;
import com.dralania.photopicker.photointerface.GalleryPhotoInterface;
import com.dralania.photopicker.util.GalleryViewUtil;
import com.dralania.photopicker.view.bigimage.BigImageGalleryView;
import com.dralania.photopicker.view.bigimage.BigImageViewer;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.List;

public class BigImageGalleryViewActivity extends FragmentActivity {
    
    /**
     * Bundle keys written by launch and read in onCreate, so both sides must use the same
     * constants.
     */
    private static final String LIST_GALLERY_PHOTO = "LIST_GALLERY_PHOTO";
    private static final String GALLERY_PHOTO_PARAMETER_MODEL = "GALLERY_PHOTO_PARAMETER_MODEL";
    private static final String IMAGE_SHOW_CONFIG = "IMAGE_SHOW_CONFIG";
    private static final String IS_FULL_SCREEN = "IS_FULL_SCREEN";


    private BigImageGalleryView galleryView;
    
    /**
     * Set only by fullScreen, which is why onDestroy checks it for null.
     */
    protected ImmersionBar mImmersionBar;

    /**
     * 切换为全面屏显示
     */
    private void fullScreen() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * A null view falls back to the index-only overload; list.get(currentItem) throws if the index
     * is outside the list.
     */
    public static void launch(Context context, List<? extends GalleryPhotoInterface> list, int currentItem, ImageView view, ImageShowConfig config) {

        if (view == null) {
            launch(context, list, currentItem, config);
        } else {
            GalleryPhotoParameterModel parameterModel = com.dralania.photopicker.util.GalleryViewUtil.getGalleryPhotoParameterModel(currentItem
                    , list.get(currentItem).getPhotoResource(), view);
            launch(context, list, parameterModel, config);
        }
    }

    /*-- 重写滑动结束动画效果 ：start ------------------------------*/
    @Override
    public void finish() {
        // Calling overridePendingTransition(0, 0) right after super.finish replaces the default
        // exit animation with none.
        super.finish();
        // 关闭activity后的动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly rather than super, so back press takes the same no-animation path.
        finish();
    }
    /*--------------------------------: end --*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全面屏
        fullScreen();
        // fullScreen runs first so the bars are hidden before the layout is inflated.
        setContentView(R.layout.big_image_photo_picker_activity_gallery_view);

        galleryView = findViewById(R.id.activity_gallery_view);
        //关闭监听
        galleryView.setGalleryViewFadedListener(new BigImageGalleryView.OnGalleryViewFadedListener() {
            @Override
            public void onGalleryViewFaded() {
                // Lets the gallery close the activity after its own fade-out ends.
                finish();
            }
        });
        // Returns early so that the extras are never read when none were passed.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        // Only the list and the model are required; the config is passed on as found, possibly
        // null.
        if (getIntent().getExtras().getSerializable(LIST_GALLERY_PHOTO) != null
                && getIntent().getExtras().getSerializable(GALLERY_PHOTO_PARAMETER_MODEL) != null) {
            galleryView.setShowConfig((ImageShowConfig) getIntent().getExtras().getSerializable(IMAGE_SHOW_CONFIG));
            galleryView.showPhotoGallery((List<GalleryPhotoInterface>) getIntent().getExtras().getSerializable(LIST_GALLERY_PHOTO)
                    , (GalleryPhotoParameterModel) getIntent().getExtras().getSerializable(GALLERY_PHOTO_PARAMETER_MODEL));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        // Stops image loads still in progress for this gallery once the screen is gone.
        BigImageViewer.imageLoader().cancelAll();
    }


    public static void launch(Context context, List<? extends GalleryPhotoInterface> list, int currentItem, ImageShowConfig config) {
        // Without a source view the model is built from the index and the resource only.
        GalleryPhotoParameterModel parameterModel = com.dralania.photopicker.util.GalleryViewUtil.getGalleryPhotoParameterModel(currentItem,
                list.get(currentItem).getPhotoResource());
        launch(context, list, parameterModel, config);
    }

    public static void launch(Context context, List<? extends GalleryPhotoInterface> list, GalleryPhotoParameterModel model, ImageShowConfig config) {

        Intent intent = new Intent(context, BigImageGalleryViewActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the given list implementation is not Serializable.
        bundle.putSerializable(LIST_GALLERY_PHOTO, (Serializable) list);
        bundle.putSerializable(GALLERY_PHOTO_PARAMETER_MODEL, model);
        bundle.putSerializable(IMAGE_SHOW_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
