/*
 * Shows RGBA video frames in an Android TextureView by drawing them with OpenGL ES 2.0 on a
 * GLESRenderThread that the view starts in its constructor. The TextureView listener callbacks
 * hand the SurfaceTexture to that thread and set isRenderThreadRunning. Through the IGLESRender
 * methods, onSurfaceCreated builds the texture and shader program, onSurfaceChanged records the
 * view size, and onDrawFrame draws under the object lock. A caller's renderFrame stores a frame
 * buffer and its size under that same lock and requests a render. drawFrame then recomputes the
 * viewport with CalcRatioViewPort when the frame size, render model or view size changed, uploads
 * the buffer as a texture and draws one quad into that viewport.
 */
package com.norsaro.rendermanager.videoRender;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Debug;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import org.xplatform_util.Logger;

/**
 * One object is both the TextureView listener and the IGLESRender, so the surface callbacks and
 * the GL callbacks share the flags and GL object ids held below.
 */
public class VideoTextureViewRgba extends TextureView implements TextureView.SurfaceTextureListener, IGLESRender {

    /**
     * FIT shrinks the whole frame into the view with bars, and CUT scales it to cover the view and
     * crops the overflow. AUTO uses CUT unless CUT would show less than 0.45 of the scaled frame's
     * area, in which case it uses FIT.
     */
    public enum RenderModel {
        RENDER_MODEL_AUTO,
        RENDER_MODEL_FIT,
        RENDER_MODEL_CUT,
    }

    /**
     * getRenderType returns TEXTUREVIEW_RENDER for this class.
     */
    public enum RenderType {
        GLSURFACEVIEW_RENDER,
        TEXTUREVIEW_RENDER
    }
    private static final String TAG= "VideoTextureViewRgba: ";

    private Point screenDimensions;
    /**
     * Starts at 0, which is RENDERMODE_WHEN_DIRTY, so requestRender forwards to the thread unless
     * the mode is changed first.
     */
    private int mRenderMode;
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * The renderer only renders
     * when the surface is created, or when requestRender is called.
     *
     */
    private GLESRenderThread mGLRenderThread = null;
    /**
     * Set by CalcRatioViewPort; getConvertRatio returns it as is, or its inverse under FIT.
     */
    private float canvasToFrameRatio = 1.0f;
    private int glProgram = 0;
    /**
     * -1 means no texture exists; resetRgbaTextures tests for it before deleting.
     */
    private int rgbaTexture = -1;
    /**
     * Attribute locations, -1 until onSurfaceCreated looks them up in the linked program.
     */
    private int posLocation = -1;
    private int tcLocation = -1;
    /**
     * Starts true so the first frame drawn always computes a viewport.
     */
    public boolean _surfaceSizeChanged = true;
    /**
     * Viewport rectangle in pixels for glViewport, whose origin is the bottom-left corner, so a
     * larger _RatioY is higher on screen; under CUT _RatioX or _RatioY can be negative.
     */
    public int _RatioX = 0;
    public int _RatioY = 0;
    public int _RatioHeight;
    public int _RatioWidth;
    /**
     * Frame size and angle the current viewport was computed for; drawFrame compares against them
     * every frame.
     */
    public int _lastWidth = 0;
    public int _lastHeight = 0;
    public int _lastFrameAngle = 0;
    /**
     * Made true by onSurfaceTextureAvailable and onResume, false by onPause, onDestroy and
     * onSurfaceTextureDestroyed; drawFrame and onSurfaceCreated do nothing while it is false.
     */
    public boolean isRenderThreadRunning = false;
    /**
     * True only from the end of a successful onSurfaceCreated until onDestorySurface; renderFrame
     * drops frames while it is false.
     */
    public boolean isSurfaceCreaeted = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    private boolean _renderModelChanged = false;
    private RenderModel renderModel;
    /**
     * Shift-up settings; the deltas start at -1 and an absolute difference is never below -1, so
     * no shift happens until setShiftUpImpl supplies positive deltas.
     */
    private float _shiftUpVideoRatio = 0;
    private float _shiftUpVideoRatioDelta = -1;
    private float _shiftUpViewRatio = 0;
    private float _shiftUpViewRatioDelta = -1;
    private float _shiftUpVideoValue = 0;

