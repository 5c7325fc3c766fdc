package com.tallavel.tuner.tarsos;

/**
 * Pitch detection by the YIN method (de Cheveigné and Kawahara, 2002): the difference function,
 * its cumulative mean normalised form, the first dip under an absolute threshold, and a parabola
 * through that dip for a lag between samples. A buffer of n samples finds periods of up to n/2
 * samples.
 */
public class Yin {
    private static final float THRESHOLD = 0.15f;

    private final float sampleRate;
    private final float[] difference;

    public Yin(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.difference = new float[bufferSize / 2];
    }

    public PitchDetectionResult getPitch(float[] audio) {
        int lags = difference.length;

        // Squared difference between the window and the window shifted by each lag.
        for (int tau = 0; tau < lags; tau++) {
            float sum = 0;
            for (int j = 0; j < lags; j++) {
                float delta = audio[j] - audio[j + tau];
                sum += delta * delta;
            }
            difference[tau] = sum;
        }

        // Each value divided by the mean of the values up to its lag; lag 0 is 1 by definition.
        // Where all of them are 0 (silence), the value stays 1, which is no dip.
        difference[0] = 1;
        float runningSum = 0;
        for (int tau = 1; tau < lags; tau++) {
            runningSum += difference[tau];
            difference[tau] = runningSum == 0 ? 1 : difference[tau] * tau / runningSum;
        }

        // The first lag under the threshold, followed down to the bottom of its dip.
        int tau = 2;
        while (tau < lags && difference[tau] >= THRESHOLD) {
            tau++;
        }
        if (tau >= lags) {
            return new PitchDetectionResult(-1, false);
        }
        while (tau + 1 < lags && difference[tau + 1] < difference[tau]) {
            tau++;
        }

        // The vertex of the parabola through the dip and its two neighbours.
        float betterTau = tau;
        if (tau + 1 < lags) {
            float left = difference[tau - 1];
            float middle = difference[tau];
            float right = difference[tau + 1];
            float denominator = left - 2 * middle + right;
            if (denominator != 0) {
                betterTau = tau + (left - right) / (2 * denominator);
            }
        }
        return new PitchDetectionResult(sampleRate / betterTau, true);
    }
}
