/*
 * Groups the messages of one conversation, keyed by vid in the message_wrapper table, with the
 * teacher avatar loaded automatically and the stored messages fetched eagerly. msgs is a separate
 * list that is not stored, and getFirstMessage reads it, so it must be filled before that call.
 */
package com.callaria.superclass.persistence.entity;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "message_wrapper")
public class MessageWrapper {
    @DatabaseField(id = true)
    public int vid;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo teacher_avatar_url;

    @DatabaseField
    public String title;

    @Expose
    @ForeignCollectionField(eager = true)
    public ForeignCollection<Message> messages;

    @DatabaseField
    public int teacher_id;

    @Expose
    @DatabaseField
    public String user_id;

    public List<Message> msgs;

    @DatabaseField
    public int count;

    /**
     * Returns the stored count field, not the size of either message list.
     */
    public int getNewMessagesCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !(o instanceof MessageWrapper)) {
            return false;
        } else {
            return this.vid == ((MessageWrapper) o).vid;
        }
    }

    @Override
    public int hashCode() {
        return vid;
    }

    public Message getFirstMessage() {

        if (msgs == null || msgs.size() <= 0) {
            return null;
        }

        int size = msgs.size();
        // Scans from the end for the last received message; with none, it returns the last
        // element, which may itself be null.
        for (int i = size - 1; i >= 0; i--) {
            Message msg = msgs.get(i);
            if (msg != null && msg.getDirect() == Message.Direct.RECEIVE) {
                return msg;
            }
        }

        return msgs.get(size - 1);
    }

    @Override
    public String toString() {
        return "MessageWrapper [vid=" + vid + ", title=" + title + "]" + super.toString();
    }
}