    /**
     * Written by renderFrame and read by drawFrame, both inside synchronized (this), so a draw
     * never sees a buffer paired with another frame's size.
     */
    private ByteBuffer frameToRender = null;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private  int frameOffsetX = 0;
    private int frameOffsetY = 0;
    private int frameSubWidth = 0;
    private int frameSubHeight = 0;

    /**
     * The RuntimeException leaves whatever GL callback is running, so a failed step stops that
     * setup or draw at once.
     */
    private static void abortUnless(boolean condition, String msg) {
        if (!condition) {
            throw new RuntimeException(TAG + msg);
        }
    }

    /**
     * Deleting the shader right after attaching is allowed in GL: it is only marked for deletion
     * and stays usable by the program it is attached to.
     */
    private void addShaderTo(
            int shaderType, String source, int program) {
        int[] result = new int[] {
                GLES20.GL_FALSE
        };
        int shader = GLES20.glCreateShader(shaderType);
        abortUnless(shader != 0, "Create opengl shader failed.");
        GLES20.glShaderSource(shader, source);
        checkNoGLES2Error();
        GLES20.glCompileShader(shader);
        checkNoGLES2Error();
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
        abortUnless(result[0] == GLES20.GL_TRUE,
                GLES20.glGetShaderInfoLog(shader) + ", source: " + source);
        GLES20.glAttachShader(program, shader);
        checkNoGLES2Error();
        GLES20.glDeleteShader(shader);
        checkNoGLES2Error();
    }

