/*
 * Empty final class with no members.
 */
package com.callaria.superclass.live.network.retrofit;

public final class RetrofitPlaceholder {
}
