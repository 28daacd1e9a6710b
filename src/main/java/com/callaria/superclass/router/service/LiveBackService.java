/*
 * Declares an ARouter provider for live and recorded video. It enters rooms by deep link, plays
 * back by course and lecture id with or without a start position, and plays online or offline
 * through Gsx calls. It also plays material videos and local files and requests live-room info.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.IPlayLiveCallback;

public interface LiveBackService extends IProvider {

    /**
     * 播放素材的视频类型 作业，素材
     */
    int TYPE_HOMEWORK = 1;
    /**
     * Together with TYPE_HOMEWORK = 1, one of the only two video kinds declared here.
     */
    int TYPE_MATERIAL_VIDEO = 2;

    /**
     * Takes the whole deep link as one URL string, unlike enterDeepLinkRoom, which takes course
     * and lecture ids and reports through IPlayLiveCallback.
     */
    void deepLinkEnterLiveRoom(Context context, String dataUrl);

    /**
     * position is a long start offset; the signature does not fix its unit.
     */
    void enterPlayback(Context context, String courseId, String lectureId, long position);

    void enterDeepLinkRoom(Context context, String courseId, String lectureId, IPlayLiveCallback callback);

    void interactiveResPreDownloaderRequest();

    /**
     * Takes the same course and lecture pair as enterPlayback, but without a start position.
     */
    void enterSpecPlayback(final Context context, String courseId, String lectureId);

    /**
     * Takes the same arguments as enterPlayback.
     */
    void playbackOnline(final Context ctx, String courseId, String lectureId, long position);

    /**
     * Receives the HLS address directly, together with courseId, externalText and title, rather
     * than a lecture id.
     */
    void playOnlineByGsx(final Context context, final String courseId, final String hlsAddress, final String externalText, final String title);
    /***
     *@description 播放素材视频
     *@param courseId 课程ID
     *@param localUrl 本地视频url
     *@param name 视频名称
     **/
    void playMaterialVideo(Context context, String courseId, String localUrl, String name, int placeCode, String customerServiceJson);
    /***
     *@description 播放素材视频, 上报视频来源字段
     *@param courseId 课程ID
     **/
    void playMaterialVideo(Context context, String courseId, String localUrl, String name, int placeCode);

    /**
     * Plays by path; the start point is a long named second.
     */
    void playLiveVideo(Context context, String path, long second);

    /**
     * Offline playback is keyed by a videoHash alone, with no course or lecture id.
     */
    void playOfflineByGsx(final Context context, final String videoHash);

    void requestLiveRoomInfo(Context context, String courseId);

    /**
     * 电子教材跳转至GSX
     *
     * @param context
     * @param lectureId
     */
    void seeBackPlayVideoUsedGsx(Context context, String lectureId);


    /**
     * 文仔看课
     *
     * @param context
     * @param filePath
     * @param historyTipContent
     * @param gsxResolution
     * @param startPosition
     */
    void seeLocalVideoByZenbeRix(Context context, String filePath, String historyTipContent, String gsxResolution, long startPosition);
}
