package com.callaria.superclass.livegroup;

/**
 * Told when the team-matching animation of a PK has finished.
 */
public interface IPkMatchTeamCallback {
    void onMatchFinished();
}
