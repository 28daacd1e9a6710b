/*
 * Gson model for one saved user address. The id and the default flag each arrive under two
 * spellings, and equality and hashing use only addressId. isDefault accepts either spelling of the
 * flag.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyAddressInfo implements Serializable {
    private static final long serialVersionUID = 5191108822155132664L;

    @SerializedName("isDefault")
    public int isDefault;

    @SerializedName("is_default")
    public int is_default;

    @SerializedName("post_code")
    public String post_code;

    @SerializedName("city")
    public String city;

    @SerializedName("area")
    public String area;

    @SerializedName("name")
    public String name;

    @SerializedName("address_id")
    public int address_id;

    /**
     * Only this id counts in equals and hashCode. A reply that fills only address_id leaves it 0,
     * so two such entries compare equal.
     */
    @SerializedName("addressId")
    public int addressId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("address")
    public String address;

    @SerializedName("province")
    public String province;

    @SerializedName("regionCode")
    public String regionCode;

    @SerializedName("nationalMobile")
    public String nationalMobile;

    public MyAddressInfo() {
    }

    /**
     * Because the classes are compared with getClass, a subclass instance never equals a plain
     * MyAddressInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return addressId == ((MyAddressInfo) obj).addressId;
    }


    @Override
    public int hashCode() {
        return addressId;
    }

    /**
     * Example: isDefault 0 and is_default 1 gives true. Any value other than 1 in both fields
     * gives false.
     */
    public boolean isDefault() {
        return isDefault == 1 || is_default == 1;
    }
}
