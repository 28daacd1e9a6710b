/*
 * Forwards debug and error tracking to one BJPay.ITracker registered through setTracker. Labels
 * get the "[支付SDK]" prefix, and throwables are wrapped in a new Throwable carrying that text as
 * its message. The trackD and trackE calls do nothing until a tracker is set.
 */
package com.baijiahulian.pay.sdk.utils;

import com.baijiahulian.pay.sdk.BJPay;

import java.util.HashMap;

public class Tracker {
    private static BJPay.ITracker sTracker;

    public static void setTracker(BJPay.ITracker tracker) {
        sTracker = tracker;
    }

    public static void handleCatchException(Throwable thr){
        // Unlike the track methods, this has no null check, so setTracker must run before it.
        sTracker.handleCatchException(thr);
    }

    public static void trackD(String label, HashMap<String, String> keyValue, String exValue) {
        if (sTracker == null) {
            return;
        }

        String formatLabel = "[支付SDK]" + label;
        sTracker.trackD(formatLabel, keyValue, exValue);
    }

    public static void trackD(String label){
        if (sTracker == null) {
            return;
        }

        String formatLabel = "[支付SDK]" + label;
        // The short form passes null key-values and an empty extra value.
        sTracker.trackD(formatLabel, null, "");
    }

    public static void trackE(Throwable thr, HashMap<String, String> keyValue, String exValue) {
        if (sTracker == null) {
            return;
        }

        // The original throwable becomes the cause, so its message and stack trace remain
        // reachable.
        thr = new Throwable("[支付SDK]", thr);
        sTracker.trackE(thr, keyValue, exValue);
    }

    public static void trackE(Throwable thr){
        if (sTracker == null) {
            return;
        }
        thr = new Throwable("[支付SDK]", thr);
        sTracker.trackE(thr, null, "");
    }
}
