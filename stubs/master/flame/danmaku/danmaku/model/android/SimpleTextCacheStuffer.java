// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: text drawing hooks (background, stroke, text) that subclasses override.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku == null || paint == null) return;
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        if (danmaku.textSize > 0) paint.setTextSize(danmaku.textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Measures the whole text as one line, where the library sizes a multi-line danmaku line
        // by line.
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = metrics.descent - metrics.ascent + 2 * danmaku.padding;
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (canvas == null || paint == null) return;
        canvas.drawText(lineText != null ? lineText : String.valueOf(danmaku.text), left, top, paint);
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        if (canvas == null || paint == null) return;
        canvas.drawText(lineText != null ? lineText : String.valueOf(danmaku.text), left, top, paint);
    }
}
