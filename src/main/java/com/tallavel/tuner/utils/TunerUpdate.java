/*
 * Callback interface through which a detected note and its pitch detection result are delivered.
 */
package com.tallavel.tuner.utils;

import com.tallavel.tuner.bean.Note;
import com.tallavel.tuner.tarsos.PitchDetectionResult;

public interface TunerUpdate {
    void updateNote(Note note, PitchDetectionResult pitchDetectionResult);
}
