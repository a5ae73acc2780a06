// Stand-in for android.support.wearable.complications.ComplicationText of the old wearable support
// library (not served by any registry): a complication's text as its provider sent it.
package android.support.wearable.complications;

import android.content.Context;

public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /**
     * Plain text reads the same at any time.
     */
    public CharSequence getText(Context context, long currentTimeMillis) {
        return text;
    }
}
