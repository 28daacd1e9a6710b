/*
 * Gson model for the address-modify reply. It adds the order number, token, delivery status and
 * courier data to what ContractBase holds.
 */
package com.callaria.superclass.common.address.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.google.gson.annotations.SerializedName;

public class ModifyAddressData extends ContractBase {
    @SerializedName("orderNo")
    public String order_no;

    @SerializedName("token")
    public String token;

    @SerializedName("deliveryStatus")
    public int delivery_status;

    /**
     * Has no SerializedName, so Gson reads it from the key delivery.
     */
    public DeliveryAddressData.DeliveryData delivery;
}
