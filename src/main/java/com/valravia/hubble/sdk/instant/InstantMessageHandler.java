/*
 * Binds the generic MessageHandler to instant messages. Each storage hook forwards to the matching
 * instant-message method on the DBManager singleton. The id, idx, event id, trace and short-string
 * hooks read or update the InstantMessage itself. Incoming Message objects become
 * InstantMessageWrapper instances through transformMessage.
 */
package com.valravia.hubble.sdk.instant;

import com.valravia.hubble.sdk.MessageHandler;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

import java.util.List;

public class InstantMessageHandler extends MessageHandler<InstantMessage, Message> {
    private static final String TAG = "InstantMessageHandler";
    /**
     * The preference helper is passed as given to MessageHandler.
     */
    public InstantMessageHandler(MessageSpHelper spHelper) {
            super(spHelper);
        }

    @Override
    public InstantMessage transformMessage(Message message) {
        // Returns a new InstantMessageWrapper around the given Message as this handler's
        // InstantMessage.
        return new InstantMessageWrapper(message);
    }

    @Override
    protected void deleteMessageByIds(List<Long> ids) throws Exception {
        DBManager.getInstance().deleteInstantMessageByIds(ids);
    }

    @Override
    protected void deleteMessagesInDB(List<InstantMessage> simpleMessages) throws Exception {
        DBManager.getInstance().deleteInstantMessage(simpleMessages);
    }

    @Override
    protected List<InstantMessage> loadAllMessageFromDB() throws Exception {
        return DBManager.getInstance().loadAllInstantMessage();
    }

    @Override
    public void addMessageTrace(InstantMessage message, String trace) {
        // A null message is ignored rather than traced.
        if (message != null) {
            message.addTrace(trace);
        }
    }

    @Override
    protected void deleteMessageInDB(InstantMessage message) throws Exception {
        DBManager.getInstance().deleteInstantMessage(message);
    }

    @Override
    protected Long getMessageId(InstantMessage message) {
        return message.getId();
    }

    @Override
    protected long insertMessage2DB(InstantMessage message) throws Exception {
        return DBManager.getInstance().insertInstantMessage(message);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public String getMessageSimpleString(InstantMessage message) {
        if (message != null) {
            return  message.simpleString();
        }
        // Returns the literal text "null" when no message is given.
        return "null";
    }

    @Override
    protected String getMessageIdx(InstantMessage message) {
        // idx is a primitive long, so this never yields null, and an unset idx gives "0".
        return String.valueOf(message.getIdx());
    }

    @Override
    protected String getMessageEventId(InstantMessage message) {
        return message.getEventId();
    }

    @Override
    public void recycle() {
    }
}
