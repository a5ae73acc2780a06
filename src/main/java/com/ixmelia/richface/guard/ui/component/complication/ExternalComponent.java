/*
 * Draws what an outside provider sent for one slot of the face, the same way in ambient and
 * interactive mode. initComponent must run first: it stores the slot position, builds the text
 * paint and icon bounds and sets the first colour, and the later callbacks read that paint.
 * onComplicationUpdate stores the data and loads and tints its icon once. onColorChange, also run
 * on each ambient switch, recolours paint and icon together. Each frame then draws only from the
 * stored data and icon.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Shows what an outside complication provider sent for this slot: its icon above its short text
 * (or short title). Draws nothing until the provider has sent data.
 */
public class ExternalComponent extends BaseComponent {

    /**
     * Offset of the slot from the watch centre, unscaled; it is passed through getScaledSize
     * before the centre is added.
     */
    private Position position;
    private Paint textPaint;
    private ComplicationData complicationData;
    private Drawable iconDrawable;
    /**
     * Reused on every frame rather than allocated per draw; the centring below subtracts half its
     * width and height.
     */
    private final Rect iconBounds = new Rect();

    public ExternalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;

        textPaint = new Paint();
        textPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        textPaint.setTextSize(getScaledSize(26));
        textPaint.setAntiAlias(true);

        int iconSize = (int) getScaledSize(32);
        iconBounds.set(0, 0, iconSize, iconSize);

        // Gives the paint its interactive text colour before any data arrives.
        onColorChange(false);
    }

    /**
     * Keeps the data sent for this slot (ComplicationComponent passes on only its own slot's); the
     * icon is loaded once here, not on every frame.
     */
    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);
        this.complicationData = complicationData;
        // Null data, or data without an icon, clears any earlier icon, so a stale one is never
        // drawn.
        iconDrawable = complicationData != null && complicationData.getIcon() != null
                ? complicationData.getIcon().loadDrawable(context) : null;
        if (iconDrawable != null) {
            // A new icon takes the paint's current colour, so it matches the text even when data
            // arrives in ambient mode.
            iconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(textPaint.getColor()));
        }
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        int textColor = getTextColor(isInAmbientMode);
        textPaint.setColor(textColor);
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
        }
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        // Ambient and interactive text colours differ, so every switch recolours both text and
        // icon.
        onColorChange(isInAmbientMode);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawExternalData(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawExternalData(canvas);
    }

    private void drawExternalData(Canvas canvas) {
        if (complicationData == null) {
            return;
        }
        if (iconDrawable != null) {
            // The icon is centred on the slot, 14 units above its centre, like the heart rate icon.
            drawImage(canvas,
                    WatchModel.get().getCenterX() + getScaledSize(position.getX()) - iconBounds.width() * 0.5f,
                    WatchModel.get().getCenterY() + getScaledSize(position.getY() - 14) - iconBounds.height() * 0.5f,
                    iconDrawable, iconBounds);
        }
        // Short text wins; a provider that sends only a short title still gets a line, and with
        // neither only the icon is drawn.
        ComplicationText text = complicationData.getShortText() != null
                ? complicationData.getShortText() : complicationData.getShortTitle();
        if (text != null) {
            // Resolved at the current time on every frame, because a ComplicationText can change
            // over time; it is placed 25 units below the slot centre, under the icon.
            drawTextInCenterHorizontal(canvas, textPaint,
                    String.valueOf(text.getText(context, System.currentTimeMillis())),
                    position.getX(), position.getY() + 25);
        }
    }
}
