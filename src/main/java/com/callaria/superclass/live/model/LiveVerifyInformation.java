/*
 * Process-wide singleton holding the current room session: token, source, room and class numbers,
 * play and room type, layout and binding data. Writers call edit(), which clears part of the one
 * shared Editor and returns it. They chain its setters, then call apply(). apply() copies every
 * Editor field into the singleton through update() and then notifies the single registered
 * callback. Readers use the plain getters. The public setters on the outer class write directly,
 * skip the callback, and are overwritten by the next apply().
 */
package com.callaria.superclass.live.model;

public class LiveVerifyInformation {

    private String mToken;
    private String mSource;
    private String mRoomNumber;
    private String mSubRoomNumber;
    private String mUserNumber;
    private String mLessonId;
    private String property;//直播房间属性（3-IM专用房， 0-业务专用房）
    public static final int PLAY_TYPE_LIVE = 1; //直播
    public static final int PLAY_TYPE_VIDEO = 2; //点播
    public static final int PLAY_TYPE_PLAYBACK = 3; //回放
    //1:直播 2：点播 3：回放
    private int playType;

    private int mRoomType;
    //标准iframe html 为‘’，分屏 iframe html 为split，全屏iframe html 为fullscreen
    private String layoutType;
    private boolean newSmallClassFlag;
    private boolean teachIntegration;
    private int bindType;
    private int bindRoomType;
    private String realVersion;

    private String clazzNumber;
    private String subClazzNumber;
    private String partnerId;
    private String fid;

    /**
     * Private, so the only instance is the Holder's. The Editor keeps a back-reference so that
     * apply() can update this object.
     */
    private LiveVerifyInformation() {
        mEditor = new Editor(this);
    }


    /**
     * The JVM initialises Holder only on the first getInstance call, and does so once even with
     * several threads, so the singleton is created lazily without explicit locking.
     */
    private static class Holder {
        private static final LiveVerifyInformation INSTANCE = new LiveVerifyInformation();
    }

    public static LiveVerifyInformation getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @param token token
     */
    private void setToken(String token) {
        this.mToken = token;
    }

    /**
     * @param source C或D端
     */
    private void setSource(String source) {
        this.mSource = source;
    }

    /**
     * @param roomNumber 房间号
     */
    private void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    /**
     * @param mSubRoomNumber 小班房间号
     */
    public void setSubRoomNumber(String mSubRoomNumber) {
        this.mSubRoomNumber = mSubRoomNumber;
    }


    /**
     * @param mUserNumber 用户号
     */
    public void setUserNumber(String mUserNumber) {
        this.mUserNumber = mUserNumber;
    }



    /**
     * @param lessonId 课程ID
     */
    public void setLessonId(String lessonId) {
        this.mLessonId = lessonId;
    }

    /**
     * @param playType 直播类型：直播 点播 回放
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setRoomType(int roomType) {
        this.mRoomType = roomType;
    }


    /**
     * Copies all nineteen Editor fields, including ones the caller did not set in this edit, then
     * calls the callback on the calling thread while still holding the lock. A value set directly
     * on this object, e.g. through setUserNumber, is replaced by whatever the Editor holds, which
     * may be null.
     */
    private synchronized void update() {
        setToken(LiveVerifyInformation.Editor.getToken2(mEditor));

        setSource(LiveVerifyInformation.Editor.getSource2(mEditor));
        setRoomNumber(LiveVerifyInformation.Editor.getRoomNumber2(mEditor));
        setSubRoomNumber(LiveVerifyInformation.Editor.getSubRoomNumber2(mEditor));
        setUserNumber(LiveVerifyInformation.Editor.getUserNumber2(mEditor));
        setLessonId(LiveVerifyInformation.Editor.getLessonId2(mEditor));
        setPlayType(LiveVerifyInformation.Editor.getPlayType2(mEditor));
        setRoomType(LiveVerifyInformation.Editor.getRoomType2(mEditor));
        setLayoutType(LiveVerifyInformation.Editor.getLayoutType2(mEditor));
        setBindType(LiveVerifyInformation.Editor.getBindType2(mEditor));
        setBindRoomType(Editor.getBindRoomType2(mEditor));
        setRealVersion(Editor.getRealVersion2(mEditor));
        setProperty(Editor.getProperty2(mEditor));
        setClazzNumber(Editor.getClazzNumber2(mEditor));
        setSubClazzNumber(Editor.getSubClazzNumber2(mEditor));
        setPartnerId(Editor.getPartnerId2(mEditor));
        setFid(Editor.getFid2(mEditor));
        setNewSmallClassFlag(Editor.isNewSmallClassFlag2(mEditor));
        setTeachIntegration(Editor.isTeachIntegration2(mEditor));

        // No callback is registered until init or setDataChangeCallback runs; apply() then updates
        // the data silently.
        if (mDataChangeCallback != null) {
            mDataChangeCallback.onDataChanged();
        }
    }

