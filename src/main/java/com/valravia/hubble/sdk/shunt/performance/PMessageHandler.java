/*
 * Binds the generic MessageHandler to performance messages. Every storage hook forwards to the
 * matching performance-message method of the DBManager singleton. transformMessage turns an
 * incoming Message into a PerformanceMsg by wrapping it in PerformanceMsgWrapper. The
 * MessageSpHelper is handed to the base class unchanged. The event-id and id getters read the
 * message directly, so they need a non-null message; the trace and simple-string hooks accept
 * null.
 */
package com.valravia.hubble.sdk.shunt.performance;

import com.valravia.hubble.sdk.MessageHandler;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.MessageSpHelper;

import java.util.List;

public class PMessageHandler extends MessageHandler<PerformanceMsg, Message> {
    private static final String TAG = PMessageHandler.class.getSimpleName();

    public PMessageHandler(MessageSpHelper sp) {
        super(sp);
    }

    @Override
    protected void deleteMessageByIds(List<Long> idList) throws Exception {
        DBManager.getInstance().deletePerformanceMessageByIds(idList);
    }

    @Override
    protected void deleteMessagesInDB(List<PerformanceMsg> msgs) throws Exception {
        DBManager.getInstance().deletePerformanceMessage(msgs);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected List<PerformanceMsg> loadAllMessageFromDB() throws Exception {
        return DBManager.getInstance().loadAllPerformanceMessage();
    }

    @Override
    public void addMessageTrace(PerformanceMsg msg, String tag) {
        if (msg != null) {
            msg.addTrace(tag);
        }
    }

    @Override
    protected void deleteMessageInDB(PerformanceMsg msg) throws Exception {
        DBManager.getInstance().deletePerformanceMessage(msg);
    }

    @Override
    protected String getMessageEventId(PerformanceMsg msg) {
        return msg.getEventId();
    }

    @Override
    protected Long getMessageId(PerformanceMsg msg) {
        return msg.getId();
    }

    @Override
    protected String getMessageIdx(PerformanceMsg msg) {
        // idx is a long, so it is converted and the base class gets it as text.
        return String.valueOf(msg.getIdx());
    }

    @Override
    public String getMessageSimpleString(PerformanceMsg msg) {
        if (msg != null) {
            return msg.simpleString();
        }
        // Returns the literal text "null", so callers always get a string to log.
        return "null";
    }

    @Override
    protected long insertMessage2DB(PerformanceMsg msg) throws Exception {
        return DBManager.getInstance().insertPerformanceMessage(msg);
    }

    @Override
    public PerformanceMsg transformMessage(Message msg) {
        return new PerformanceMsgWrapper(msg);
    }

    @Override
    public void recycle() {

    }
}
