/*
 * User record mapped from the JSON keys id, number, type, name, avatar and end_type, and exposed
 * through the IPBUserModel getters. equals and hashCode both use userId alone, so they agree for
 * hash-based collections. setUser copies another instance's fields in place, while newLPUserModel
 * builds a fresh instance from any IPBUserModel implementation.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.pbvm.LPConstants;

import java.util.Objects;

public class LPUserModel implements IPBUserModel {
    @SerializedName("id")
    public String userId;
    @SerializedName("number")
    public String number;
    @SerializedName("type")
    public LPConstants.LPUserType type;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;

    public LPUserModel() {
    }

    public LPUserModel(String userId) {
        this.userId = userId;
    }

    /**
     * Returns this instance, not a copy, so changes made through it affect the original.
     */
    public LPUserModel getUser() {
        return this;
    }

    /**
     * Overwrites all six fields from user, which must be non-null; because userId is copied, this
     * object equals user afterwards.
     */
    public void setUser(LPUserModel user) {
        this.userId = user.userId;
        this.number = user.number;
        this.type = user.type;
        this.name = user.name;
        this.avatar = user.avatar;
        this.endType = user.endType;
    }

    /**
     * Identity is userId alone, so two users with the same id but different names are equal.
     * Two users without a userId are equal, and hash as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LPUserModel) {
            LPUserModel another = (LPUserModel) o;
            if (Objects.equals(this.userId, another.userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only userId, the same field equals compares, so equal users always hash alike.
        return Objects.hashCode(this.userId) * 31;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }

    /**
     * Builds a separate LPUserModel from any IPBUserModel, copying the six fields through the
     * getters.
     */
    public static LPUserModel newLPUserModel(IPBUserModel iUserModel) {
        // iUserModel must be non-null; the result is a different object even when the argument is
        // already an LPUserModel.
        LPUserModel newInstance = new LPUserModel(iUserModel.getUserId());
        newInstance.type = iUserModel.getType();
        newInstance.name = iUserModel.getName();
        newInstance.number = iUserModel.getNumber();
        newInstance.avatar = iUserModel.getAvatar();
        newInstance.endType = iUserModel.getEndType();
        return newInstance;
    }
}
