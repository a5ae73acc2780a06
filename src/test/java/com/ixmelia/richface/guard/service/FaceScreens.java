package com.ixmelia.richface.guard.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The face's start command (README): runs the watch face as Wear OS would, on a 454x454 round
 * screen, and saves the interactive and the ambient frame under target/screens/. Not part of the
 * test suite; run it with {@code mvn -o test -Dtest=FaceScreens}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScreens {

    @Test
    public void saveScreens() throws IOException {
        // The host is created 454 pixels wide for a round screen 454 pixels across. A time tick
        // comes before each capture, both interactive and ambient.
        FaceHost host = new FaceHost(454);
        host.timeTick();
        save(host.frame(), "face_interactive.png");
        host.setAmbient(true);
        host.timeTick();
        save(host.frame(), "face_ambient.png");
        host.destroy();
    }

    /**
     * Saves the frame as the round screen shows it: black outside the circle.
     */
    private static void save(Bitmap frame, String name) throws IOException {
        Bitmap round = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(frame.getWidth() / 2f, frame.getHeight() / 2f, frame.getWidth() / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(frame, 0, 0, paint);
        File file = new File("target/screens", name);
        // mkdirs creates target/screens if it is missing. The path is relative to the working
        // directory, so files land under the directory the test runs from.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            round.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is printed so the saved file can be found after the run.
        System.out.println("FaceScreens: saved " + file.getAbsolutePath());
    }
}
