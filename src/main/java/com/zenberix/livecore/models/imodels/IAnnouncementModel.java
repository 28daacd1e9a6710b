package com.zenberix.livecore.models.imodels;

/**
 * A room announcement (notice) as the UI receives it from the announcement-change observable.
 * Written from its callers; they pass it on without reading it, so it has no members yet.
 */
public interface IAnnouncementModel {
}
