package com.tallavel.tuner.tarsos;

/**
 * What the detector found in one buffer: the pitch in Hz, and whether the buffer is pitched at
 * all. An unpitched buffer has pitch -1.
 */
public class PitchDetectionResult {
    private final float pitch;
    private final boolean pitched;

    public PitchDetectionResult(float pitch, boolean pitched) {
        this.pitch = pitch;
        this.pitched = pitched;
    }

    public float getPitch() {
        return pitch;
    }

    public boolean isPitched() {
        return pitched;
    }
}
