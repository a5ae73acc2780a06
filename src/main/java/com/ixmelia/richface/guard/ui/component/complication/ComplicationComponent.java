/*
 * Acts as the slot for one complication position and holds the concrete component currently
 * configured for it. initComponent looks up the placeholder position and triggers the first
 * creation through onComplicationUpdate, using the slot's own ordinal. Each later update whose id
 * matches the ordinal re-reads the configured type name. It rebuilds the child when the type
 * changed, then forwards the data. Draw, ambient, colour and destroy calls are all passed on to
 * the child when one exists.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.ui.component.base.Component;
import com.ixmelia.richface.guard.util.ComplicationUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

/**
 * Hosts the component chosen for one complication position and forwards events to it
 */

public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";

    private Component selectedComponent;

    private String complicationTypeEnumName;

    private ComplicationPosition complicationPositionType;

    private Position placeholderPosition;

    public ComplicationComponent(Context context, ComplicationPosition complicationPosition) {
        // Uses the one-argument base constructor and keeps the position in its own field.
        super(context);

        this.complicationPositionType = complicationPosition;
    }

    @Override
    public void initComponent(Position position) {
        // The placeholder is looked up as "placeHolder_" plus the position's key value, and the
        // position passed to initComponent is not used.
        placeholderPosition =  PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());

        // Passing its own ordinal makes createComponent accept the id, so the first child is built
        // here with no complication data yet.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        if (selectedComponent != null) {
            // In ambient mode, a DATE child is drawn even without full ambient; every other type
            // is drawn only when fullAmbient is on.
            if (ConfigData.get().fullAmbient ||
               (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE"))) {
                selectedComponent.draw(canvas, true, values);
            }
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, values);
        }
    }

    @Override
    public void onComplicationUpdate(int id, ComplicationData complicationData) {
        super.onComplicationUpdate(id, complicationData);

        // An id for another position stops here, so neither this slot nor its child reacts to it.
        if (createComponent(id)) return;

        if (selectedComponent != null) {
            selectedComponent.onComplicationUpdate(id, complicationData);
        }
    }

    // Returns true when the id belongs to another position; otherwise (re)creates the component if its type changed
    private boolean createComponent(int id) {
        if (complicationPositionType.ordinal() != id) {
            return true;
        }

        String complicationTypeName = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());

        // Rebuilds only when there is no child, no remembered name, or a different configured
        // name. An unchanged type keeps the existing child and its state.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(complicationTypeName)) {
            ComplicationType type = ComplicationType.getComplicationByName(complicationTypeName);

            selectedComponent = ComplicationUtil.createComplicationComponent(context, type, placeholderPosition, complicationPositionType);
            // The name is remembered only after creation, so it always matches the type of the
            // current child.
            complicationTypeEnumName = complicationTypeName;

            Log.d(TAG, "onComplicationUpdate: create new component: " + complicationTypeName + " selectedComponent:"+ selectedComponent);
        }
        return false;
    }

    /**
     * Lets callers re-check the configured type after a settings change without forwarding any
     * complication data; the boolean result is ignored.
     */
    public void updateComponent(int id) {
        createComponent(id);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(isAmbient);
        }
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        if (selectedComponent != null) {
            selectedComponent.onColorChange(isAmbient);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            // Clearing the reference makes later draw and event calls skip the destroyed child.
            selectedComponent = null;
        }
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public Position getPosition() {
        return placeholderPosition;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }
}
