/*
 * Downloads a URL to a local file as an Observable of progress items, resuming from a partial temp
 * file. If the real file already exists, it emits a single 100 item at once. Otherwise a HEAD
 * request runs on the io scheduler. When Content-Length equals the temp file's length, the temp
 * file is renamed to the real one. Otherwise a download request resumes from the temp file's end,
 * appends the body and emits percentages. It then renames the temp file and emits a final 100 item
 * with the file. Results are observed on the Android main thread.
 */
package com.callaria.superclass.homework.common.utils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.common.request.DownloadFileRequest;
import com.callaria.superclass.homework.common.request.HeadFileRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 文件下载
 * <p>
 * 思路：（1）获取文件大小和临时文件大小，如果相同，则表示已经下载完成；
 * （2）如果不相同，则判断临时文件大小是否为0或者临时文件不存在，则发起请求，并以写的方式打开文件；否则，设置range范围，获取文件输入流，并以追加的方式打开文件；
 * （3） 读写文件；
 * （4） 发送进度
 */
public final class FileDownloadUtils {


    private FileDownloadUtils() {

    }

    /**
     * 发送进度
     *
     * @param emitter        发射器
     * @param progress       进度
     * @param downloadedFile 已经下载好的文件
     */
    private static void emitProgressFile(@NonNull ObservableEmitter<ProgressFile> emitter,
                                         int progress,
                                         @Nullable File downloadedFile) {
        // Intermediate items pass a null file; only the final item carries the finished file.
        ProgressFile file = new ProgressFile();
        file.progress = progress;
        file.downloadedFile = downloadedFile;
        emitter.onNext(file);
    }

