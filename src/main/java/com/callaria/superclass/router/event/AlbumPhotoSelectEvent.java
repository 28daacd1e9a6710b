/*
 * Event carrying the paths of the photos picked from the album, tagged with an event key so
 * receivers can tell which request it answers.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

import java.util.List;

public class AlbumPhotoSelectEvent extends BaseEvent {

    public List<String> photos;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list are seen
     * by every receiver.
     */
    public static AlbumPhotoSelectEvent build(String eventKey, List<String> photos) {
        AlbumPhotoSelectEvent event = new AlbumPhotoSelectEvent();
        event.eventKey = eventKey;
        event.photos = photos;
        return event;
    }
}
