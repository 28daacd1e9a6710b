/*
 * Groups the media models of one Microll by its id, along with a rolling-type number and a
 * new-layout flag.
 */
package com.zenberix.livecore.models;

import com.zenberix.livecore.models.imodels.IMediaModel;

import java.util.List;

/**
 * 互动房间活跃用户数据封装
 */
public class LPMicrollActiveUserModel {

    public String microllId;
    public List<IMediaModel> mediaModels;
    public int rollingType;
    public boolean useNewLayout;
}
