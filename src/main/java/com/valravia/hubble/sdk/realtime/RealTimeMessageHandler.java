/*
 * Plugs RealTimeMessage into the generic MessageHandler. Each storage hook goes to the matching
 * real-time call on DBManager, and each incoming Message becomes a RealTimeMessageWrapper copy.
 * The id, index, event-id, trace and log hooks read the entity's own fields.
 */
package com.valravia.hubble.sdk.realtime;

import com.valravia.hubble.sdk.MessageHandler;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

import java.util.List;

/**
 * Binds the generic MessageHandler to the realtime_message table through DBManager.
 */
public class RealTimeMessageHandler extends MessageHandler<RealTimeMessage, Message> {
    private static final String TAG = "RealTimeMessageHandler";

    public RealTimeMessageHandler(MessageSpHelper spHelper) {
        // The helper from MessageSpHelper is passed on to the base class.
        super(spHelper);
    }

    @Override
    public RealTimeMessage transformMessage(Message message) {
        // The copy's id is never set, so it has no row key until it is inserted.
        return new RealTimeMessageWrapper(message);
    }

    @Override
    protected void deleteMessageByIds(List<Long> ids) throws Exception {
        DBManager.getInstance().deleteRealTimeMessageByIds(ids);
    }

    @Override
    protected void deleteMessagesInDB(List<RealTimeMessage> messages) throws Exception {
        DBManager.getInstance().deleteRealTimeMessages(messages);
    }

    @Override
    protected List<RealTimeMessage> loadAllMessageFromDB() throws Exception {
        return DBManager.getInstance().loadAllRealTimeMessage();
    }

    @Override
    public void addMessageTrace(RealTimeMessage message, String trace) {
        if (message != null) {
            message.addTrace(trace);
        }
    }

    @Override
    protected void deleteMessageInDB(RealTimeMessage message) throws Exception {
        DBManager.getInstance().deleteRealTimeMessage(message);
    }

    @Override
    protected Long getMessageId(RealTimeMessage message) {
        // May return null for a message that has not been stored yet.
        return message.getId();
    }

    @Override
    protected long insertMessage2DB(RealTimeMessage message) throws Exception {
        // Returns whatever long DBManager.insertRealTimeMessage gives back.
        return DBManager.getInstance().insertRealTimeMessage(message);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public String getMessageSimpleString(RealTimeMessage message) {
        // Safe to call with null; it returns "null" instead.
        return message != null ? message.simpleString() : "null";
    }

    @Override
    protected String getMessageIdx(RealTimeMessage message) {
        // The index is passed as text.
        return String.valueOf(message.getMIdx());
    }

    @Override
    protected String getMessageEventId(RealTimeMessage message) {
        return message.getEventId();
    }

    /**
     * Nothing is held here to release.
     */
    @Override
    public void recycle() {
    }
}
