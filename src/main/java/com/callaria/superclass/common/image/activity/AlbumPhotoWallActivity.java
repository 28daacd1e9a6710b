/*
 * Shows a grid of device photos from which the user picks up to a quota, and returns the chosen
 * paths. Images come from the launching intent (a BinderUtils token or a serialized "photolist")
 * or, failing both, from the first bucket that AlbumHelper finds, which is queried on the IO
 * thread and then handed to the main thread. Selection is split between the ImageGridAdapter's
 * position set for this page and the static AlbumConfig fields, which stay alive while the user
 * moves to AlbumListActivity and PhotoBrowserActivity. getMergedSelectList joins the two sets.
 * Thumbnails load lazily through BitmapCache, driven by the scroll callbacks.
 */
package com.callaria.superclass.common.image.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.utils.BinderUtils;
import com.callaria.superclass.common.image.widget.AlbumConfig;
import com.callaria.superclass.common.image.widget.AlbumHelper;
import com.callaria.superclass.common.image.widget.BitmapCache;
import com.callaria.superclass.common.image.widget.ImageBucket;
import com.callaria.superclass.common.image.widget.ImageGridAdapter;
import com.callaria.superclass.network.model.LoadDataCompletedEvent;
import com.callaria.superclass.network.model.LoadDataType;
import com.callaria.superclass.router.event.AlbumPhotoSelectEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPhotoWallActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {

    public static final int INVALID_POSITION = -1;
    /**
     * Request code for the PhotoBrowserActivity preview; onActivityResult only acts on this code.
     */
    public static final int REQUEST_CODE_PHOTO_PREVIEW = 1;
    private AlbumHelper albumHelper;
    private List<ImageItem> dataList;
    private ImageGridAdapter adapter;
    private TextView finishBtn;
    private TextView backBtn;
    private GridView gridView;
    private BitmapCache bitmapCache;
    /**
     * Lets the first onScroll that reports visible cells load thumbnails, because no scroll-state
     * change happens before the user touches the grid.
     */
    private boolean isFirstEnter = true;
    /**
     * Set when the bucket query finds nothing. It blocks navigation to the album list and makes
     * onEvent show the NoData view.
     */
    private boolean isAlbumEmpty = false;
    /**
     * True while the background query in loadData runs. During that time onClick ignores every
     * button except back.
     */
    private boolean isLoadingAlbum = false;
    /**
     * Read from the "jumpfrominternal" extra. When it is true, the AlbumConfig state left by an
     * earlier screen is kept instead of reset.
     */
    private boolean jumpFromInternal;
    private TextView previewBtn;
    private TextView navigateToAlbumsBtn;
    /**
     * The last range reported by onScroll, reused when scrolling goes idle.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private int scrollState;

    /**
     * Message 0 refreshes the finish text and buttons with the adapter's selected count against
     * the remaining quota. Message 1 warns that the quota is reached. With max 9 and 3 photos
     * passed in, the quota is 6.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateButtonState(adapter.getSelectNum(), AlbumConfig.maxSelectPhotoNum - AlbumConfig.inputSelectPhotoNum);
                    break;
                case 1:
                    ToastManager.getInstance().showToastCenter(AlbumPhotoWallActivity.this, String.format(
                            getString(R.string.album_photo_picker_exceed_max_select_photo_tip),
                            AlbumConfig.maxSelectPhotoNum - AlbumConfig.inputSelectPhotoNum), ToastManager.TOAST_TYPE.ATTENTION);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs when an async load finishes. The tag check matters because a recycled cell may have
     * been rebound to another path in the meantime, and without it a stale bitmap would appear in
     * that cell.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    imageView.clearAnimation();
                    imageView.startAnimation(AnimationUtils.loadAnimation(AlbumPhotoWallActivity.this, R.anim.fade_in));
                }
            }
        }
    };

    private void handleBack() {
        finish();
    }

    /**
     * Returns the merged selection in two ways: an AlbumPhotoSelectEvent keyed by
     * AlbumConfig.eventKey, and the "select_result" extra. Callers that listen for the event and
     * callers that use startActivityForResult both get the paths.
     */
    private void handleFinish() {
        List<ImageItem> imageItemList = getMergedSelectList();
        ArrayList<String> list = new ArrayList<>();
        for (ImageItem imageItem : imageItemList) {
            list.add(imageItem.imagePath);
        }
        EventBus.getDefault().post(AlbumPhotoSelectEvent.build(AlbumConfig.eventKey, list));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
        finish();
    }

    private void handleIntent(Intent intent) {

    }

    /**
     * Saves this page's picks into the global list before leaving, so the next screen sees them.
     * The count is set to the merged size.
     */
    private void handleNavigateToAlbums() {
        mergeCurrentSelectListToGlobalSelectList();
        AlbumConfig.currSelectPhotoNum = AlbumConfig.selectedPhotoList.size();
        Intent intent = new Intent(this, AlbumListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * An empty merged selection only shows an error toast. Otherwise the whole merged list goes to
     * the browser in mode 1, and onActivityResult takes back the edited flags.
     */
    private void handlePreview() {
        List<ImageItem> imageItemList = getMergedSelectList();
        if (imageItemList.size() == 0) {
            ToastManager.getInstance().showToastCenter(this, getString(R.string.album_photo_picker_list_data_empty_error), ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        Intent intent = new Intent(AlbumPhotoWallActivity.this, PhotoBrowserActivity.class);
        intent.putExtra("photolist", (Serializable) imageItemList);
        intent.putExtra("browsermode", 1);
        intent.putExtra("maxselectphotonum", AlbumConfig.maxSelectPhotoNum);
        startActivityForResult(intent, REQUEST_CODE_PHOTO_PREVIEW);
    }

    private void initView() {
        gridView = findViewById(R.id.gridview);
        // The transparent selector hides the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long l) {
            }
        });
        gridView.setOnScrollListener(this);
        previewBtn = findViewById(R.id.preview_photo_btn);
        finishBtn = findViewById(R.id.finish_btn);
        backBtn = findViewById(R.id.back_btn);
        navigateToAlbumsBtn = findViewById(R.id.navigate_to_albums_btn);
        previewBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        navigateToAlbumsBtn.setOnClickListener(this);
        // errorView is inherited rather than declared here. The casts require the layout's
        // error_view to be a DefaultErrorView.
        errorView = findViewById(R.id.error_view);
        ((DefaultErrorView) errorView).setEmptyDataResId(R.string.album_photo_picker_data_empty);
        ((DefaultErrorView) errorView).setEmptyDataImageResId(R.drawable.album_placeholder);
    }

    /**
     * For each visible position, picks the thumbnail path if it is non-empty, otherwise the full
     * image path, and finds the cell tagged with that path. Cells that are not found are skipped.
     * A cached bitmap is shown center-cropped at once. Otherwise a placeholder is shown and an
     * async load is started, which finishes in callback.
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            ImageItem imageItem = (ImageItem) (adapter.getItem(i));
            String url = !TextUtils.isEmpty(imageItem.thumbnailPath) ? imageItem.thumbnailPath : imageItem.imagePath;
            ImageView imageView = gridView.findViewWithTag(url);
            if (imageView != null) {
                Bitmap bitmap = bitmapCache.get(url);
                if (bitmap != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(R.drawable.pic_default_item);
                    bitmapCache.loadBitmap(imageView, url, callback);
                }
            }
        }
    }

    /**
     * The bucket query runs off the main thread. dataList is changed and the adapter notified only
     * on the main thread, because the list backs the grid. Only the first bucket's images are
     * shown. The completion event is then handled by onEvent.
     */
    private void loadData() {
        isLoadingAlbum = true;
        setupErrorView(BaseErrorView.ErrorType.Loading);
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                final List<ImageBucket> imageBucketList = albumHelper.getImagesBucketList(true);
                final boolean hasBucket = imageBucketList != null && imageBucketList.size() > 0;
                // isAlbumEmpty is only ever set to true here, never cleared.
                if (!hasBucket) {
                    isAlbumEmpty = true;
                }
                isLoadingAlbum = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        dataList.clear();
                        if (hasBucket) {
                            dataList.addAll(imageBucketList.get(0).imageList);
                        }
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(LoadDataCompletedEvent.build(getLoadDataCompletedEventKey(), LoadDataType.Refresh));
                    }
                });
            }
        });
    }

    /**
     * Replaces the global list with the merged list. Global items that are not on this page
     * survive. Items on this page that are unselected in the adapter are dropped.
     */
    private void mergeCurrentSelectListToGlobalSelectList() {
        List<ImageItem> imageItemList = getMergedSelectList();
        AlbumConfig.selectedPhotoList.clear();
        for (ImageItem imageItem : imageItemList) {
            AlbumConfig.selectedPhotoList.add(imageItem);
        }
    }

    /**
     * Example: currNum 2 and maxNum 6 are filled into the finish text format. A count of zero
     * disables both preview and finish.
     */
    private void updateButtonState(int currNum, int maxNum) {
        String format = getString(R.string.album_photo_picker_finish_text_format);
        String finishText = String.format(format, currNum, maxNum);
        finishBtn.setText(finishText);
        if (currNum > 0) {
            previewBtn.setEnabled(true);
            finishBtn.setEnabled(true);
        } else {
            previewBtn.setEnabled(false);
            finishBtn.setEnabled(false);
        }
    }

    /**
     * Membership uses contains, so it depends on how ImageItem defines equality.
     */
    private void updateDataListCheckedState() {
        for (ImageItem imageItem : dataList) {
            imageItem.isSelected = AlbumConfig.selectedPhotoList.contains(imageItem);
        }
    }

    /**
     * Takes its count from AlbumConfig.currSelectPhotoNum, not from the adapter, so callers must
     * update that field first.
     */
    private void updateViews() {
        adapter.notifyDataSetChanged();
        updateButtonState(AlbumConfig.currSelectPhotoNum, AlbumConfig.maxSelectPhotoNum - AlbumConfig.inputSelectPhotoNum);
    }

    public void cancelImageDownloadTasks() {
        bitmapCache.cancelAllTasks();
    }

    /**
     * onEvent uses this key to ignore LoadDataCompletedEvents posted under other keys.
     */
    protected String getLoadDataCompletedEventKey() {
        return AlbumPhotoWallActivity.class.getSimpleName();
    }

    /**
     * The page's picks come first, in ascending grid order. Then each global item that is not
     * already added and not on this page is inserted at index 0, which reverses their order.
     * Example: global [A, B] (neither on the page) and positions {5, 2} give [B, A, item2, item5].
     */
    public List<ImageItem> getMergedSelectList() {
        List<ImageItem> imageItemList = new ArrayList<>();

        //当前页面已选择的Item
        Set selectionPositionSet = adapter.getSelectionPositionSet();
        // The TreeSet sorts the positions, so the result follows grid order rather than tap order.
        Set set = new TreeSet(selectionPositionSet);
        for (Iterator stringIterator = set.iterator(); stringIterator.hasNext(); ) {
            int position = (Integer) stringIterator.next();
            //已选择的选项
            imageItemList.add(dataList.get(position));
        }

        //从输入的selectPhotoList中挑选当页现存列表中没有的选项
        for (int i = 0, selectedNum = AlbumConfig.selectedPhotoList.size(); i < selectedNum; i++) {
            ImageItem imageItem = AlbumConfig.selectedPhotoList.get(i);
            // Items present in dataList are skipped because their selected state is already given
            // by the adapter's positions.
            if (!imageItemList.contains(imageItem) && !dataList.contains(imageItem)) {
                imageItemList.add(0, imageItem);
            }
        }
        return imageItemList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, and a null intent, leave the selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO_PREVIEW:
                    if (data != null) {
                        List<ImageItem> imageItemList = (List<ImageItem>) data.getSerializableExtra("photolist");
                        // The browser returns the whole list with isSelected flags. The global
                        // list is rebuilt from the flagged items only. Then the page's flags, the
                        // adapter's count and its position list are brought into line with it.
                        AlbumConfig.selectedPhotoList.clear();
                        for (int i = 0, imageItemNum = imageItemList.size(); i < imageItemNum; i++) {
                            ImageItem imageItem = imageItemList.get(i);
                            if (imageItem.isSelected) {
                                AlbumConfig.selectedPhotoList.add(imageItem);
                            }
                        }
                        AlbumConfig.currSelectPhotoNum = AlbumConfig.selectedPhotoList.size();
                        updateDataListCheckedState();
                        adapter.setSelectNum(AlbumConfig.currSelectPhotoNum);
                        adapter.makeSelectPositionList();
                        updateViews();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While the album is loading, only back works.
        if (isLoadingAlbum && v.getId() != R.id.back_btn) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.navigate_to_albums_btn) {
            if (!isAlbumEmpty) {
                handleNavigateToAlbums();
            }
        } else if (viewId == R.id.preview_photo_btn) {
            handlePreview();
        } else if (viewId == R.id.finish_btn) {
            handleFinish();
        } else if (viewId == R.id.back_btn) {
            handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before loadData can run makes sure the completion event it posts reaches
        // onEvent.
        EventBus.getDefault().register(this);
        albumHelper = AlbumHelper.getHelper();
        albumHelper.init(getApplicationContext());
        bitmapCache = BitmapCache.getInstance();
        dataList = new ArrayList<>();
        // mHandler is handed to the adapter, so the adapter can post the selection messages
        // handled above.
        adapter = new ImageGridAdapter(AlbumPhotoWallActivity.this, dataList, mHandler);
        setContentView(R.layout.activity_album_photo_wall);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(getIntent());
            jumpFromInternal = intent.getBooleanExtra("jumpfrominternal", false);
            // A fresh start resets all global selection state from the extras. The maximum
            // defaults to 9.
            if (!jumpFromInternal) {
                AlbumConfig.inputSelectPhotoNum = 0;
                AlbumConfig.currSelectPhotoNum = 0;
                AlbumConfig.selectedPhotoList.clear();
                AlbumConfig.maxSelectPhotoNum = intent.getIntExtra("maxselectphotonum", 9);
                AlbumConfig.eventKey = intent.getStringExtra("eventkey");
                List<ImageItem> imageItemList = (List<ImageItem>) intent.getSerializableExtra("photoselectlist");
                if (imageItemList != null) {
                    AlbumConfig.inputSelectPhotoNum = imageItemList.size();
                    // If more photos are passed in than the maximum allows, the screen closes at
                    // once. The return skips all setup.
                    if (AlbumConfig.maxSelectPhotoNum < AlbumConfig.inputSelectPhotoNum) {
                        ToastManager.getInstance().showToastCenter(this, getString(R.string.album_photo_picker_select_list_num_exceed_max_select_num), ToastManager.TOAST_TYPE.ATTENTION);
                        finish();
                        return;
                    }
                }
            }
            // The adapter's limit is the remaining quota, for example 9 minus 3 preselected gives
            // 6.
            adapter.setMaxSelectNum(AlbumConfig.maxSelectPhotoNum - AlbumConfig.inputSelectPhotoNum);
            adapter.setSelectNum(AlbumConfig.currSelectPhotoNum);
            String photoToken = intent.getStringExtra("phototoken");
            List list;
            // Image source in priority order: the photo token, then the serialized list, then a
            // device query.
            if (!TextUtils.isEmpty(photoToken)) {
                list = BinderUtils.getImageList(photoToken);
            } else {
                list = (List) intent.getSerializableExtra("photolist");
            }
            if (list == null) {
                loadData();
            } else {
                // A supplied list is used as given, and its selection state is worked out at once.
                dataList.addAll(list);
                updateDataListCheckedState();
                adapter.makeSelectPositionList();
            }
            // This also runs while loadData is still pending. onEvent refreshes the views again
            // later.
            updateViews();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers on the poster's thread. loadData posts from the main looper, so this runs
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataCompletedEvent event) {
        if (event == null || !getLoadDataCompletedEventKey().equals(event.getEventKey())) {
            return;
        }
        // An empty album swaps the loading view for NoData. Otherwise the selection state is
        // recomputed on the IO thread, and the loading view is hidden and views refreshed back on
        // the main thread.
        if (isAlbumEmpty) {
            hideErrorView();
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    updateDataListCheckedState();
                    adapter.makeSelectPositionList();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideErrorView();
                            updateViews();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through handleBack, and then the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending thumbnail loads are cancelled once the screen is no longer in the foreground.
        cancelImageDownloadTasks();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The first callback that has visible cells loads them once, since no state change has
        // happened yet.
        if (isFirstEnter && visibleItemCount > 0) {
            loadBitmaps(firstVisibleItem, visibleItemCount);
            isFirstEnter = false;
        }
        // During a finger drag, thumbnails load when the first visible cell changes. Flings skip
        // loading until the grid goes idle.
        if (this.scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem != mFirstVisibleItem && visibleItemCount > 0) {
            loadBitmaps(firstVisibleItem, visibleItemCount);
        }
        // Stored so onScrollStateChanged can load the final range when scrolling stops.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // On idle, the last range reported by onScroll is loaded.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
        }
    }
}
