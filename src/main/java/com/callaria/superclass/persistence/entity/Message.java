/*
 * A chat message row stored by ORMLite in the message table and linked to its MessageWrapper
 * through the vid column. direction and msg_type are stored as plain ints and turned into the
 * Direct and Type enums on read, while status, isAcked and localFilePath are not database fields.
 * Equality and hash code use msg_id only, and sorting uses create_time.
 */
package com.callaria.superclass.persistence.entity;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message")
public class Message implements Comparable<Message> {
    /**
     * Primary key supplied by the caller, not generated by the database.
     */
    @DatabaseField(id = true)
    public int msg_id;

    @DatabaseField
    public String msg_content;
    @DatabaseField
    public String msg_content_meta;
    @Expose
    @DatabaseField
    public String user_id;
    @DatabaseField
    public long create_time;
    @DatabaseField
    public int direction;

    public enum Direct {
        SEND(1), RECEIVE(2), JOINSTATUS(3);
        private final int val;

        Direct(int val) {
            this.val = val;
        }

        public int getDirect() {
            return val;
        }

        /**
         * Unknown values fall back to SEND, so a stored 0 or 7 reads as a sent message.
         */
        public static Direct fromValue(int val) {
            for (Direct mte : Direct.values()) {
                if (mte.getDirect() == val) {
                    return mte;
                }
            }
            return Direct.SEND;
        }

    }

    @DatabaseField
    public int msg_type;

    public enum Type {

        TXT(1), IMAGE(2), VOICE(3);

        private final int val;

        Type(int val) {
            this.val = val;
        }

        public int getType() {
            return val;
        }

        /**
         * Unknown values fall back to TXT.
         */
        public static Type fromValue(int val) {
            for (Type mte : Type.values()) {
                if (mte.getType() == val) {
                    return mte;
                }
            }
            return Type.TXT;
        }
    }

    /**
     * With auto refresh off, a loaded message gets a wrapper object holding only its vid; other
     * fields stay empty until refreshed.
     */
    @Expose
    @DatabaseField(columnName = "vid", foreign = true, foreignAutoRefresh = false)
    public MessageWrapper messageWrapper;

    @Expose
    public Status status = Status.CREATE;

    @Expose
    public boolean isAcked;

    @Expose
    public String localFilePath;

    public Direct getDirect() {
        return Direct.fromValue(this.direction);
    }

    public Type getType() {
        return Type.fromValue(this.msg_type);
    }

    public Status getStatus() {
        // Treats a null status as CREATE so callers never see null.
        return status == null ? Status.CREATE : status;
    }

    public void setType(Type type) {
        this.msg_type = type.getType();
    }

    public Message() {
    }

    public enum Status {
        CREATE, SUCCESS, INPROGRESS, FAIL
    }

    @Override
    public String toString() {
        // Appends Object's default class name and hash after the bracketed part.
        return "Message [msg_id=" + msg_id + ", msg_content=" + msg_content + "]" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !(o instanceof Message)) {
            return false;
        } else {
            return this.msg_id == ((Message) o).msg_id;
        }
    }

    @Override
    public int hashCode() {
        return msg_id;
    }

    /**
     * Orders by create_time, oldest first. For example, 1000 against 400 gives a positive result,
     * so this message sorts after the other. A null argument always sorts before this one.
     */
    @Override
    public int compareTo(Message another) {
        return another == null ? 1 : Long.compare(this.create_time, another.create_time);
    }
}
