package com.zenberix.livecore.models.imodels;

/**
 * The same user logged in elsewhere.
 */
public interface ILoginConflictModel {
}
