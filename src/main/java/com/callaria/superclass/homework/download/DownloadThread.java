/*
 * Downloads one URL into a file on its own thread by streaming the HTTP body into saveDir plus
 * fileName. Call setOnDownloadListener before start() so the result is reported. cancel() may be
 * called from another thread to stop the copy loop. After the streams and connection are closed,
 * the listener gets onDownLoadStop, whose success flag is true only if the body reached its end
 * with no error and no cancellation.
 */
package com.callaria.superclass.homework.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread{

    private static final int TIMEOUT_MS = 20000;
    private String url;
    private String saveDir;
    private String fileName;
    private int stopCode;
    private MyDownloadListener listener;
    private Boolean succeeded = false;
    /**
     * Written by cancel() on the caller's thread and read by the copy loop, hence volatile.
     */
    private volatile Boolean cancelled = false;
    private long fileSize;

    public DownloadThread(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public void cancel(){
        cancelled = true;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void run() {
        File file = new File(saveDir);
        if(!file.exists()){
            file.mkdirs();
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Refuses empty names, ".", "..", and names with a separator, so the file lands
            // directly in saveDir; the exception reaches the catch below and the listener still
            // gets a failed stop.
            if (!isPlainFileName(fileName)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.connect();
            // HttpURLConnection gives -1 when no Content-Length is sent, and getFileSize returns
            // that value as is.
            fileSize = connection.getContentLength();
            inputStream = connection.getInputStream();
            // Plain concatenation, so saveDir must end with a separator: "/d/" and "a.mp3" give
            // "/d/a.mp3". An existing file is overwritten.
            fileOutputStream = new FileOutputStream(saveDir + fileName);
            byte[] buffer = new byte[1204];
            int len ;
            int curLen = 0;
            while (true){
                // Checked before each read, so a read already blocked on the network finishes or
                // times out first.
                if (cancelled) {
                    break;
                }

                if ((len = inputStream.read(buffer)) == -1) {
                    break;
                }
                curLen += len;
                System.out.println(curLen);
                fileOutputStream.write(buffer,0,len);
            }
            // A cancel that arrives after the loop has reached end of stream still marks the
            // download failed.
            succeeded = !cancelled;

        } catch (Exception e ) {
            succeeded = false;
            e.printStackTrace();
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (listener != null) {
            listener.onDownLoadStop(stopCode, succeeded);
        }
    }
    public void setOnDownloadListener(MyDownloadListener listener) {
        this.listener = listener;
    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && !".".equals(name) && !"..".equals(name);
    }
}
