package com.norsaro.room;

import java.nio.ByteBuffer;

/**
 * Java side of a native whiteboard client. address is public and starts at 0, and resetAddress
 * sets it back to 0. JNI events go to the attached WbClientCallback.
 */
public class WbClient {
    public long address = 0;
    private WbClientCallback callback =null;

    private void resetAddress(){
        address = 0;
    }

    /**
     * Unlike RoomEngine.attachCallback, this replaces any callback that is already attached.
     */
    public void attachCallback(WbClientCallback callback) {
        this.callback = callback;
    }
    public void detachCallback() {
        this.callback = null;
    }
    public long getAddress() {
        return address;
    }
    public enum WBPaintEvent {
        /**
         * Same order as WBPaint.WBPaintEvent, so both give DOWN=0, MOVE=1, UP=2.
         */
        DOWN,
        MOVE,
        UP,
        ;
    }
    /**
     * 白板画板模式
     */
    public enum WBPaintMode {
        /**
         * 笔迹
         */
        DRAW,
        /**
         * 橡皮檫
         */
        ERASE,
        /**
         * 选择
         */
        SELECT,
        /**
         * 缩放
         */
        ZOOM,
        /**
         * 撤回
         */
        UNDO,

        /**
         * Ordinal 5 here, because UNDO sits at 4. A WBPaint.WBPaintMode ordinal therefore cannot
         * be used as this one.
         */
        CANCEL,
        ;
    }

    /**
     * 画板绘制类型
     */
    public enum WBPaintShapeType {
        Doodle,
        Highlighter,
        Line,
        Line_Dash,
        Arrow,
        Rectangle,
        Oval,
        Triangle,
        Text,
        Laser,
        Smart_Doodle,
        /**
         * Image_Shape (11) through Triangle_Fill (14) have no counterpart in
         * WBPaint.WBPaintShapeType. Ordinals 0 to 10 match that enum.
         */
        Image_Shape,
        Rectangle_Fill,
        Oval_Fill,
        Triangle_Fill,
        ;
    }

    public enum WBPaintEraseMode {
        /**
         * 橡皮檫模式橡皮檫一切
         */
        ERASE_ALL,
        /**
         * 橡皮檫模式橡皮檫普通笔迹
         */
        ERASE_DOODLE,
        /**
         * 橡皮檫模式橡皮檫高亮笔迹
         */
        ERASE_HIGH_LIGHTER,
        ;
    }

    public enum WBPaintEraseType {
        /**
         * 所有人可见
         */
        EVERY_ONE,
        /**
         * 自己可见
         */
        SELF_ONLY,
        ;
    }
    public native void Dispose();
    public native long Construct(int mode, String token, String context, String config, boolean sendDelay, int delay, String extra);
    public native void PushEncodedData(byte[] encode, int encodeSize, String token, long timestamp, boolean endStream, long duration, int offset, boolean success, int status);
    public native long AddDataStream();
    public native void RemoveDataStream(long ptr);
    public native void ResetDataFrameMixer();
    public native void DisableAutoSendKeyFrame();


    /**
     * 设置画板线框的宽高
     */
    public native void SetWhiteboardPixelSize(int width, int height);

    /**
     * 处理绘制事件
     *
     * @param x         当前事件 X 轴坐标
     * @param y         当前事件 Y 轴坐标
     * @param scale     缩放比例
     * @param paintEvent 绘制事件 {@link WBPaintEvent}
     */
    public native void ProcessPaintEvent(float x, float y, float scale, int paintEvent);

    /**
     * 清除所有白板上的内容
     */
    public native void WBPaintEraseAll();

    public native void WBPaintUndo();

    /**
     * 设置画笔绘制类型
     *
     * @param shapeType {@link WBPaintShapeType}
     */
    public native void SetWBPaintDrawShapeType(int shapeType);

    /**
     * 设置橡皮檫的类型
     *
     * @param eraseType {@link WBPaintEraseMode}
     */
    public native void SetWBPaintEraseMode(int eraseType);

    /**
     * 设置擦除的类型
     *
     * @param eraseType {@link WBPaintEraseType}
     */
    public native void SetWBPaintEraseType(int eraseType);

    /**
     * 设置填充颜色
     *
     * @param color 填充色
     */
    public native void SetWBPaintFillColor(String color);

    /**
     * 设置白板绘制模式
     *
     * @param paintMode {@link WBPaintMode}
     */
    public native void SetWBPaintMode(int paintMode);

    /**
     * 设置笔迹颜色
     *
     * @param color 笔迹色
     */
    public native void SetWBPaintStrokeColor(String color);

    /**
     * 设置笔迹绘制宽度
     */
    public native void SetWBPaintStrokeWidth(int Width);

    /**
     * 接口事件回调
     * 本接口为 JNI 回调事件
     */
    public void onDataEncoded(byte[] data, int size, long timestamp, boolean endStream, long duration, int offset, boolean success, int status) {
        // The callback is read once into a local, so a detachCallback between the null check and
        // the call cannot cause a NullPointerException.
        WbClientCallback callback = this.callback;
        if (callback != null) {
            callback.onDataEncoded(data, size, timestamp, endStream, duration, offset, success, status);
        }
    }

    /**
     * 当本地视频画面有更新时, 触发该事件
     * 本接口为 JNI 回调事件
     * @param frame 视频帧 如有必要，请拷贝处理
     * @param unknownParam1 --
     * @param width 帧宽
     * @param height 帧高
     * @param eventWidth 事件宽
     * @param eventHeight 事件高
     * @param frameType 视频帧类型
     */
    public void onDrawFrameUpdate(ByteBuffer frame, int unknownParam1, int width, int height, int eventWidth, int eventHeight, int frameType) {
        WbClientCallback callback = this.callback;
        if (callback != null) {
            callback.onDrawFrameUpdate(frame, unknownParam1, width, height, eventWidth, eventHeight, frameType);
        }
    }
}
