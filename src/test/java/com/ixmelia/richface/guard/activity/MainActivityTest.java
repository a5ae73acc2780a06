/*
 * Starts MainActivity through a PhoneTestRig that is created before and closed after each test,
 * and checks the launcher. The settings page holds a MainFragment while the pager sits on page 0.
 * The watch-face grid and the marketing strip both fill with six items fetched from the rig's
 * server. The more-watches button moves the pager to page 1.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmelia.richface.guard.PhoneTestRig;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PhoneTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new PhoneTestRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void launcherShowsSettingsThenTheWatchFaceGridFilledFromTheServer() throws Exception {
        MainActivity activity = rig.startMainActivity();
        ViewPager pager = activity.findViewById(R.id.pager);
        RecyclerView grid = activity.findViewById(R.id.watchFacesGrid);
        RecyclerView strip = activity.findViewById(R.id.recyclerView_marketing);

        // The settings page must be filled by a MainFragment found under the settingsPage
        // container id.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.settingsPage) instanceof MainFragment);
        assertEquals(0, pager.getCurrentItem());
        // watchfaces.csv of the stand-in server lists six watch faces
        assertTrue(rig.waitFor(() -> grid.getAdapter().getItemCount() == 6 && strip.getAdapter().getItemCount() == 6));

        activity.findViewById(R.id.btnMoreWatches).performClick();
        // Idling after the click lets queued main-thread work run before the pager's page is read.
        rig.idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
