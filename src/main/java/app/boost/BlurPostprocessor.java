/*
 * Fresco postprocessor that copies each decoded bitmap into a new bitmap whose height fits within
 * the device's maximum GL texture size. When blur is set, it then blurs that copy and darkens it.
 * The size limit is probed through a temporary EGL pbuffer context. The result is stored on the
 * application object, so later calls on any instance reuse it. The cache key combines the prefix
 * and the blur flag, so blurred and plain variants of one image are cached apart.
 */
package app.boost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES10;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class BlurPostprocessor extends BasePostprocessor {

    /**
     * Caller-supplied part of the cache key. A null prefix becomes the text "null" through string
     * concatenation.
     */
    public String keyPrefix;
    public boolean blur;

    public BlurPostprocessor(boolean blur, String keyPrefix) {
        this.blur = blur;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Example: prefix "cover" with blur true gives the key "coverprocessortrue".
        return new SimpleCacheKey(this.keyPrefix + "processor" + String.valueOf(this.blur));
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory platformBitmapFactory) {
        Object[] startArgs = new Object[0];
        Timber.d("StartInProgress", startArgs);
        SysApplication application = SysApplication.instance;
        // A value of zero or below triggers the probe; any positive value is reused as is.
        int pageLimit = application.pageLimit;
        if (pageLimit <= 0) {
            // Read GL_MAX_TEXTURE_SIZE once from a throwaway pbuffer context and cache it
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, new int[2]);
                int[] configAttribs = {12351, 12430, 12329, 0, 12339, 1, 12344};
                EGLConfig[] configs = new EGLConfig[1];
                egl.eglChooseConfig(display, configAttribs, configs, 1, new int[1]);
                EGLConfig config = configs[0];
                // The pbuffer surface exists only so the context can be made current; nothing is
                // drawn to it.
                EGLSurface surface = egl.eglCreatePbufferSurface(display, config,
                        new int[]{12375, 64, 12374, 64, 12344});
                int[] contextAttribs = {12440, 1, 12344};
                EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
                // The GL query at the next step needs a context that is current on this thread.
                egl.eglMakeCurrent(display, surface, surface, context);
                int[] maxTextureSize = new int[1];
                GLES10.glGetIntegerv(3379, maxTextureSize, 0);
                // Unbinding comes before destroying, and the display is terminated last, so the
                // probe's surface, context and display are all released before the size is used.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                // A zero result falls back to 1024, the same value used when any step above
                // throws.
                if (maxTextureSize[0] != 0) {
                    pageLimit = maxTextureSize[0];
                } else {
                    pageLimit = 1024;
                }
            } catch (Exception e) {
                pageLimit = 1024;
            }
            // Cached on the shared application object so later calls skip the probe.
            application.pageLimit = pageLimit;
        }

        int width;
        // Only the height is capped, and the width is scaled by the same ratio to keep the aspect.
        // Example with limit 2048 and an 800x3000 source: width = 800*2048/3000 = 546 after
        // integer division, height = 2048. A source at or below the limit keeps its size.
        if (sourceBitmap.getHeight() > pageLimit) {
            width = sourceBitmap.getWidth() * pageLimit / sourceBitmap.getHeight();
        } else {
            width = sourceBitmap.getWidth();
        }

        int height;
        if (sourceBitmap.getHeight() > pageLimit) {
            height = pageLimit;
        } else {
            height = sourceBitmap.getHeight();
        }

        // This reference owns the new bitmap until the finally block closes it.
        CloseableReference<Bitmap> outBitmap = platformBitmapFactory.createBitmap(width, height);

        try {
            Bitmap bitmap = outBitmap.get();
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = bitmap.getWidth();
            rect.bottom = bitmap.getHeight();
            // A null source rect draws the whole source, scaled into the full destination rect.
            canvas.drawBitmap(sourceBitmap, (Rect) null, rect, this.paint);
            // Both steps act on the output bitmap. The blur works on it in place, and the fill
            // then covers it with semi-transparent black through the canvas that wraps it.
            if (this.blur) {
                NativeBlurFilter.iterativeBoxBlur(bitmap, 2, 128);
                canvas.drawColor(Color.parseColor("#4d000000"));
            }

            Object[] endArgs = new Object[0];
            Timber.d("EndInProgress", endArgs);
            // The caller receives its own cloned reference. Closing the local one in finally drops
            // only this method's hold, and it also releases the bitmap if anything above throws.
            return CloseableReference.cloneOrNull(outBitmap);
        } finally {
            CloseableReference.closeSafely(outBitmap);
        }
    }

    /**
     * Default Paint used for every draw made by this instance.
     */
    public final Paint paint = new Paint();
}
