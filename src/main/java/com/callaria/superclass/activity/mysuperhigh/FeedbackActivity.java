/*
 * Runs a feedback screen where the user types a message, picks one category from a radio grid and
 * attaches up to three pictures taken with the camera, chosen from the album, or passed in through
 * the launching intent. Picture paths live in mPics, and each change to that list is followed by
 * onRefreshData so the picker view redraws. Album picks come back as an EventBus event matched by
 * TAG, while camera shots and photo-browser edits come back through onActivityResult. Submitting
 * checks for text, shows a progress dialog and hands the work to FeedbackUtil, whose success or
 * error callback closes that dialog. onCreate must find the views before feedbackInputLimit and
 * initData run, because both use them.
 */
package com.callaria.superclass.activity.mysuperhigh;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.CameraOperateExtKt;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.callaria.superclass.base.logger.GTLogManager;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.InputHelperUtil;
import com.callaria.superclass.common.image.activity.PhotoBrowserActivity;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.utils.ImageSelectorUtils;
import com.callaria.superclass.common.pagetracker.PageDurationExtKt;
import com.callaria.superclass.common.rock.GTLogRockHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.button.GTUIButtonExtKt;
import com.callaria.superclass.gtui.widget.button.GTUIButtonSizeType;
import com.callaria.superclass.gtui.widget.nav.GTUINavPositionEnum;
import com.callaria.superclass.gtui.widget.nav.GTUINavUIState;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;
import com.callaria.superclass.live.classroomtest.adapter.mysuperhigh.FeedbackCategoryAdapter;
import com.callaria.superclass.live.classroomtest.adapter.mysuperhigh.FeedbackPhotoAlbumDeletableAdapter;
import com.callaria.superclass.router.event.AlbumPhotoSelectEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.AddPhotoAlbumView;
import com.callaria.superclass.ui.widget.GridRadioGroup;
import com.callaria.superclass.user.R;
import com.callaria.superclass.util.EditTextMaxLimitFilter;
import com.callaria.superclass.util.FeedbackUtil;
import com.callaria.superclass.util.ImageUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/FeedbackActivity")
public class FeedbackActivity extends BaseActivity implements FeedbackCategoryAdapter.IItemCheckedChangeListener, FeedbackUtil.ISubmitCallback {
    /**
     * Request code for the system camera; onActivityResult routes it to
     * notifyFeedbackSelectedPicByFile.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final String TAG = "FeedbackActivity";
    /**
     * Intent extra holding one picture path, added to the list by updateStartSelectPicture when
     * the screen opens.
     */
    public static final String KEY_FEEDBACK_PICTURE = "feedback_picture";
    /**
     * File the camera writes into; it is set just before the camera starts and read back when its
     * result arrives.
     */
    private File mCameraFile;
    private AddPhotoAlbumView mFeedbackPicSelector;
    private FeedbackPhotoAlbumDeletableAdapter mFeedbackPicSelectorAdapter;
    private FeedbackCategoryAdapter mCategoryAdapter;
    /**
     * Paths of attached pictures in display order; positions reported by the picture adapter index
     * into this list.
     */
    private List<String> mPics = new ArrayList<>();
    /**
     * Stays null until onItemCheckedChanged reports a checked category; it is sent with the
     * feedback and put in the success statistics.
     */
    private String mSelectCategory;

    private EditText mFeedbackContentView;
    GTUIButton submitTextView;
    private GridRadioGroup mFeedbackCategoryView;
    private View mHeaderDivider;

    private CommonDialog mDeletePictureDialog;
    private Dialog mSubmitProgress;

    /**
     * Text and picture flag captured by submitFeedback so onSubmitSuccess can report them after
     * the upload.
     */
    private String mFeedbackContent;
    private boolean isHasImage;

    private InputHelperUtil mInputHelperUtil;
    private OnPhotoAlbumDeletableListListener mPicDeletableListener;

    private static final int REQUEST_CODE_PHOTO_BROWSER = 100;

    /**
     * Maximum number of attached pictures; the album picker is offered only the free slots, e.g. 3
     * - 1 = 2 when one is attached.
     */
    private static final int DEFAULT_PICTURE_SIZE = 3;

