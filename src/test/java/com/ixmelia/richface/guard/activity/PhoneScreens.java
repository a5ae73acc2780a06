package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.richface.guard.PhoneTestRig;
import com.ixmelia.richface.guard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's start command (see the README): runs MainActivity under Robolectric against the
 * stand-in server and saves what its two pages show as target/screens/phone_settings.png and
 * target/screens/phone_watch_faces.png, and the whole settings page as phone_settings_page.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PhoneScreens {

    @Test
    public void savePhoneScreens() throws Exception {
        PhoneTestRig rig = new PhoneTestRig();
        try {
            MainActivity activity = rig.startMainActivity();
            RecyclerView grid = activity.findViewById(R.id.watchFacesGrid);
            // At least one watch face must be listed before the first picture is taken.
            assertTrue(rig.waitFor(() -> grid.getAdapter().getItemCount() > 0));
            settle(rig);
            save(activity.getWindow().getDecorView(), "phone_settings.png");
            // the whole settings page, as far as it scrolls
            View page = activity.findViewById(R.id.scrollView);
            // The scroll view is laid out as tall as its content plus top padding. For example, a
            // 2000 px child with 16 px padding gives a 2016 px image. Bottom padding is not
            // counted.
            page.layout(0, 0, page.getWidth(), ((ViewGroup) page).getChildAt(0).getHeight() + page.getPaddingTop());
            save(page, "phone_settings_page.png");
            // This puts the scroll view back to its window size on the next layout pass, before
            // the watch-face page is shot.
            page.requestLayout();

            activity.showMarketingTab();
            settle(rig);
            save(activity.getWindow().getDecorView(), "phone_watch_faces.png");
        } finally {
            rig.close();
        }
    }

    /** Two seconds for the watch-face images to arrive and the pager to finish its move. */
    private static void settle(PhoneTestRig rig) throws InterruptedException {
        // 20 rounds of 100 ms.
        for (int i = 0; i < 20; i++) {
            rig.idle();
            Thread.sleep(100);
        }
    }

    private static void save(View view, String name) throws IOException {
        // The bitmap takes the view's laid-out size. createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the window's background, which lies behind every view
        Drawable background = view.getRootView().getBackground();
        background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        background.draw(canvas);
        view.draw(canvas);
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless. The quality argument is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
