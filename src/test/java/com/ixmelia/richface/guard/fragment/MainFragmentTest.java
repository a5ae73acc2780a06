/*
 * Drives the phone's settings page under Robolectric through a PhoneTestRig. It checks three
 * things together: the stored preferences, the controls on screen, and the data items recorded as
 * sent toward the watch. Preferences are stored before MainActivity starts, because the page reads
 * them when it is created. The start helper then clears the recorded data items, so lastSent sees
 * only what the test's own actions send. Clicks, spinner changes and dialog actions are followed
 * by rig.idle, so their posted work and sends finish before the assertions.
 */
package com.ixmelia.richface.guard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmelia.richface.guard.PhoneTestRig;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.limurse.iap.IapConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's settings page as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFragmentTest {
    /**
     * A new rig is built in setUp for each test, so recorded items and stored values do not carry
     * over from one test to the next.
     */
    private PhoneTestRig rig;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = new PhoneTestRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * The premium flag has to be stored before the activity starts for the page to pick it up.
     * Clearing dataItems afterwards drops whatever the startup itself sent.
     */
    private void start(boolean premium) {
        PreferencesUtil.savePrefs(rig.context, "BUY_PREMIUM", premium);
        activity = rig.startMainActivity();
        rig.transport.dataItems.clear();
    }

    /**
     * Idling after the click lets the click's posted work and any resulting send complete before
     * the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        rig.idle();
    }

    @Test
    public void pageShowsStoredValuesWithoutSendingThemBack() {
        // These values are the ones the assertions below look for on the matching controls.
        PreferencesUtil.savePrefs(rig.context, "24_DIGITAL_CLOCK", true);
        PreferencesUtil.savePrefs(rig.context, "USE_ANIMATION", false);
        PreferencesUtil.savePrefs(rig.context, "ENABLE_NOTIFICATION", false);
        PreferencesUtil.savePrefs(rig.context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(rig.context, "BG_INTERACTIVE_COLOR", 0xFF00AA00);
        PreferencesUtil.savePrefs(rig.context, "KEY_GOALS_STEPS", 1234);
        // Key "0" is the value the top complication spinner is checked against below.
        PreferencesUtil.savePrefs(rig.context, "0", "STOPWATCH");
        // The activity is started directly, not through start, so the items sent during startup
        // stay recorded for the final check.
        activity = rig.startMainActivity();

        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.useAnimation)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.enableNotification)).isChecked());
        assertEquals(WeatherUnit.CELSIUS.ordinal(), ((Spinner) activity.findViewById(R.id.weatherUnitSpinner)).getSelectedItemPosition());
        // a type the phone's list lacks falls back to NONE, the first row
        assertEquals(0, ((Spinner) activity.findViewById(R.id.complicationTopSpinner)).getSelectedItemPosition());
        assertEquals("1234", ((EditText) activity.findViewById(R.id.goalSteps)).getText().toString());
        View bgColor = activity.findViewById(R.id.bgColor);
        // Draws the swatch into a bitmap and samples its centre, so the check reads the colour
        // actually shown. Native graphics mode is what makes these pixels real.
        Bitmap bitmap = Bitmap.createBitmap(bgColor.getWidth(), bgColor.getHeight(), Bitmap.Config.ARGB_8888);
        bgColor.draw(new Canvas(bitmap));
        assertEquals(0xFF00AA00, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // only the battery worker the page starts may have sent anything
        rig.sentItems().forEach(item -> assertTrue(item.keySet().toString(), item.containsKey("KEY_PHONE_BATTERY_LEVEL")));
    }

    @Test
    public void controlsSendTheirKeyAndValue() {
        // Nothing is stored for the two switches, so one click shows their defaults. The 24-hour
        // switch sends true, so it started off; the animation switch sends false, so it started
        // on.
        start(true);
        click(R.id.use24HourFormat);
        assertEquals(true, rig.lastSent("24_DIGITAL_CLOCK"));
        click(R.id.useAnimation);
        assertEquals(false, rig.lastSent("USE_ANIMATION"));

        ((Spinner) activity.findViewById(R.id.weatherUnitSpinner)).setSelection(WeatherUnit.CELSIUS.ordinal());
        ((Spinner) activity.findViewById(R.id.complicationLeftSpinner)).setSelection(2);
        // Idling lets the spinners' selection listeners run and send before the values are read.
        rig.idle();
        assertEquals("CELSIUS", rig.lastSent("WEATHER_UNIT"));
        // Row 2 of the left spinner is expected to go out as FIT_STEPS under key "3".
        assertEquals("FIT_STEPS", rig.lastSent("3"));

        ((EditText) activity.findViewById(R.id.goalSteps)).setText("8000");
        // No idle is needed here: the text change is expected to send the goal at once, as the
        // integer 8000 rather than the string.
        assertEquals(8000, rig.lastSent("KEY_GOALS_STEPS"));

        click(R.id.bgColor);
        // The latest dialog is the colour picker opened by the swatch click.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.hexColorEditText)).setText("#3366CC");
        // This button applies the typed hex to the picker. The test then reads the picker's own
        // colour instead of expecting 0xFF3366CC, so it holds for whatever value the picker
        // derives from the hex.
        picker.findViewById(R.id.hexColorBtn2).performClick();
        int color = ((ColorPicker) picker.findViewById(R.id.color_picker)).getColor();
        picker.findViewById(R.id.saveColorBtn).performClick();
        assertEquals(color, rig.lastSent("BG_INTERACTIVE_COLOR"));
        assertEquals(color, PreferencesUtil.getPrefs(rig.context, "BG_INTERACTIVE_COLOR", 0));
        assertFalse(picker.isShowing());
    }

    @Test
    public void premiumButtonsStayUntilThePurchaseCompletes() {
        start(false);
        View premium = activity.findViewById(R.id.btnPremium1);
        assertFalse(activity.findViewById(R.id.fullAmbient).isEnabled());

        // The click only starts the purchase. The button stays visible and the stored flag stays
        // false until the store reports the purchase.
        click(R.id.btnPremium1);
        assertEquals(View.VISIBLE, premium.getVisibility());
        assertFalse(PreferencesUtil.getPrefs(rig.context, "BUY_PREMIUM", false));

        // After the simulated purchase of this product id and an idle, the premium buttons hide
        // and fullAmbient becomes enabled. The flag is both stored and sent.
        IapConnector.simulatePurchaseForTest("unlock_premium_guard");
        rig.idle();
        assertEquals(View.INVISIBLE, premium.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnPremium4).getVisibility());
        assertTrue(activity.findViewById(R.id.fullAmbient).isEnabled());
        assertTrue(PreferencesUtil.getPrefs(rig.context, "BUY_PREMIUM", false));
        assertEquals(true, rig.lastSent("BUY_PREMIUM"));
    }

    @Test
    public void resetRestoresDefaultsButKeepsThePurchase() {
        // Stored before start, so the switch shows on and reset has a non-default value to clear.
        PreferencesUtil.savePrefs(rig.context, "24_DIGITAL_CLOCK", true);
        start(true);

        // Reset first asks for confirmation; only the dialog's positive button carries it out.
        click(R.id.btnResetDefaultOptions);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        rig.idle();

        // The default passed here is true, so the assertion passes only if reset stored false
        // rather than leaving the old true value.
        assertFalse(PreferencesUtil.getPrefs(rig.context, "24_DIGITAL_CLOCK", true));
        assertFalse(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        assertTrue(PreferencesUtil.getPrefs(rig.context, "BUY_PREMIUM", false));
        // At least one sent item must hold both WEATHER_UNIT and a true BUY_PREMIUM. This shows
        // the purchase goes out in the same item as the reset values.
        assertTrue(rig.sentItems().stream().anyMatch(item -> item.containsKey("WEATHER_UNIT")
                && Boolean.TRUE.equals(item.get("BUY_PREMIUM"))));
    }

    @Test
    public void locationDialogListsPlacesAndStoresTheChosenCity() throws Exception {
        start(true);
        click(R.id.textViewLocation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.selectedLocationRadioBtn).performClick();
        ((EditText) dialog.findViewById(R.id.location_query)).setText("Osl");
        ListView places = dialog.findViewById(android.R.id.list);
        // The place list fills asynchronously, so the test polls with waitFor instead of a single
        // idle; a false result means no place appeared.
        assertTrue(rig.waitFor(() -> places.getAdapter().getCount() > 0));

        // Clicking the view the adapter builds for row 0 picks the first match, expected to be
        // Oslo for the query "Osl".
        places.getAdapter().getView(0, null, places).performClick();
        rig.idle();
        assertEquals("CUSTOM", PreferencesUtil.getPrefs(rig.context, "WEATHER_LOCATION", ""));
        assertEquals("Oslo", PreferencesUtil.getPrefs(rig.context, "SELECTED_CITY", ""));
        assertEquals("CUSTOM", rig.lastSent("WEATHER_LOCATION"));
        assertEquals("Oslo", ((TextView) activity.findViewById(R.id.textViewLocation)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weatherAndFitButtonsStartTheirWorkers() throws Exception {
        start(true);
        click(R.id.btnWeatherUpdate);
        click(R.id.btnGoogleFitSync);
        // Each button is expected to queue exactly one new unit of work for its worker class.
        assertEquals(1, rig.newWork(UpdateWeatherService.class));
        assertEquals(1, rig.newWork(GoogleFitUpdateService.class));
    }
}
