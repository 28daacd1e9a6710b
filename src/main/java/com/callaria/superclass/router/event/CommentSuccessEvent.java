/*
 * Event with no payload that signals a comment was posted successfully.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class CommentSuccessEvent extends BaseEvent {
}
