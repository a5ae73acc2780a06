// Stand-in for android.support.wearable.complications.ComplicationData of the old wearable support
// library (not served by any registry): the data a complication provider sends for one slot.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Type, short text and title, icon and tap action; the host builds it with the Builder.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LARGE_IMAGE = 8;

    private final int type;
    private final ComplicationText shortText;
    private final ComplicationText shortTitle;
    private final Icon icon;
    private final PendingIntent tapAction;

    private ComplicationData(Builder builder) {
        type = builder.type;
        shortText = builder.shortText;
        shortTitle = builder.shortTitle;
        icon = builder.icon;
        tapAction = builder.tapAction;
    }

    public int getType() {
        return type;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public Icon getIcon() {
        return icon;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    public static class Builder {
        private final int type;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private Icon icon;
        private PendingIntent tapAction;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText shortText) {
            this.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        public Builder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return this;
        }

        /**
         * Builds without checking anything, unlike the wearable support library, whose build
         * throws IllegalStateException when a field the type requires, such as the short text of
         * TYPE_SHORT_TEXT, was never set.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
