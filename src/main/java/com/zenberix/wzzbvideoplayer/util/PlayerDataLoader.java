/*
 * Builds each request from the current environment's host plus a path, a JSON converter for the
 * expected data type and form parameters, then returns the network module's Observable
 * unsubscribed, so callers decide when it runs. Session and video requests share one set of signed
 * session parameters; the V4 forms add the play list. Signal-file downloads are the only calls run
 * here: they stream the body into a file, and their Disposables are kept so release can cancel
 * them.
 */
package com.zenberix.wzzbvideoplayer.util;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.IConvert;
import com.valravia.android.zenberix_network.convert.JsonConvert;
import com.valravia.android.zenberix_network.exception.OkErrorException;
import com.valravia.android.zenberix_network.request.GetRequest;
import com.valravia.android.zenberix_network.request.PostRequest;
import com.zenberix.wzzbvideoplayer.bean.PBRoomData;
import com.zenberix.wzzbvideoplayer.bean.VideoItem;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * The player's requests to the playback API (PlayerConstants.PLAYER_API_HOSTS for the current
 * environment), through the network module (OkCore): the playback info of a class session or of a
 * video, in the plain and the multi-CDN ("DCDN") form and the V4 (play list) form, the play
 * addresses of a session, the server's traffic switches, and signal files. The paths below are this
 * build's names of those requests. Answers are the server's {code, msg, data} envelope; results
 * arrive on the main thread.
 */
public class PlayerDataLoader {
    static final String PATH_PLAYBACK_INFO = "/vod/playback/getPlayInfo";
    static final String PATH_PLAYBACK_INFO_DCDN = "/vod/playback/getPlayInfoDCDN";
    static final String PATH_PLAYBACK_INFO_V4 = "/vod/playback/v4/getPlayInfo";
    static final String PATH_PLAYBACK_INFO_V4_DCDN = "/vod/playback/v4/getPlayInfoDCDN";
    static final String PATH_VIDEO_INFO = "/vod/video/getPlayInfo";
    static final String PATH_VIDEO_INFO_DCDN = "/vod/video/getPlayInfoDCDN";
    static final String PATH_PLAY_URL_BY_SESSION = "/vod/session/getPlayUrl";
    static final String PATH_LOW_FLOW = "/openapi/data/lowflow";

    /**
     * Every access synchronizes on the set itself, so adding and clearing can happen on different
     * threads; release disposes and clears all entries at once.
     */
    private final Set<Disposable> requests = new HashSet<>();

    private static String host() {
        // The environment's type indexes the host array, so the array needs one host per
        // environment type in the same order; a type out of range throws
        // ArrayIndexOutOfBoundsException.
        return PlayerConstants.PLAYER_API_HOSTS[PlayerConstants.PLAYER_ENV.getType()];
    }

    private static <T> PostRequest<T> post(String path, java.lang.reflect.Type type) {
        PostRequest<T> request = OkCore.post(host() + path);
        // The converter parses the envelope's data into the given Type, which may be a plain class
        // or a generic type built by a TypeToken.
        request.converter(new JsonConvert<T>(type));
        return request;
    }

