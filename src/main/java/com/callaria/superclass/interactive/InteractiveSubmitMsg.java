/*
 * Gson model of a quiz submission result: a key, a submit time and nested data. The inner DataBean
 * carries an index, a resubmission flag, a sign, coin info and an untyped class-group field. Each
 * value is reachable through both its public field and its getter.
 */
package com.callaria.superclass.interactive;

import com.google.gson.annotations.SerializedName;

public class InteractiveSubmitMsg {
    @SerializedName("key")
    public String key;

    @SerializedName("submitTime")
    public long submitTime;

    @SerializedName("data")
    public InteractiveSubmitData data;

    public InteractiveSubmitData getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public static class InteractiveSubmitData {

        /**
         * These fields have no SerializedName, so Gson matches them by their exact Java names,
         * including error_info.
         */
        public DataBean data;
        public int code;
        public String msg;

        public int status;
        public String error_info;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            @SerializedName("idx")
            public int idx;
            @SerializedName("answerSubmitClazzGroup")
            public Object answerSubmitClazzGroup;
            @SerializedName("reanswer")
            public boolean reanswer;
            @SerializedName("sign")
            public String sign;

            @SerializedName("coinInfo")
            public AnswerCoinInfo coinInfo;

            public Object getAnswerSubmitClazzGroup() {
                return answerSubmitClazzGroup;
            }

            public AnswerCoinInfo getCoinInfo() {
                return coinInfo;
            }

            public int getIdx() {
                return idx;
            }

            public String getSign() {
                return sign;
            }

            public boolean isReanswer() {
                return reanswer;
            }
        }
    }
}
