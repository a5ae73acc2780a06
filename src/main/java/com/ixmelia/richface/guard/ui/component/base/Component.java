/*
 * Contract the watch face uses to drive a component: set it up with initComponent, draw it each
 * frame with the ambient flag, and notify it of color, ambient, complication, update and destroy
 * events.
 */
package com.ixmelia.richface.guard.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import com.ixmelia.richface.guard.model.Position;

public interface Component {

    void initComponent(Position position);

    void draw(Canvas canvas, boolean isInAmbientMode, Object... objects);

    void onColorChange(boolean isInAmbientMode);

    void onAmbientModeChange(boolean isInAmbientMode);

    void onDestroy();

    void onComplicationUpdate(int complicationId, ComplicationData complicationData);

    void onUpdate();
}
