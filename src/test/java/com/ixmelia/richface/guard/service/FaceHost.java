package com.ixmelia.richface.guard.service;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Wear OS for the watch face under Robolectric: starts CoreWatchFace and its engine on a
 * round bitmap surface, shows it, and hands it time ticks, ambient changes, taps (given on the
 * 480 design grid) and complication data the way the system does.
 */
class FaceHost {
    final ServiceController<CoreWatchFace> controller;
    final CoreWatchFace face;
    final WatchFaceService.Engine engine;
    final Bitmap screen;
    private final int size;

    /**
     * Calls follow the system's order: create, insets, surface creation, size, then shown.
     */
    FaceHost(int size) {
        this.size = size;
        screen = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        controller = Robolectric.buildService(CoreWatchFace.class).create();
        face = controller.get();
        engine = (WatchFaceService.Engine) face.onCreateEngine();
        SurfaceHolder surface = new BitmapSurface();
        engine.onCreate(surface);
        // Round insets make the face lay out for a round screen.
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, size, size);
        setVisible(true);
    }

    void setVisible(boolean visible) {
        engine.onVisibilityChanged(visible);
        idle();
    }

    /**
     * The face gets the per-minute tick as a broadcast, as the system sends it.
     */
    void timeTick() {
        face.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }

    void setAmbient(boolean ambient) {
        engine.onAmbientModeChanged(ambient, 0);
        idle();
    }

    /**
     * A tap at a point of the 480 grid, scaled to the surface.
     */
    void tap(int x, int y) {
        // Integer scaling truncates: 326 on a 454 surface gives 326 * 454 / 480 = 308.
        engine.onCommand(WallpaperManager.COMMAND_TAP, x * size / 480, y * size / 480, 0, null, false);
        idle();
    }

    void sendComplicationData(int complicationId, ComplicationData data) {
        engine.onComplicationDataUpdate(complicationId, data);
        idle();
    }

    /**
     * The frame as the screen shows it now.
     */
    Bitmap frame() {
        // Idles so posted redraws land in the screen bitmap. It is the same bitmap every time, so
        // later frames overwrite it.
        idle();
        return screen;
    }

    void destroy() {
        // The engine goes before its service.
        engine.onDestroy();
        controller.destroy();
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The watch's surface: every frame is drawn into the screen bitmap.
     */
    private class BitmapSurface implements SurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            // Every lock draws straight into the screen bitmap, so unlockCanvasAndPost has nothing
            // to post.
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, size, size);
        }

        @Override
        public Surface getSurface() {
            // There is no real Surface behind this holder.
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
