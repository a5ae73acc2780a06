/*
 * Robolectric checks of the colour settings screens. pickColour drives a full pick: it taps a
 * colour row, builds the picker from the intent that row started, sets a colour, confirms and
 * hands the result back to the calling screen. The tests then read the stored preference through
 * PreferencesUtil and, for presets, the in-memory ConfigData. resetConfig replaces the ConfigData
 * singleton after each test, so values set by one test do not carry into the next.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        ConfigData.instance = new ConfigData();
    }

    /**
     * Taps a colour row, picks the colour on the picker the row opens and hands its result back.
     */
    private int pickColour(ColorViewsActivity views, int row, int colour) {
        SettingsRows.row(views, row).performClick();
        // The row starts the picker for a result; its intent is kept both to build the picker and
        // to match the result delivered back.
        Intent pickIntent = shadowOf(views).getNextStartedActivityForResult().intent;
        ColorPickActivity picker = Robolectric.buildActivity(ColorPickActivity.class, pickIntent).setup().get();
        // The picker's layout is the content view's first child, with the ColorPicker at index 0
        // and the confirm control at index 1; changing that layout order breaks these casts.
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ColorPicker) layout.getChildAt(0)).setColor(colour);
        layout.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's result to the colour screen as a finished activity would, so the
        // screen's result handling runs.
        shadowOf(views).receiveResult(pickIntent, shadowOf(picker).getResultCode(), result);
        // The colour is decoded from the result, so the assertions compare against what the picker
        // returned rather than the colour requested.
        return ColorPickActivity.getPickedColor(result);
    }

    @Test
    public void interactiveBackgroundStoresThePickedColour() {
        Intent start = new Intent(context, ColorViewsActivity.class).putExtra("EXTRA_INTERACTIVE", true);
        ColorViewsActivity views = Robolectric.buildActivity(ColorViewsActivity.class, start).setup().get();

        int picked = pickColour(views, 1, Color.RED);

        assertEquals(picked, PreferencesUtil.getPrefs(context, "BG_INTERACTIVE_COLOR", 0));
    }

    @Test
    public void ambientRowOpensAmbientColoursThatStoreUnderAmbientKeys() {
        ColorsActivity colors = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        SettingsRows.tap(colors, 2);
        // The ambient screen is built from the intent the tap started, so that intent's extras
        // decide which keys the screen writes.
        Intent ambient = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ColorViewsActivity views = Robolectric.buildActivity(ColorViewsActivity.class, ambient).setup().get();

        int picked = pickColour(views, 2, Color.GREEN);

        assertEquals(picked, PreferencesUtil.getPrefs(context, "TEXT_AMBIENT_COLOR", 0));
        // The interactive text key must stay absent, so an ambient pick writes only its own key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("TEXT_INTERACTIVE_COLOR"));
    }

    @Test
    public void presetPickStoresTheBackgroundColourNotItsPosition() {
        Intent start = new Intent(context, ColorListPickerActivity.class).putExtra("EXTRA_INTERACTIVE", true);
        ColorListPickerActivity presets = Robolectric.buildActivity(ColorListPickerActivity.class, start).setup().get();

        SettingsRows.tap(presets, 2);

        int expected = PresetColor.PRESET_COLOR_2.getBgColor();
        // Both the preference and ConfigData must hold the preset's background colour int, not the
        // row position 2.
        assertEquals(expected, PreferencesUtil.getPrefs(context, "BG_INTERACTIVE_COLOR", 0));
        assertEquals(expected, ConfigData.get().backgroundColor);
    }
}
