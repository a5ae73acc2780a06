// Stand-in for android.support.wearable.watchface.WatchFaceStyle of the old wearable support library
// (not served by any registry): how the system treats a watch face; here, whether it gets taps.
package android.support.wearable.watchface;

import android.content.Context;

public class WatchFaceStyle {
    private final boolean acceptsTapEvents;

    private WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public boolean getAcceptsTapEvents() {
        return acceptsTapEvents;
    }

    /**
     * Builds the style of the given watch face service; taps are off unless set.
     */
    public static class Builder {
        private boolean acceptsTapEvents;

        /**
         * Ignores both arguments; the library keeps the face's component.
         */
        public Builder(Context context, Class<? extends WatchFaceService> watchFaceClass) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
