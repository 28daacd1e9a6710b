/*
 * Keeps a bounded list of text lines under a lock and writes them as a JSON array of strings. The
 * bound comes from LogConfig.LOG_CAPACITY, read at each append, and addLog has no effect, so lines
 * only enter through append.
 */
package com.ixtavan.dov.media.log;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class LimitLinesLog implements BaseLog {

    private LinkedList<String> mLines = new LinkedList<String>();

    private final Lock mLock = new ReentrantLock();

    public LimitLinesLog(int maxLines) {}

    public void addLog(int code, String content) {

    }

    /**
     * Once size exceeds the capacity, the element at index capacity/2 is dropped before adding.
     * With capacity 4, a list of 5 loses index 2 and goes back to 5, so it holds at most capacity
     * + 1 lines.
     */
    public void append(String log) {
        mLock.lock();
        if (mLines.size() > LogConfig.LOG_CAPACITY)
            mLines.remove(LogConfig.LOG_CAPACITY >> 1);
        mLines.add(log);
        mLock.unlock();
    }

    public void getLogContent(StringBuilder content) {
        content.append("[");

        // Recording the length just after the bracket lets the loop put a comma before every line
        // but the first.
        int start = content.length();

        mLock.lock();
        for (String line : mLines) {
            if (content.length() != start) {
                content.append(",");
            }
            content.append("\"");
            // Each line is written between quotes as it is, without escaping.
            content.append(line);
            content.append("\"");
        }
        mLock.unlock();
        content.append("]");
    }


}
