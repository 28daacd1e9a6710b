package com.baijiahulian.live.ui.model;

/** One row of the live chat's quick-reply statistics: the playback's row model. */
public class QuickStatsUpdateModel extends com.zenberix.playback.ui.component.chat.quick.QuickStatsUpdateModel {
}
