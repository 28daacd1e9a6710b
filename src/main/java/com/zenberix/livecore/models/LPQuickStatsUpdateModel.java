package com.zenberix.livecore.models;

import com.zenberix.livecore.models.chatresponse.LPResChatModel;

/**
 * The quick-reply statistics: rank.tags[i] was sent rank.counts[i] times.
 */
public class LPQuickStatsUpdateModel extends LPResChatModel {

    public Rank rank;

    public static class Rank {
        public String[] tags;
        public String[] counts;
    }
}
