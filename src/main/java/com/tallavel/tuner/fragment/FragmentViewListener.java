package com.tallavel.tuner.fragment;

import com.tallavel.tuner.bean.Note;
import com.tallavel.tuner.view.WaveLineView;

/**
 * A tuning page as MainActivity sees it: it is told the auto/manual mode and handed each note
 * heard while it is on screen.
 */
public interface FragmentViewListener {
    void setAuto(boolean isAuto);

    void setActualFrequency(Note note, WaveLineView waveLineView);
}
