/*
 * Runs a dedicated Looper thread that owns the EGL display, context and window surface, and does
 * all GL setup, drawing and teardown on that thread. The public methods only post message codes to
 * mHandler, and the switch in run() sends each code to a private on... method. mHandler stays null
 * until run() creates it, and most posts are dropped silently before then. SurfaceTextureChange
 * instead waits on a semaphore for the handler to exist. mInited is set once Init has built the
 * context, and drawing, swapping and teardown all check it first.
 */
package com.norsaro.rendermanager.videoRender;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.xplatform_util.Logger;

class GLESRenderThread extends Thread{

    private static final String TAG = "GLESRenderThread: ";
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Message codes carried in Message.what between the public posting methods and the switch in
     * run(); the values must stay distinct for dispatch to work.
     */
    private static final int INIT_OPENGLES_CONTENT = 1;
    private static final int DRAW_FRAME = 2;
    private static final int DESTORY_ANDQUIT = 3;
    private static final int UNINIT_OPENGLES_CONTENT = 4;
    private static final int SURFACETEXTURE_CHANGED = 5;
    private static final int SURFACETEXTURESIZE_CHANGED = 6;
    private static final int REQUEST_UPDATE_TEX_IMAGE = 7;

    // 原生surfaceTexture
    private SurfaceTexture mSurfaceTexture;
    private EGL10 mEgl;
    // 显示器对象
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private IGLESRender mRenderer;
    /**
     * Set true only after InitGLESContext and onSurfaceCreated both return; onDrawFrame,
     * SwapBuffer and destoryGLESContext do nothing while it is false.
     */
    private boolean mInited = false;
    /**
     * Null until run() assigns it, and reset to null by onDestory, so posts made before start or
     * after destroy are ignored rather than failing.
     */
    public Handler mHandler = null;
    /**
     * Created with zero permits; run() releases one after mHandler is assigned, and
     * SurfaceTextureChange takes it and gives it back so every later caller also passes.
     */
    private Semaphore signal;
    private int mRendererMode = 1;

    public GLESRenderThread(SurfaceTexture surfaceTexture, IGLESRender renderer) {
        this.mSurfaceTexture = surfaceTexture;
        this.mRenderer = renderer;
        this.signal = new Semaphore(0);
    }

