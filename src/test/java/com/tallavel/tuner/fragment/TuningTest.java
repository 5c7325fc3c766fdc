/*
 * Robolectric tests of live tuning: each test feeds a sine of known frequency, starts the main
 * activity with the recording permission, and waits until a tuner page reacts. The helpers find a
 * page through the activity's fragment field and read the frequency pointer's private fields by
 * reflection. These fields give the cursor position in cents and the in-tune glow flag. A string
 * button's selected state shows which string is targeted. Renaming any of these fields breaks the
 * tests.
 */
package com.tallavel.tuner.fragment;

import static com.tallavel.tuner.TunerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tallavel.tuner.R;
import com.tallavel.tuner.activity.MainActivity;
import com.tallavel.tuner.utils.SoundPoolUtils;
import com.tallavel.tuner.utils.TunerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TuningTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private static View page(MainActivity activity, String fragment) {
        // The fragment is looked up by the name of the activity's field, such as "guitarFragment".
        return ((android.support.v4.app.Fragment) ReflectionHelpers.getField(activity, fragment)).getView();
    }

    private static float cursor(View page) {
        // The cursor's offset from the target string, in cents.
        return ReflectionHelpers.getField(page.findViewById(R.id.frequency_pointer), "mRealTimeValue");
    }

    private static boolean glowing(View page) {
        return ReflectionHelpers.getField(page.findViewById(R.id.frequency_pointer), "isComplete");
    }

    private static boolean targets(View page, int stringId) {
        return page.findViewById(stringId).isSelected();
    }

    @Test
    public void guitarTargetsTheNearestStringAndGlowsWhenInTune() throws Exception {
        feedSine(110);
        View guitar = page(startGranted(), "guitarFragment");
        // 110 Hz is exactly A2, which the guitar page maps to string_5.
        assertTrue(waitFor(() -> targets(guitar, R.id.string_5)));
        assertTrue(glowing(guitar));
    }

    @Test
    public void guitarMovesTheCursorByTheCentsOffWithoutGlow() throws Exception {
        feedSine(113);
        View guitar = page(startGranted(), "guitarFragment");
        // The cursor shows 1200 × log2(113 / 110) ≈ 46.6 cents, which is beyond the default
        // tolerance, so there is no glow.
        assertTrue(waitFor(() -> Math.abs(cursor(guitar) - 46.6f) < 1));
        assertTrue(targets(guitar, R.id.string_5));
        assertFalse(glowing(guitar));
    }

    @Test
    public void ukuleleTargetsTheNearestOfItsFourStrings() throws Exception {
        feedSine(392);
        MainActivity activity = startGranted();
        // The tab at index 0 switches to the ukulele page.
        click(((android.view.ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(0));
        // Auto mode stays on across a page switch, on the box and on the page.
        assertEquals(activity.getString(R.string.main_auto),
                ((CheckBox) activity.findViewById(R.id.main_auto)).getText().toString());
        View ukulele = page(activity, "ukuleleFragment");
        // A 392 Hz tone matches string_4 exactly, so that string is targeted and the pointer
        // glows.
        assertTrue(waitFor(() -> targets(ukulele, R.id.string_4)));
        assertTrue(glowing(ukulele));
    }

    @Test
    public void tappedStringIsPlayedAndMeasuredUntilAutoIsChosen() throws Exception {
        feedSine(110);
        MainActivity activity = startGranted();
        View guitar = page(activity, "guitarFragment");
        CheckBox autoButton = activity.findViewById(R.id.main_auto);
        // Auto mode is set before the tap, and afterwards the box is checked with the main_unauto
        // label.
        activity.setAutoButton(true);
        click(guitar.findViewById(R.id.string_1));
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "soundPool");
        // The first guitar string plays the g1e5 sound from the pool held in SoundPoolUtils'
        // static field.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.g1e5));
        assertTrue(autoButton.isChecked());
        assertEquals(activity.getString(R.string.main_unauto), autoButton.getText().toString());

        // 110 Hz against the tapped E4 is far flat: the cursor stops at the end of the scale.
        assertTrue(waitFor(() -> cursor(guitar) == -150));
        assertTrue(targets(guitar, R.id.string_1));

        // Clicking the box brings back auto mode, so the target moves from the tapped string to
        // the nearest one.
        click(autoButton);
        assertEquals(activity.getString(R.string.main_auto), autoButton.getText().toString());
        assertTrue(waitFor(() -> targets(guitar, R.id.string_5)));

        // Once the pool is released, the next tap loads a new one.
        SoundPoolUtils.getInstance(activity).cleanUpIfEnd();
        click(guitar.findViewById(R.id.string_2));
        // The static field is read again because it now holds the newly loaded pool.
        pool = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.g2b5));
    }

    @Test
    public void aRecreatedScreenTunesThePageItShows() throws Exception {
        feedSine(110);
        ActivityController<MainActivity> controller = start();
        grantAsUser(controller.get());
        Bundle state = new Bundle();
        // The saved Bundle is fed to a fresh activity through setup(state), so the fragments come
        // back restored rather than newly built.
        controller.pause().stop().saveInstanceState(state).destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        idleFor(100);
        // The restored fragment is found by its class among those the fragment manager holds, not
        // through the activity's field.
        View guitar = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getClass() == GuitarFragment.class).findFirst().get().getView();
        assertTrue(waitFor(() -> targets(guitar, R.id.string_5)));
    }

    @Test
    public void toleranceIsTheSensitivityShownPlusOne() throws Exception {
        // 110.5 Hz is 7.9 cents sharp of A2: outside the default tolerance of 5, inside the 8 that
        // a stored sensitivity of 7 gives.
        feedSine(110.5);
        View guitar = page(startGranted(), "guitarFragment");
        // 1200 × log2(110.5 / 110) ≈ 7.9 cents.
        assertTrue(waitFor(() -> Math.abs(cursor(guitar) - 7.9f) < 1));
        assertFalse(glowing(guitar));
        // The new tolerance takes effect on the running tuner without a restart.
        TunerUtils.getInstance().setSensitivity(7);
        assertTrue(waitFor(() -> glowing(guitar)));
    }

    @Test
    public void silenceGivesNoNote() throws Exception {
        feedSine(0);
        View guitar = page(startGranted(), "guitarFragment");
        // Nothing should change, so there is no condition for waitFor; the test waits in real time
        // and in idle time instead.
        Thread.sleep(500);
        idleFor(500);
        assertEquals(0, cursor(guitar), 0);
        // With no note detected, the cursor stays at 0 and string_1 stays targeted.
        assertTrue(targets(guitar, R.id.string_1));
        assertFalse(glowing(guitar));
    }

    @Test
    public void leavingTheScreenReleasesTheMicrophone() {
        feedSine(110);
        ActivityController<MainActivity> controller = start();
        grantAsUser(controller.get());
        // The tuner is read before destroy so that its recorder and thread can be checked
        // afterwards.
        Object tuner = ReflectionHelpers.getField(controller.get(), "tuner");
        controller.pause().stop().destroy();
        AudioRecord record = ReflectionHelpers.getField(tuner, "audioRecord");
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        // These are checked right after destroy without waiting, so the reading thread must have
        // ended by the time destroy returns.
        assertFalse(((Thread) ReflectionHelpers.getField(tuner, "thread")).isAlive());
    }
}
