/*
 * Robolectric tests that drive MainActivity through TunerTestSupport. Before each test the
 * singletons are reset and the microphone is fed silence. Each test starts the activity as Android
 * does and checks pages, tabs, ad placement, permissions, the light switch, the rate dialog and
 * the start-counted prompt. Shared preferences persist across several starts within one test,
 * which the restart and counting tests rely on.
 */
package com.tallavel.tuner.activity;

import static com.tallavel.tuner.TunerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallavel.tuner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Static state outlives a test under Robolectric. Silence keeps the tuner from reporting any
     * note.
     */
    @Before
    public void setUp() {
        reset();
        feedSine(0);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * The floating ad's left margin shows which page placed it.
     */
    private static int adLeftMargin(MainActivity activity) {
        return ((RelativeLayout.LayoutParams) activity.floatContentView.getLayoutParams()).leftMargin;
    }

    @Test
    public void startOpensOnGuitarAsksForPermissionsAndPlacesAds() {
        // The activity opens on page 1, guitar. Example: a screen width of 480 puts the ad at
        // 480·3/4 − 25 = 335.
        MainActivity activity = start().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.tabLayout.getChildAt(1).isSelected());
        assertEquals(View.VISIBLE, activity.mainLight.getVisibility());
        assertEquals(activity.screenWidth * 3 / 4 - 25, adLeftMargin(activity));
        assertEquals(1, activity.floatContentView.getChildCount());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.main_banner)).getChildCount());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // No tuner exists until the permission answer arrives.
        assertNull(ReflectionHelpers.getField(activity, "tuner"));
        grantAsUser(activity);
        assertNotNull(ReflectionHelpers.getField(activity, "tuner"));
    }

    @Test
    public void tunerStaysOffWhenAPermissionIsDenied() {
        MainActivity activity = start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A single denial among the three, here the second, is enough to keep the tuner off.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertNull(ReflectionHelpers.getField(activity, "tuner"));
    }

    @Test
    public void switchingPagesMovesListenerAutoButtonAndAd() {
        MainActivity activity = startGranted();
        // Tab 0 is the ukulele page, which becomes the listener for notes.
        click(activity.tabLayout.getChildAt(0));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertSame(ReflectionHelpers.getField(activity, "ukuleleFragment"), ReflectionHelpers.getField(activity, "listener"));

        // Paging by the pager rather than the tab; the idle time lets the page change settle. On
        // settings no page listens, the auto button hides, and a width of 480 gives an ad margin
        // of 384 + 50 = 434.
        activity.viewPager.setCurrentItem(2);
        idleFor(500);
        assertTrue(activity.tabLayout.getChildAt(2).isSelected());
        assertNull(ReflectionHelpers.getField(activity, "listener"));
        assertEquals(View.INVISIBLE, activity.autoButton.getVisibility());
        assertEquals(activity.screenWidth * 4 / 5 + 50, adLeftMargin(activity));

        click(activity.tabLayout.getChildAt(1));
        assertSame(ReflectionHelpers.getField(activity, "guitarFragment"), ReflectionHelpers.getField(activity, "listener"));
        assertEquals(View.VISIBLE, activity.autoButton.getVisibility());
        assertEquals(activity.screenWidth * 3 / 4 - 25, adLeftMargin(activity));
    }

    @Test
    public void lightSwitchTogglesAndIsRestoredAtNextStart() {
        MainActivity activity = start().get();
        // The stored flag is true while the light is hidden. A second start reads it back.
        click(activity.findViewById(R.id.main_switch));
        assertEquals(View.INVISIBLE, activity.mainLight.getVisibility());
        assertTrue(activity.getSharedPreferences("mainSetting", 0).getBoolean("lightIsOn", false));

        MainActivity restarted = start().get();
        assertEquals(View.INVISIBLE, restarted.mainLight.getVisibility());
        click(restarted.findViewById(R.id.main_switch));
        assertEquals(View.VISIBLE, restarted.mainLight.getVisibility());
        assertFalse(restarted.getSharedPreferences("mainSetting", 0).getBoolean("lightIsOn", true));
    }

    private static Dialog openRateDialog(MainActivity activity) {
        click(activity.findViewById(R.id.main_go_market));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogSendsFeedbackOpensStoreAndCloses() {
        MainActivity activity = start().get();
        Dialog dialog = openRateDialog(activity);
        // Feedback closes the dialog and opens a chooser around a mail intent.
        click(dialog.findViewById(R.id.comment_feedback));
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@support.example", email.getDataString());

        click(openRateDialog(activity).findViewById(R.id.comment_go_comment));
        assertEquals("market://details?id=com.tallavel.tuner", shadowOf(activity).getNextStartedActivity().getDataString());

        // Starting an activity that nothing resolves now fails, so the store button shows the
        // error toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(openRateDialog(activity).findViewById(R.id.comment_go_comment));
        assertEquals(activity.getString(R.string.setting_market_error), ShadowToast.getTextOfLatestToast());

        dialog = openRateDialog(activity);
        click(dialog.findViewById(R.id.comment_close));
        assertFalse(dialog.isShowing());
    }

    /**
     * Counts the dialogs shown before and after one start.
     */
    private static boolean promptShownAtStart() {
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    @Test
    public void countedPromptShowsOnFourthToSixthStartOnly() {
        // Seven starts in a row: only the fourth, fifth and sixth show the prompt.
        boolean[] shown = new boolean[7];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = promptShownAtStart();
        }
        assertArrayEquals(new boolean[] {false, false, false, true, true, true, false}, shown);
    }

    @Test
    public void noHintAgainStopsTheCountedPrompt() {
        // Seeding the count at 3 puts the next starts inside the window the previous test finds,
        // so the final check shows that "no hint" alone stops the prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("commentDialog", Context.MODE_PRIVATE)
                .edit().putInt("startNum", 3).commit();
        Dialog dialog = openRateDialog(start().get());
        click(dialog.findViewById(R.id.comment_no_hint));
        assertFalse(dialog.isShowing());
        assertFalse(promptShownAtStart());
    }
}
