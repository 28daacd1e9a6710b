package com.zenberix.pbvm.models;

/**
 * The quick-reply statistics of a playback: the tags students sent and how often (rank.tags[i]
 * was sent rank.counts[i] times), for one group (groupId, -1 for all groups).
 */
public class PBQuickStatsUpdateModel extends LPResRoomModel {

    public int groupId;

    public Rank rank;

    public static class Rank {
        public String[] tags;
        public String[] counts;
    }
}
