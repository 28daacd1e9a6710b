/*
 * Holds a phone number, password and region code. Equality and hash use only phoneNum, so two
 * entries with the same number but different passwords count as equal, for example in a Set.
 */
package com.callaria.superclass.common.account;

public class LoginData {
    public String password;
    public String phoneNum;
    public String regionCode;

    public LoginData(String phoneNum, String password, String regionCode) {
        this.phoneNum = phoneNum;
        this.password = password;
        this.regionCode = regionCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LoginData) {
            return ((LoginData) obj).phoneNum.equals(this.phoneNum);
        }
        // For objects of other types this falls back to Object's identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return phoneNum == null ? 0 : phoneNum.hashCode();
    }
}
