// Stand-in for android.support.wearable.watchface.WatchFaceService of the old wearable support library
// (not served by any registry): a wallpaper service whose engine gets the watch's time ticks, ambient
// changes, taps and complication data.
package android.support.wearable.watchface;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * The host side is Android's: the system delivers visibility, surface and wallpaper commands to the
 * engine, the ambient state through {@link Engine#onAmbientModeChanged(boolean, long)}, and the
 * minute through the ACTION_TIME_TICK broadcast.
 */
public abstract class WatchFaceService extends WallpaperService {
    private static final String TAG = "WatchFaceService";

    public static final int TAP_TYPE_TAP = 2;

    /**
     * Engine of a watch face: keeps the surface holder it is given, the visible and ambient states
     * and the style.
     */
    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder holder;
        private boolean visible;
        private boolean ambient;
        private WatchFaceStyle watchFaceStyle;

        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(timeTickReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            holder = surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        /**
         * The system's ambient callback; the watch face hears it as onAmbientModeChanged(boolean).
         */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode, long animationDuration) {
            if (ambient == inAmbientMode) {
                return;
            }
            ambient = inAmbientMode;
            onAmbientModeChanged(inAmbientMode);
        }

        @Override
        public boolean isInAmbientMode() {
            return ambient;
        }

        /**
         * A tap command reaches onTapCommand as TAP_TYPE_TAP when the style accepts taps.
         */
        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // Only the tap is passed on; the library also reports touch and touch-cancel commands
            // as their own tap types.
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                if (watchFaceStyle != null && watchFaceStyle.getAcceptsTapEvents()) {
                    onTapCommand(TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
                } else {
                    Log.d(TAG, "onCommand: tap ignored, the style does not accept taps");
                }
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            // Here the style is only kept for tap filtering; the library also sends it to the
            // system.
            this.watchFaceStyle = watchFaceStyle;
        }

        /**
         * The ids the face shows. The host here hands complication data to the engine directly,
         * so the ids are not kept.
         */
        public void setActiveComplications(int... watchFaceComplicationIds) {
        }

        /**
         * The holder of the surface the system handed over last, or the engine's own.
         */
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return holder != null ? holder : super.getSurfaceHolder();
        }
    }
}
