package com.callaria.noah.advance;

/**
 * One step of a NoahStrategy.
 */
public interface INoahInterceptor {
}
