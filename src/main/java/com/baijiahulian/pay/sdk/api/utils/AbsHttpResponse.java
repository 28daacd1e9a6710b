package com.baijiahulian.pay.sdk.api.utils;

/**
 * An IHttpResponse to subclass in place.
 */
public abstract class AbsHttpResponse<T> implements IHttpResponse<T> {
}
