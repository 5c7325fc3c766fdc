package com.tallavel.tuner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the sensitivity dialog, which shows the chosen number beside it.
 */
public class NumberSeekBar extends SeekBar {

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
