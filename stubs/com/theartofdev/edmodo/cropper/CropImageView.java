// Stand-in for Android-Image-Cropper's crop view (com.theartofdev.edmodo.cropper.CropImageView, not served by a
// registry here), from the app's calls: shows the bitmap, turned by rotateImage, under a crop window (a white frame,
// the picture outside it dimmed, thirds lines while touched). The window starts as the whole image, or the largest
// aspectRatioX:aspectRatioY box when fixAspectRatio; a drag inside moves it, a drag near an edge or corner resizes
// it, kept inside the image, to the fixed ratio and no smaller than the min crop size. The crop is the part of the
// turned image under the window (scaled to the size asked for, when one is). As the library's, it holds a
// CropOverlayView (id CropOverlayView) whose cropWindowRect, in view pixels, is the window. The other settings are
// kept only.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private int degrees;
    /** The turned bitmap on show, and the crop window in its pixels. */
    private Bitmap shown;
    private final RectF window = new RectF();
    /** While dragging: the edges held (left, top, right, bottom), or none to move the window; the last point. */
    private boolean[] held;
    private final float[] last = new float[2];
    private final float touchRadius = 24 * getResources().getDisplayMetrics().density;
    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The overlay the callers find by its id: setting its window moves this one (kept inside the image). */
    private final CropOverlayView overlay = new CropOverlayView(getContext(), null) {
        @Override
        public RectF getCropWindowRect() {
            RectF rect = new RectF(window);
            if (shown != null) {
                toView().mapRect(rect);
            }
            return rect;
        }

        @Override
        public void setCropWindowRect(RectF rect) {
            Matrix toBitmap = new Matrix();
            RectF mapped = new RectF();
            if (shown != null && toView().invert(toBitmap) && toBitmap.mapRect(mapped, rect)
                    && mapped.intersect(0, 0, shown.getWidth(), shown.getHeight())) {
                window.set(mapped);
                CropImageView.this.invalidate();
            }
        }
    };

    {
        dim.setColor(0x99000000);
        frame.setColor(0xFFFFFFFF);
        overlay.setId(R.id.CropOverlayView);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewTraversal(int id) {
        return id == overlay.getId() ? (T) overlay : super.findViewTraversal(id);
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        degrees = 0;
        show();
    }

    /** Loads the image at uri (a local file here) at once, as setImageBitmap does. */
    public void setImageUriAsync(android.net.Uri uri) {
        setImageBitmap(android.graphics.BitmapFactory.decodeFile(uri.getPath()));
    }

    public void rotateImage(int degrees) {
        this.degrees = (this.degrees + degrees) % 360;
        show();
    }

    private void show() {
        shown = bitmap;
        if (bitmap != null && degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            shown = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        super.setImageBitmap(shown);
        resetWindow();
    }

    /** The whole image, or the largest centred box of the fixed aspect ratio. */
    private void resetWindow() {
        if (shown == null) {
            window.setEmpty();
            return;
        }
        float w = shown.getWidth(), h = shown.getHeight();
        float ratio = fixedRatio();
        if (ratio > 0) {
            w = Math.min(w, h * ratio);
            h = w / ratio;
        }
        window.set((shown.getWidth() - w) / 2, (shown.getHeight() - h) / 2, (shown.getWidth() + w) / 2,
                (shown.getHeight() + h) / 2);
        invalidate();
    }

    /** Bitmap pixels to view pixels, as the image is drawn. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale((float) getDrawable().getIntrinsicWidth() / shown.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / shown.getHeight());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null || window.isEmpty()) {
            return;
        }
        Matrix matrix = toView();
        RectF image = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        RectF crop = new RectF(window);
        matrix.mapRect(image);
        matrix.mapRect(crop);
        canvas.drawRect(image.left, image.top, image.right, crop.top, dim);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dim);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dim);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dim);
        float density = getResources().getDisplayMetrics().density;
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * density);
        crop.inset(density, density); // the whole frame shows, even at the view's sides
        canvas.drawRect(crop, frame);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && held != null) {
            frame.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3, y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, frame);
                canvas.drawLine(crop.left, y, crop.right, y, frame);
            }
        }
        frame.setStyle(Paint.Style.FILL);
        float handle = 6 * density;
        for (float x : new float[] {crop.left + handle, crop.right - handle}) {
            for (float y : new float[] {crop.top + handle, crop.bottom - handle}) {
                canvas.drawCircle(x, y, handle, frame);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shown == null || window.isEmpty()) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        toView().invert(toBitmap);
        float[] p = {event.getX(), event.getY()};
        toBitmap.mapPoints(p);
        float r = toBitmap.mapRadius(touchRadius);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean alongX = p[0] > window.left - r && p[0] < window.right + r;
                boolean alongY = p[1] > window.top - r && p[1] < window.bottom + r;
                held = new boolean[] {alongY && Math.abs(p[0] - window.left) < r, alongX && Math.abs(p[1] - window.top) < r,
                        alongY && Math.abs(p[0] - window.right) < r, alongX && Math.abs(p[1] - window.bottom) < r};
                if (!held[0] && !held[1] && !held[2] && !held[3] && !window.contains(p[0], p[1])) {
                    held = null;
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (held == null) {
                    return false;
                }
                if (held[0] || held[1] || held[2] || held[3]) {
                    resize(p[0], p[1], r);
                } else {
                    window.offset(Math.max(-window.left, Math.min(p[0] - last[0], shown.getWidth() - window.right)),
                            Math.max(-window.top, Math.min(p[1] - last[1], shown.getHeight() - window.bottom)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = null;
                break;
        }
        last[0] = p[0];
        last[1] = p[1];
        invalidate();
        return true;
    }

    /** Moves the held edges to (x, y), inside the image, no smaller than the min size (nor than three touches). */
    private void resize(float x, float y, float touch) {
        float bw = shown.getWidth(), bh = shown.getHeight();
        float minW = Math.min(bw, Math.max(minCropResultWidth, 3 * touch));
        float minH = Math.min(bh, Math.max(minCropResultHeight, 3 * touch));
        float cx = window.centerX(), cy = window.centerY();
        // the room each way: from the edge that stays to the image's side, or around the centre when neither side moves
        float roomW = held[0] ? window.right : held[2] ? bw - window.left : 2 * Math.min(cx, bw - cx);
        float roomH = held[1] ? window.bottom : held[3] ? bh - window.top : 2 * Math.min(cy, bh - cy);
        float w = held[0] ? window.right - x : held[2] ? x - window.left : window.width();
        float h = held[1] ? window.bottom - y : held[3] ? y - window.top : window.height();
        w = Math.min(Math.max(w, minW), roomW);
        h = Math.min(Math.max(h, minH), roomH);
        float ratio = fixedRatio();
        if (ratio > 0) {
            if (held[0] || held[2]) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
            h = Math.min(Math.max(h, Math.max(minH, minW / ratio)), Math.min(roomH, roomW / ratio));
            w = h * ratio;
        }
        float left = held[0] ? window.right - w : held[2] ? window.left : cx - w / 2;
        float top = held[1] ? window.bottom - h : held[3] ? window.top : cy - h / 2;
        window.set(left, top, left + w, top + h);
    }

    /** The window's width to height when the options fix it, else 0. */
    private float fixedRatio() {
        return fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0 ? (float) aspectRatioX / aspectRatioY : 0;
    }

    /** The part of the turned image under the crop window. */
    public Bitmap getCroppedImage() {
        if (shown == null) {
            return null;
        }
        Rect crop = new Rect();
        window.round(crop);
        if (window.isEmpty() || !crop.intersect(0, 0, shown.getWidth(), shown.getHeight())) {
            crop.set(0, 0, shown.getWidth(), shown.getHeight());
        }
        Bitmap cropped = Bitmap.createBitmap(shown, crop.left, crop.top, crop.width(), crop.height());
        // a new bitmap always: the callers recycle the crop, and the shown one must stay drawable
        return cropped == shown ? shown.copy(Bitmap.Config.ARGB_8888, false) : cropped;
    }
    /** Shape of the crop window. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** How the image is placed in the view. */
    public enum ScaleType {
        FIT_CENTER,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private int maxCropResultWidth = Integer.MAX_VALUE;
    private int maxCropResultHeight = Integer.MAX_VALUE;
    private int minCropResultWidth;
    private int minCropResultHeight;
    private CropShape cropShape = CropShape.RECTANGLE;
    private float snapRadius;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean autoZoomEnabled = true;
    private int maxZoom = 4;
    private boolean multiTouchEnabled;

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        this.maxCropResultWidth = maxCropResultWidth;
        this.maxCropResultHeight = maxCropResultHeight;
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setSnapRadius(float snapRadius) {
        this.snapRadius = snapRadius;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setScaleType(ScaleType scaleType) {
        setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /** The crop scaled to reqWidth x reqHeight. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap cropped = getCroppedImage();
        if (cropped == null || reqWidth <= 0 || reqHeight <= 0) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
    }
}
