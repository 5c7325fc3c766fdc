/*
 * Robolectric tests of the settings page: each test opens one row's dialog, changes its control,
 * confirms it, and checks the value held by the TunerUtils singleton. Before each test, setUp
 * resets shared test state, feeds a 0 Hz signal, starts the activity and clicks the third tab.
 * After each test, tearDown clears the recording source and restores the default locale, which one
 * test switches to German.
 */
package com.tallavel.tuner.fragment;

import static com.tallavel.tuner.TunerTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallavel.tuner.R;
import com.tallavel.tuner.activity.MainActivity;
import com.tallavel.tuner.utils.TunerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;
    /**
     * Captured when the test instance is built, before any test changes it, so tearDown can put it
     * back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        reset();
        feedSine(0);
        activity = start().get();
        // The tab at index 2 holds the rows that open the dialogs below.
        click(((android.view.ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(2));
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        Locale.setDefault(locale);
    }

    /**
     * Takes whatever dialog was shown most recently, so the row must open a dialog itself; the
     * assertion fails if none is showing.
     */
    private Dialog open(int row) {
        click(activity.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void referencePitchIsStoredAndMovesTheStrings() {
        Dialog dialog = open(R.id.setting_standard);
        EditText edit = dialog.findViewById(R.id.standed_edit);
        // On the first open the field is empty, not prefilled with 440.
        assertEquals("", edit.getText().toString());
        edit.setText("442");
        click(dialog.findViewById(R.id.standed_yes));
        assertFalse(dialog.isShowing());
        assertEquals(442, TunerUtils.getInstance().getStandard(), 0);
        // The string at index 4 scales with the reference: 110 × 442 / 440 = 110.5 Hz.
        assertEquals(110.5, TunerUtils.getInstance().getGuitarFrequencies(4), 1e-9);

        // Where the decimal mark is a comma, an edit of the shown value is still read.
        Locale.setDefault(Locale.GERMANY);
        // The field now shows "442.00", so replacing the character at index 2 turns it into
        // "443.00".
        dialog = open(R.id.setting_standard);
        ((EditText) dialog.findViewById(R.id.standed_edit)).getText().replace(2, 3, "3");
        click(dialog.findViewById(R.id.standed_yes));
        assertEquals(443, TunerUtils.getInstance().getStandard(), 0);

        dialog = open(R.id.setting_standard);
        edit = dialog.findViewById(R.id.standed_edit);
        // The shown value keeps a point as its decimal mark even under the German locale.
        assertEquals("443.00", edit.getText().toString());
        // This only resets the field; nothing is stored until the yes button is clicked.
        click(dialog.findViewById(R.id.standed_zero));
        assertEquals("440.00", edit.getText().toString());
        click(dialog.findViewById(R.id.standed_yes));
        assertEquals(440, TunerUtils.getInstance().getStandard(), 0);
    }

    @Test
    public void sensitivityIsStoredAndKeptForTheNextStart() {
        Dialog dialog = open(R.id.setting_sensitivity);
        TextView num = dialog.findViewById(R.id.sensitivity_num);
        // The label shows the stored sensitivity plus one, so progress 7 reads "8" while 7 is
        // stored.
        assertEquals("5", num.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.sensitivity_seekbar)).setProgress(7);
        assertEquals("8", num.getText().toString());
        click(dialog.findViewById(R.id.sensitivity_yes));
        assertFalse(dialog.isShowing());
        assertEquals(7, TunerUtils.getInstance().getSensitivity());

        // Clearing the singleton makes getInstance build a new instance, so getting 7 back shows
        // the value outlives the old instance.
        ReflectionHelpers.setStaticField(TunerUtils.class, "singleton", null);
        assertEquals(7, TunerUtils.getInstance().getSensitivity());
    }

    @Test
    public void aboutOpensAndCloses() {
        // The about dialog is only opened and closed through its yes button.
        Dialog dialog = open(R.id.setting_about);
        click(dialog.findViewById(R.id.about_yes));
        assertFalse(dialog.isShowing());
    }
}
