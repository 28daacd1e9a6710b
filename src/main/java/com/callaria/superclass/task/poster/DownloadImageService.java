/*
 * Downloads one poster image per start request into a per-grade cache directory and announces
 * written bitmaps over EventBus. Each intent carries the image URL under KEY_POSTER_URL.
 * onHandleIntent runs on the IntentService worker thread, one intent at a time. It makes sure the
 * directory exists, then routes GIFs to ImageUtils.saveGif and everything else through a blocking
 * OkHttp GET, a bitmap decode and a JPEG write. Files are named after the URL's last path segment,
 * so PosterManager can match files to banners by that name.
 */
package com.callaria.superclass.task.poster;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.common.home.event.DownloadImageSuccessEvent;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;
import com.callaria.superclass.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadImageService extends IntentService {
    private static final String TAG = "DownloadImageService";

    public static final String KEY_POSTER_URL = "poster_url";
    /**
     * Subdirectory under the app cache dir; getPosterPath appends a grade folder after it.
     */
    public static final String POSTER_PATH = "/poster_img/";

    private String saveDirectory;

    public DownloadImageService() {
        super("DownloadImageService");
    }

    /**
     * Creates the whole directory chain if missing; a mkdirs failure is only logged, so a later
     * write then fails with FileNotFoundException.
     */
    private void ensureSaveDirectory() {
        File file = new File(saveDirectory);
        MyLogger.d(TAG, "saveImageFile: " + file.getAbsolutePath());
        if (!file.exists()) {
            boolean directoryCreate = file.mkdirs();
            MyLogger.d(TAG, "directoryCreate: " + directoryCreate);
        }
    }

    private void downloadImage(String urlPath) {
        if (null == urlPath || urlPath.isEmpty()) return;
        OkHttpClient okHttpClient = OkHttpClientFactory.Companion.getInstance().getOkHttp();
        final Request request = new Request.Builder()
                .url(urlPath)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // execute blocks the worker thread until the response arrives; try-with-resources closes
        // the response after the stream has been consumed.
        try (Response response = call.execute()) {
            ResponseBody responseBody = response.body();
            // Non-2xx responses and empty bodies are skipped without writing a file or posting an
            // event.
            if (responseBody != null && response.isSuccessful()) {
                InputStream inputStream = responseBody.byteStream();
                saveImageStream(inputStream, urlPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveImageStream(InputStream inputStream, String urlPath) {
        // Takes the text after the last slash, e.g. "a/b/p1.png" gives "p1.png"; a URL with no
        // slash uses the whole string.
        String imageName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
        Bitmap img = BitmapFactory.decodeStream(inputStream);
        // Undecodable data leaves no file and posts no event.
        if (img == null) return;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(saveDirectory + imageName);
            // Re-encoded as JPEG at full quality whatever the source format.
            img.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // If opening the file failed, os stays null and no event is posted.
            if (os != null) {
                try {
                    os.close();
                    // Posted after a successful close of the written bitmap.
                    EventBus.getDefault().post(new DownloadImageSuccessEvent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getPosterPath(Context context) {
        // Example: grade id 3 gives <cacheDir>/poster_img/grade3/; PosterManager and
        // SplashBannerUtil build their file paths from this same result.
        return context.getCacheDir().getAbsolutePath() + POSTER_PATH + "grade" + AccountUtils.getGradeId(context) + "/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompat.startForeground(this);
        // The grade is read once here, so every intent this instance handles saves into the grade
        // folder that was current at creation.
        saveDirectory = getPosterPath(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (null == intent) return;
        String positionUrl = intent.getStringExtra(KEY_POSTER_URL);
        if (null == positionUrl) return;
        ensureSaveDirectory();
        // GIFs bypass the bitmap decode and JPEG re-encode and go to ImageUtils.saveGif, named by
        // the same last-segment rule.
        if (positionUrl.endsWith("gif")) {
            String imageName = positionUrl.substring(positionUrl.lastIndexOf("/") + 1);
            ImageUtils.saveGif(positionUrl, getApplicationContext(), saveDirectory + imageName);
        } else {
            downloadImage(positionUrl);
        }
    }

}
