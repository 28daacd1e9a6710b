package com.zenberix.livecore.models;

import java.io.Serializable;

/**
 * 直播数据模型的基类
 */
public class LPDataModel implements Serializable {
}