    private static <T> PostRequest<T> sessionParams(PostRequest<T> request, String sign, String partnerId, String userNumber,
                                                    String timestamp, String expiresIn, String isEncrypted, String sessionId,
                                                    String subRoomId, int mediaFormat) {
        // Each string goes through nonNull, so a null value is sent as an empty string rather than
        // passed to the request as null; mediaFormat is sent in decimal.
        request.param("sign", nonNull(sign))
                .param("partner_id", nonNull(partnerId))
                .param("user_number", nonNull(userNumber))
                .param("timestamp", nonNull(timestamp))
                .param("expires_in", nonNull(expiresIn))
                .param("is_encrypted", nonNull(isEncrypted))
                .param("session_id", nonNull(sessionId))
                .param("sub_room_id", nonNull(subRoomId))
                .param("media_format", String.valueOf(mediaFormat));
        return request;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public Observable<PBRoomData> getPlaybackInfo(String sign, String partnerId, String classId, String userNumber, String timestamp,
                                                  String expiresIn, String isEncrypted, String sessionId, String subRoomId,
                                                  int mediaFormat, int codecMode) {
        PostRequest<PBRoomData> request = sessionParams(post(PATH_PLAYBACK_INFO, PBRoomData.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        // The class id goes out under room_id, and codecMode as a decimal string.
        return request.param("room_id", nonNull(classId)).param("codec_mode", String.valueOf(codecMode)).executeNoSubscribe();
    }

    public Observable<PBRoomData> getPlaybackInfoDCDN(String sign, String partnerId, String classId, String userNumber, String timestamp,
                                                      String expiresIn, String isEncrypted, String sessionId, String subRoomId,
                                                      int mediaFormat, int codecMode) {
        PostRequest<PBRoomData> request = sessionParams(post(PATH_PLAYBACK_INFO_DCDN, PBRoomData.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        // Same parameters as getPlaybackInfo; only the path differs, asking for the multi-CDN form
        // of the answer.
        return request.param("room_id", nonNull(classId)).param("codec_mode", String.valueOf(codecMode)).executeNoSubscribe();
    }

    /**
     * The playback infos of the play list, each as the server's JSON (RoomInfoDataSource picks the
     * session's own).
     */
    public Observable<ArrayList> getPlaybackInfoV4(String sign, String partnerId, String classId, String userNumber, String timestamp,
                                                   String expiresIn, String isEncrypted, String sessionId, String subRoomId,
                                                   int mediaFormat, String playList, int codecMode) {
        // ArrayList.class carries no element type, so the converter has no bean type for the
        // items.
        PostRequest<ArrayList> request = sessionParams(post(PATH_PLAYBACK_INFO_V4, ArrayList.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        // playList is the V4 addition; a null list is sent as an empty string.
        return request.param("room_id", nonNull(classId)).param("play_list", nonNull(playList))
                .param("codec_mode", String.valueOf(codecMode)).executeNoSubscribe();
    }

    public Observable<ArrayList> getPlaybackInfoV4DCDN(String sign, String partnerId, String classId, String userNumber, String timestamp,
                                                       String expiresIn, String isEncrypted, String sessionId, String subRoomId,
                                                       int mediaFormat, String playList, int codecMode) {
        PostRequest<ArrayList> request = sessionParams(post(PATH_PLAYBACK_INFO_V4_DCDN, ArrayList.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        return request.param("room_id", nonNull(classId)).param("play_list", nonNull(playList))
                .param("codec_mode", String.valueOf(codecMode)).executeNoSubscribe();
    }

    public Observable<VideoItem> getVideoInfo(String sign, String partnerId, String videoId, String userNumber, String timestamp,
                                              String expiresIn, String isEncrypted, String sessionId, String subRoomId, int mediaFormat) {
        PostRequest<VideoItem> request = sessionParams(post(PATH_VIDEO_INFO, VideoItem.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        // Video requests send video_id instead of room_id and carry no codec_mode.
        return request.param("video_id", nonNull(videoId)).executeNoSubscribe();
    }

    public Observable<VideoItem> getVideoInfoDCDN(String sign, String partnerId, String videoId, String userNumber, String timestamp,
                                                  String expiresIn, String isEncrypted, String sessionId, String subRoomId, int mediaFormat) {
        PostRequest<VideoItem> request = sessionParams(post(PATH_VIDEO_INFO_DCDN, VideoItem.class), sign, partnerId, userNumber,
                timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat);
        return request.param("video_id", nonNull(videoId)).executeNoSubscribe();
    }

    /**
     * The play addresses of a session: CDN name to address, in the server's order.
     */
    public Observable<LinkedHashMap<String, String>> getPlayUrlBySessionId(String token, String userNumber, String signature) {
        // The LinkedHashMap keeps the CDN order of the answer; the anonymous TypeToken subclass
        // carries its String type arguments to the converter.
        PostRequest<LinkedHashMap<String, String>> request = post(PATH_PLAY_URL_BY_SESSION,
                new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
        // Unlike the play-info requests it sends only token, user number and signature, not the
        // session parameter set.
        return request.param("token", nonNull(token)).param("user_number", nonNull(userNumber))
                .param("signature", nonNull(signature)).executeNoSubscribe();
    }

    /**
     * Whether the server switches a feature (resource) on for this class: its answer as JSON.
     */
    public Observable<JsonObject> requestLowFlow(String entityNumber, String resource) {
        PostRequest<JsonObject> request = post(PATH_LOW_FLOW, JsonObject.class);
        // The entity number is sent under room_id.
        return request.param("room_id", nonNull(entityNumber)).param("resource", nonNull(resource)).executeNoSubscribe();
    }

    /**
     * Downloads the file at url into dest; the callback gets dest.
     */
    public Disposable downloadSignalFile(String url, final File dest, OkResSubscribe<File> callback) {
        GetRequest<File> request = OkCore.get(url);
        // A custom converter takes the place of JSON parsing: the body is written to dest and dest
        // itself becomes the result.
        request.converter(new IConvert<File>() {
            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                ResponseBody body = response.body();
                if (body == null) {
                    // A response with no body fails the request as an OkErrorException carrying
                    // the HTTP status code.
                    throw new OkErrorException(response.code(), "empty signal file");
                }
                File parent = dest.getParentFile();
                // Missing parent folders are created first; if mkdirs fails, the download fails
                // with an IOException before any file is opened.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("can not create " + parent);
                }
                InputStream in = body.byteStream();
                // A file already at dest is overwritten, not appended to.
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8 KB chunks until read returns -1 at the end of the body, so a
                    // file of any size is streamed without being held in memory.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Both streams are closed even when a read or write throws.
                    out.close();
                    in.close();
                }
                return dest;
            }
        });
        // execute subscribes at once, unlike the play-info calls; the Disposable is stored before
        // it is returned so release can cancel it.
        Disposable disposable = request.execute(callback);
        synchronized (requests) {
            requests.add(disposable);
        }
        return disposable;
    }

    /**
     * Cancels the downloads still running.
     */
    public void release() {
        synchronized (requests) {
            for (Disposable disposable : requests) {
                // LPRxUtils.dispose passes over subscriptions already disposed, so finished or
                // cancelled downloads in the set are skipped.
                LPRxUtils.dispose(disposable);
            }
            // After clearing, the loader can start new downloads, which are tracked afresh.
            requests.clear();
        }
    }
}