    // Computes the viewport for a frame of the given size and rotation.
    public int CalcRatioViewPort(int canvasWidth, int canvasHeight, int frameAngle)
    {
        // At 90 or 270 degrees the frame is laid on its side, so its width and height swap before
        // comparing against _oriViewWidth and _oriViewHeight. The result always goes into the
        // _Ratio fields and canvasToFrameRatio; the return value is always 0.
        int rotateImageWidth;
        int rotateImageHeight;

        if  (frameAngle == 90 || frameAngle == 270)
        {
            rotateImageWidth = canvasHeight;
            rotateImageHeight = canvasWidth;
        }
        else
        {
            rotateImageWidth = canvasWidth;
            rotateImageHeight = canvasHeight;
        }
        // 比较宽度
        float wRatio = (float) (rotateImageWidth * 1.0 / _oriViewWidth);
        // 比较高度
        float hRatio = (float) (rotateImageHeight * 1.0 / _oriViewHeight);

        // This first pass is the CUT fit, scaling the frame to cover the view. Example: view
        // 1080x1920 and frame 1280x720 give wRatio 1.185 > hRatio 0.375, so height 1920, width
        // 1920*1280/720 = 3413 and X = (1080-3413)/2 = -1166, cropping both sides.
        if (wRatio > hRatio)
        {
            _RatioHeight = _oriViewHeight;
            _RatioWidth = (int) (_RatioHeight * rotateImageWidth / rotateImageHeight);
            _RatioX = (_oriViewWidth - _RatioWidth ) / 2;
            _RatioY = 0;
        }
        else
        {
            _RatioWidth = _oriViewWidth;
            _RatioHeight = (int) (_RatioWidth * rotateImageHeight / rotateImageWidth);
            _RatioX = 0;
            _RatioY = (_oriViewHeight - _RatioHeight) / 2;
        }
        //计算一下当前视频宽高比和面积比
        int screen_pixel = _oriViewWidth * _oriViewHeight;
        // showRatio is the view area over the CUT area. In the example it is 2073600 / 6552960,
        // about 0.316, so under AUTO only about a third of the frame would be visible and the FIT
        // branch below is taken.
        int cur_pixel = _RatioWidth * _RatioHeight;
        float showRatio = (float)screen_pixel / cur_pixel;
        Logger.LogE(TAG+ ": VideoTextureView opengl setting first calculate: " + _RatioX
                + " _RatioY:" + _RatioY + " _RatioWidth:" + _RatioWidth + " _RatioHeight:" + _RatioHeight
                + " screen height:" + _oriViewHeight + " screen Width:" + _oriViewWidth
                + " frame height:" + canvasHeight + " frame width:" + canvasWidth
                + " showRatio:" + showRatio + " screen:" + screen_pixel + " showsize:" + cur_pixel + " wRatio:" + wRatio + " hRatio:" + hRatio
                + " rotateImageWidth:" + rotateImageWidth + " rotateImageHeight:" + rotateImageHeight);
        //当前比例小于0.45,铺成fit
        if ((showRatio <0.45 && renderModel == RenderModel.RENDER_MODEL_AUTO) || renderModel == RenderModel.RENDER_MODEL_FIT) {
            Logger.LogE(TAG+ ": opengl setting using FIT modal");
            // FIT reverses the test so the whole frame fits inside the view. In the example hRatio
            // is not above wRatio, so width 1080 and height 1080*720/1280 = 607 (the int division
            // drops .5), X = 0 and Y = (1920-607)/2 = 656, giving bars above and below.
            if (hRatio > wRatio)
            {
                _RatioHeight = _oriViewHeight;
                _RatioWidth = (int) (_RatioHeight * rotateImageWidth / rotateImageHeight);
                _RatioX = (_oriViewWidth - _RatioWidth) / 2;
                _RatioY = 0;
            }
            else
            {
                _RatioWidth = _oriViewWidth;
                _RatioHeight = (int) (_RatioWidth * rotateImageHeight / rotateImageWidth);
                _RatioX = 0;
                _RatioY = (_oriViewHeight - _RatioHeight) / 2;
            }
        }
        else {
            //铺成cut
            Logger.LogE(TAG+ ": opengl setting using CUT modal");
        }
        //计算画面到视图的比例
        if (wRatio < hRatio) {
            // Each branch divides the smaller aspect product by the larger. In the example the
            // else branch gives 1080*720 / (1920*1280) = 0.316, the share of the scaled frame that
            // CUT shows.
            canvasToFrameRatio = _oriViewHeight * rotateImageWidth * 1.0f / (_oriViewWidth * rotateImageHeight);
        } else {
            canvasToFrameRatio = _oriViewWidth * rotateImageHeight * 1.0f / (_oriViewHeight * rotateImageWidth);
        }
        // Shift the viewport up when both the video and view aspect ratios match the configured ones
        float screenPrate = 1.0f * _oriViewWidth / Math.max(_oriViewHeight, 1);
        float canvasPrate = 1.0f*rotateImageWidth/Math.max(rotateImageHeight, 1);
        // The shift applies only when the frame's aspect ratio and the view's aspect ratio are
        // each within their configured delta of the configured values; the Math.max guards above
        // keep a zero height from dividing by zero.
        float shiftUpRatioDifference = Math.abs(canvasPrate-_shiftUpVideoRatio);
        float shiftUpViewRatioDifference = Math.abs(screenPrate-_shiftUpViewRatio);
        if(shiftUpRatioDifference < _shiftUpVideoRatioDelta && shiftUpViewRatioDifference < _shiftUpViewRatioDelta)
        {
            // Example: a shift value of 0.1 on a 1920-pixel-high view adds 192 to _RatioY, moving
            // the picture up, on top of either the FIT or the CUT result.
            _RatioY = (int) (_RatioY + _shiftUpVideoValue * _oriViewHeight);
        }
        Logger.LogE(TAG+ ": VideoTextureViewRgba opengl setting _RatioX: " + _RatioX
                + " _RatioY:" + _RatioY + " _RatioWidth:" + _RatioWidth + " _RatioHeight:" + _RatioHeight
                + " screen height:" + _oriViewHeight + " screen Width:" + _oriViewWidth
                + " frame height:" + canvasHeight + " frame width:" + canvasWidth);
        // drawFrame does not read this value.
        return 0;
    }

