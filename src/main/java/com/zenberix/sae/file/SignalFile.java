/*
 * Parses a JSON array of signal records into a set of selectors and answers time-range queries
 * against them. open reads the source file once through _dispatchSignals. That method routes each
 * record by message_type to the first claiming selector in mSignalSelectors and also offers it to
 * the selectors kept outside that array. In PSEUDO play type, records carrying message.key are
 * first rewritten and sent to the pseudo-iframe, chat-display or layout selectors.
 * dispatchSignalsFromFile pushes extra files through the same routing. Most getters need open to
 * have run and throw IllegalStateException otherwise.
 */
package com.zenberix.sae.file;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.zenberix.sae.signal.BroadCastIframeSignalSelector;
import com.zenberix.sae.signal.ChatDisplaySignalSelector;
import com.zenberix.sae.signal.ClassBreakClickSelector;
import com.zenberix.sae.signal.DocSignal;
import com.zenberix.sae.signal.DocSignalSelector;
import com.zenberix.sae.signal.ExtensionSignalSelector;
import com.zenberix.sae.signal.IFrameOpenSelector;
import com.zenberix.sae.signal.MediaInfoSignalSelector;
import com.zenberix.sae.signal.MessageSignalSelector;
import com.zenberix.sae.signal.NoticeSignalSelector;
import com.zenberix.sae.signal.PhotoDisplaySelector;
import com.zenberix.sae.signal.PresenterChangeSelector;
import com.zenberix.sae.signal.PseudoIframeSignalSelector;
import com.zenberix.sae.signal.ShapeSignalSelector;
import com.zenberix.sae.signal.Signal;
import com.zenberix.sae.signal.SignalSelector;
import com.zenberix.sae.signal.SignalUtil;
import com.zenberix.sae.signal.VideoStartTalkSelector;
import com.zenberix.sae.signal.VodLayoutSelector;
import com.zenberix.wzzbvideoplayer.bean.PBPlayType;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>信令文件操作类，包含打开文件及读取整个文件数据的功能</p>
 * <p><strong>注意:</strong>在使用之前，一定要调用方法 {@link #open()}</p>
 */
public class SignalFile {

    private DocSignalSelector mDocSignalSelector = new DocSignalSelector();
    private ShapeSignalSelector mShapeSignalSelector = new ShapeSignalSelector();
    private NoticeSignalSelector mNoticeSignalSelector = new NoticeSignalSelector();
    private PresenterChangeSelector mPresenterSignalSelector = new PresenterChangeSelector();
    private MediaInfoSignalSelector mMediaInfoSignalSelector = new MediaInfoSignalSelector();
    private BroadCastIframeSignalSelector mBroadCastIframeSignalSelector = new BroadCastIframeSignalSelector();
    private IFrameOpenSelector iFrameOpenSelector = new IFrameOpenSelector();
    private ExtensionSignalSelector mExtensionSignalSelector = new ExtensionSignalSelector();
    private MessageSignalSelector mMessageSignalSelector;
    private PseudoIframeSignalSelector mPseudoIframeSignalSelector;
    private ChatDisplaySignalSelector mChatDisplaySignalSelector;
    private ClassBreakClickSelector mClassBreakClickSelector;
    private VideoStartTalkSelector videoStartTalkSelector;
    private PhotoDisplaySelector photoDisplaySelector;
    private VodLayoutSelector vodLayoutSelector;

    /**
     * Routing order for the generic path: a record goes to the first of these nine selectors whose
     * doSelector returns true, so moving an entry can change which selector claims a message type.
     * Selectors not listed here are fed separately in _dispatchSignals, are not cleared by close
     * and are not sliced by getAllSignals.
     */
    private SignalSelector[] mSignalSelectors;
    private File mSourceFile;
    /**
     * Set by open, even after a source that is not an array, and cleared by close; checkFileStatus
     * reads it.
     */
    private boolean isOpen;
    private int groupId;
    private String appGroupId;
    private PBPlayType pbPlayType;

    public SignalFile(File srcFile, int groupId, String appGroupId,PBPlayType pbPlayType) {
        // groupId and appGroupId still hold their defaults here (0 and null) because they are
        // assigned further down; the setGroupId call at the end gives this selector the real
        // values.
        this.mMessageSignalSelector = new MessageSignalSelector(this.groupId, this.appGroupId);
        this.mPseudoIframeSignalSelector = new PseudoIframeSignalSelector();
        this.mChatDisplaySignalSelector = new ChatDisplaySignalSelector();
        this.mClassBreakClickSelector = new ClassBreakClickSelector();
        this.videoStartTalkSelector = new VideoStartTalkSelector();
        this.photoDisplaySelector = new PhotoDisplaySelector();
        vodLayoutSelector = new VodLayoutSelector();

        mSignalSelectors = new SignalSelector[] {mDocSignalSelector
                , mShapeSignalSelector
                , mNoticeSignalSelector
                , mPresenterSignalSelector
                , mMediaInfoSignalSelector
                , mExtensionSignalSelector
                , mMessageSignalSelector
                , mBroadCastIframeSignalSelector
                , mChatDisplaySignalSelector
        };
        this.pbPlayType = pbPlayType;
        this.mSourceFile = srcFile;
        this.groupId = groupId;
        this.appGroupId = appGroupId;
        if (mMessageSignalSelector != null)
            mMessageSignalSelector.setGroupId(groupId, appGroupId);
    }

    private void _dispatchSignals(JsonReader reader) throws IOException {

        JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);

        if (!(element instanceof JsonObject))
            return;

        JsonObject item = (JsonObject) element;

        // Only PSEUDO records whose message object has a key take this path. For a matching key,
        // the local item is replaced by the inner message object with message_type added, and the
        // offset comes from the outer second field rather than offset_timestamp.
        if (pbPlayType == PBPlayType.PSEUDO && item.has("message") && item.get("message").getAsJsonObject().has("key")) {
            JsonObject message = item.get("message").getAsJsonObject();
            String key = message.get("key").getAsString();
            if (key.contains("microll_start") || key.contains("microll_end")) {
                // Records without second are dropped entirely, not passed on to the generic path.
                if (!item.has("second")) return ;
                int offset = item.get("second").getAsInt();
                item = item.get("message").getAsJsonObject();
                item.addProperty("message_type", key);
                // microll_start and microll_end keep their key as the message type, unlike the
                // broadcast group below.
                mPseudoIframeSignalSelector.doSelector(key, offset, item);
            }
            if (key.contains("iframe_operation") || key.contains("chant_invite") ||
                    key.contains("chant_video_invite") || key.contains("forbid_all_change") || key.contains("timer_sync")
                    || TextUtils.equals("photo_display", key) || TextUtils.equals("energy_settlement", key) || TextUtils.equals("class_status", key)
                    || TextUtils.equals("photo_display_cur", key)) {
                // recommendCourse operations are dropped even though their key matches the
                // iframe_operation group.
                if (key.equals("iframe_operation_recommendCourse")) {
                    return;
                }
                // 过滤掉需要取消的 pseudo 点赞信令
                if (key.equals("iframe_operation_praise")) {
                    if (canclePraiseForPSEUDO(item)) return;
                }

                if (!item.has("second")) return ;
                int offset = item.get("second").getAsInt();
                item = item.get("message").getAsJsonObject();
                item.addProperty("message_type", "broadcast_receive");
                // Every key in this group, for example timer_sync or photo_display, reaches the
                // pseudo-iframe selector under the single type broadcast_receive; the key itself
                // stays inside the message.
                mPseudoIframeSignalSelector.doSelector("broadcast_receive", offset, item);
            }
            if (key.equals("chat_display")) {
                if (!item.has("second")) return ;
                int offset = item.get("second").getAsInt();
                // Unlike the other branches, item is not replaced here; the message is tagged
                // through its own variable, so the generic path below still sees the outer record.
                message = item.get("message").getAsJsonObject();
                message.addProperty("message_type", "chat_display");
                mChatDisplaySignalSelector.doSelector("chat_display", offset, message);
            }
            if (TextUtils.equals("window_sync", key)) {
                if (!item.has("second")) return ;
                int offset = item.get("second").getAsInt();
                // Layout records with a negative second are dropped; the rest go to
                // vodLayoutSelector, which is not in mSignalSelectors.
                if (offset < 0) return;
                item = item.get("message").getAsJsonObject();
                item.addProperty("message_type", "broadcast_receive");
                vodLayoutSelector.doSelector("broadcast_receive" , offset , item);
            }
        }
        // Here item is either the original record or, after a matching PSEUDO branch, the
        // rewritten inner message; either way it needs message_type to continue.
        if (!item.has("message_type")) return;

        String messageType = item.get("message_type").getAsString();
        int offset;
        if (messageType.equals("wb")) {// wb 信令不读取 offset_timestamp，直接记为 -1
            offset = -1;
        } else {
            // Other types without offset_timestamp are dropped.
            if (!item.has("offset_timestamp")) return;
            offset = item.get("offset_timestamp").getAsInt();
        }

        for (int i = 0; i < mSignalSelectors.length; i++) {
            if (mSignalSelectors[i].doSelector(messageType, offset, item)) {
                break;
            }
        }
        // These selectors are offered every record that gets this far, whether or not an array
        // selector claimed it; the two playback selectors run only for PLAYBACK.
        mClassBreakClickSelector.doSelector(messageType, offset, item);

        /**
         * 回放需要的数据
         * */
        if(pbPlayType == PBPlayType.PLAYBACK) {
            videoStartTalkSelector.doSelector(messageType, offset, item);
            photoDisplaySelector.doSelector(messageType, offset, item);
        }
        iFrameOpenSelector.doSelector(messageType,offset,item);
    }

    /**
     * 判断 pseudo 点赞信令是否需要丢弃，只保留 praiseType 为 3 且 groupId 为 0 的信令
     */
    private boolean canclePraiseForPSEUDO(JsonObject item) {
        // Returning true drops the record. praiseType 3 with groupId 5 returns true, and so does
        // any record missing message, value, data, praiseType or groupId, because the resulting
        // exception is caught.
        try {
            JsonObject message = item.get("message").getAsJsonObject();
            JsonObject value = message.get("value").getAsJsonObject();
            int praiseType = value.get("data").getAsJsonObject().get("praiseType").getAsInt();
            long signalGroupId = value.get("groupId").getAsLong();
            if (praiseType == 3 && signalGroupId == 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            //用于防止json解析异常
            e.printStackTrace();
            return true;
        }
    }

    private void checkFileStatus() {
        if (!isOpen)
            throw new IllegalStateException("信令文件还未打开");
    }

    public void close() {
        isOpen = false;
        // Only the array selectors are cleared; the pseudo-iframe, layout, iframe-open,
        // class-break, video-start-talk and photo-display selectors keep their data.
        for (int i = 0; i < mSignalSelectors.length; i++)
            mSignalSelectors[i].clear();
        BJFileLog.d(SignalFile.class, "SignalFile close");
    }

    /**
     * 从单独的文件中读取信令并分发
     *
     * @param toFile     需要读取的文件
     * @param filePostFix 需要读取的文件类型
     * @return 操作是否成功
     */
    public boolean dispatchSignalsFromFile(File toFile, String filePostFix) {
        // Does not check isOpen and adds to whatever the selectors already hold. Returns false for
        // a null or missing file or on any exception; records dispatched before a failure stay in
        // the selectors.
        try {
            if (toFile != null && toFile.exists()) {
                JsonReader reader = new Gson().newJsonReader(new FileReader(toFile));
                try {
                    reader.beginArray();
                    while (reader.hasNext())
                        _dispatchSignals(reader);
                    reader.endArray();
                } finally {
                    reader.close();
                }

                // 布局信令文件读取完后，通知布局信令分发结束
                if (TextUtils.equals(filePostFix,SignalUtil.SIGNAL_LAYOUT_NAME)){
                    // Layout dispatch is marked finished only for the layout postfix, and only
                    // after the whole array was read without error.
                    vodLayoutSelector.dispatchSignalDone();
                }
                return true;
            }
        } catch (Exception e) {
            BJFileLog.d(SignalFile.class, "dispatchSignalsFromFile fail");
        }
        return false;
    }

    /**
     * 获取所有的文档信令数据
     *
     * @param offset 进度
     * @return 返回文档信令列表数据
     */
    public List<? extends Signal> getAllDocs(int offset) {
        checkFileStatus();
        // The selector's list is copied into a new list, so callers may change the result without
        // altering selector state.
        List<Signal> results = new LinkedList<>();
        List<? extends Signal> docs = mDocSignalSelector.getAllDocs(offset);
        results.addAll(docs);
        return results;
    }

    /**
     * 获取所有的画笔信令数据
     *
     * @param docId  文档
     * @param page   第几页
     * @param begin  开始进度
     * @param endSeq 结束进度
     * @return 返回画笔信令数据
     */
    public List<? extends Signal> getAllShapes(String docId, int page, int begin, int endSeq) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();
        List<? extends Signal> shapes = mShapeSignalSelector.getAllShapes(docId, page, begin, endSeq);
        results.addAll(shapes);
        return results;
    }

    /**
     * 获取所有的信令数据
     *
     * @param begin 开始进度
     * @param endSeq 结束进度
     * @param isNeedShapeExcluded 是否需要附带当前文档的画笔信令
     * @return 返回所有的当前进度的信令数据
     */
    public List<? extends Signal> getAllSignals(int begin, int endSeq, boolean isNeedShapeExcluded) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();

        for (int i = 0; i < mSignalSelectors.length; i++) {
            SignalSelector signalSelector = mSignalSelectors[i];
            // Shapes, messages and broadcast iframe signals are left out of the combined slice;
            // they have their own getters.
            if (signalSelector == mShapeSignalSelector ||
                    signalSelector == mMessageSignalSelector ||
                    signalSelector == mBroadCastIframeSignalSelector)
                continue;
            List<? extends Signal> selected = signalSelector.slice(begin, endSeq);
            // A selector that returns null for the range contributes nothing.
            if (selected != null) results.addAll(selected);
        }

        if (isNeedShapeExcluded) {
            // When true, the shapes of the document active at endSeq, limited to its page and to
            // the range begin to endSeq, are appended after the other signals.
            DocSignal doc = (DocSignal) getCurrentDoc(endSeq);
            if (doc != null) {
                List<? extends Signal> shapes = mShapeSignalSelector.getAllShapes(doc.getDocId(), doc.getPage(), begin, endSeq);
                results.addAll(shapes);
            }
        }

        return results;
    }

    public List<? extends Signal> getChatDisplaySignals(int begin, int endSeq) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();
        List<? extends Signal> chatDis = mChatDisplaySignalSelector.slice(begin, endSeq);
        results.addAll(chatDis);
        return results;
    }

    /**
     * 获取 ClassBreakClickSelector 收集的信令
     * @return  信令 list
     */
    public List<? extends Signal> getClassBreakSignals(){
        checkFileStatus();
        // Returns the selector's list as it is, without copying or range filtering.
        return mClassBreakClickSelector.getBreakClickSignalList();
    }

    /**
     * Like getCountMessagePosition and setTaOnly, this skips checkFileStatus, so it also runs
     * before open, when the selector holds only what dispatchSignalsFromFile fed it.
     */
    public List<? extends Signal> getCountMessage(int begin, int offset) {
        return mMessageSignalSelector.sliceWithCount(begin, offset);
    }

    public List<? extends Signal> getCountMessagePosition(int begin, int offset) {
        return mMessageSignalSelector.slice(begin, offset);
    }


    /**
     * 获取当前进度活跃的文档
     *
     * @param offset 进度
     * @return 文档信号
     */
    public Signal getCurrentDoc(int offset) {
        checkFileStatus();
        return mDocSignalSelector.getCurrentDoc(offset);
    }

    public List<? extends Signal> getIframeOpeSignals(int begin, int endOffset) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();
        // Open events come from iFrameOpenSelector, while close events come from the broadcast
        // iframe selector in getIframeCloseSignals.
        List<? extends Signal> broadcatIframe = iFrameOpenSelector.getIframeOpenSignals(begin, endOffset);
        results.addAll(broadcatIframe);
        return results;
    }

    public List<? extends Signal> getIframeCloseSignals(int begin, int endOffset) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();
        List<? extends Signal> broadcatIframe = mBroadCastIframeSignalSelector.getIframeCloseSignals(begin, endOffset);
        results.addAll(broadcatIframe);
        return results;
    }

    public PBPlayType getPbPlayType() {
        return pbPlayType;
    }

    public List<? extends Signal> getPhotoDisplaySignals(int begin, int endSeq) {
        checkFileStatus();
        // This selector is fed only when the play type is PLAYBACK; the same holds for
        // getVideoStartTalkSignals.
        return photoDisplaySelector.getPhotoDisplaySignals(begin, endSeq);
    }

    public List<? extends Signal> getPseudoIframeSignals(int begin, int endSeq) {
        checkFileStatus();
        List<Signal> results = new LinkedList<>();
        // This selector holds only what the PSEUDO branch of _dispatchSignals fed it.
        List<? extends Signal> chatDis = mPseudoIframeSignalSelector.slice(begin, endSeq);
        results.addAll(chatDis);
        return results;
    }

    public File getSourceFile() {
        return mSourceFile;
    }

    public List<? extends Signal> getVideoStartTalkSignals(int begin, int endSeq) {
        checkFileStatus();
        return videoStartTalkSelector.getVideoStartTalkSignals(begin, endSeq);
    }

    public List<? extends Signal> getVodLayoutSignals(int begin, int endSeq) {
        checkFileStatus();
        return vodLayoutSelector.slice(begin, endSeq);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 打开信令文件并解析其中的全部信令
     *
     * @throws IOException 读取文件错误
     */
    public void open() throws IOException {
        // Opening again requires close first.
        if (isOpen()) throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
        JsonReader reader = new Gson().newJsonReader(new FileReader(mSourceFile));
        try {
            // beginArray throws IllegalStateException when the file does not start with an array;
            // that case closes the reader and still marks the file open with nothing parsed, so
            // checkFileStatus passes.
            reader.beginArray();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            reader.close();
            isOpen = true;
            BJFileLog.d(SignalFile.class, "SignalFile open fail");
            return;
        } catch (IOException e) {
            // An I/O error closes the reader and propagates with isOpen still false.
            reader.close();
            throw e;
        }
        try {
            // A parse error here propagates after the reader is closed, leaving isOpen false but
            // keeping the records dispatched so far.
            while (reader.hasNext())
                _dispatchSignals(reader);
            reader.endArray();
        } finally {
            reader.close();
        }

        isOpen = true;

        BJFileLog.d(SignalFile.class, "SignalFile open");


    }

    public void setTaOnly(boolean only) {
        mMessageSignalSelector.setTaOnly(only);
    }

    public List<? extends Signal> slicePhotoDisplayFirst(int begin) {
        checkFileStatus();
        // Slices the pseudo-iframe selector, not photoDisplaySelector, starting from begin.
        return mPseudoIframeSignalSelector.slicePhotoDisplayFirst(begin);
    }

    @Nullable
    public VodLayoutSelector touchVodLayoutSelector() {
        // Returns the selector itself, so callers share its state; it also skips checkFileStatus.
        return vodLayoutSelector;
    }
}
