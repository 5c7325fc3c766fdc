/*
 * Unit tests of Yin on 2048 samples of a sine with amplitude 0.4 at 44.1 kHz: the guitar's low E
 * must come back within 0.05 Hz, and a zero signal must be unpitched.
 */
package com.tallavel.tuner.tarsos;

import static org.junit.Assert.*;

import org.junit.Test;

public class YinTest {

    private static PitchDetectionResult detect(double hz) {
        // 2048 samples at 44100 Hz last about 46 ms, which is about 3.8 periods of 82.41 Hz.
        float[] audio = new float[2048];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (float) (0.4 * Math.sin(2 * Math.PI * hz * i / 44100));
        }
        return new Yin(44100, audio.length).getPitch(audio);
    }

    @Test
    public void findsTheGuitarsLowE() {
        PitchDetectionResult result = detect(82.41);
        assertTrue(result.isPitched());
        assertEquals(82.41, result.getPitch(), 0.05);
    }

    @Test
    public void silenceIsUnpitched() {
        assertFalse(detect(0).isPitched());
    }
}
