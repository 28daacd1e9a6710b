/*
 * Full-screen pager over a list of ImageItem objects passed in the launching Intent, run in one of
 * three modes: display only, select with a checkbox and a count limit, or delete. onCreate reads
 * the list, mode, limit and start index, then wires the views and builds one fragment per image.
 * Page changes, checkbox taps and deletions all update the shared dataList and selectedPhotoCount,
 * then refresh the page indicator and finish text. A short tap on the picture area slides the
 * header and footer bars out or back in; a press held past ANIMATION_EFFECT_TIME leaves them
 * alone. Back, finish and a delete that empties the list each return the current list as the
 * result before closing.
 */
package com.callaria.superclass.common.image.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.widget.AlbumConfig;
import com.callaria.superclass.common.image.widget.BitmapCache;
import com.callaria.superclass.common.image.widget.PhotoBrowserChildFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.InterceptedEventRelativeLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoBrowserActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Milliseconds a press must last to count as long; a long press does not toggle the bars when
     * released.
     */
    private static final int ANIMATION_EFFECT_TIME = 500;
    /**
     * Mode values read from the "browsermode" extra: 0 shows photos only, 1 adds the selection
     * checkbox and footer, 2 adds the delete button.
     */
    private static final int BROWSER_MODE_DELETE = 2;
    private static final int BROWSER_MODE_DISPLAY = 0;
    private static final int BROWSER_MODE_SELECT = 1;
    private static final String IMG_DATA_LIST = "photolist";
    /**
     * Overall selection limit; the room left on this screen is this value minus
     * AlbumConfig.inputSelectPhotoNum.
     */
    private static final String MAX_SEL_NUM_PARAMS = "maxselectphotonum";
    private PhotoPagerAdapter adapter;
    private Timer animationEffectTimer;
    private View backBtn;
    private int browserMode = 0;
    private BitmapCache bitmapCache;
    private int currentPageNo;
    private List<ImageItem> dataList;
    private View deletePhotoBtn;
    private TextView finishBtn;
    private View footerBar;
    private View footerView;
    private View headerView;
    private int initPhotoCount = 0;
    private TextView pageIndicatorTextView;
    private ViewPager pager;
    private View photoSelectionContainer;
    private int maxPhotoCount = 0;

    /**
     * True while the bars are slid out, so it decides which way the next short tap toggles them.
     */
    private boolean actionBarHided = false;

    /* Animation state flag */
    private boolean inAnimating = false;

    /**
     * Set by the timer task once a press has lasted ANIMATION_EFFECT_TIME, and cleared whenever a
     * press starts or ends.
     */
    private boolean pressToLong = false;

    private InterceptedEventRelativeLayout rootViewLayout;
    private ImageView selectedImageView;
    /**
     * Seeded once from the incoming flags, then raised or lowered on each checkbox tap rather than
     * recounted.
     */
    private int selectedPhotoCount = 0;
    private int selectedResId;
    private int unselectedResId;

    final String TAG = getClass().getSimpleName();

    /*
     * image loading callback
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // A bitmap is drawn only if the url passed as the first param still equals the view's
            // tag, so a view now showing another image is not overwritten by a late load.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Stored before handlePageChanged, which uses it to index dataList.
            currentPageNo = pageIndex;
            handlePageChanged();
        }
    };

    /**
     * Full scan of the isSelected flags, giving 0 for a null list; used in onCreate so photos
     * already selected by the caller count toward the limit.
     */
    private int getSelectedCount() {
        int count = 0;
        if (dataList != null) {
            int size = this.dataList.size();
            for (int i = 0; i < size; i++) {
                if (dataList.get(i).isSelected) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * The list is set as the result before closing, so deletions and selection flags still reach
     * the caller when the user goes back.
     */
    private void handleBack() {
        sendBackResult();

        finish();
    }

    private void handleDeletePhoto() {
        // show confirm delete photo dailog
        Dialog dialog = DialogUtils.dialogMessage(
                PhotoBrowserActivity.this,
                getString(R.string.album_photo_picker_delete_photo_confirm),
                null,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(
                            CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                // Deleting the only photo leaves nothing to page through, so the
                                // list is emptied and the screen closes with the empty list as its
                                // result.
                                if (dataList.size() == 1) {
                                    dataList.clear();
                                    sendBackResult();
                                    finish();
                                } else {
                                    dataList.remove(currentPageNo);
                                    // Deleting the last page moves the index back by one; for
                                    // example, removing index 4 of 5 leaves 4 items, so the index
                                    // becomes 3.
                                    if (currentPageNo > dataList.size() - 1) {
                                        currentPageNo = dataList.size() - 1;
                                    }
                                    // Because getItemPosition answers POSITION_NONE, notifying the
                                    // adapter recreates every page fragment from the shortened
                                    // list.
                                    pager.removeAllViewsInLayout();
                                    adapter.notifyDataSetChanged();
                                    // Refreshes the indicator and checkbox for the index after any
                                    // clamping.
                                    handlePageChanged();
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
        // A null dialog is skipped.
        if (dialog != null) {
            // 强制不可取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void handleFinish() {
        sendBackResult();

        finish();
    }

    private void handlePageChanged() {
        // The indicator is 1-based; index 2 of 5 pages reads "3/5".
        int pageCount = (dataList == null) ? 0 : dataList.size();

        // update text
        String content = (currentPageNo + 1) + "/" + pageCount;
        pageIndicatorTextView.setText(content);

        // Only select mode shows the checkbox.
        if (browserMode == BROWSER_MODE_SELECT) {
            // update checkbox
            selectedImageView
                    .setImageResource(dataList.get(currentPageNo).isSelected ? selectedResId
                            : unselectedResId);
        }
    }

    private void handlePhotoCheckboxClicked() {
        ImageItem item = dataList.get(this.currentPageNo);

        // Flip the flag and keep selectedPhotoCount in step with it. Selecting stops at the
        // limit shown in the finish text.
        boolean isSelected = !item.isSelected;
        // Unselecting is always allowed. For example, a limit of 9 with inputSelectPhotoNum 3
        // leaves room for 6, so once 6 are selected, a seventh tap does nothing.
        if (isSelected && selectedPhotoCount >= maxPhotoCount - AlbumConfig.inputSelectPhotoNum) {
            return;
        }
        item.isSelected = isSelected;

        if (isSelected) {
            selectedPhotoCount++;
        } else {
            selectedPhotoCount--;
        }

        // The tapped photo is still the current page, so the checkbox icon can change here without
        // waiting for a page change.
        int resId = isSelected ? selectedResId : unselectedResId;

        selectedImageView.setImageResource(resId);

        updateFinishView();
    }

    private void hideActionBar() {
        // set hide flag
        actionBarHided = true;

        // handle top bar top out
        Animation animation_top = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_top_out);
        // Fill-after keeps the bars at the animation's end position. Their visibility is never
        // changed, so their buttons are disabled while the bars are hidden.
        setBarButtonsEnabled(false);
        animation_top.setFillAfter(true);
        // Only the header animation has a listener, so inAnimating follows the header; the footer
        // slides alongside it untracked.
        animation_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                inAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                inAnimating = true;
            }
        });

        headerView.startAnimation(animation_top);

        // The footer is visible only in select mode; in the other modes it is GONE and is not
        // animated.
        if (footerView.getVisibility() == View.VISIBLE) {
            // handle bottom bar top out
            Animation animation_bottom = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_bottom_out);
            animation_bottom.setFillAfter(true);

            footerView.startAnimation(animation_bottom);
        }
    }

    /**
     * The finish button follows the same rule as updateFinishView: in select mode it needs at
     * least one selected photo even while the bars are shown.
     */
    private void setBarButtonsEnabled(boolean enabled) {
        backBtn.setEnabled(enabled);
        deletePhotoBtn.setEnabled(enabled);
        photoSelectionContainer.setEnabled(enabled);
        finishBtn.setEnabled(enabled
                && (browserMode != BROWSER_MODE_SELECT || selectedPhotoCount > 0));
    }

    /**
     * The list is returned under the same "photolist" key it arrived under, and the result code
     * becomes RESULT_OK.
     */
    private void sendBackResult() {
        Intent data = new Intent();
        data.putExtra(PhotoBrowserActivity.IMG_DATA_LIST, (Serializable) dataList);

        setResult(RESULT_OK, data);
    }

    private void showActionBar() {
        // unset hide flag
        actionBarHided = false;
        // Buttons are re-enabled before the slide-in starts, so they respond as soon as the bars
        // appear.
        setBarButtonsEnabled(true);

        /*
         * load animation
         */
        // handle top bar top in
        Animation animation_top = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_top_in);
        animation_top.setFillAfter(true);
        animation_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                inAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                inAnimating = true;
            }
        });

        headerView.startAnimation(animation_top);

        if (footerView.getVisibility() == View.VISIBLE) {
            // handle bottom bar top in
            Animation animation_bottom = AnimationUtils.loadAnimation(this, R.anim.photo_browser_actionbar_bottom_in);
            animation_bottom.setFillAfter(true);

            footerView.startAnimation(animation_bottom);
        }
    }

    /**
     * register timerTask, set the long press flag at the end of
     * ANIMATION_EFFECT_TIME
     */
    private void startAnimationEffectTimer() {
        // reset press to long flag
        pressToLong = false;

        // Any earlier timer is cancelled, so only the newest press can set pressToLong.
        if (animationEffectTimer != null) {
            animationEffectTimer.cancel();
            animationEffectTimer = null;
        }

        animationEffectTimer = new Timer();
        // The task runs on the Timer's own thread after ANIMATION_EFFECT_TIME ms, unless the
        // release cancels it first.
        animationEffectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pressToLong = true;
            }
        }, ANIMATION_EFFECT_TIME);
    }

    private void stopAnimationEffectTimer() {
        // reset press to long flag
        pressToLong = false;

        // Cancelling on release keeps a finished press from turning the flag on later.
        if (animationEffectTimer != null) {
            animationEffectTimer.cancel();
            animationEffectTimer = null;
        }
    }

    private void updateFinishView() {
        if (browserMode == BROWSER_MODE_SELECT) {
            // update text
            String str = String.format(
                    getString(R.string.album_photo_picker_finish_text_format),
                    selectedPhotoCount, (maxPhotoCount - AlbumConfig.inputSelectPhotoNum));

            finishBtn.setText(str);

            // update button state
            if (selectedPhotoCount == 0) {
                finishBtn.setEnabled(false);
            } else {
                finishBtn.setEnabled(true);
            }
        } else {
            // Other modes show fixed text and leave the button's enabled state unchanged here.
            finishBtn.setText(getString(R.string.album_photo_picker_finish_text));
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.finish_btn) {
            handleFinish();
        } else if (id == R.id.back_btn) {
            handleBack();
        } else if (id == R.id.selectionContainer) {
            handlePhotoCheckboxClicked();
        } else if (id == R.id.delete_photo_btn) {
            handleDeletePhoto();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load data from intent-params
        Intent srcData = getIntent();

        dataList = (List<ImageItem>) srcData.getSerializableExtra(IMG_DATA_LIST);
        // A missing or empty list shows an error toast and closes the screen before any view is
        // set up; the return skips the rest of onCreate.
        if (dataList == null || dataList.size() == 0) {
            ToastManager.getInstance().showToastCenter(
                    PhotoBrowserActivity.this,
                    getString(R.string.album_photo_picker_list_data_empty_error),
                    ToastManager.TOAST_TYPE.ERROR);

            finish();

            return;
        }

        browserMode = srcData.getIntExtra("browsermode", BROWSER_MODE_DISPLAY);
        // Without the extra, the limit defaults to the list size, so every photo can be selected,
        // less inputSelectPhotoNum.
        maxPhotoCount = srcData.getIntExtra(MAX_SEL_NUM_PARAMS,
                dataList.size()); // Max num
        // Start page from the "photoindex" extra, defaulting to the first.
        currentPageNo = srcData.getIntExtra("photoindex", 0);

        // some values initial
        bitmapCache = BitmapCache.getInstance();
        selectedPhotoCount = getSelectedCount();
        initPhotoCount = dataList.size();

        selectedResId = R.drawable.photo_album_picker_picture_checkbox_selector;
        unselectedResId = R.drawable.checkbox_round_black_nonhook;

        // initialize components
        setContentView(R.layout.activity_photo_browser);
        // The result stays RESULT_CANCELED unless sendBackResult later replaces it.
        setResult(RESULT_CANCELED);

        footerBar = findViewById(R.id.footer_container);
        // Both fields point at the same footer container.
        footerView = footerBar;
        backBtn = findViewById(R.id.back_btn);
        pageIndicatorTextView = findViewById(R.id.page_indicator_text);

        photoSelectionContainer = findViewById(R.id.selectionContainer);
        selectedImageView = findViewById(R.id.selectedImage);

        finishBtn = findViewById(R.id.finish_btn);
        deletePhotoBtn = findViewById(R.id.delete_photo_btn);
        headerView = findViewById(R.id.header_container);

        rootViewLayout = findViewById(R.id.root_container);
        // Touches on the root drive the bar show/hide logic in actionBarListen.
        rootViewLayout.setOnTouchListener(actionBarListen);
        rootViewLayout.setInterceptEvent(false);

        // set event listener
        backBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        deletePhotoBtn.setOnClickListener(this);
        photoSelectionContainer.setOnClickListener(this);

        // set visibility
        if (browserMode == BROWSER_MODE_DISPLAY) {
            photoSelectionContainer.setVisibility(View.GONE);
            deletePhotoBtn.setVisibility(View.GONE);
            footerBar.setVisibility(View.GONE);
        } else if (browserMode == BROWSER_MODE_SELECT) {
            photoSelectionContainer.setVisibility(View.VISIBLE);
            deletePhotoBtn.setVisibility(View.GONE);
            footerBar.setVisibility(View.VISIBLE);
        } else if (browserMode == BROWSER_MODE_DELETE) {
            photoSelectionContainer.setVisibility(View.GONE);
            deletePhotoBtn.setVisibility(View.VISIBLE);
            footerBar.setVisibility(View.GONE);
        }

        // initialize viewpager
        pager = findViewById(R.id.viewpager);
        // Keeps up to six pages on each side of the current one alive.
        pager.setOffscreenPageLimit(6);
        pager.setOnPageChangeListener(pageChangeListener);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager(), dataList);

        pager.setAdapter(adapter);

        // update position
        pager.setCurrentItem(currentPageNo);

        // Fills the indicator, checkbox and finish text for the starting page directly, without
        // relying on a page-selected event.
        handlePageChanged();
        updateFinishView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set first, and the default key handling then still runs.
            handleBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    View.OnTouchListener actionBarListen = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float touchY = event.getY();
            float headerY = headerView.getY();
            float footerY = footerView.getY();
            // only touches between the header and the footer toggle the action bars
            if (footerView.getVisibility() == View.VISIBLE) {
                // Only touches below the header and above the top of the footer count; when the
                // footer is hidden, anything below the header counts. The empty branches mean "in
                // range, carry on".
                if (touchY >= headerY + headerView.getHeight() && touchY <= footerY) {

                } else {
                    return false;
                }
            } else {
                if (touchY >= headerY + headerView.getHeight()) {

                } else {
                    return false;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press that starts during a bar animation starts no timer.
                    if (!inAnimating) {
                        startAnimationEffectTimer();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a short release made while no animation runs toggles the bars;
                    // actionBarHided picks the direction.
                    if (!pressToLong && actionBarHided && !inAnimating) {
                        showActionBar();
                    } else if (!pressToLong && !actionBarHided && !inAnimating) {
                        hideActionBar();
                    }

                    stopAnimationEffectTimer();
                    break;
            }

            // Returning false leaves the touch unconsumed, so the root view's own handling still
            // runs.
            return false;
        }
    };

    /**
     * PhotoPagerAdapter class
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the activity's own list object, so removals in handleDeletePhoto show up in
         * getCount.
         */
        private List<ImageItem> images;

        public PhotoPagerAdapter(FragmentManager fm, List<ImageItem> objects) {
            super(fm);
            this.images = objects;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each requested position and given that position's item.
            PhotoBrowserChildFragment fragment = new PhotoBrowserChildFragment();
            fragment.setData(images.get(position));

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged rebuild all pages after a
            // deletion.
            return POSITION_NONE;
        }
    }
}
