/*
 * Event carrying a comment tag, so receivers can find which exercise entry was deleted.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class DeleteExerciseEvent extends BaseEvent {
    private String commentTag;

    public DeleteExerciseEvent(String commentTag) {
        this.commentTag = commentTag;
    }

    public String getCommentTag() {
        return commentTag;
    }
}
