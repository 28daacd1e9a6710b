/*
 * Serves message signals stored across several segment files and keeps at most two segments parsed
 * at once: the segment covering a requested end offset and the one before it. getAllMessages picks
 * the segment by offset, then slices the shared MessageSignalSelector. When the chosen segment
 * changes, it first clears the selector and reparses those files. getCountMessage reads whatever
 * is loaded at that moment.
 */
package com.zenberix.sae.file;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.zenberix.sae.signal.MessageSignalSelector;
import com.zenberix.sae.signal.Signal;

import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 分段保存的信令文件，用来解析分段保存的消息信令
 */
public class MsgSignalFile {

    private MsgFileSegment[] mMsgFileSegments;
    /**
     * -1 means nothing is loaded, so the first getAllMessages call always loads, and a failed load
     * resets it to -1 so the next call retries.
     */
    private int mCurrentSegmentIndex;
    private MessageSignalSelector mSignalSelector = new MessageSignalSelector(0,"");
    private Gson gson = new Gson();

    public MsgSignalFile(MsgFileSegment[] msgFileRecords) {
        mMsgFileSegments = msgFileRecords;
        mCurrentSegmentIndex = -1;
    }

    private void _dispatchSignals(JsonReader reader) throws IOException {

        JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);
        if (!(element instanceof JsonObject)) return;
        JsonObject item = (JsonObject) element;

        // Array elements that are not objects, or that lack message_type or offset_timestamp, are
        // skipped.
        if (!item.has("message_type")) return;
        if (!item.has("offset_timestamp")) return;
        String messageType = item.get("message_type").getAsString();
        int offset = item.get("offset_timestamp").getAsInt();
        mSignalSelector.doSelector(messageType, offset, item);
    }

    private int findIndexOfOffset(int offset) {
        for (int i = 0; i < mMsgFileSegments.length; i++) {
            // With ascending ends 100, 200, 300, offset 50 gives 0, offset 150 gives 1 and offset
            // 350 gives the last index 2. At i == 0 the short-circuit stops before index -1 is
            // read.
            if (i == 0 && offset <= mMsgFileSegments[i].endOffset
                    || i == mMsgFileSegments.length - 1 && offset > mMsgFileSegments[i].endOffset
                    || offset <= mMsgFileSegments[i].endOffset
                    && offset > mMsgFileSegments[i - 1].endOffset)
                return i;
        }
        // Reached only when no segment matches, such as for an empty array.
        return -1;
    }

    private void loadSegment(MsgFileSegment segment) throws IOException {
        if (segment == null) return;
        FileReader fileReader = new FileReader(segment.localFile);
        JsonReader reader = gson.newJsonReader(fileReader);
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                _dispatchSignals(reader);
            }
            reader.endArray();
        } finally {
            // Closing the JsonReader also closes the FileReader, including when parsing throws.
            reader.close();
        }
    }

    public void close() {
        mSignalSelector.clear();
    }

    /**
     * 获取从 begin 到 endOffset 之间的所有消息，必要时先加载 endOffset 所在分段及其前一分段
     * @param begin 开始时间点
     * @param endOffset 结束时间点
     * @return 消息列表
     */
    public List<? extends Signal> getAllMessages(int begin, int endOffset) {

        if (mMsgFileSegments == null) return Collections.emptyList();

        int index = findIndexOfOffset(endOffset);
        if (index >= 0 && index != mCurrentSegmentIndex) {
            mSignalSelector.clear();
            mCurrentSegmentIndex = index;
            try {
                // The previous segment is loaded as well, so a slice whose begin falls before this
                // segment's range can still find its messages.
                if (index > 0) loadSegment(mMsgFileSegments[index - 1]);
                loadSegment(mMsgFileSegments[mCurrentSegmentIndex]);
            } catch (IOException e) {
                mCurrentSegmentIndex = -1;
                e.printStackTrace();
            }
        }

        return mSignalSelector.slice(begin, endOffset);
    }
    /**
     * 获取从 begin 开始的 count 个消息
     */
    public List<? extends Signal> getCountMessage(int begin, int count){
        return mSignalSelector.sliceWithCount(begin, count);
    }

    public void setTaOnly(boolean only) {
        if (mSignalSelector != null)
            mSignalSelector.setTaOnly(only);
    }
}
