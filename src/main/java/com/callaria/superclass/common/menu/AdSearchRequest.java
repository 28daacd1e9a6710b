/*
 * Gson request body for the menu API calls. It holds a group code and a platform at the top level,
 * with ad search parameters nested under "adSearchRequest". Callers fill it through the setters
 * and pass it as a Retrofit body. The JSON keys come from the SerializedName annotations, not from
 * the Java field names.
 */
package com.callaria.superclass.common.menu;

import com.google.gson.annotations.SerializedName;

public class AdSearchRequest {

    // 竹笋学习
    public final static String GROUP_BAMBOO_STUDY = "bambooshoots_study";

    @SerializedName("groupCode")
    private String groupCode;
    @SerializedName("platform")
    private Integer platform;
    /**
     * When this is left null, Gson's default settings leave the key out of the JSON body, and the
     * same holds for the other fields.
     */
    @SerializedName("adSearchRequest")
    private AdSearchRequestDTO adSearchRequest;

    public AdSearchRequestDTO getAdSearchRequest() {
        return adSearchRequest;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setAdSearchRequest(AdSearchRequestDTO adSearchRequest) {
        this.adSearchRequest = adSearchRequest;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * Integer wrappers let an unset id or grade stay null instead of being sent as 0.
     */
    public static class AdSearchRequestDTO {
        @SerializedName("adsenseId")
        private Integer adsenseId;
        @SerializedName("clientCode")
        private String clientCode;
        @SerializedName("dId")
        private String dId;
        @SerializedName("gradeSelected")
        private Integer gradeSelected;
        @SerializedName("gradeSetup")
        private Integer gradeSetup;
        @SerializedName("userId")
        private String userId;

        public Integer getAdsenseId() {
            return adsenseId;
        }

        public String getClientCode() {
            return clientCode;
        }

        public String getDId() {
            return dId;
        }

        public Integer getGradeSelected() {
            return gradeSelected;
        }

        public Integer getGradeSetup() {
            return gradeSetup;
        }

        public String getUserId() {
            return userId;
        }

        public void setAdsenseId(Integer adsenseId) {
            this.adsenseId = adsenseId;
        }

        public void setClientCode(String clientCode) {
            this.clientCode = clientCode;
        }

        /**
         * The setter is spelled setDid while the getter is getDId; both use the dId field, which
         * is sent under the key "dId".
         */
        public void setDid(String dId) {
            this.dId = dId;
        }

        public void setGradeSelected(Integer gradeSelected) {
            this.gradeSelected = gradeSelected;
        }

        public void setGradeSetup(Integer gradeSetup) {
            this.gradeSetup = gradeSetup;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