    public String getToken() {
        return mToken;
    }

    public String getSource() {
        return mSource;
    }

    public String getRoomNumber() {
        return mRoomNumber;
    }

    public String getSubRoomNumber() {
        return mSubRoomNumber;
    }


    public String getUserNumber() {
        return mUserNumber;
    }



    public String getLessonId() {
        return mLessonId;
    }

    public int getPlayType() {
        return playType;
    }

    public int getRoomType() {
        return mRoomType;
    }

    /**
     * Normalises null to "" so callers can compare without a null check. An Editor that never set
     * a layout yields "" here rather than null.
     */
    public String getLayoutType() {
        return layoutType == null ? "" : layoutType;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindRoomType() {
        return bindRoomType;
    }

    public void setBindRoomType(int bindRoomType) {
        this.bindRoomType = bindRoomType;
    }

    public String getRealVersion() {
        return realVersion;
    }

    public void setRealVersion(String realVersion) {
        this.realVersion = realVersion;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }


    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getClazzNumber() {
        return clazzNumber;
    }

    public void setClazzNumber(String clazzNumber) {
        this.clazzNumber = clazzNumber;
    }

    public String getSubClazzNumber() {
        return subClazzNumber;
    }

    public void setSubClazzNumber(String subClazzNumber) {
        this.subClazzNumber = subClazzNumber;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
    public boolean isNewSmallClassFlag() {
        return newSmallClassFlag;
    }

    public void setNewSmallClassFlag(boolean newSmallClassFlag) {
        this.newSmallClassFlag = newSmallClassFlag;
    }

    public boolean isTeachIntegration() {
        return teachIntegration;
    }

    public void setTeachIntegration(boolean teachIntegration) {
        this.teachIntegration = teachIntegration;
    }

    /**
     * Builder-style staging area with one instance per singleton. Its setters return this for
     * chaining and take no lock.
     */
    public static class Editor {

        private String mToken;
        private String mSource;
        private String mRoomNumber;
        private String mSubRoomNumber;
        private String mUserNumber;
        private String property;//直播房间属性（3-IM专用房， 0-业务专用房）
        private String mLessonId;
        private int playType;
        private int mRoomType;
        private String layoutType;
        private int bindType;
        private int bindRoomType;
        private String realVersion;
        private String clazzNumber;
        private String subClazzNumber;
        private String partnerId;
        private String fid;
        private boolean newSmallClassFlag;
        private boolean teachIntegration;

        /**
         * Target that apply() updates; fixed at construction.
         */
        private LiveVerifyInformation mLiveVerifyInformation;

        private Editor(LiveVerifyInformation liveVerifyInformation) {
            this.mLiveVerifyInformation = liveVerifyInformation;
        }

        public Editor setToken(String token) {
            this.mToken = token;
            return this;
        }

        public Editor setSource(String source) {
            this.mSource = source;
            return this;
        }

        public Editor setRoomNumber(String roomNumber) {
            this.mRoomNumber = roomNumber;
            return this;
        }

        public Editor setSubRoomNumber(String mSubRoomNumber) {
            this.mSubRoomNumber = mSubRoomNumber;
            return this;
        }


        public Editor setUserNumber(String mUserNumber) {
            this.mUserNumber = mUserNumber;
            return this;
        }

        public Editor setLessonId(String lessonId) {
            this.mLessonId = lessonId;
            return this;
        }

        public Editor setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        public Editor setRoomType(int liveRoomType) {
            this.mRoomType = liveRoomType;
            return this;
        }

        public Editor setLayoutType(String layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Editor setBindType(int bindType) {
            this.bindType = bindType;
            return this;
        }

        public Editor setBindRoomType(int bindRoomType) {
            this.bindRoomType = bindRoomType;
            return this;
        }

        public Editor setRealVersion(String realVersion) {
            this.realVersion = realVersion;
            return this;
        }

        public Editor setProperty(String property) {
            this.property = property;
            return this;
        }

        public Editor setClazzNumber(String clazzNumber) {
            this.clazzNumber = clazzNumber;
            return this;
        }

        public Editor setSubClazzNumber(String subClazzNumber) {
            this.subClazzNumber = subClazzNumber;
            return this;
        }

        public Editor setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Editor setFid(String fid) {
            this.fid = fid;
            return this;
        }

        public Editor setNewSmallClassFlag(boolean newSmallClassFlag) {
            this.newSmallClassFlag = newSmallClassFlag;
            return this;
        }

        public Editor setTeachIntegration(boolean teachIntegration) {
            this.teachIntegration = teachIntegration;
            return this;
        }

        /**
         * Resets only token, room number, sub-room number, sub-class number, class number and
         * source. Every other field keeps its value from earlier edits and is copied again on the
         * next apply(). For example, after edit().setPlayType(3).apply() and then
         * edit().setRoomNumber("B").apply(), playType is still 3 while the token becomes null.
         */
        private void clear() {
            mToken = null;
            mRoomNumber = null;
            mSubRoomNumber = null;
            subClazzNumber = null;
            clazzNumber = null;
            mSource = null;
        }

        /**
         * All changes reach the singleton only here; setters called without apply() have no
         * visible effect.
         */
        public void apply() {
            LiveVerifyInformation.runUpdate(mLiveVerifyInformation);
        }


        /**
         * These static accessors return the given Editor's staged values; update() reads every
         * field through them.
         */
        static String getToken2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mToken;
        }

        static String getSource2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mSource;
        }

        static String getRoomNumber2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mRoomNumber;
        }

        static String getSubRoomNumber2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mSubRoomNumber;
        }