    /**
     * Reached from onDrawFrame while holding the lock. The viewport must be recomputed before
     * drawing, because glViewport below uses the _Ratio fields it fills.
     */
    public void drawFrame() {

        // Both checks return before any GL call, so nothing is drawn before onSurfaceCreated
        // finishes or while paused.
        if (!isSurfaceCreaeted )
        {
            Logger.LogE(TAG+ ": opengls surface not created!");
            return;
        }
        if (!isRenderThreadRunning)
        {
            Logger.LogE(TAG+ ": opengls render thread not running!");
            return;
        }
        int frameAngle;
        // The angle is fixed at 0 here, so the 90/270 swap in CalcRatioViewPort is never taken on
        // this path.
        frameAngle = 0;
        if (frameToRender != null) {
            // Clearing the change flags after the recompute keeps frames of unchanged size from
            // redoing the viewport each time.
            if (_lastWidth != frameWidth || _lastHeight != frameHeight || _renderModelChanged || _surfaceSizeChanged || _lastFrameAngle != frameAngle )
            {
                Logger.LogE(TAG+ ": Generate texture because one of following property change: _lastWidth:" + _lastWidth
                        + " _lastHeight:" + _lastHeight + " _renderModelChanged:" + _renderModelChanged
                        + " _surfaceSizeChanged:" + _surfaceSizeChanged);
                CalcRatioViewPort(frameWidth, frameHeight, frameAngle);
                checkNoGLES2Error();

                // cache the last frame width/height
                _lastWidth = frameWidth;
                _lastHeight = frameHeight;
                _lastFrameAngle = frameAngle;
                _surfaceSizeChanged = false;
                _renderModelChanged = false;
            }
            // The whole frame is uploaded again on every draw, even when only the viewport was
            // unchanged.
            texImage2D();
        }
        // With no frame to render there is nothing to draw, so this returns.
        if (frameToRender == null) {
            Logger.LogW(TAG+ ": Nothing to render!");
            return;
        }
        // glClear is not limited by the viewport, so the whole surface, bars included, is cleared
        // to the transparent clear color before the quad is drawn.
        GLES20.glViewport(_RatioX, _RatioY, _RatioWidth, _RatioHeight);
        checkNoGLES2Error();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        checkNoGLES2Error();
        drawRectangle(rgbaTexture, vertices);
        checkNoGLES2Error();
        // A local copy is used so onDestroy setting the field to null between the check and the
        // call cannot cause a NullPointerException.
        GLESRenderThread glThread = mGLRenderThread;
        if(glThread != null)
        {
            glThread.SwapBuffer();
        }
    }