    /**
     * Any EGL failure throws a RuntimeException out of handleMessage on the render thread, so
     * mInited never becomes true.
     */
    private void InitGLESContext() {
        // ----------1.初始化OPENGLES----------
        mEgl = (EGL10) EGLContext.getEGL();
        // 获取默认EGLDisplay
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // 检测显示器是否可用
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetdisplay failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        // eglInitialize writes the EGL major and minor version into version[0] and version[1].
        int[] version = new int[2];
        //初始化默认EGLDisplay
        if (!mEgl.eglInitialize(mEglDisplay,version)) {
            throw new RuntimeException("eglInitialize failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        // ----------2.初始化EGLConfig----------
        // 构造需要的配置列表
        int[] attributeList = new int[]{
                EGL10.EGL_BUFFER_SIZE, 32,//缓冲区大小
                EGL10.EGL_RED_SIZE, 8,    //颜色缓冲
                EGL10.EGL_GREEN_SIZE, 8,   //颜色缓冲
                EGL10.EGL_BLUE_SIZE, 8,    //颜色缓冲
                EGL10.EGL_ALPHA_SIZE,8, //透明度缓冲

                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,


                EGL10.EGL_NONE
        };
        int[] configsNum = new int[1];//长度为1的数组，存放eglChooseConfig函数执行后缓存config的数目

        // Only one slot is offered, so configs[0] is the first match EGL reports for the attribute
        // list.
        EGLConfig[] configs = new EGLConfig[1];//用于存放eglChooseConfig函数执行后缓存的config
        //选择配置
        if (!mEgl.eglChooseConfig(mEglDisplay, attributeList, configs, configs.length, configsNum)) {
            throw new RuntimeException("eglChooseConfig failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        // ----------3.创建EGLContext----------

        // 也可使用默认提供参数:EGL10.EGL_NO_CONTEXT
        mEglContext = mEgl.eglCreateContext(mEglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        });

        // ----------4.创建eglWindowSurface----------
        // 启动一个新的eglSurface，绘制到这里
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mSurfaceTexture,
                null);
        // The context and surface are checked together after both are created, so eglGetError
        // reports the most recent failure, which separates a bad native window from other errors.
        if(mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            final int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new RuntimeException("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. " + this.hashCode());
            }
            throw new RuntimeException("eglCreateWindowSurface failed : " + GLUtils.getEGLErrorString(error) + " id:" + this.hashCode());
        }

        // ----------5.关联gl上下文----------
        if(!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()) + " id:" + this.hashCode());
        }
    }


    /**
     * The renderer is told before the context is unbound, so it can still free its GL objects. The
     * early return on !mInited makes a second call, from onUnInit and then onDestory, do nothing.
     */
    private void destoryGLESContext()
    {
        if (!mInited)
            return;
        Logger.LogE( TAG + "destoryGLESContext " + this.hashCode());
        if (mRenderer != null) {
            mRenderer.onDestorySurface();
        }

        mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglDestroySurface(mEglDisplay,mEglSurface);
        if(mEglDisplay != null){
            mEgl.eglTerminate(mEglDisplay);
            mEglDisplay = null;
        }

        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;
        mEgl = null;
        mInited = false;
    }
    /**
     * quit() lets the loop end once this message finishes, and pending messages are removed. GL
     * teardown still runs here, on the render thread, after the handler is cleared.
     */
    private void onDestory() {
        Looper.myLooper().quit();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        destoryGLESContext();
        mRenderer = null;
    }

    /**
     * The surface size is queried on every frame and passed to onSurfaceChanged before drawing, so
     * the renderer sees the current size even without a size message; a 1080x1920 surface gives
     * onSurfaceChanged(1080, 1920).
     */
    private void onDrawFrame() {
        if (!mInited)
        return;

        if (mRenderer == null)
            return;
        if (mEgl == null)
            return;

        int[] width = new int[1];
        int[] height = new int[1];
        mEgl.eglQuerySurface(mEglDisplay,mEglSurface,EGL10.EGL_WIDTH,width);
        mEgl.eglQuerySurface(mEglDisplay,mEglSurface,EGL10.EGL_HEIGHT,height);
        mRenderer.onSurfaceChanged(width[0],height[0]);
        mRenderer.onDrawFrame();
    }

    /**
     * mInited is only reached if InitGLESContext did not throw.
     */
    private void onInit() {
        InitGLESContext();
        if (mRenderer != null)
            mRenderer.onSurfaceCreated();
        mInited = true;
    }

    /**
     * Only the reference is swapped; the EGL window surface is built from mSurfaceTexture in
     * InitGLESContext, so the new texture takes effect on the next Init.
     */
    private void onSurfaceTextureChange(SurfaceTexture surface,int width, int height) {
        Logger.LogE(TAG + "onSurfaceTextureChange " + this.hashCode());
        if (mHandler == null)
            return;
        mSurfaceTexture = surface;
        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(width,height);
        }
    }

    /**
     * Compares by reference, so size updates for any texture other than the current one are
     * ignored.
     */
    private void onSurfaceTextureSizeChanged(SurfaceTexture surface,int width, int height) {
        Logger.LogE(TAG + "onSurfaceTextureSizeChanged " + this.hashCode());
        if (mHandler == null || mSurfaceTexture != surface)
            return;

        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(width,height);
        }
    }

    /**
     * The texture is released after GL teardown. Because mSurfaceTexture becomes null, a later
     * Init would pass null to eglCreateWindowSurface unless SurfaceTextureChange supplies a
     * texture first.
     */
    private void onUnInit()
    {
        Logger.LogE(TAG + "onUnInit " + this.hashCode());
        destoryGLESContext();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mInited = false;
    }

    /**
     * Asynchronous: the looper stops and GL is torn down later, on the render thread.
     */
    public void Destroy() {
        Logger.LogE(TAG + "Destroy " + this.hashCode());
        if (mHandler == null)
            return;
        Message message = Message.obtain();
        message.what = DESTORY_ANDQUIT;
        mHandler.sendMessage(message);
    }

    /**
     * Returns as soon as the message is queued; the "Init end" log does not mean the context
     * exists yet.
     */
    public void Init() {
        Logger.LogE(TAG + "Init" + this.hashCode());
        if (mHandler == null)
            return;
        Message message = Message.obtain();
        message.what = INIT_OPENGLES_CONTENT;
        mHandler.sendMessage(message);
        Logger.LogE(TAG + "Init end " + this.hashCode());
    }


    /**
     * Blocks the caller until run() has created the handler. The finally puts the permit back even
     * after an interrupt, which is only logged, and the post then goes ahead.
     */
    public void SurfaceTextureChange(SurfaceTexture texture, int width, int height) {
        // 等待渲染线程的Handler创建完成
        try {
            this.signal.acquire();
        }
        catch (Exception e)
        {
            Logger.LogE(TAG + "signal acquire exception:  " + e.getMessage());
        }
        finally {
            this.signal.release();
        }
        Logger.LogE(TAG + "SurfaceTextureChange " + this.hashCode());
        if (mHandler == null)
            return;
        Message message = Message.obtain();
        message.what = SURFACETEXTURE_CHANGED;
        message.arg1 = width;
        message.arg2 = height;
        message.obj = texture;
        mHandler.sendMessage(message);
    }

    /**
     * Unlike SurfaceTextureChange this does not wait, so a call made before run() creates the
     * handler is lost.
     */
    public void SurfaceTextureSizeChange(SurfaceTexture texture, int width, int height) {
        if (mHandler == null)
            return;
        Message message = Message.obtain();
        message.what = SURFACETEXTURESIZE_CHANGED;
        message.arg1 = width;
        message.arg2 = height;
        message.obj = texture;
        mHandler.sendMessage(message);
    }

    /**
     * Not posted, so it runs on the calling thread. EGL binds a context per thread and
     * eglMakeCurrent is only called on the render thread, so the swap acts on this surface when
     * called from there, e.g. from the renderer's onDrawFrame.
     */
    public void SwapBuffer() {
        if (!mInited)
            return;
        if (mRenderer == null)
            return;
        if (mEgl == null)
            return;

        mEgl.eglSwapBuffers(mEglDisplay,mEglSurface);
    }

    public void UnInit() {
        Logger.LogE(TAG + "UnInit " + this.hashCode());
        if (mHandler == null)
            return;
        Message message = Message.obtain();
        message.what = UNINIT_OPENGLES_CONTENT;
        mHandler.sendMessage(message);
        Logger.LogE(TAG + "UnInit end" + this.hashCode());
    }

    /**
     * The handler is copied to a local so a concurrent reset to null cannot strike between the
     * check and the send. Pending DRAW_FRAME messages are removed first, so three calls made
     * before the looper wakes give one draw.
     */
    public void requestRender() {
        Handler handler = mHandler;
        if (handler == null)
            return;
        handler.removeMessages(DRAW_FRAME);
        Message message = Message.obtain();
        message.what = DRAW_FRAME;
        handler.sendMessage(message);
    }


    @Override
    public void run() {
        // Looper.prepare must come before the Handler is built on this thread's looper.
        Looper.prepare();
        Logger.LogE(TAG +  " start new handler " + this.hashCode());
        mHandler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                {
                    switch (msg.what) {
                        case INIT_OPENGLES_CONTENT: {
                            onInit();
                            break;
                        }
                        case DESTORY_ANDQUIT: {
                            onDestory();
                            break;
                        }
                        case DRAW_FRAME: {
                            onDrawFrame();
                            break;
                        }
                        case UNINIT_OPENGLES_CONTENT: {
                            onUnInit();
                            break;
                        }
                        case SURFACETEXTURE_CHANGED: {
                            onSurfaceTextureChange((SurfaceTexture) msg.obj, msg.arg1, msg.arg2);
                            break;
                        }
                        case SURFACETEXTURESIZE_CHANGED: {
                            onSurfaceTextureSizeChanged((SurfaceTexture) msg.obj, msg.arg1, msg.arg2);
                            break;
                        }
                    }
                }
            }

        };
        // Released only after mHandler is assigned, so a waiting SurfaceTextureChange sees a
        // non-null handler.
        this.signal.release();
        Logger.LogE(TAG +  " end new handler " + this.hashCode());
        // Blocks until onDestory calls quit(); the log below marks the thread's exit.
        Looper.loop();
        Logger.LogE(TAG +  " looper exit " + this.hashCode());

    }

    public void setRenderMode(int mode)
    {
        this.mRendererMode = mode;
    }

}
