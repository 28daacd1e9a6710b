/*
 * Plain model with a showArea flag and a UserAreaInfo holding province and city names, codes and
 * ids.
 */
package com.callaria.superclass.common.account;

public class PhoneHomeData {
    public boolean showArea;
    public UserAreaInfo userAreaInfo;

    public class UserAreaInfo {
        public String city;
        public int cityCode;
        public int cityId;
        public String province;
        public int provinceCode;
        public int provinceId;

        public UserAreaInfo() {
        }
    }
}
