/*
 * Gson model of the privacy popup response, combining a show-or-not status with several groups of
 * statement texts and policy links.
 */
package com.callaria.superclass.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyStatus {
    /**
     * Private and readable only through isAllowPop, while the other fields are public.
     */
    @SerializedName("allowStatus")
    private int allowStatus;

    @SerializedName("youngHelpVO")
    public YoungHelpVO youngHelpVO;

    @SerializedName("secondStatementVO")
    public SecondStatementVO secondStatementVO;

    @SerializedName("statementVO")
    public StatementVO statementVO;

    /**
     * Any value other than 1 gives false, including 0 when the field is missing from the JSON.
     */
    public boolean isAllowPop() {
        // 严格依据：0不弹  1是弹
        return allowStatus == 1;
    }

    public void setAllowStatus(int allowStatus) {
        this.allowStatus = allowStatus;
    }

    /**
     * Has its own public allowStatus, which isAllowPop does not read.
     */
    public static class YoungHelpVO {
        public StatementVO statementVO;
        public int allowStatus;
    }

    public static class SecondStatementVO {
        public String statementVar1;
        public String statementVar2;
        public List<PolicyVOS> policyVOS;
    }

    /**
     * One policy entry, holding a display name and its URL.
     */
    public static class PolicyVOS {
        public String name;
        public String url;
    }

    public static class StatementVO {
        public String statementVar1;
        public String statementVar2;
        public String statementVar3;
        public String statementVar4;
        public String statementVar5;
        public String statementVar6;
        public String statementVar7;
        public List<PolicyVOS> policyVOS;
    }
}
