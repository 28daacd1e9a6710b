package com.zenberix.livecore.models.imodels;

/**
 * A room announcement (notice) as the UI receives it from the announcement-change observable: its text and
 * its link, either may be empty.
 */
public interface IAnnouncementModel {
    String getContent();

    String getLink();
}
