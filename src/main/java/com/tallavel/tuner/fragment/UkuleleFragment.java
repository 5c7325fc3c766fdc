/*
 * Reuses all of GuitarFragment's tuning through its three hooks, swapping in the ukulele layout,
 * names and pitches. The four names give four string views, so the layout needs the first four
 * string ids.
 */
package com.tallavel.tuner.fragment;

import com.tallavel.tuner.R;
import com.tallavel.tuner.utils.SoundPoolUtils;
import com.tallavel.tuner.utils.TunerUtils;

/**
 * 尤克里里调音页：与吉他页相同，四根弦
 */
public class UkuleleFragment extends GuitarFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ukulele;
    }

    @Override
    protected String[] getStringNames() {
        return SoundPoolUtils.UKULELE_STANDARD_NAME;
    }

    @Override
    protected double getStringFrequency(int num) {
        return TunerUtils.getInstance().getUkuleleFrequencies(num);
    }
}
