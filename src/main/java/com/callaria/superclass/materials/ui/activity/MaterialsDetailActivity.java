/*
 * Shows one study-material image full screen, taken either from a local path or from a URL passed
 * in the launch intent. The static navigateToMaterialDetail overloads pack the extras that
 * onCreate reads. onCreate then either renders the given local file directly or calls
 * loadPdfAndImage. That method reuses a cached copy named from the URL's MD5 hash, or downloads
 * the file with OkhttpUtil and renames it into that cache. getImageFile sets the shared static
 * fileFolder that the download also writes into, so it must run before the download starts; for
 * images a TimeSpentTracker observes the activity lifecycle from onCreate until onDestroy.
 */
package com.callaria.superclass.materials.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.common.util.TimeSpentTracker;
import com.callaria.superclass.materials.hubble.MaterialsLog;
import com.callaria.superclass.network.okhttp.CallBackUtil;
import com.callaria.superclass.network.okhttp.OkhttpUtil;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @desc : 学习资料详情页
 */
public class MaterialsDetailActivity extends BaseActivity {
    /**
     * Intent extra keys. NAME carries the display name, which also supplies the cached file's
     * extension. URL carries the remote address, which is downloaded, hashed into the cache name
     * and shared.
     */
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String ENTITY_TYPE = "entityType";
    /**
     * Entity type for images. 200 is the only type this activity displays, and every
     * type-dependent step compares against it.
     */
    private static final int IMAGE = 200;
    /**
     * Folder last chosen by getImageFile. It is static, so it is shared by every instance, and the
     * download writes into whatever folder it holds when the download starts.
     */
    private static File fileFolder;

    /**
     * Subfolder under the external directory, built with the platform separator, so on Android it
     * reads valdenixMaterial/image.
     */
    private static final String IMAGE_FOLDER = String.format("valdenixMaterial%simage", File.separator);

    private String dir = FilePathManager.getMaterialsLoaderPath();


