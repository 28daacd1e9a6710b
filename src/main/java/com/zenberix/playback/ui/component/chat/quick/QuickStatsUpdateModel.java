package com.zenberix.playback.ui.component.chat.quick;

/**
 * One row of the quick-reply statistics panel: the tag (mark), how often it was sent (count),
 * from which number the counter animates (startCount), the entry delay step (delayTime), and
 * whether the row is new (needAdd) or its count changed (needChange).
 */
public class QuickStatsUpdateModel {
    public String mark;
    public String count;
    public int startCount;
    public int delayTime;
    public boolean needAdd = true;
    public boolean needChange = true;
}
