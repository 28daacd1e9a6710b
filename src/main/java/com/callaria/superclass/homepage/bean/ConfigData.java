/*
 * Gson-mapped config that carries a nested list of extra entrances, each with an icon URL, a title
 * and an int type. Callers reach the list through
 * getUserMoreClazzInfoVo().getUserMoreEntranceList(), and either step returns null when the JSON
 * leaves that key out.
 */
package com.callaria.superclass.homepage.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigData implements Serializable {

    /**
     * The JSON key ends in a capital VO, which does not match the field name, so this annotation
     * is what lets Gson fill the field.
     */
    @SerializedName("userMoreClazzInfoVO")
    private UserMoreClazzInfoVo userMoreClazzInfoVo;

    public UserMoreClazzInfoVo getUserMoreClazzInfoVo() {
        return userMoreClazzInfoVo;
    }

    public static class UserMoreClazzInfoVo implements Serializable {
        private List<UserMoreEntrance> userMoreEntranceList;

        public List<UserMoreEntrance> getUserMoreEntranceList() {
            return userMoreEntranceList;
        }
    }

    public static class UserMoreEntrance implements Serializable {
        @SerializedName("iconUrl")
        private String iconUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private int type;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