        static String getUserNumber2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mUserNumber;
        }

        static String getLessonId2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mLessonId;
        }

        static int getPlayType2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.playType;
        }

        static int getRoomType2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.mRoomType;
        }

        static String getLayoutType2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.layoutType;
        }

        static int getBindType2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.bindType;
        }

        static int getBindRoomType2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.bindRoomType;
        }

        static String getRealVersion2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.realVersion;
        }

        static String getProperty2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.property;
        }

        static String getClazzNumber2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.clazzNumber;
        }

        static String getSubClazzNumber2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.subClazzNumber;
        }

        static String getPartnerId2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.partnerId;
        }

        static String getFid2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.fid;
        }

        static boolean isNewSmallClassFlag2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.newSmallClassFlag;
        }
        static boolean isTeachIntegration2(LiveVerifyInformation.Editor liveVerifyInformation) {
            return liveVerifyInformation.teachIntegration;
        }

        static void clearEditor(LiveVerifyInformation.Editor liveVerifyInformation) {
            liveVerifyInformation.clear();
        }

    }

    /**
     * Only one listener is held; init and setDataChangeCallback both replace it, and passing null
     * turns notification off.
     */
    private IDataChangeCallback mDataChangeCallback;

    private LiveVerifyInformation.Editor mEditor;

    /**
     * Both this method and update() lock the singleton, so an edit() cannot clear fields while an
     * apply() is copying them. Each caller gets the same Editor instance.
     */
    public synchronized LiveVerifyInformation.Editor edit() {
        Editor.clearEditor(mEditor);
        return mEditor;
    }

    /**
     * Package-level entry that lets Editor.apply() reach the private update().
     */
    static void runUpdate(LiveVerifyInformation manager) {
        manager.update();
    }

    public void init(IDataChangeCallback commonCallback) {
        this.mDataChangeCallback = commonCallback;
    }

    public void setDataChangeCallback(IDataChangeCallback dataChangeCallback) {
        this.mDataChangeCallback = dataChangeCallback;
    }

    public interface IDataChangeCallback {
        void onDataChanged();
    }
}
