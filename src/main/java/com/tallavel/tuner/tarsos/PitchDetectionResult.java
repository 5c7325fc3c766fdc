package com.tallavel.tuner.tarsos;

/**
 * What the detector found in one buffer: the pitch in Hz, how sure it is (0 to 1), and whether
 * the buffer is pitched at all. An unpitched buffer has pitch -1.
 */
public class PitchDetectionResult {
    private final float pitch;
    private final float probability;
    private final boolean pitched;

    public PitchDetectionResult(float pitch, float probability, boolean pitched) {
        this.pitch = pitch;
        this.probability = probability;
        this.pitched = pitched;
    }

    public float getPitch() {
        return pitch;
    }

    public float getProbability() {
        return probability;
    }

    public boolean isPitched() {
        return pitched;
    }
}
