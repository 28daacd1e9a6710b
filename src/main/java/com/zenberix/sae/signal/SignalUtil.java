/*
 * Binary-searches Signal lists sorted by ascending offset timestamp and cuts ranges from them.
 * searchSignal0 narrows [s, e) recursively. It hands exact hits to findCloseValue, which moves to
 * the edge of a run of equal timestamps, and otherwise returns the insertion point.
 * searchNearBySignal and subList then clamp that index.
 */
package com.zenberix.sae.signal;

import java.util.Collections;
import java.util.List;

public class SignalUtil {

    public static String SIGNAL_LAYOUT_NAME = "layout.json";

    /**
     * Example with timestamps [10,20,20,20,30], value 20 and startIndex 2: without isCycle it
     * walks back to 0 and returns 1, the first 20; with isCycle it walks forward and returns 4,
     * the first larger entry, and it never goes past the last index.
     */
    private static int findCloseValue(List<? extends Signal> list, int value, int startIndex, boolean isCycle) {
        if (startIndex == 0 && !isCycle) {
            return startIndex;
        }
        if (isCycle) {
            int size = list.size() - 1;
            while (startIndex < size && list.get(startIndex).getOffsetTimeStamp() == value) {
                ++startIndex;
            }
        } else {
            while (startIndex >= 0 && list.get(startIndex).getOffsetTimeStamp() == value) {
                --startIndex;
            }
            ++startIndex;
        }
        return startIndex;
    }

    public static int searchNearBySignal(List<? extends Signal> list, int value) {
        if (list == null) {
            return -1;
        }
        int index = searchSignal(list, value, false);

        // Example with [10,20,30] and value 25: the search yields insertion point 2, the loop
        // steps back because 30 > 25, and 1 is returned; values past either end clamp to 0 or to
        // the last index.
        if (index <= 0) {
            return 0;
        } else if (index >= list.size()) {
            return list.size() - 1;
        } else {
            while (index > 0 && list.get(index).getOffsetTimeStamp() > value) {
                --index;
            }
            return index;
        }
    }

    public static int searchSignal(List<? extends Signal> list, int val, boolean flag) {
        return searchSignal0(list, val, 0, list.size(), flag);
    }

    private static int searchSignal0(List<? extends Signal> list, int value, int s, int e, boolean flag) {
        int i = e - 1;

        int j;
        Signal signal;
        if (s <= i) {
            // Parsed as (e - 1 + s) >>> 1; the unsigned shift keeps the midpoint non-negative.
            j = i + s >>> 1;
            signal = list.get(j);

            if (signal.getOffsetTimeStamp() > value) {
                return searchSignal0(list, value, s, j, flag);
            } else {
                int k;
                if (signal.getOffsetTimeStamp() < value) {
                    k = j + 1;
                    return searchSignal0(list, value, k, e, flag);
                } else {
                    return findCloseValue(list, value, j, flag);
                }
            }
        } else {
            // No match: s is the insertion point, possibly list.size().
            return s;
        }
    }

    public static List<? extends Signal> subList(List<? extends Signal> list, int start, int end) {
        if (list == null || list.size() == 0) {
            return Collections.emptyList();
        } else if (start < 0) {
            return Collections.emptyList();
        } else if (start > end) {
            return Collections.emptyList();
        } else if (start >= list.size()) {
            return Collections.emptyList();
        } else if (end <= list.size()) {
            return list.subList(start, end);
        } else {
            return list.subList(start, list.size());
        }
    }

}
