/*
 * Gson model for the district list returned by the district request. Each entry holds a name, an
 * id and a client-side selection flag.
 */
package com.callaria.superclass.common.address.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressDistricts implements Serializable {

    /**
     * Public as well as exposed through the accessors. It is null when the response has no
     * addressAreaList key.
     */
    @SerializedName("addressAreaList")
    public List<AddressDistrict> mAddressDistricts;

    public List<AddressDistrict> getAddressDistricts() {
        return mAddressDistricts;
    }

    public void setAddressDistricts(List<AddressDistrict> addressAreaList) {
        mAddressDistricts = addressAreaList;
    }

    public static class AddressDistrict implements Serializable {

        @SerializedName("areaName")
        private String districtName;

        @SerializedName("areaId")
        private int districtId;

        /**
         * Has no SerializedName, so Gson fills it only from a key named isSelected. Otherwise it
         * starts false until setSelected changes it.
         */
        private boolean isSelected;


        public int getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
