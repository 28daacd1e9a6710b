/*
 * Wraps a list of Banner entries as one Serializable response object.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.persistence.entity.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * Banner 列表数据
 *
 */
public class BannerData implements Serializable {

    public List<Banner> banners;
}
