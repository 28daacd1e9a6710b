package com.valravia.android.zenberix_network.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把返回内容原样转换成字符串
 */
public class StringConvert implements IConvert<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