    /**
     * Returns the text after the last dot with the dot kept. "notes.v2.png" gives ".png", "photo."
     * gives "." and a name without a dot gives an empty string; fileName must not be null.
     */
    public static String getFileType(String fileName) {
        String fileType = "";
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return fileType;
        }
        fileType = "." + fileName.substring(index + 1);
        return fileType;
    }

    // 获取图片缓存文件，同时记录所在目录
    private static File getImageFile(String fileName, int fileType) {
        File externalDirectory = FilePathManager.getExternalDirectory();

        // Only the image type assigns fileFolder. Any other type keeps the folder from the
        // previous call, so the returned file's parent depends on earlier calls.
        if (fileType == IMAGE) {
            fileFolder = new File(externalDirectory, IMAGE_FOLDER);
        }

        // Missing parent folders are created on each call, so callers can write or rename into the
        // returned path.
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        return new File(fileFolder, fileName);
    }

    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvTitle;
    private PhotoView photoView;
    private String TAG = "MaterialsDetailActivity";
    /**
     * Entity and subclass numbers from the intent. onCreate replaces them with "1" when they are
     * absent or empty, and they are sent as time-tracking parameters.
     */
    private String fileEntityNumber;
    private String fileSubclazzNumber;


    /**
     * Only forwards to loadPdfAndImage, turning a null display name into an empty string so
     * getFileType gets a non-null value and yields an empty extension.
     */
    private void checkStoragePermission(String url, int type, String data) {
        loadPdfAndImage(url, type, data == null ? "" : data);
    }

    private void initView(String name, String url) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        tvTitle.setText(name == null ? "" : name);
        // Share hands the material's URL as plain text to whichever app handles ACTION_SEND.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND); // action
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_TEXT, url);
                share_intent.setType("text/plain"); // mime type
                startActivity(share_intent); // 启动分享
            }
        });
    }

    private LinearLayout llLoading;
    private ImageView ivIcon;
    private ProgressBar pb;

    /**
     * Shows the loading panel, then either opens the cached copy if one exists or downloads the
     * file. Only the image type sets the icon and is displayed; other types stop after the cache
     * or download step.
     */
    private void loadPdfAndImage(final String url, final int type, final String fileName) {
        // An empty URL stops here with a toast, before the loading panel is shown.
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().showToastCenter(getApplicationContext(), "链接为空");
            return;
        }

        if (IMAGE == type) {
            ivIcon.setImageResource(com.callaria.superclass.study.R.drawable.openimage);
        }
        llLoading.setVisibility(View.VISIBLE);

        // The cache name is keyed on the URL, not on the display name. A URL with the name
        // "cat.jpg" gives the URL's MD5 string plus ".jpg", so two materials with the same URL and
        // extension share one cached file.
        final String distName = MD5Util.MD5Encode(url, null) + getFileType(fileName);
        // This call also sets fileFolder, which the download below uses as its target folder.
        File distFile = getImageFile(distName, type);
        if (null != distFile && distFile.exists()) {
            llLoading.setVisibility(View.GONE);
            //文件已存在的情况下会直接打开
            if (IMAGE == type) {
                photoView.setVisibility(View.VISIBLE);
                ImageRender.getInstance().setImage(photoView, "file://" + distFile.getAbsolutePath(), 0);
            }
        } else {
            OkhttpUtil.okHttpDownloadFile(url
                    , new CallBackUtil.CallBackFile(fileFolder.getAbsolutePath(), MD5Util.MD5Encode(fileName, null)) {

                        @Override
                        public void onFailure(Call call, Exception e) {
                            MyLogger.i(TAG, "下载失败了....");
                            llLoading.setVisibility(View.GONE);
                            ToastManager.getInstance().showToastCenter(getApplicationContext(), "下载失败");
                            MaterialsLog.log(TAG, e.getMessage());
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            super.onProgress(progress, total);
                            // The float progress is truncated to an int for the bar, so 42.9 shows
                            // as 42.
                            pb.setProgress((int) progress);
                        }

                        @Override
                        public void onResponse(File response) {
                            // Returns when the activity is finishing or destroyed, so no views of
                            // a closed screen are touched.
                            if (isFinishing()) {
                                return;
                            }
                            if (isDestroyed()) {
                                return;
                            }
                            llLoading.setVisibility(View.GONE);
                            try {
                                MyLogger.i(TAG, "下载.. " + " " + response.getName() + "    path " + response.getAbsolutePath());
                                // Moves the download to the URL-keyed cache name, so the next
                                // opening of the same URL takes the cache branch. getImageFile is
                                // called again to rebuild that path.
                                response.renameTo(getImageFile(distName, type));


                                if (IMAGE == type) {
                                    photoView.setVisibility(View.VISIBLE);
                                    ImageRender.getInstance().setImage(photoView, "file://" + getImageFile(distName, type).getAbsolutePath(), 0);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastManager.getInstance().showToastCenter(getApplicationContext(), "下载失败");
                                MaterialsLog.exception(TAG, e.getMessage());
                            }

                        }
                    });
        }
    }

    /**
     * 跳转
     */
    public static void navigateToMaterialDetail(Context context, String name, int type, String url) {
        // Opens the screen without a local path or tracking numbers. onCreate then sets both
        // numbers to "1" and, for images, reuses the cache or downloads.
        Intent intent = new Intent(context, MaterialsDetailActivity.class);
        intent.putExtra(MaterialsDetailActivity.NAME, name);
        intent.putExtra(MaterialsDetailActivity.ENTITY_TYPE, type);
        intent.putExtra(MaterialsDetailActivity.URL, url);
        context.startActivity(intent);
    }

    /**
     * Adds the entity and subclass numbers for time tracking. With no local path, an image goes
     * through loadPdfAndImage.
     */
    public static void navigateToMaterialDetail(Context context, String name, int type, String url, String entity_number, String subclazz_number) {
        Intent intent = new Intent(context, MaterialsDetailActivity.class);
        intent.putExtra(MaterialsDetailActivity.NAME, name);
        intent.putExtra(MaterialsDetailActivity.ENTITY_TYPE, type);
        intent.putExtra(MaterialsDetailActivity.URL, url);
        intent.putExtra(MaterialsDetailActivity.SUBCLAZZ_NUMBER, subclazz_number);
        intent.putExtra(MaterialsDetailActivity.ENTITY_NUMBER, entity_number);
        context.startActivity(intent);
    }

    /**
     * Passes a local file path. When it is non-empty, onCreate renders that file directly and
     * skips the cache and download.
     */
    public static void navigateToMaterialDetail(Context context, String name, int type, String url, String localPath) {
        Intent intent = new Intent(context, MaterialsDetailActivity.class);
        intent.putExtra(MaterialsDetailActivity.NAME, name);
        intent.putExtra(MaterialsDetailActivity.ENTITY_TYPE, type);
        intent.putExtra(MaterialsDetailActivity.URL, url);
        intent.putExtra(MaterialsDetailActivity.LOCALPATH, localPath);
        context.startActivity(intent);
    }

    /**
     * Combines a local path with the tracking numbers, as the recent list does for images already
     * on the device.
     */
    public static void navigateToMaterialDetail(Context context, String name, int type, String url, String localPath, String entity_number, String subclazz_number) {
        Intent intent = new Intent(context, MaterialsDetailActivity.class);
        intent.putExtra(MaterialsDetailActivity.NAME, name);
        intent.putExtra(MaterialsDetailActivity.ENTITY_TYPE, type);
        intent.putExtra(MaterialsDetailActivity.LOCALPATH, localPath);
        intent.putExtra(MaterialsDetailActivity.URL, url);
        intent.putExtra(MaterialsDetailActivity.SUBCLAZZ_NUMBER, subclazz_number);
        intent.putExtra(MaterialsDetailActivity.ENTITY_NUMBER, entity_number);
        context.startActivity(intent);
    }

    public static final String LOCALPATH = "localPath";
    public static final String SUBCLAZZ_NUMBER = "subclazz_number";
    public static final String ENTITY_NUMBER = "entity_number";

    /**
     * Entity type saved from the intent, so onDestroy can repeat the same image check that decided
     * whether the tracker was attached.
     */
    private int fileType;
    private TimeSpentTracker timeSpentTracker;

    private LifecycleOwner lifecycleOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is its own lifecycle owner, so the tracker added below observes this
        // activity's lifecycle.
        lifecycleOwner = this;
        setContentView(R.layout.activity_detail_materials);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        tvTitle = findViewById(R.id.tv_title);
        photoView = findViewById(R.id.photoview);
        llLoading = findViewById(R.id.ll_loading);
        ivIcon = findViewById(R.id.iv_icon);
        pb = findViewById(R.id.pb);
        Intent intent = getIntent();
        String name = intent.getStringExtra(MaterialsDetailActivity.NAME);
        // Defaults to -1 when the extra is missing. That matches no branch, so the screen shows
        // only the title and buttons.
        int type = intent.getIntExtra(MaterialsDetailActivity.ENTITY_TYPE, -1);
        this.fileType = type;
        this.fileEntityNumber = intent.getStringExtra(MaterialsDetailActivity.ENTITY_NUMBER);
        if (null == fileEntityNumber || fileEntityNumber.isEmpty()) {
            fileEntityNumber = "1";
        }
        this.fileSubclazzNumber = intent.getStringExtra(MaterialsDetailActivity.SUBCLAZZ_NUMBER);
        if (null == fileSubclazzNumber || fileSubclazzNumber.isEmpty()) {
            fileSubclazzNumber = "1";
        }
        String url = intent.getStringExtra(MaterialsDetailActivity.URL);
        if (null == url) {
            url = "";
        }
        String localPath = intent.getStringExtra(MaterialsDetailActivity.LOCALPATH);

        // Time tracking is set up only for images. The event name, the parameters and an
        // identifier go to TimeSpentTracker, which is added as an observer of this activity's
        // lifecycle.
        if (IMAGE == type) {
            Map<String, Object> params = new HashMap<>();
            params.put(MaterialsDetailActivity.ENTITY_NUMBER, fileEntityNumber == null ? "1" : fileEntityNumber);
            params.put(MaterialsDetailActivity.SUBCLAZZ_NUMBER, fileSubclazzNumber == null ? "1" : fileSubclazzNumber);
            params.put("file__type", 2);
            timeSpentTracker = new TimeSpentTracker("学习资料文件浏览时长上报事件", params, "15456924865882112");
            lifecycleOwner.getLifecycle().addObserver(timeSpentTracker);
        }


        initView(name, url);
        if (IMAGE == type) {
            // A non-empty local path is rendered directly as a file URI, without touching the
            // cache folder or the network.
            if (!TextUtils.isEmpty(localPath)) {
                photoView.setVisibility(View.VISIBLE);
                ImageRender.getInstance().setImage(photoView, "file://" + localPath, 0);

            } else {
                checkStoragePermission(url, type, name);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removal uses the same type check as onCreate, so timeSpentTracker is removed only when
        // it was created and added.
        if (IMAGE == fileType) {
            lifecycleOwner.getLifecycle().removeObserver(timeSpentTracker);
        }
        super.onDestroy();
    }

}
