/*
 * Image view that paints its drawable as a rounded rectangle. Each onDraw turns the current
 * drawable into a bitmap and wraps it in a clamped BitmapShader. The shader is scaled so the
 * bitmap covers the whole view, and a round rect of the view's size is filled with it. The corner
 * radius starts at 8 dp, or 20 px in the layout editor, and setmBorderRadius replaces it.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class RoundImageView extends ImageView {

    /**
     * Field initializers run after the ImageView constructor, so isInEditMode is already usable
     * here, and the editor preview avoids the Env lookup.
     */
    private int  borderRadius = isInEditMode() ? 20 : DisplayUtils.dp2px(Env.getApplicationContext(), 8);
    private BitmapShader shader;
    private Matrix matrix;
    private Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is; any other drawable is rendered into
        // a new ARGB_8888 bitmap.
        if (drawable instanceof  BitmapDrawable){
            BitmapDrawable drawableBitmapDrawable = (BitmapDrawable) drawable;
            return drawableBitmapDrawable.getBitmap();
        }else {
            Bitmap.Config type = Bitmap.Config.ARGB_8888;
            Bitmap bitmap ;
            int localWidth=0,localHeight=0;
            // A drawable with no intrinsic size reports zero or a negative value, so it falls back
            // to the view's current width and height.
            if (drawable.getIntrinsicWidth()<=0){
                localWidth = getWidth();
            }else {
                localWidth = drawable.getIntrinsicWidth();
            }
            if (drawable.getIntrinsicHeight()<=0){
                localHeight = getHeight();
            }else {
                localHeight = drawable.getIntrinsicHeight();
            }

            bitmap =Bitmap.createBitmap(localWidth,localHeight,type);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0,0,localWidth,localHeight);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null){
            return;
        }
        Bitmap bitmapBitmap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitmapBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // The larger of the two ratios makes the bitmap cover the view in both directions. For
        // example, a 200×100 bitmap in a 100×100 view gives ratios 0.5 and 1.0, so the scale is
        // 1.0. The matrix only scales from the top-left corner, so the right half is cut off.
        if (bitmapBitmap.getWidth() != getWidth() || bitmapBitmap.getHeight() != getHeight()){
            float scale1 = getWidth()*1.0f / bitmapBitmap.getWidth();
            float scale2 = getHeight()*1.0f / bitmapBitmap.getHeight();
            scale = Math.max(scale1,scale2);
        }
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect,borderRadius,borderRadius,paint);
    }

    /**
     * Used as both the x and y corner radius, in pixels, the next time onDraw runs.
     */
    public void setmBorderRadius(int borderRadius){
        this.borderRadius = borderRadius;
    }


}
