package com.tallavel.tuner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.tallavel.tools.SettingUtils;
import com.tallavel.tuner.activity.MainActivity;
import com.tallavel.tuner.utils.SoundPoolUtils;
import com.tallavel.tuner.utils.TunerUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.LongUnaryOperator;

/**
 * Starts the app as Android does, answers its permission request as a user would, and feeds the
 * microphone.
 */
public final class TunerTestSupport {
    public static final int SAMPLE_RATE = 44100;

    private TunerTestSupport() {
    }

    /**
     * Robolectric keeps static fields between tests; the singletons start afresh. Frames are
     * drawn only as the clock is moved on (idleFor), so an animation can be seen while it runs.
     */
    public static void reset() {
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(TunerUtils.class, "singleton", null);
        ReflectionHelpers.setStaticField(SoundPoolUtils.class, "singleton", null);
        ReflectionHelpers.setStaticField(SettingUtils.class, "singleton", null);
    }

    /**
     * The microphone hears sampleAt(n) as its n-th sample, in real time.
     */
    public static void feed(final LongUnaryOperator sampleAt) {
        // Robolectric asks the provider for a source at each read: the position is kept here.
        final long[] heard = new long[1];
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, heard[0]++) {
                    buffer[offset + i] = (short) sampleAt.applyAsLong(heard[0]);
                }
                try {
                    Thread.sleep(size * 1000L / SAMPLE_RATE);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /**
     * A sine of the given frequency; 0 gives silence.
     */
    public static void feedSine(final double hz) {
        feed(n -> (long) (12000 * Math.sin(2 * Math.PI * hz * n / SAMPLE_RATE)));
    }

    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(100);
        return controller;
    }

    /**
     * Starts the app and grants what it asks for, as a user tapping Allow.
     */
    public static MainActivity startGranted() {
        MainActivity activity = start().get();
        grantAsUser(activity);
        return activity;
    }

    public static void grantAsUser(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * A tap; the clock moves on so that ButterKnife takes the next one too.
     */
    public static void click(View view) {
        view.performClick();
        idleFor(50);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, and its clock in step, until the condition holds, for at most five
     * seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleFor(20);
        }
        return condition.getAsBoolean();
    }
}
