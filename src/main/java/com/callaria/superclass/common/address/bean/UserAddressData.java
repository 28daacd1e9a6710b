/*
 * Gson model for the saved-address list, read from the userAddressList key.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAddressData {

    @SerializedName("userAddressList")
    public List<MyAddressInfo> userAddressList;

}
