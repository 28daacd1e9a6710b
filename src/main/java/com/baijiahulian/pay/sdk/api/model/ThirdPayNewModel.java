/*
 * Response model for third-party payment parameters. getResult returns the nested Data. toString
 * prints every Data field, or "null" when Data is absent.
 */
package com.baijiahulian.pay.sdk.api.model;

public class ThirdPayNewModel extends BaseResultModel {

    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    @Override
    public String toString() {
        return "ThirdPayNewModel{" +
                "data=" + dataToString(data) +
                '}';
    }

    /**
     * Every field is printed in single quotes, including sign, noncestr and prepayid, so a logged
     * value carries the full payment parameter set; a null field shows as 'null'.
     */
    private String dataToString(Data d){
        if(d == null)
            return "null";
        else
            return "Data{" +
                    "packageValue='" + d.packageValue + '\'' +
                    ", appid='" + d.appid + '\'' +
                    ", sign='" + d.sign + '\'' +
                    ", partnerid='" + d.partnerid + '\'' +
                    ", prepayid='" + d.prepayid + '\'' +
                    ", client_invoke_type='" + d.client_invoke_type + '\'' +
                    ", noncestr='" + d.noncestr + '\'' +
                    ", timestamp='" + d.timestamp + '\'' +
                    ", url='" + d.url + '\'' +
                    '}';
    }

    public static class Data{
        public String packageValue;
        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String client_invoke_type;
        public String noncestr;
        public String timestamp;
        public String url;

    }
}
