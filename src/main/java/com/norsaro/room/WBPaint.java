/*
 * Wraps RoomEngine's whiteboard natives in a typed facade. Each setter or event method turns its
 * enum into an ordinal, or passes numbers and strings through, and then calls the matching native
 * on the engine given to the constructor. Every method first copies the engine reference to a
 * local; when it is null, the method logs an error and returns. After destroy the whole object is
 * therefore a no-op, and getPaintMode answers CANCEL. getPaintMode is the one path back from
 * native code, mapping an int to WBPaintMode, so the declaration order of each enum is the
 * numbering the native side sees.
 */
package com.norsaro.room;

import org.xplatform_util.Logger;

public class WBPaint {
    private static final String TAG = "WBPaint";
    /**
     * 白板画板事件
     */
    public enum WBPaintEvent {
        /**
         * Sent as the option int of ProcessPaintEvent and ProcessTextEvent through ordinal, so
         * DOWN is 0, MOVE 1 and UP 2; adding or reordering constants changes those numbers.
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
         * CANCEL has ordinal 4 after DRAW 0, ERASE 1, SELECT 2 and ZOOM 3. getPaintMode also
         * returns it when there is no engine, so callers cannot tell that case from native code
         * reporting 4.
         */
        CANCEL,
        ;

        /**
         * Overloads the enum's built-in valueOf(String) to look a constant up by ordinal. Example:
         * 3 gives ZOOM, while -1 or 5 throws IndexOutOfBoundsException rather than returning a
         * default.
         */
        public static WBPaintMode valueOf(int index) {
            WBPaintMode[] values = values();
            if (values != null && index >= 0 && index < values.length) {
                return values[index];
            }
            throw new IndexOutOfBoundsException("Invalid ordinal");
        }
    }

    /**
     * 画板绘制类型
     */
    public enum WBPaintShapeType {
        /**
         * Sent to SetWBPaintDrawShapeType by ordinal, from Doodle 0 through Smart_Doodle 10 (Text
         * is 8), so the int sent is the constant's position in this list.
         */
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
        ;
    }

    /**
     * Sent by ordinal through setWBPaintEraseMode: ERASE_ALL 0, ERASE_DOODLE 1, ERASE_HIGH_LIGHTER
     * 2.
     */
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

    /**
     * Sent by ordinal through setWBPaintEraseType: EVERY_ONE 0, SELF_ONLY 1.
     */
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

    /**
     * Set by the constructor and cleared by destroy; null here is what turns each method into a
     * logged no-op.
     */
    private RoomEngine mRoomEngine;

    /**
     * A null engine is accepted and gives the same no-op behaviour as after destroy.
     */
    public WBPaint(RoomEngine engine) {
        mRoomEngine = engine;
    }

