package com.valravia.android.zenberix_network.convert;

/**
 * 数据转换器: 把okhttp的Response转换成需要的类型
 */
public interface IConvert<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
