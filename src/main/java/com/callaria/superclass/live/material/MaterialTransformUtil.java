/*
 * Converts a MaterialVideoData into the two parameter objects the playback view needs: a
 * GTPlaybackParams for the stream and a BIZParams for titles, flags and progress keys. Each
 * converter tolerates null data or a null videoDetail by returning a default-constructed object or
 * an empty list rather than null. The title is found by matching the detail's entity number
 * against its own videoList. The BIZParams courseNumber carries that same entity number, which the
 * activity later uses as the key when saving progress.
 */
package com.callaria.superclass.live.material;

import android.text.TextUtils;

import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialVideoDetail;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 学辅资料 工具类
 *
 */
public class MaterialTransformUtil {

    /**
     * Placed after the assistant name to form the summary, e.g. name X gives X班.
     */
    private static final String CLASS_SUMMARY_FORMAT = "%s班";

    /**
     * Returns a list of zero or one item: empty when data or its detail is null, otherwise a
     * single wrapper built with the given type.
     */
    public static List<IVideoInfoParams> createVideoParamItems(int mType, MaterialVideoData data) {
        List<IVideoInfoParams> temp = new ArrayList<>();
        if (null != data && null != data.videoDetail) {
            temp.add(new MaterialVideoParamWrapper(mType, data));
        }
        return temp;
    }

    /**
     * 获取名字
     */
    public static String getVideoName(MaterialVideoDetail videoDetail) {

        if (null == videoDetail) {
            return "";
        }
        String entityNumber = videoDetail.entityNum;
        List<MaterialsDirData.DirListBean> videoList = videoDetail.videoList;
        // An empty entity number or an empty list yields an empty title rather than null.
        if (TextUtils.isEmpty(entityNumber) ||
                null == videoList || videoList.size() <= 0) {
            return "";
        }

        // Linear scan where the first entry whose entity number equals the detail's entityNum
        // wins. For example, entityNum A2 over entries A1 Intro and A2 Ch2 returns Ch2, and no
        // match gives an empty string.
        for (int i = 0; i < videoList.size(); ++i) {
            MaterialsDirData.DirListBean dirListBean = videoList.get(i);
            if (entityNumber.equals(dirListBean.getEntityNumber())) {
                return dirListBean.getName();
            }
        }

        return "";
    }

    /**
     * 数据转换 将bean转换成PBVM可用的VideoInfoParams
     *
     * @return 视频参数
     */
    public static VideoInfoParams transformMaterialData2VideoInfoParams(MaterialVideoData data) {
        // Created unconditionally so callers get a non-null object even when data is missing; its
        // fields then keep their defaults.
        GTPlaybackParams gtPlaybackParams = new GTPlaybackParams();

        if (null != data && null != data.videoDetail) {
            gtPlaybackParams.entityType = "2";
            gtPlaybackParams.expiresIn = data.videoDetail.expiresIn;
            gtPlaybackParams.isEncrypted = data.videoDetail.isEncrypted;
            gtPlaybackParams.isOffline = false;
            gtPlaybackParams.sessionId = String.valueOf(data.videoDetail.sessionId);
            gtPlaybackParams.videoId = data.videoDetail.roomId;
            gtPlaybackParams.timestamp = data.videoDetail.timestamp;
            gtPlaybackParams.userNumber = data.videoDetail.userNumber;
            // The long start time, which the network helper fills from the watched time, is
            // narrowed to int here.
            gtPlaybackParams.startTime = (int) data.videoDetail.startTime;
            gtPlaybackParams.sign = data.videoDetail.sign;
            gtPlaybackParams.partnerId = data.videoDetail.partnerId;
            gtPlaybackParams.isDefPlay = true;
        }

        return gtPlaybackParams;
    }

    /**
     * 数据转换 将bean转换成PBVM可用的BIZParams
     *
     * @return 视频参数
     */
    public static BIZParams transformMaterialData2BIZParams(int mType, MaterialVideoData data) {
        BIZParams bizParams = new BIZParams();
        if (null != data && null != data.videoDetail) {
            bizParams.courseNumber = data.videoDetail.entityNum;
            bizParams.lessonId = data.videoDetail.lessonId;
            bizParams.session = String.valueOf(data.videoDetail.sessionId);
            bizParams.title = getVideoName(data.videoDetail);
            // summary keeps its default when the assistant name is empty.
            if (!TextUtils.isEmpty(data.videoDetail.assistantName)) {
                bizParams.summary = String.format(CLASS_SUMMARY_FORMAT, data.videoDetail.assistantName);
            }
            bizParams.userNumber = data.videoDetail.userNumber;
            bizParams.canMarkPoint = true;
            bizParams.sectionType = data.videoDetail.sectionType;
            bizParams.playBackVersion = data.version;
            bizParams.isShowShare = false;
            bizParams.isShowAirPlay = true;
            // The top catalog shows only for TYPE_MATERIAL; TYPE_SIMPLE and any other value hide
            // it.
            bizParams.isShowTopCatalog = MaterialVideoActivity.TYPE_MATERIAL == mType;
        }
        return bizParams;
    }
}
