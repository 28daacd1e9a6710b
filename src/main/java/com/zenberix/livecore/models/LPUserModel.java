/*
 * User record read from JSON and exposed through IUserModel. The getters turn null strings into
 * empty strings and a null type into Student, while endType can still come back null. Identity
 * rests on userId alone: equals and hashCode compare only that field, so two records with the same
 * id but different names count as equal in sets and maps.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.util.Objects;

public class LPUserModel implements IUserModel {
    @SerializedName("id")
    public String userId;
    @SerializedName("avatar_id")
    public String teamId;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public String number;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;
    @SerializedName("status")
    public LPConstants.LPUserState status;
    @SerializedName("actual_name")
    public String actualName;
    @SerializedName("type")
    public LPConstants.LPUserType type;
    @SerializedName("videoMute")
    public boolean videoMute;

    @SerializedName("subgroup_id")
    public String subGroupId;

    @SerializedName("isOnWhiteboard")
    public boolean isOnWhiteboard;

    public LPUserModel(String userId) {
        this.userId = userId;
    }

    public LPUserModel() {
    }

    public static LPUserModel newLPUserModel(IUserModel userModel) {
        // Copies the id, type, name, number, avatar, end type and actual name. Depending on the
        // implementation, the getters used here may already have replaced nulls with empty strings
        // or Student.
        LPUserModel lpUserModel = new LPUserModel(userModel.getUserId());
        lpUserModel.type = userModel.getType();
        lpUserModel.name = userModel.getName();
        lpUserModel.number = userModel.getNumber();
        lpUserModel.avatar = userModel.getAvatar();
        lpUserModel.endType = userModel.getEndType();
        lpUserModel.actualName = userModel.getActualName();
        return lpUserModel;
    }

    @Override
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type == null ? LPConstants.LPUserType.Student : type;
    }

    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public String getNumber() {
        return number == null ? "" : number;
    }

    @Override
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }

    @Override
    public String getActualName() {
        return actualName == null ? "" : actualName;
    }

    @Override
    public boolean getIsOnWhiteboard() {
        return isOnWhiteboard;
    }

    public LPUserModel getUser() {
        return this;
    }

    public void setUser(LPUserModel user) {
        // Copies the identity and profile fields but leaves teamId, videoMute, subGroupId and
        // isOnWhiteboard unchanged. Changing userId also changes equality and hash, so don't call
        // it on an object already held in a HashSet or used as a HashMap key.
        this.userId = user.userId;
        this.number = user.number;
        this.type = user.type;
        this.name = user.name;
        this.avatar = user.avatar;
        this.endType = user.endType;
        this.status = user.status;
        this.actualName = user.actualName;
    }

    @Override
    public int hashCode() {
        // The hash depends only on userId, matching equals; a null id hashes to 0 and stays 0
        // after the multiplication by 31.
        int hash = Objects.hashCode(userId);
        hash = hash * 31;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LPUserModel) {
            LPUserModel that = (LPUserModel) obj;
            // Two null ids count as equal.
            return Objects.equals(this.userId, that.userId);
        } else {
            return false;
        }
    }

}
