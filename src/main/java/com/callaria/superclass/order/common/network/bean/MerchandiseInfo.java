/*
 * A product record with an integer entity type, an integer product id, a name and an ImageInfo
 * cover.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.persistence.entity.ImageInfo;

public class MerchandiseInfo {
    public int entity_type;
    public int product_id;
    public String product_name;
    public ImageInfo product_cover;
}