    private static Observable<ProgressFile> processDownloadedFile(@NonNull final File downloadedFile) {
        // Throws when the file is missing. Inside the HEAD flatMap this becomes an error on the
        // stream; the direct call in downloadFile only runs after exists() returned true.
        if (!downloadedFile.exists()) {
            throw new RuntimeException();
        }
        ProgressFile file = new ProgressFile();
        file.progress = 100;
        file.downloadedFile = downloadedFile;

        // Emits one item and completes, with no network call.
        return Observable
                .just(file)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 临时文件
     */
    public interface TempFileCreator {
        /**
         * 新建临时文件
         *
         * @param url 下载地址
         * @return 返回新建的临时文件
         */
        @NonNull
        File create(@NonNull String url);
    }

    /**
     * 实际文件
     */
    public interface RealFileCreator {

        /**
         * 新建实际文件
         *
         * @param url 下载地址
         * @return 返回新建的实际文件
         */
        @NonNull
        File create(@NonNull String url);
    }

    /**
     * 下载文件
     *
     * @param url             下载地址
     * @param tempFileCreator 临时文件
     * @param realFileCreator 实际文件
     * @return 返回FileWrapper
     */
    @NonNull
    public static Observable<ProgressFile> downloadFile(@NonNull final String url,
                                                        @NonNull final TempFileCreator tempFileCreator,
                                                        @NonNull final RealFileCreator realFileCreator) {
        //临时文件
        final File tempFile = tempFileCreator.create(url);
        //实际文件
        final File realFile = realFileCreator.create(url);

        // Checked synchronously, so equal names throw from downloadFile itself rather than through
        // the stream. Only the names are compared, not the directories.
        if (tempFile.getName().equals(realFile.getName())) {
            throw new RuntimeException("The name of temp file cannot be the same with the name of real file!!!");
        }

        //实际文件存在，则返回
        if (realFile.exists()) {
            // Short-circuits before any HEAD request, so a finished file costs no network traffic.
            return FileDownloadUtils.processDownloadedFile(realFile);
        }

        HeadFileRequest request = new HeadFileRequest();
        request.setUrl(url);
        //HEAD 请求
        return request
                .getRequestObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Response<Void>, ObservableSource<ProgressFile>>() {
                    @Override
                    public ObservableSource<ProgressFile> apply(Response<Void> response) {

                        //content-length
                        String contentLength = response.headers().get("Content-Length");

                        /*如果临时文件存在，并且文件大小相同，文件命名为真实文件名称，并返回成功*/
                        if (contentLength != null && tempFile.exists() && Long.valueOf(contentLength).equals(tempFile.length())) {
                            tempFile.renameTo(realFile);
                            return FileDownloadUtils.processDownloadedFile(realFile);
                        }
                        DownloadFileRequest request = new DownloadFileRequest();

                        request.setUrl(url);
                        /*临时文件已经存在，设置下载起点*/
                        if (tempFile.exists()) {
                            // The offset given here equals the length the write loop later seeks
                            // to, so new bytes land right after the existing ones.
                            request.setRange(tempFile.length());
                        }

                        return request
                                .getRequestObservable()
                                .flatMap(new Function<ResponseBody, ObservableSource<ProgressFile>>() {
                                    @Override
                                    public ObservableSource<ProgressFile> apply(final ResponseBody body) {
                                        return Observable.create(new ObservableOnSubscribe<ProgressFile>() {
                                            @Override
                                            public void subscribe(@NonNull ObservableEmitter<ProgressFile> emitter) throws Exception {

                                                // On a fresh download this creates an empty temp
                                                // file, so the length read below is 0.
                                                if (!tempFile.exists()) {
                                                    tempFile.createNewFile();
                                                }

                                                long writeBytes = tempFile.length();
                                                long bodyLength = body.contentLength();
                                                // The total counts bytes already on disk plus the
                                                // body. contentLength is -1 when unknown, and then
                                                // only the final 100 is emitted. Example: 3000 bytes
                                                // on disk and a 7000-byte body give a total of
                                                // 10000.
                                                long totalBytes = bodyLength < 0 ? -1 : writeBytes + bodyLength;

                                                /*随机写*/
                                                RandomAccessFile accessFile = null;
                                                try {
                                                    // rw mode does not truncate, so seeking to the old
                                                    // length appends after the partial data.
                                                    accessFile = new RandomAccessFile(tempFile, "rw");
                                                    accessFile.seek(writeBytes);

                                                    InputStream is = body.byteStream();
                                                    byte[] temp = new byte[1024];
                                                    int length;
                                                    while ((length = is.read(temp)) != -1) {
                                                        accessFile.write(temp, 0, length);
                                                        writeBytes += length;
                                                        // With a known total, progress is emitted after every
                                                        // read of up to 1024 bytes, so the same percentage can
                                                        // repeat. For example, 5120 of 10240 bytes gives 50.
                                                        if (totalBytes > 0) {
                                                            FileDownloadUtils.emitProgressFile(emitter, (int) ((writeBytes * 100f) / totalBytes), null);
                                                        }
                                                    }
                                                } finally {
                                                    // The file and body are closed even when a read or
                                                    // write throws. The error then reaches the
                                                    // subscriber through Observable.create, and the temp
                                                    // file keeps its partial bytes for a later resume.
                                                    if (accessFile != null) {
                                                        accessFile.close();
                                                    }
                                                    body.close();
                                                }

                                                // The rename comes only after the whole body is
                                                // written, so the real file's name is given to the
                                                // data only once the body has been read to its end.
                                                tempFile.renameTo(realFile);
                                                // The last item pairs progress 100 with the real
                                                // file, and the stream then completes.
                                                FileDownloadUtils.emitProgressFile(emitter, 100, realFile);

                                                emitter.onComplete();
                                            }
                                        });
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                // the HEAD reply completes on the io thread, and flatMap may hand on the download's items there
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 进度和已下载好的文件
     */
    public static final class ProgressFile {
        /**
         * The annotation documents the 0 to 100 range; intermediate values are the truncated
         * integer percentage.
         */
        @IntRange(from = 0, to = 100)
        public int progress;

        /**
         * Null on intermediate progress items; set on the item with progress 100.
         */
        public File downloadedFile;
    }
}
