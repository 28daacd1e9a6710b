/*
 * Adapts a MaterialVideoData to IVideoInfoParams by converting it once, at construction, into the
 * VideoInfoParams and BIZParams the playback view asks for. It also keeps the original data for
 * callers such as the activity's current-material lookup. Null data still yields non-null,
 * default-filled params because the converters check for null.
 */
package com.callaria.superclass.live.material;

import com.callaria.superclass.live.model.MaterialVideoData;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;

/**
 * 资料参数 实现接口
 *
 */
public class MaterialVideoParamWrapper implements IVideoInfoParams {

    private int mType;
    private final VideoInfoParams mVideoInfoParams;
    private final BIZParams mBizParams;
    private MaterialVideoData mMaterialVideoData;

    public MaterialVideoParamWrapper(int type, MaterialVideoData data) {
        mType = type;
        mMaterialVideoData = data;
        mVideoInfoParams = MaterialTransformUtil.transformMaterialData2VideoInfoParams(mMaterialVideoData);
        mBizParams = MaterialTransformUtil.transformMaterialData2BIZParams(mType, mMaterialVideoData);
    }

    @Override
    public BIZParams getBIZParams() {
        return mBizParams;
    }

    public MaterialVideoData getMaterialVideoData() {
        return mMaterialVideoData;
    }

    @Override
    public VideoInfoParams getVideoInfoParams() {
        return mVideoInfoParams;
    }
}
