/*
 * User record like LPUserModel with added group and status fields, mapped from JSON keys and
 * exposed through the IPBUserModel getters. equals and hashCode both depend on userId alone, so
 * they agree for hash-based collections.
 */
package com.zenberix.pbvm.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.pbvm.LPConstants;

import java.util.Objects;

public class PBUserModel implements IPBUserModel {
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
    @SerializedName("group")
    public int groupId;
    @SerializedName("status")
    public int status;

    public PBUserModel() {
    }

    public PBUserModel(String userId) {
        this.userId = userId;
    }

    /**
     * Returns this instance itself, not a copy.
     */
    public PBUserModel getUser() {
        return this;
    }

    /**
     * Copies six fields from a non-null user but leaves groupId and status as they were; userId is
     * copied, so this object equals user afterwards.
     */
    public void setUser(PBUserModel user) {
        this.userId = user.userId;
        this.number = user.number;
        this.type = user.type;
        this.name = user.name;
        this.avatar = user.avatar;
        this.endType = user.endType;
    }

    /**
     * Equal by userId alone; two users without a userId are equal, and hash as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PBUserModel) {
            PBUserModel another = (PBUserModel) o;
            if (Objects.equals(this.userId, another.userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same single field that equals compares, so equal users always hash alike.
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

}
