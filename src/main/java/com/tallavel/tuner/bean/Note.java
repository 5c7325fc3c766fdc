package com.tallavel.tuner.bean;

/**
 * A note heard by the tuner: its frequency in Hz.
 */
public class Note {
    /**
     * Guitar strings at A4 = 440 Hz, in the order of TunerUtils.getGuitarFrequencies: E4, B3, G3,
     * D3, A2, E2.
     */
    public static final double[] GUITAR_STANDARD_FREQUENCIES =
            new double[] {329.63, 246.94, 196.00, 146.83, 110.00, 82.41};
    /**
     * Ukulele strings at A4 = 440 Hz, in the order of TunerUtils.getUkuleleFrequencies: A4, E4,
     * C4, G4.
     */
    public static final double[] UKULELE_STANDARD_FREQUENCIES =
            new double[] {440.00, 329.63, 261.63, 392.00};

    private float frequency;

    public Note(float frequency) {
        this.frequency = frequency;
    }

    public float getFrequency() {
        return frequency;
    }
}