    /**
     * Asks for confirmation first; the picture at index is removed only when the dialog reports
     * Ok, and cancelling leaves the list unchanged.
     */
    private void deletePicture(int index) {
        mDeletePictureDialog = DialogUtils.dialogMessage(this,
                getString(R.string.str_delete_photo_hint), "",
                getString(R.string.str_button_delete),
                getString(R.string.str_button_cancel), new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType dialogClickType) {
                        if (dialogClickType == CommonDialog.CommonDialogClickType.Ok) {
                            mPics.remove(index);
                            onRefreshData();
                        }
                    }
                });
    }

    /**
     * Null-safe and only cancels a dialog that is showing, so it can be called for dialogs that
     * were never created.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Replaces any existing input filters on the message field with a single length cap read from
     * an integer resource.
     */
    private void feedbackInputLimit() {
        EditTextMaxLimitFilter filter = new EditTextMaxLimitFilter(this, this.getResources().getInteger(R.integer.feedback_input_length_limit));
        filter.setHintText(this.getString(R.string.str_feedback_input_limit_length_hint));
        InputFilter[] filters = {filter};
        mFeedbackContentView.setFilters(filters);
    }

    /**
     * Wires both adapters, checks the first category button when the grid has any, then adds a
     * picture path passed in the intent.
     */
    private void initData() {
        mFeedbackPicSelector.setMaxItemCount(DEFAULT_PICTURE_SIZE);
        mCategoryAdapter = new FeedbackCategoryAdapter(this);
        mCategoryAdapter.setOnItemCheckedChangeListener(this);

        mFeedbackPicSelectorAdapter = new FeedbackPhotoAlbumDeletableAdapter(this);
        mFeedbackPicSelectorAdapter.setData(mPics);
        mPicDeletableListener = new PhotoAlbumListener(this);
        mFeedbackPicSelectorAdapter.setPhotoAlbumDeletableListListener(mPicDeletableListener);

        mFeedbackCategoryView.setAdapter(mCategoryAdapter);
        mFeedbackPicSelector.setAdapter(mFeedbackPicSelectorAdapter);

        // With an empty category grid nothing is checked and mSelectCategory stays null.
        if (mFeedbackCategoryView.getChildCount() > 0) {
            mFeedbackCategoryView.check(mFeedbackCategoryView.getChildAt(0).getId());
        }

        updateStartSelectPicture();
    }

    /**
     * A missing file, for example when no camera shot was saved, adds nothing. Otherwise the image
     * is rewritten to a new temporary jpg with its rotation fixed, and that new path, not the
     * camera file, is stored.
     */
    private void notifyFeedbackSelectedPicByFile(File file) {
        if (file != null && file.exists()) {
            ImageUtils.fixImageRotate(this, file, FileUtil.getTempImageFile(this, "jpg"),
                    new ImageUtils.RotateImage() {
                        @Override
                        public void finishRotate(File fixFile) {
                            if (fixFile != null) {
                                mPics.add(fixFile.getAbsolutePath());
                            }
                            // Refreshes even when the rotation returned no file.
                            onRefreshData();
                        }
                    });
        }
    }

    /**
     * Rebuilds mPics from the list the photo browser returns. With three pictures and one deleted
     * in the browser, two items come back, the sizes differ, and mPics is replaced with those two
     * paths.
     */
    private void notifyFeedbackSelectedPicByIntent(Intent data) {
        if (data != null) {
            List<ImageItem> photoItems = (List<ImageItem>) data.getSerializableExtra("photolist");
            // 返回的photoItems长度与当前mPics的大小相等，则说明没有删除
            if (photoItems.size() != mPics.size()) {
                mPics.clear();
                for (int i = 0; i < photoItems.size(); i++) {
                    ImageItem photoItem = photoItems.get(i);
                    mPics.add(photoItem.imagePath);
                }
                onRefreshData();
            }
        }
    }

    /**
     * Requests image permission and then opens the album picker with the remaining slot count and
     * TAG as the event key, so onEvent can recognise the result. A denied permission does nothing.
     */
    private void selectFromAlbum() {
        ImageOperateExtKt.checkImagesPermission(1, mPermissionManager, this, new IPermissionRequestCallBack() {
            @Override
            public void onPermissionGainedFailed(int requestCode) {

            }

            @Override
            public void onPermissionGainedSuccess(int requestCode) {
                ImageSelectorUtils.openPhoto(FeedbackActivity.this,
                        17,
                        false, DEFAULT_PICTURE_SIZE - mPics.size(), null, TAG);
            }
        });
    }

    /**
     * Makes the header divider as tall as the status bar so the header content sits below it.
     */
    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            ViewGroup.LayoutParams params = mHeaderDivider.getLayoutParams();
            params.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(params);
        }
    }

    /**
     * Two-option chooser: the first option starts the camera, the second opens the album.
     */
    private void showSelectPhotoDialog() {
        DialogUtils.dialogCustomSelectView(this, null, R.string.text_capture, R.string.text_picture, true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.view_custom_selector_first) {
                    // 直接调用系统拍照功能
                    selectPicFromCamera();
                } else if (v.getId() == R.id.view_custom_selector_second) {
                    // 从相册里面选取照片
                    selectFromAlbum();
                }
            }
        });
    }

    /**
     * An empty message turns the field red with a hint and returns before any upload or progress
     * dialog. Otherwise pictures, if any, are uploaded together with the category and text;
     * without pictures only the text and category are sent.
     */
    private void submitFeedback() {
        mFeedbackContent = mFeedbackContentView.getText().toString();
        if (TextUtils.isEmpty(mFeedbackContent)) { //意见为空
            mFeedbackContentView.setHint(R.string.str_feedback_input_empty);
            mFeedbackContentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_feedback_input_red));
            return;
        }

        mSubmitProgress = DialogUtils.dialogSigleProgress(FeedbackActivity.this, false);
        if (mPics != null && mPics.size() > 0) {
            isHasImage = true;
            FeedbackUtil.uploadFeedbackPicture(FeedbackActivity.this, mPics, mSelectCategory, mFeedbackContent, this);
        } else {
            isHasImage = false;
            FeedbackUtil.submitFeedbackInfo(FeedbackActivity.this, FeedbackUtil.createFeedbackUploadParams(this, mSelectCategory, mFeedbackContent, null), this);
        }

        if (!TextUtils.isEmpty(mFeedbackContent)) {
            GTLoganUtil.w(mFeedbackContent);
        }

        // Also uploads the local log when that feature is switched on.
        if (GTLogRockHelper.isGTLogOpenEnable()) {
            GTLogManager.upload(GTLogManager.UploadStrategy.NORMAL, null);
        }
    }

    /**
     * Adds at most one picture, taken from the KEY_FEEDBACK_PICTURE extra, ignoring a missing or
     * empty path.
     */
    private void updateStartSelectPicture() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String picPath = getIntent().getExtras().getString(KEY_FEEDBACK_PICTURE);
            if (!TextUtils.isEmpty(picPath)) {
                mPics.add(picPath);
                onRefreshData();
            }
        }
    }

    /**
     * Reads the bounds first, then picks the sample size from the file length alone: above 2 MiB
     * (2,097,152 bytes) each side is halved, so a 3 MB 4000x3000 photo decodes as 2000x1500, while
     * smaller files decode at full size.
     */
    public Bitmap decodeBitmap(String filePath, long length, final int targetWidth, final int targetHeight) throws IOException {
        // 加载图片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 先只解析图片边界
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (length > 1024 * 1024 * 2) {//如果文件大小大于2M压缩一半，否则赋值为1
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        // 按采样率加载图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, such as backing out of the camera, leave the picture list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PHOTO_BROWSER:
                notifyFeedbackSelectedPicByIntent(data);
                break;
            case REQUEST_CODE_CAMERA:
                notifyFeedbackSelectedPicByFile(mCameraFile);
                break;
        }
    }

    /**
     * Registers for EventBus before any album pick can be started, finds the views, puts a submit
     * button on the right of the nav bar that calls submitFeedback and a left action that closes
     * the screen, then applies the input limit and loads the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        PageDurationExtKt.trackPageDuration(this, "意见反馈");
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        // Keyboard helper built on the root layout and screen height; it is recycled and cleared
        // in onDestroy.
        mInputHelperUtil = new InputHelperUtil(findViewById(R.id.feedback_root_layout),
                getWindowManager().getDefaultDisplay().getHeight());
        mInputHelperUtil.init();

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mHeaderDivider = findViewById(R.id.feedback_header_divider);
        mFeedbackCategoryView = findViewById(R.id.feedback_category_group);
        mFeedbackPicSelector = findViewById(R.id.feedback_pic_selector);
        mFeedbackContentView = findViewById(R.id.feedback_input);
        setHeaderDividerHeight();

        TextView feedbackTipsView = findViewById(R.id.feedback_tips);
        feedbackTipsView.setText(getString(R.string.str_feedback_declare_content, getString(R.string.app_name)));

        GTUINavView navigationViewBar = findViewById(R.id.feedback_header_bar);
        submitTextView = new GTUIButton(navigationViewBar.getContext(), null, R.attr.gtui_button_primary_style);
        submitTextView.setSizeType(GTUIButtonSizeType.XS);
        navigationViewBar.setLeftViewClickAction(() -> {
            FeedbackActivity.this.finish();
            return null;
        });
        GTUIButtonExtKt.setText(submitTextView, "提交");
        navigationViewBar.setViewByPosition(new GTUINavUIState(submitTextView, "", 0, "", () -> {
            submitFeedback();
            return null;
        }), GTUINavPositionEnum.RIGHT);

        mFeedbackPicSelector.setOnItemActionListener(new AddPhotoAlbumView.OnPhotoAlbumViewItemActionListener() {
            @Override
            public void onItemAddClicked() {
                showSelectPhotoDialog();
            }
        });

        feedbackInputLimit();
        initData();
        UploadHubbleStatistical.getInstance().commit(this, "5911392055027712");
    }

    /**
     * Closes any open delete or progress dialog and unregisters from EventBus before the screen
     * goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissDialog(mDeletePictureDialog);
        dismissDialog(mSubmitProgress);

        EventBus.getDefault().unregister(this);
        if (mInputHelperUtil != null) {
            mInputHelperUtil.recycle();
            mInputHelperUtil = null;
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the event. Only events keyed with TAG are
     * handled, matching the key passed to the album picker.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Only the pictures picked for this screen (its key). All other events are ignored.
        if (event != null && TAG.equals(event.getEventKey())) {
            if (event.photos != null && event.photos.size() > 0) {
                List<String> imagePathList = event.photos;
                for (int i = 0; i < imagePathList.size(); i++) {
                    String imagePath =imagePathList.get(i);
                    File cameraFile = new File(imagePath);
                    // Stays 0 for a missing or empty file, which keeps it under the 2 MiB
                    // threshold and means full-size decoding.
                    long imagePathLength = 0;
                    if (cameraFile.exists() && cameraFile.length() > 0) {
                        imagePathLength = cameraFile.length();
                    }

                    // The decoded bitmap only proves the file is a readable image; it is not kept.
                    // Unreadable images and paths already in the list are skipped.
                    Bitmap decodeBitmap = decodeBitmap(imagePath, imagePathLength);
                    if (decodeBitmap != null && !mPics.contains(imagePath)) {
                        mPics.add(imagePath);
                    }
                }

                onRefreshData();
            }
        }
    }

    /**
     * Only checked events are stored; an unchecked event leaves the previous category in place.
     */
    @Override
    public void onItemCheckedChanged(String category, boolean isChecked) {
        if (isChecked) {
            mSelectCategory = category;
        }
    }

    @Override
    protected void onRefreshData() {
        if (mFeedbackPicSelector != null) {
            mFeedbackPicSelector.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the picture picker is shown only while a user is signed in.
        if (SignInUser.getInstance().isSignIn()) {
            mFeedbackPicSelector.setVisibility(View.VISIBLE);
        } else {
            mFeedbackPicSelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitError(String error) {
        String errorTip = "提交失败！请稍后再试";
        if (!TextUtils.isEmpty(error)) {
            errorTip = error;
        }
        ToastManager.getInstance().showToast(FeedbackActivity.this, errorTip);
        dismissDialog(mSubmitProgress);
    }

    @Override
    public void onSubmitSuccess() {
        // Records whether text and pictures were sent and the category, closes the progress dialog
        // and closes the screen.
        ToastManager.getInstance().showToast(FeedbackActivity.this, getString(R.string.str_feedback_submit_success));

        UploadHubbleStatistical.getInstance().put("key", !TextUtils.isEmpty(mFeedbackContent) ? "有文字" : "无文字")
                .put("status", isHasImage ? "有图片" : "无图片").put("type", mSelectCategory)
                .commit(FeedbackActivity.this, "5911403661584384");

        dismissDialog(mSubmitProgress);

        FeedbackActivity.this.finish();
    }

    /**
     * 调用相机拍摄图片
     */
    public void selectPicFromCamera() {
        // Inside the callback given to the camera permission check, a device without a camera gets
        // an error toast and nothing is started.
        CameraOperateExtKt.checkCameraPermission(this, null, () -> {
            if (!DeviceUtils.hasCamera()) {
                FeedbackActivity.this.showToast(
                        R.string.album_photo_picker_no_camera,
                        ToastManager.TOAST_TYPE.ERROR
                );
                return Unit.INSTANCE;
            }
            // A fresh temporary jpg per shot; its parent folders are created so the camera app can
            // write the file.
            mCameraFile = FileUtil.getTempImageFile(this, "jpg");
            mCameraFile.getParentFile().mkdirs();

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets a content Uri from the app's file provider, authority package name
            // plus ".fileprovider", instead of a raw file path.
            Uri imgUri = FileProvider.getUriForFile(
                    FeedbackActivity.this,
                    getApplicationContext().getPackageName() + ".fileprovider",
                    mCameraFile);

            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivityForResult(cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri), REQUEST_CODE_CAMERA);
            return Unit.INSTANCE;
        });
    }

    /**
     * Decodes within 1024x1024 bounds and swallows any exception, so callers get null for any
     * unreadable file.
     */
    public Bitmap decodeBitmap(String filePath, long length) {
        Bitmap bmParams = null;
        try {
            bmParams = decodeBitmap(filePath, length, 1024, 1024);
        } catch (Exception e) {

        }
        return bmParams;
    }

    /**
     * Holds the activity through a WeakReference, so the adapter's listener does not by itself
     * keep the activity reachable; each callback returns early once the activity is gone.
     */
    private static class PhotoAlbumListener implements OnPhotoAlbumDeletableListListener {

        private WeakReference<FeedbackActivity> activityRef;

        public PhotoAlbumListener(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Wraps every current path as a selected ImageItem and opens the photo browser at the
         * tapped position; its result returns under REQUEST_CODE_PHOTO_BROWSER.
         */
        @Override
        public void onItemClicked(int position) {
            FeedbackActivity feedbackActivity = activityRef.get();
            if (feedbackActivity == null) {
                return;
            }
            ArrayList<ImageItem> photoItems = new ArrayList<>();
            for (int i = 0; i < feedbackActivity.mPics.size(); i++) {
                ImageItem imagePath = new ImageItem();
                imagePath.imagePath = feedbackActivity.mPics.get(i);
                imagePath.isSelected = true;
                photoItems.add(imagePath);
            }
            Intent photoBrowser = new Intent(feedbackActivity, PhotoBrowserActivity.class);
            photoBrowser.putExtra("photolist", photoItems);
            photoBrowser.putExtra("browsermode", 2);
            photoBrowser.putExtra("photoindex", position);
            feedbackActivity.startActivityForResult(photoBrowser, REQUEST_CODE_PHOTO_BROWSER);
        }

        /**
         * Deletion goes through the activity's confirmation dialog rather than removing the
         * picture directly.
         */
        @Override
        public void onItemDeleted(int position) {
            FeedbackActivity feedbackActivity = activityRef.get();
            if (feedbackActivity == null) {
                return;
            }
            feedbackActivity.deletePicture(position);
        }
    }
}