    /**
     * Uses texture unit 0, which onSurfaceCreated tied to the rgba_tex sampler. The texture
     * coordinate attribute was already set by texImage2D, so only positions are set here; the four
     * corners drawn as a triangle strip fill the current viewport.
     */
    public void drawRectangle(int texture, FloatBuffer vertices) {
        // Bind the texture to draw.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        checkNoGLES2Error();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        checkNoGLES2Error();
        // Update the vertex attribute.
        GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, vertices);
        checkNoGLES2Error();
        GLES20.glEnableVertexAttribArray(posLocation);
        checkNoGLES2Error();
        // Draw the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        checkNoGLES2Error();
    }

    /**
     * Creates a zero-filled placeholder texture; onSurfaceCreated asks for 1024x1024, which is
     * 1024*1024*4 = 4194304 bytes. LINEAR filtering without mipmaps and CLAMP_TO_EDGE wrapping are
     * what GLES 2.0 needs to sample a texture whose sides are not powers of two, which matters
     * once texImage2D replaces it with frame-sized storage.
     */
    public void generateTexture(int w, int h) {
        Logger.LogE(TAG+ ": Generate the texture.");
        resetRgbaTextures();
        ByteBuffer buffer = ByteBuffer.allocate(w * h * 4);
        Arrays.fill(buffer.array(), (byte) 0);
        int[] textures = new int[] {
                rgbaTexture
        };
        GLES20.glGenTextures(1, textures, 0);
        checkNoGLES2Error();
        // glGenTextures overwrote the array entry, so the new id is read back from it.
        rgbaTexture = textures[0];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        checkNoGLES2Error();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        checkNoGLES2Error();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                buffer);
        checkNoGLES2Error();
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkNoGLES2Error();
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkNoGLES2Error();
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkNoGLES2Error();
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkNoGLES2Error();
    }

    /**
     * Private helper method to delete the rgba texture, if one exists.
     */
    private void resetRgbaTextures() {
        if (rgbaTexture == -1)
            return;
        GLES20.glDeleteTextures(1, new int[] {
                rgbaTexture
        }, 0);
        rgbaTexture = -1;
    }

    /**
     * init starts the render thread before the view size is known; screenDimensions stands in as
     * the view size until onSurfaceChanged reports a different one.
     */
    public VideoTextureViewRgba(Context context, Point screenDimensions) {
        super(context);
        this.init(context);
        _oriViewWidth = screenDimensions.x;
        _oriViewHeight = screenDimensions.y;
        Logger.LogE(TAG + "init stream view");
        this.screenDimensions = screenDimensions;
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        renderModel = RenderModel.RENDER_MODEL_AUTO;
        // Get the screen width and height
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        screenWidth = display.getWidth();  // deprecated
        screenHeight = display.getHeight();  // deprecated
        Logger.LogE(TAG + " get screen resolution:" + screenWidth + "x" + screenHeight);
        Logger.LogE(TAG + " init OK");
    }

    /**
     * A non-opaque view together with the transparent clear color lets whatever lies behind the
     * view show through the bars. The thread starts without a surface and receives one in
     * onSurfaceTextureAvailable.
     */
    private void init(Context context) {
        this.setSurfaceTextureListener(this);
        this.setOpaque(false);
        mGLRenderThread = new GLESRenderThread(null, this);
        mGLRenderThread.start();
    }


    /**
     * Synchronized so program setup cannot interleave with renderFrame or drawFrame. Returning
     * early while paused leaves isSurfaceCreaeted false, so frames keep being dropped.
     */
    @Override
    public synchronized void onSurfaceCreated() {
        Logger.LogE(TAG + ": surface created " + this.hashCode());
        if (!isRenderThreadRunning)
        {
            Logger.LogE(TAG + ": surface created, UI unavaliable " + this.hashCode());
            return;
        }
        // A failed texture allocation is only logged with memory statistics; the program is still
        // built, and rgbaTexture may be left at -1.
        try{
            generateTexture(1024, 1024);
        }catch (Exception ex)
        {
            Debug.MemoryInfo mem_info = new Debug.MemoryInfo();
            Debug.getMemoryInfo(mem_info);
            Logger.LogE(TAG + ": dalvikPrivateDirty: " + mem_info.dalvikPrivateDirty);
            Logger.LogE(TAG + ": nativePss: " + mem_info.nativePss);
            Logger.LogE(TAG + ": otherSharedDirty: " + mem_info.otherSharedDirty);
            Logger.LogE(TAG + ": totalPrivate: " + mem_info.getTotalPrivateDirty() + ",  totalPss:" + mem_info.getTotalPss() + " totalShared" + mem_info.getTotalSharedDirty());
            Logger.LogE(TAG + ": NativeHeapSizeTotal:" + (Debug.getNativeHeapSize() >> 10));
            Logger.LogE(TAG + ": NativeAllocatedHeapSize:" + (Debug.getNativeHeapAllocatedSize() >> 10));
            Logger.LogE(TAG + ": NativeAllocatedFree:" + (Debug.getNativeHeapFreeSize() >> 10));
        }

        // Deletes a program left from an earlier call so rebuilding does not leak it.
        if (glProgram > 0) {
            GLES20.glDeleteProgram(glProgram);
        }
        glProgram = 0;

        int program = GLES20.glCreateProgram();
        abortUnless(program > 0, "Create OpenGL program failed.");
        addShaderTo(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_STRING_RGBA,
                program);
        checkNoGLES2Error();

        addShaderTo(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_STRING_RGBA,
                program);
        checkNoGLES2Error();
        GLES20.glLinkProgram(program);
        checkNoGLES2Error();
        int[] result = new int[] {
                GLES20.GL_FALSE
        };
        result[0] = GLES20.GL_FALSE;
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, result, 0);
        checkNoGLES2Error();
        abortUnless(result[0] == GLES20.GL_TRUE,
                GLES20.glGetProgramInfoLog(program));
        checkNoGLES2Error();

        GLES20.glUseProgram(program);
        checkNoGLES2Error();

        // Binds the sampler to texture unit 0, the unit that drawRectangle and texImage2D
        // activate.
        int texLocation = GLES20.glGetUniformLocation(program, "rgba_tex");
        abortUnless(texLocation != -1, "get rgba_tex failed.");
        checkNoGLES2Error();
        GLES20.glUniform1i(texLocation, 0);
        checkNoGLES2Error();
        posLocation = GLES20.glGetAttribLocation(program, "in_pos");
        abortUnless(posLocation != -1,
                "Get opengl variable in_pos address failed.");
        checkNoGLES2Error();
        tcLocation = GLES20.glGetAttribLocation(program, "in_tc");
        abortUnless(posLocation != -1,
                "Get opengl variable in_tc address failed.");
        checkNoGLES2Error();

        GLES20.glEnableVertexAttribArray(tcLocation);
        checkNoGLES2Error();

        GLES20.glVertexAttribPointer(tcLocation, 2, GLES20.GL_FLOAT, false, 0, upTextureCoord);
        checkNoGLES2Error();
        // Rows are read from client memory back to back with no padding between them.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        checkNoGLES2Error();

        // Do OpenGL specific calls here.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        checkNoGLES2Error();

        // Blending by source alpha lets transparent pixels of a frame show the cleared background
        // and what lies behind the view.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND); //Enable Blend
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        checkNoGLES2Error();
        this.glProgram = program;

        // Set only after every step above has succeeded; if any abortUnless threw, it stays false.
        isSurfaceCreaeted = true;
    }

    /**
     * The lock makes drawFrame see frame fields written together by renderFrame.
     */
    @Override
    public void onDrawFrame()
    {
        synchronized (this)
        {
            this.drawFrame();
        }
    }


    /**
     * A direct buffer in native byte order holds the floats in memory the GL binding reads from;
     * flip sets position 0 and the limit to the data length so reading starts at the first value.
     */
    private FloatBuffer directNativeFloatBuffer(float[] array) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(array.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(array);
        buffer.flip();
        return buffer;
    }

    /**
     * Respecifies the texture storage at the frame's size on each call, so frameToRender must hold
     * at least frameWidth*frameHeight*4 bytes from its current position.
     */
    public void texImage2D() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        checkNoGLES2Error();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rgbaTexture);
        checkNoGLES2Error();

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth,
                frameHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                frameToRender);
        checkNoGLES2Error();

        GLES20.glEnableVertexAttribArray(tcLocation);
        checkNoGLES2Error();
        GLES20.glVertexAttribPointer(tcLocation, 2, GLES20.GL_FLOAT, false, 0, upTextureCoord);
        checkNoGLES2Error();
    }

    /**
     * Keeps a reference to the caller's buffer, not its contents, and reads it later on the render
     * thread. The screenWidth and screenHeight parameters hide the fields of the same name and go
     * into frameSubWidth and frameSubHeight.
     */
    public void renderFrame(ByteBuffer frame, int width, int height,
                            int offsetW, int offsetH, int screenWidth, int screenHeight)
    {
        synchronized (this)
        {
            if(!isSurfaceCreaeted)
            {
                Logger.LogW(TAG+ ": isSurfaceCreaetedl is null!");
                return;
            }
            frameToRender = frame;
            frameWidth = width;
            frameHeight = height;
            frameOffsetX = offsetW;
            frameOffsetY = offsetH;
            frameSubWidth = screenWidth;
            frameSubHeight = screenHeight;
        }
        // A null frame is still stored, so the next drawFrame skips drawing and logs it.
        if (frame == null) {
            Logger.LogW(TAG+ ": updateFrame renderFrame frameToRender is null");
        }
        if (mGLRenderThread != null) {
            requestRender();
        }
    }

    /**
     * Hides the view and stops drawing, but keeps the surface, texture and program.
     */
    public void onPause() {
        Logger.LogE(TAG + " onPause.");
        this.setVisibility(View.GONE);
        synchronized (this)
        {
            isRenderThreadRunning = false;
        }
    }

    public void onResume() {
        Logger.LogE(TAG + " onResume.");
        this.setVisibility(View.VISIBLE);
        synchronized (this)
        {
            isRenderThreadRunning = true;
        }
    }

    /**
     * Asks the thread to stop and waits at most 2000 ms; if it has not ended by then, this
     * continues and still drops the reference.
     */
    public void onDestroy() {
        Logger.LogE(TAG + " onDestroy.");

        if (mGLRenderThread != null) {
            mGLRenderThread.Destroy();
            try {
                mGLRenderThread.join(2000);
                Logger.LogE(TAG + " thread join exit.");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGLRenderThread = null;
            isRenderThreadRunning = false;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.LogE(TAG+ ": attach the surface to window");

    }
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.LogE(TAG+ ": detach the surface to window");
    }



    //====================================================================================================
    // implemention of IGLESRender
    public RenderType getRenderType()
    {
        return RenderType.TEXTUREVIEW_RENDER;
    }
    /**
     * Example: with canvasToFrameRatio 0.316, FIT returns about 3.16 and the other models return
     * 0.316.
     */
    public float getConvertRatio()
    {
        if(renderModel == RenderModel.RENDER_MODEL_FIT)
        {
            return 1.0f/canvasToFrameRatio;
        }

        return canvasToFrameRatio;
    }
    /**
     * Only stores the mode; the render thread receives it in onSurfaceTextureAvailable, so a later
     * change is not passed on here.
     */
    public void setRenderMode(int renderMode)
    {
        Logger.LogE(TAG + " setRenderMode:" + renderMode);
        if (renderMode != mRenderMode)
        {
            mRenderMode = renderMode;
        }
    }
    /**
     * In any mode other than RENDERMODE_WHEN_DIRTY this returns without asking the thread to
     * render.
     */
    public void requestRender() {
        if(mRenderMode != RENDERMODE_WHEN_DIRTY)
        {
            Logger.LogE(TAG+ ": mRenderMode != RENDERMODE_WHEN_DIRTY");
            return;
        }
        GLESRenderThread glThread = mGLRenderThread;
        if(glThread != null)
        {
            glThread.requestRender();
        }
    }
    /**
     * The flag makes the next drawFrame recompute the viewport with the new model.
     */
    public void setRenderModel(RenderModel model)
    {
        synchronized (this)
        {
            if(model != renderModel)
            {
                renderModel = model;
                _renderModelChanged = true;
            }
        }

    }
    /**
     * A repeated size is ignored so the viewport is not recomputed needlessly; a new size takes
     * effect at the next drawFrame.
     */
    public void onSurfaceChanged(int width, int height)
    {
        if(_oriViewHeight == height && _oriViewWidth == width)
        {
            return;
        }
        Logger.LogE(TAG+ ": On Surface changed with with:" + width + " height:" + height + " Videotexture:" + this.hashCode());
        _oriViewWidth = width;
        _oriViewHeight = height;
        _surfaceSizeChanged = true;
    }
    /**
     * Frees the program and texture and clears isSurfaceCreaeted, so renderFrame drops frames
     * until onSurfaceCreated runs again.
     */
    public synchronized void onDestorySurface()
    {
        if (glProgram > 0) {
            GLES20.glDeleteProgram(glProgram);
        }
        glProgram = 0;
        resetRgbaTextures();
        isSurfaceCreaeted = false;
    }




    /**
     * View size used by CalcRatioViewPort; set from the constructor's screenDimensions, then by
     * onSurfaceChanged.
     */
    public int _oriViewWidth;
    public int _oriViewHeight;

    /**
     * Passes positions through unchanged and hands texture coordinates to the fragment shader.
     */
    private static final String VERTEX_SHADER_STRING_RGBA =
            "varying vec2 interp_tc;\n" + "attribute vec4 in_pos;\n" + "attribute vec2 in_tc;\n"
                    + "void main() {\n" + "  gl_Position = in_pos;\n" + "  interp_tc = in_tc ;\n"
                    + "}\n";

    /**
     * Samples the texture directly, keeping its alpha for the blending set up in onSurfaceCreated.
     */
    private static final String FRAGMENT_SHADER_STRING_RGBA =
            "precision mediump float;\n" + "varying vec2 interp_tc;\n" + "uniform sampler2D rgba_tex;\n"
                    + "void main() {\n" + "  gl_FragColor = texture2D(rgba_tex, interp_tc);\n" + "}\n";

    /**
     * Corners in the order top-right, bottom-right, top-left, bottom-left, which as a triangle
     * strip forms two triangles covering all of clip space.
     */
    private final FloatBuffer vertices = directNativeFloatBuffer(
            new float[] {1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, -1.0f});

    /**
     * Pairs with vertices: the top corners get t = 0, where the first row of the uploaded buffer
     * lies, so frames appear upright.
     */
    private final FloatBuffer upTextureCoord = directNativeFloatBuffer(new float[] {
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f});

    /**
     * Logs, then throws through abortUnless; glGetError returns and clears one error flag per
     * call.
     */
    private static void checkNoGLES2Error() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Logger.LogE(TAG + "GLES20 error:" + error);
        }
        abortUnless(error == GLES20.GL_NO_ERROR, "GLES20 error: " + error);
    }
    //===========================textureview implemention==============================================
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {

        Logger.LogE(TAG + " onSurfaceTextureAvailable:" + surface);
        // The thread gets the render mode and surface before Init, and only then is
        // isRenderThreadRunning set.
        synchronized (this)
        {
            GLESRenderThread glThread = mGLRenderThread;
            if(glThread == null)
            {
                return;
            }
            glThread.setRenderMode(mRenderMode);
            glThread.SurfaceTextureChange(surface, width, height);
            glThread.Init();
            isRenderThreadRunning = true;
            Logger.LogE(TAG + "onSurfaceTextureAvailable videotexture id:" + this.hashCode() + " render thread:" + glThread);
        }

    }

    /**
     * Returning false means the view does not release the SurfaceTexture itself; it returns true
     * only when there is no thread to hand it to.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        Logger.LogE(TAG+ "onSurfaceTextureDestroyed id:" + this.hashCode());
        boolean ret = true;
        synchronized (this)
        {
            GLESRenderThread glThread = mGLRenderThread;
            if(glThread != null)
            {
                ret = false;
                isRenderThreadRunning = false;
                glThread.UnInit();
            }
        }
        return ret;
    }

    /**
     * Forwards the new size to the thread; _oriViewWidth and _oriViewHeight change only through
     * onSurfaceChanged.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        Logger.LogE(TAG+ "onSurfaceTextureSizeChanged ");
        GLESRenderThread glThread = mGLRenderThread;
        if(glThread != null)
        {
            glThread.SurfaceTextureSizeChange(surface,width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    //==============================textureview implemention===========================================
    /**
     * Set the shift-up parameters
     */
    public void setShiftUpImpl(float viewRatioL, float viewRatioDeltaL, float videoRatioL,
                               float videoRatioDeltaL, float videoShiftValueL)
    {
        // Not synchronized, and it sets no change flag, so new values are used only at the next
        // viewport recompute, when the frame size, render model or view size changes.
        _shiftUpVideoRatio = videoRatioL;
        _shiftUpVideoRatioDelta = videoRatioDeltaL;
        _shiftUpViewRatio = viewRatioL;
        _shiftUpViewRatioDelta = viewRatioDeltaL;
        _shiftUpVideoValue = videoShiftValueL;
    }
}
