// Stand-in for at.markushi.ui.CircleButton (circlebutton library, not served by any registry):
// a round button filled with a colour.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle in its colour, with a ring around it while pressed; its image,
 * if any, is drawn on top.
 */
public class CircleButton extends ImageView {
    private static final String TAG = "CircleButton";

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        ringPaint.setStyle(Paint.Style.STROKE);
        setColor(Color.BLACK);
    }

    /**
     * Paints the circle, and its pressed ring, in the given colour.
     */
    public void setColor(int color) {
        circlePaint.setColor(color);
        ringPaint.setColor(color);
        ringPaint.setAlpha(0x60);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringWidth = Math.min(getWidth(), getHeight()) * 0.08f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring appears at once here; the library animates it in and out.
        if (isPressed()) {
            ringPaint.setStrokeWidth(ringWidth);
            canvas.drawCircle(cx, cy, radius + ringWidth / 2f, ringPaint);
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        super.onDraw(canvas);
    }
}
