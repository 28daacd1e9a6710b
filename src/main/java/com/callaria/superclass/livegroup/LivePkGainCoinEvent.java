package com.callaria.superclass.livegroup;

import com.callaria.superclass.base.BaseEvent;

/**
 * 获得金币: posted after the user gains coins in class (praise, quiz, red packet, check-in), so that the
 * coin count on screen is loaded again.
 */
public class LivePkGainCoinEvent extends BaseEvent {
}
