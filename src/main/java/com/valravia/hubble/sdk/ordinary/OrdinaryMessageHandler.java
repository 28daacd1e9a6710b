/*
 * Binds the generic MessageHandler pipeline to Message objects. Each load, insert and delete goes
 * through the DBManager singleton, and ids, event ids and idx values are read off each message.
 * Input and output types are both Message, so transformMessage returns the same object and recycle
 * has nothing to release.
 */
package com.valravia.hubble.sdk.ordinary;

import com.valravia.hubble.sdk.MessageHandler;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

import java.util.List;

/**
 * 消息处理具体类
 */
public class OrdinaryMessageHandler extends MessageHandler<Message,Message> {

    private static final String TAG = OrdinaryMessageHandler.class.getSimpleName();

    public OrdinaryMessageHandler(MessageSpHelper sp) {
        super(sp);
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Long getMessageId(Message message) {
        // Assumes a non-null message, unlike getMessageSimpleString and addMessageTrace, which
        // both check for null.
        return message.getId();
    }

    @Override
    protected String getMessageEventId(Message message) {
        return message.getEventId();
    }

    @Override
    protected List<Message> loadAllMessageFromDB() throws Exception {
        return DBManager.getInstance().loadAllMessage();
    }

    @Override
    protected void deleteMessageInDB(Message message) throws Exception {
        DBManager.getInstance().deleteMessage(message);
    }

    @Override
    protected void deleteMessagesInDB(List<Message> messages) throws Exception {
        DBManager.getInstance().deleteMessages(messages);
    }

    @Override
    protected void deleteMessageByIds(List<Long> ids) throws Exception {
        DBManager.getInstance().deleteMessageByIds(ids);
    }

    /**
     * Returns whatever DBManager.insertMessage returns, and any exception it throws passes up to
     * the caller.
     */
    @Override
    protected long insertMessage2DB(Message message) throws Exception {
        return DBManager.getInstance().insertMessage(message);
    }

    @Override
    public String getMessageSimpleString(Message message) {
        return message != null ? message.simpleString() : "null";
    }

    @Override
    protected String getMessageIdx(Message message) {
        // Converts the getMIdx value to text with String.valueOf, so for example 7 becomes "7".
        return String.valueOf(message.getMIdx());
    }

    @Override
    public void addMessageTrace(Message message, String trace) {
        if (message != null)
            message.addTrace(trace);
    }

    @Override
    public void recycle() {
        // nothing to do
    }

    @Override
    public Message transformMessage(Message message) {
        return message;
    }
}
