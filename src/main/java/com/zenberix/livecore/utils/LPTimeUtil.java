package com.zenberix.livecore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the live core.
 */
public class LPTimeUtil {

    /**
     * An index that marks when a report sequence starts: the date as yyyyMMddHHmmssSSS.
     */
    public static String fromIndex(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date);
    }
}