    /**
     * 处理图片事件
     */
    public void ProcessImageEvent(float x, float y, float scale, float rotate, String url) {
        // The url is logged before the engine check, so it appears even when the call is dropped;
        // all five values go through unchanged.
        Logger.LogI( "WBPaintProcess Whiteboard paint image url:" + url);
        // Reading the field once means a destroy running between the null check and the native
        // call cannot cause a NullPointerException; every method below uses the same local copy.
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint image url error, please init the engine first");
            return;
        }
        mRoomEngine.ProcessImageEvent(x, y, scale, rotate, url);
    }

    /**
     * 处理绘制事件
     *
     * @param x         当前事件 X 轴坐标
     * @param y         当前事件 Y 轴坐标
     * @param scale     缩放比例
     * @param paintEvent 绘制事件 {@link WBPaintEvent}
     */
    public void ProcessPaintEvent(float x, float y, float scale, WBPaintEvent paintEvent) {
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint action error, please init the engine first");
            return;
        }
        // paintEvent must be non-null, since ordinal is called on it; the engine check comes
        // first, so a null event throws only when an engine is present. Example: MOVE becomes
        // option 1.
        mRoomEngine.ProcessPaintEvent(x, y, scale, paintEvent.ordinal());
    }

    /**
     * 处理文本事件
     *
     * @param x          当前事件 X 轴坐标
     * @param y          当前事件 Y 轴坐标
     * @param text       文本
     * @param paintEvent 绘制事件 {@link WBPaintEvent}
     */
    public void ProcessTextEvent(float x, float y, String text, WBPaintEvent paintEvent) {
        // A null text still logs, as the string "null", and paintEvent is dereferenced only after
        // the engine check.
        Logger.LogI( "WBPaintProcess Whiteboard paint text event:" + text);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Process Whiteboard paint text event error, please init the engine first");
            return;
        }
        mRoomEngine.ProcessTextEvent(x, y, text, paintEvent.ordinal());
    }

    /**
     * Only drops this wrapper's reference; the engine itself is left as it is, and
     * RoomEngine.uninitialize is what calls Dispose.
     */
    public void destroy() {
        mRoomEngine = null;
    }

    /**
     * 清除所有白板上的内容
     */
    public void eraseAll() {
        Logger.LogI( "WBPaintProcess Whiteboard paint eraseAll");
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint undo error, please init the engine first");
            return;
        }
        mRoomEngine.WBPaintEraseAll();
    }

    /**
     * Returns CANCEL when no engine is attached. Otherwise the native int goes through
     * valueOf(int), so a value below 0 or above 4 throws IndexOutOfBoundsException instead of
     * falling back to CANCEL.
     */
    public WBPaintMode getPaintMode() {
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Get Whiteboard paint mode error, please init the engine first");
            return WBPaintMode.CANCEL;
        }
        int mode = mRoomEngine.GetWBPaintMode();
        return WBPaintMode.valueOf(mode);
    }

    /**
     * 双击手势
     */
    public void onWBDoubleTap(float x, float y) {
        // Gesture coordinates go through unchanged, with no scaling or clamping on the Java side.
        Logger.LogI( "WBPaintProcess Whiteboard paint onWBDoubleTap: x:" + x + " y" + y);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint onWBDoubleTap error, please init the engine first");
            return;
        }
        mRoomEngine.onWBDoubleTap(x, y);
    }

    /**
     * @param dx 横向距离
     * @param dy 纵向距离
     */
    public void onWBDrag(float dx, float dy) {
        Logger.LogI( "WBPaintProcess Whiteboard paint onWBDrag: dx:" + dx + " dy" + dy);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint onWBDrag error, please init the engine first");
            return;
        }
        mRoomEngine.onWBDrag(dx, dy);
    }

    /**
     * 缩放手势
     *
     * @param scale 缩放系数
     * @param px    缩放中心点 X
     * @param py    缩放中心点 Y
     */
    public void onWBScale(float scale, float px, float py) {
        // scale becomes the native factor argument, and px and py its centre point.
        Logger.LogI( "WBPaintProcess Whiteboard paint onWBScale factor:" + scale + " focusX:" + px + " focusY" + py);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint onWBScale error, please init the engine first");
            return;
        }
        mRoomEngine.onWBScale(scale, px, py);
    }

    public void onWBSingleTap(float x, float y) {
        Logger.LogI( "WBPaintProcess Whiteboard paint onWBSingleTap: x:" + x + " y" + y);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint onWBSingleTap error, please init the engine first");
            return;
        }
        mRoomEngine.onWBSingleTap(x, y);
    }

    /**
     * 设置画笔绘制类型
     *
     * @param shapeType {@link WBPaintShapeType}
     */
    public void setWBPaintDrawShapeType(WBPaintShapeType shapeType) {
        // The log line calls shapeType.ordinal() before the engine check, so a null shapeType
        // throws NullPointerException even when there is no engine. Example: Rectangle is sent as
        // 5.
        Logger.LogI( "WBPaintSet Whiteboard paint draw shape type:" + shapeType.ordinal());
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint draw shape type error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintDrawShapeType(shapeType.ordinal());
    }

    /**
     * 设置橡皮檫的类型
     *
     * @param eraseType {@link WBPaintEraseMode}
     */
    public void setWBPaintEraseMode(WBPaintEraseMode eraseType) {
        // Same ordering as the shape setter: a null argument fails in the log line, and
        // ERASE_HIGH_LIGHTER is sent as 2.
        Logger.LogI( "WBPaintSet Whiteboard paint erase mode:" + eraseType.ordinal());
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint erase mode error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintEraseMode(eraseType.ordinal());
    }

    /**
     * 设置擦除的类型
     *
     * @param eraseType {@link WBPaintEraseType}
     */
    public void setWBPaintEraseType(WBPaintEraseType eraseType) {
        // EVERY_ONE is sent as 0 and SELF_ONLY as 1; a null argument fails in the log line.
        Logger.LogI( "WBPaintSet Whiteboard paint erase type:" + eraseType.ordinal());
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint erase type error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintEraseType(eraseType.ordinal());
    }

    /**
     * 设置填充颜色
     *
     * @param color 填充色
     */
    public void setWBPaintFillColor(String color) {
        // The colour string goes through without parsing or validation.
        Logger.LogI( "WBPaintSet Whiteboard paint fill color:" + color);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint fill color error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintFillColor(color);
    }

    /**
     * 设置白板绘制模式
     *
     * @param paintMode {@link WBPaintMode}
     */
    public void setWBPaintMode(WBPaintMode paintMode) {
        // Sends DRAW as 0 up to CANCEL as 4, the same numbering that getPaintMode reads back
        // through valueOf(int).
        Logger.LogI( "WBPaintSet Whiteboard paint mode:" + paintMode.ordinal());
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint mode error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintMode(paintMode.ordinal());
    }

    /**
     * 设置笔迹颜色
     *
     * @param color 笔迹色
     */
    public void setWBPaintStrokeColor(String color) {
        Logger.LogI( "WBPaintSet Whiteboard paint stroke color:" + color);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint stroke color error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintStrokeColor(color);
    }

    /**
     * 设置笔迹绘制宽度
     */
    public void setWBPaintStrokeWidth(int strokeWidth) {
        // The width goes through unchanged with no range check, and setWBPaintTextSize handles its
        // size the same way.
        Logger.LogI( "WBPaintSet Whiteboard paint stroke width:" + strokeWidth);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint stroke width error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintStrokeWidth(strokeWidth);
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     */
    public void setWBPaintTextSize(int size) {
        Logger.LogI( "WBPaintSet Whiteboard paint text size:" + size);
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint Set Whiteboard paint text size error, please init the engine first");
            return;
        }
        mRoomEngine.SetWBPaintTextSize(size);
    }


    /**
     * 撤销上一步
     */
    public void undo() {
        // Like eraseAll, it takes no arguments and needs only an engine to be present.
        Logger.LogI( "WBPaintProcess Whiteboard paint Undo");
        RoomEngine mRoomEngine = this.mRoomEngine;
        if (mRoomEngine == null) {
            Logger.LogE( "WBPaint undo error, please init the engine first");
            return;
        }
        mRoomEngine.WBPaintUndo();
    }
}
