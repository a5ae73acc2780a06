// Stand-in for android.support.wearable.watchface.CanvasWatchFaceService of the old wearable support
// library (not served by any registry): a watch face service that draws on its surface with a Canvas.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    /**
     * Draws a frame on the main thread after each invalidate(): locks the surface's canvas, hands it
     * to onDraw with the surface's bounds, and posts it.
     */
    public class Engine extends WatchFaceService.Engine {
        private final Handler drawHandler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunnable = this::drawFrame;

        @Override
        public void onDestroy() {
            drawHandler.removeCallbacks(drawRunnable);
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            invalidate();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            drawFrame();
        }

        /**
         * Asks for one frame; calls made before it is drawn are merged into it.
         */
        public void invalidate() {
            drawHandler.removeCallbacks(drawRunnable);
            drawHandler.post(drawRunnable);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void drawFrame() {
            drawHandler.removeCallbacks(drawRunnable);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
