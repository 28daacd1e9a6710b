package com.baijiahulian.live.ui.base;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;

/** A live room presenter: the room's router it reports to, and its lifecycle. */
public interface BasePresenter {

    void setRouter(LiveRoomRouterListener liveRoomRouterListener);

    void subscribe();

    void unSubscribe();

    void destroy();
}
