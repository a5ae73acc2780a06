/*
 * Draws a single lock or unlock image at a configured spot on the watch face. initComponent must
 * run before any drawing, because it builds the paint, looks up the position and both bitmaps, and
 * then applies the white tint through onColorChange. In ambient mode the image is drawn only when
 * full ambient is enabled in the shared configuration; otherwise nothing appears.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

public class LockerComponent extends BaseComponent {

    private Bitmap lockImage;
    private Bitmap unlockImage;
    private Paint lockerPaint;
    private Position lockerPosition;

    public LockerComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The position comes from the "locker" entry of the position table, so the position
        // argument passed in is not used.
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setFlags(lockerPaint.getFlags() | Paint.DITHER_FLAG);
        lockerPaint.setFilterBitmap(true);
        // Index 0 of the locker image set is the locked image and index 1 the unlocked one;
        // drawBitmap skips either if it is null.
        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // The lock image shows whenever the face is locked or the user is not premium, so the
        // unlock image needs both unlocked and premium.
        drawBitmap(canvas, ConfigData.get().locked || !ConfigData.get().isPremium() ? lockImage : unlockImage, lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        // The filter color is always white, so the locker ignores the configured text color.
        lockerPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
    }
}
